/*
 * Builds API and web addresses from stored preferences. Most methods choose a host from the
 * integer "serverTag": 1 is dev, 2 is test, and other values mean the live host, with some methods
 * adding a pre-release host. Others build on the stored "server" base or on a server passed in.
 * The static fields are overwritten by each call that uses them, so their values reflect only the
 * latest call.
 */
package cn.com.renvenia.k12.utils;

import com.talroro.arad.Arad;

import java.util.Map;

public class Httpurl {

	private static int severtTag = 0; // 服务器开关标签，1为开发，2为测试，其他为线上
	private static String httpUrl = "";
	/**
	 * 根据服务器开关标签返回指定的服务器基本地址
	 * 
	 * @return
	 */
	public static String BaseUrl() {
		// The tag is read fresh on each call, so changing the preference switches hosts without a
		// restart.
		severtTag = Arad.preferences.getInteger("serverTag");
		switch (severtTag) {
		case 1:
			httpUrl = "http://api.devserver.example/";
			break;
		case 2:
			httpUrl = "http://api.testserver.example/";
			break;		
		default:
			httpUrl = "http://api.server.example/";
			break;
		}
		return httpUrl;
	}
	/**
	 * 根据服务器开关标签，返回对应的服务器具体请求地址
	 * 
	 * @param mod
	 *            控制器文件名
	 * @param act
	 *            控制器文件中的方法
	 *            
	 * @return 请求网络地址
	 */
	public static String getHttpUrl(String mod, String act) {
		severtTag = Arad.preferences.getInteger("serverTag");
		switch (severtTag) {
		case 1:
			httpUrl = "http://api.devserver.example/" + mod + "/" + act;
			break;
		case 2:
			httpUrl = "http://api.testserver.example/" + mod + "/" + act;
			break;
		default:
			httpUrl = "http://api.server.example/" + mod + "/" + act;
			break;
		}
		return httpUrl;
	}
	//新版
	public static String getNewHttpUrl(String mod, String act) {
		severtTag = Arad.preferences.getInteger("serverTag");
		
		switch (severtTag) {
		case 1:
			httpUrl = "http://api.devserver.example/" + mod + "/" + act;
			break;
		case 2:
			httpUrl = "http://api.testserver.example/" + mod + "/" + act;
			break;	
		// default has no statements of its own and falls through into case 3, so any tag other
		// than 1, 2 or 4 uses the live host.
		default:
		case 3:
			httpUrl = "http://api.server.example/"+mod+"/"+act;
			break;	
        case 4:
        	httpUrl = "http://pre.api.server.example/"+mod+"/"+act;
        	break;
		}
		
		return httpUrl;
	}
	public static String getNewHttpUrl1(String mod, String act) {
		String token = Arad.preferences.getString("oauth_token");
		String oauth_token_secret = Arad.preferences.getString("oauth_token_secret");
		// The token and secret are embedded as path segments, and the trailing "&" lets callers
		// append further query text.
		return Arad.preferences.getString("server")+"/api.php?s=/"+mod+"/"+act+"/oauth_token/"+token+"/oauth_token_secret/"+oauth_token_secret+"/&";
	}

	public static String getArticleUrl(String objectId) {
		// Uses a fixed host that does not depend on serverTag.
		return "http://172.16.43.142/zhpj/frontend/web/index.php"+"?r=article/show&objectId="+objectId;
	}
	public static String getCloudHttpUrl(String mod, String act) {
		int serverTag = Arad.preferences.getInteger("serverTag");
		// An unset tag of 0, or one above 4, counts as 3, the live host.
		if (serverTag == 0 || serverTag > 4) {
			serverTag = 3;
		}
		String httpUrl = "";
			if (serverTag == 1) {
				httpUrl = "http://fifth.devserver.example/api.php?s=/" + mod + "/" + act;
			} else if (serverTag == 2) {
				httpUrl = "http://fifth.testserver.example/api.php?s=/" + mod + "/" + act;
			}else if(serverTag == 3){
				httpUrl = "http://www.server.example/api.php?s=/" + mod + "/" + act;
			}else if(serverTag == 4){
				httpUrl = "http://grid.server.example/api.php?s=/" + mod + "/" + act;
		    }

		return httpUrl;
	}


	public static String getAdHttpUrl() {
		int serverTag = Arad.preferences.getInteger("serverTag");
		// Same tag normalisation as getCloudHttpUrl, so a negative tag again yields an empty
		// string.
		if (serverTag == 0 || serverTag > 4) {
			serverTag = 3;
		}
		String httpUrl = "";
			if (serverTag == 1) {
				// Each variant requests page 1 with limit 10.
				httpUrl = "http://www.devserver.example/"+"api.php?s=/W3g/splashScreen/oauth_token/YOUR_OAUTH_TOKEN/oauth_token_secret/YOUR_OAUTH_TOKEN_SECRET/page/1/limit/10";
			} else if (serverTag == 2) {
				httpUrl = "http://www.testserver.example/"+"api.php?s=/W3g/splashScreen/oauth_token/YOUR_OAUTH_TOKEN/oauth_token_secret/YOUR_OAUTH_TOKEN_SECRET/page/1/limit/10";
			}else if(serverTag == 3){
				httpUrl = "http://www.server.example/"+"api.php?s=/W3g/splashScreen/oauth_token/YOUR_OAUTH_TOKEN/oauth_token_secret/YOUR_OAUTH_TOKEN_SECRET/page/1/limit/10";
			}else if(serverTag == 4){
				httpUrl = "http://grid.server.example/"+"api.php?s=/W3g/splashScreen/oauth_token/YOUR_OAUTH_TOKEN/oauth_token_secret/YOUR_OAUTH_TOKEN_SECRET/page/1/limit/10";
			}

		return httpUrl;
	}


	public static String getHttpurl(String c, String f) {
		// Differs from mgetHttpurl only in lacking the trailing "&".
		return Arad.preferences.getString("server") + "/api.php?s=/"
				+ c + "/" + f + "/";
	}

	public static String mgetHttpurl(String c, String f) {
		return Arad.preferences.getString("server") + "/api.php?s=/"
				+ c + "/" + f + "/&";
	}

	/**
	 * The server is passed in rather than read from preferences, so it can target a host other
	 * than the stored one.
	 */
	public static String getTeacherIP(String server, String auth,String authSecret, String c, String f) {
		return server + "/api.php?s=/"
				+ c + "/" + f + "/oauth_token/" + auth+"/oauth_token_secret/"+authSecret+"/";
	}
	
	public static String getNewWebViewUrl(String viewname, Map<String, String> params) {
		String token = Arad.preferences.getString("access_token");
		// viewname is placed as a bare query item ahead of the token.
		String webviewUrl = "http://webview.server.example/h5/v1.html?"+viewname+"&token="+token;
	    // Pairs are appended as given, in the map's iteration order; an empty map leaves just the
	    // base address and token.
	    for (Map.Entry<String, String> entry : params.entrySet()) {
	    	webviewUrl += "&" + entry.getKey() + "=" +entry.getValue();
        }
		return webviewUrl;
	}
}
