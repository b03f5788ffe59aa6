/*
 * Builds the server requests for login, registration, invitation codes, areas, schools, audit
 * rights and profile changes, and parses their JSON replies into public fields. Each request
 * method assembles a URL from Httpurl plus query text or RequestParams, then hands it to an IDao
 * send method with a fixed request code; getCityList and checkAuth take the code from the caller
 * instead. onRequestSuccess records ret and msg from every non-null reply, then uses the request
 * code to decide which bean, if any, to fill when ret is 0. The owning INetResult reads these
 * fields back by the same codes. All request methods except getUserInfo, getRegister, checkCode
 * and setCode pass the access_token stored in Arad.preferences.
 */
package cn.com.renvenia.k12.login.dao;

import cn.com.renvenia.k12.login.bean.AttachToken;
import cn.com.renvenia.k12.login.bean.CheckAuthBean;
import cn.com.renvenia.k12.login.bean.LoginInfo;
import cn.com.renvenia.k12.login.bean.RegistInfo;
import cn.com.renvenia.k12.more.bean.AvatarBean;
import cn.com.renvenia.k12.more.bean.CityList;
import cn.com.renvenia.k12.more.bean.SchoolCodeInfo;
import cn.com.renvenia.k12.more.bean.SchoolList;
import cn.com.renvenia.k12.utils.Httpurl;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonNode;
import com.talroro.arad.Arad;
import com.talroro.arad.http.IDao;
import com.talroro.arad.http.INetResult;
import com.talroro.arad.utils.JsonUtil;
import com.loopj.android.http.RequestParams;

import java.io.IOException;

/**
 * 登录注册Dao
 */
public class NewLoginDao extends IDao {

    /**
     * Each bean field is replaced only by a successful reply to its own request code. After a
     * failed call it still holds the previous result, or null if it was never filled.
     */
    public LoginInfo loginInfo;
    /**
     * msg and ret are overwritten by every non-null reply whatever its code, so they describe only
     * the most recent response.
     */
    public String msg;
    public int ret;
    public RegistInfo registInfo;
    public AvatarBean avatarBean;
    public SchoolCodeInfo schoolCodeInfo;
    public SchoolList schoolList;
    public CityList cityList;
    public CheckAuthBean checkAuthBean;
    public AttachToken attachToken;

    public NewLoginDao(INetResult iNetResult) {
        super(iNetResult);
    }

    /*
    * 登录
    * */
    public void getUserInfo(String account, String password, String client_secret) {
        // Login is sent with a null token; client_id is fixed in the request while the secret
        // comes from the caller. The reply is parsed under code 1 into loginInfo.
        String httpUrl = Httpurl.getHttpUrl("User", "login");
        RequestParams params = new RequestParams();
        params.add("account", account);
        params.add("password", password);
        params.add("client_id", "YOUR_CLIENT_ID");
        params.add("client_secret", client_secret);
        postRequestWithToken(null, httpUrl, params, 1);
    }

    /*
    * 注册
    * */
    public void getRegister(String password, String realname, String telephone, String sex, String Token) {
        String httpUrl = Httpurl.getHttpUrl("User", "register");
        RequestParams params = new RequestParams();
        // identitytype is fixed at "2" here and in addUserToSch. The caller's token travels as a
        // form field, since the token argument to postRequestWithToken is null.
        params.add("identitytype", "2");
        params.add("password", password);
        params.add("realname", realname);
        params.add("telephone", telephone);
        params.add("sex", sex);
        params.add("Token", Token);
        postRequestWithToken(null, httpUrl, params, 2);
    }

    public void checkCode(String mobile, String code, String type) {
        // The mobile, code and type values are appended directly to the query string of a GET
        // request; the code 3 reply only updates ret and msg.
        String httpUrl = Httpurl.getHttpUrl("Invitecode", "check") + "&mobile=" + mobile + "&code=" + code + "&type=" + type;
        getRequestToken(null, httpUrl, null, 3);
    }

    public void setCode(String mobile, String type) {
        String httpUrl = Httpurl.getHttpUrl("Invitecode", "send");
        RequestParams params = new RequestParams();
        params.add("mobile", mobile);
        params.add("type", type);
        // Code 4 replies fill no bean, so callers learn the outcome from ret and msg alone.
        postRequestWithToken(null, httpUrl, params, 4);
    }

    public void getIcon(String uid) {
        // The avatar size is fixed at "b"; the code 5 reply fills avatarBean.
        String httpUrl = Httpurl.getHttpUrl("User", "avatar") + "&uid=" + uid + "&size=b";
        getRequestToken(Arad.preferences.getString("access_token"), httpUrl, null, 5);
    }

    //邀请码绑定机构
    public void verifyCode(String code) {
        String httpUrl = Httpurl.getHttpUrl("Invitecode", "verify")
                + "&code=" + code + "&identity=2";
        getRequestToken(Arad.preferences.getString("access_token"), httpUrl, null, 6);
    }

    //选择学校——初始化
    public void initSchool(String code) {
        String url=Httpurl.getNewHttpUrl("User", "invitecode");
        RequestParams params=new RequestParams();
        params.add("code",code);
        params.put("uid",Arad.preferences.getString("uid"));
        // Sent as a PUT to a URL from getNewHttpUrl rather than getHttpUrl; code 7 fills no bean.
        putRequestWithToken(Arad.preferences.getString("access_token"),url,params,7);
    }

    public void getCityList(String pid, int code){
        // The caller picks the request code; only codes 8 and 9 are parsed into cityList, and any
        // other code updates just ret and msg.
        String httpUrl = Httpurl.getHttpUrl("Area", "lists")+"&pid="+pid;
        getRequestToken(Arad.preferences.getString("access_token"), httpUrl, null, code);
    }

    public void getSchoolList(String pid){
        String httpUrl = Httpurl.getHttpUrl("School", "lists")+"&area="+pid;
        // Code 10 fills schoolList; the pid argument is sent as the area query value.
        getRequestToken(Arad.preferences.getString("access_token"), httpUrl, null, 10);
    }

    public void addUserToSch(String schoolid) {
        String httpUrl = Httpurl.getHttpUrl("School", "users");
        RequestParams params = new RequestParams();
        params.add("identitytype", "2");
        params.add("schoolid", schoolid);
        params.add("uid", Arad.preferences.getString("uid"));
        // uid and access_token are read from preferences, so this depends on a login having saved
        // them, as the registration screen does.
        postRequestWithToken(Arad.preferences.getString("access_token"), httpUrl, params, 11);
    }

    public void checkAuth(int code) {
        // The caller picks the code; replies under 12, 13, 14, 20, 888 or 999 are parsed into
        // checkAuthBean.
        String httpUrl = Httpurl.getHttpUrl("User", "checkAuth") + "&uid=" + Arad.preferences.getString("uid");
        getRequestToken(Arad.preferences.getString("access_token"), httpUrl, null, code);
    }

    public void getToken(){
        String httpUrl = Httpurl.getHttpUrl("Homework", "attachToken");
        // Code 15 fills attachToken.
        getRequestToken(Arad.preferences.getString("access_token"), httpUrl, null, 15);
    }

    //上传老师证
    public void pushTchId(String certificate_url){
        String httpUrl = Httpurl.getHttpUrl("Teacher", "certificates");
        RequestParams params = new RequestParams();
        params.add("certificate_url",certificate_url);
        params.add("uid",Arad.preferences.getString("uid"));
        // Code 16 fills no bean; the result is only ret and msg.
        postRequestWithToken(Arad.preferences.getString("access_token"), httpUrl, params, 16);
    }

    //解除审核权限
    public void delAudit(){
        // A DELETE with type=-1 and the stored uid in the query string and no body; code 17 fills
        // no bean.
        String url=Httpurl.getNewHttpUrl("User","audit")+"&type=-1&uid="+Arad.preferences.getString("uid");
        delRequestWithToken(Arad.preferences.getString("access_token"),url,null,17);
    }

    //开启审核权限
    public void setAudit(String type){
        String httpUrl = Httpurl.getHttpUrl("User", "audit");
        RequestParams params = new RequestParams();
        params.add("type",type);
        params.add("uid",Arad.preferences.getString("uid"));
        // Code 18 posts the caller's type with the stored uid and fills no bean.
        postRequestWithToken(Arad.preferences.getString("access_token"), httpUrl, params, 18);
    }

    //修改手机号
    public void changeTel(String telephone){
        String url=Httpurl.getNewHttpUrl("User","info");
        RequestParams params=new RequestParams();
        params.add("telephone",telephone);
        params.put("uid",Arad.preferences.getString("uid"));
        // A PUT under code 19 that fills no bean.
        putRequestWithToken(Arad.preferences.getString("access_token"),url,params,19);
    }

    @Override
    public void onRequestSuccess(JsonNode result, int requestCode) throws IOException {
        // A null reply is skipped entirely, leaving ret, msg and every bean as they were.
        if (result != null) {
            // Every non-null reply is expected to carry ret and msg; Jackson's get returns null
            // for a missing field, so a reply without them makes these calls throw.
            ret = result.get("ret").asInt();
            msg = result.get("msg").asText();

            if (requestCode == 1) {
                if (ret == 0) {
                    // The whole reply node is mapped into the bean, not a nested data node, so
                    // LoginInfo must match the top-level reply layout.
                    loginInfo = JsonUtil.node2pojo(result, new TypeReference<LoginInfo>() {
                    });
                }
            } else if (requestCode == 2) {
                if (ret == 0) {
                    registInfo = JsonUtil.node2pojo(result, new TypeReference<RegistInfo>() {
                    });
                }
            } else if (requestCode == 3) {
                // Codes 3, 4, 7, 11 and 16 to 19 have empty success branches; their callers read
                // only ret and msg.
                if (ret == 0) {

                }
            } else if (requestCode == 4) {
                if (ret == 0) {

                }
            } else if (requestCode == 5) {
                if (ret == 0) {
                    avatarBean = JsonUtil.node2pojo(result, new TypeReference<AvatarBean>() {
                    });
                }
            } else if (requestCode == 6) {
                if (ret == 0) {
                    schoolCodeInfo = JsonUtil.node2pojo(result, new TypeReference<SchoolCodeInfo>() {
                    });
                }
            } else if (requestCode == 7) {
                if (ret == 0) {

                }
            } else if (requestCode == 8||requestCode==9) {
                if (ret == 0) {
                    cityList = JsonUtil.node2pojo(result, new TypeReference<CityList>() {
                    });
                }
            } else if (requestCode == 10) {
                if (ret == 0) {
                    schoolList = JsonUtil.node2pojo(result, new TypeReference<SchoolList>() {
                    });
                }
            } else if (requestCode == 11) {
                if (ret == 0) {

                }
            } else if (requestCode == 12 || requestCode == 13 || requestCode == 14 || requestCode == 999 || requestCode == 888 || requestCode == 20) {
                if (ret == 0) {
                    checkAuthBean = JsonUtil.node2pojo(result, new TypeReference<CheckAuthBean>() {
                    });
                }
            }else if (requestCode==15){
                if (ret==0){
                    attachToken= JsonUtil.node2pojo(result, new TypeReference<AttachToken>(){});
                }
            }else if (requestCode==16){
                if (ret==0){

                }
            }else if (requestCode==17){
                if (ret==0){

                }
            }else if (requestCode==18){
                if (ret==0){

                }
            }else if (requestCode==19){
                if (ret==0){

                }
            }
        }
    }
}
