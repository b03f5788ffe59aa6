/*
 * Background service that polls a server address from preferences every 1.5 seconds with an HTTP
 * GET. Each result is posted on the Arad event bus as an EventBean. The code is 500 when there is
 * no response or the status isn't 200, and otherwise the JSON "state", or 3 when "status" isn't 1.
 * When a heartbeat goes unanswered, it broadcasts one alert to the app's own package. A 200
 * response re-arms that alert.
 */
package cn.com.renvenia.k12.utils;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import cn.com.renvenia.k12.classroom.bean.EventBean;

import com.talroro.arad.Arad;

import java.io.IOException;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class HeartbeatService extends Service implements Runnable {
	private static String ip;
	/**
	 * Counts sends since the last 200 reply; run and sendHeartbeatPackage both update it.
	 */
	public int count = 0; // 判断网络状态
	private boolean isTip = true; // 只提示一次
	/**
	 * Volatile so the polling thread sees onDestroy clearing it; the loop then exits after its
	 * current sleep.
	 */
	private volatile boolean isService = true;
	private Thread mThread;
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	@Override
	public void onCreate() {
		super.onCreate();
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		isService = false;
	}

	@Override
	public void onStart(Intent intent, int startId) {
		// Re-read on every start, so a changed preference takes effect without restarting the
		// thread.
		ip = Arad.preferences.getString("serviceip");
		// Only the first onStart starts the polling thread; later starts reuse it.
		if (mThread == null) {
			mThread = new Thread(this);
			mThread.start();
		}
		// Each start clears the failure count.
		count = 0;
		super.onStart(intent, startId);
	}
	@Override
	public void run() {
		while (isService) {
			try {				
				// A 200 reply sets count to 0 and the loop then adds 1, so a healthy cycle leaves
				// count at 1. One failed send leaves it at 2, which triggers this branch on the
				// next pass. Resetting to 1 means each further failure triggers it again.
				if (count > 1) { // 通知用户收起安卓屏幕和Pc屏幕无联系
					count = 1;
					if (isTip) {
						ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
					    // The broadcast is sent only if the app's package is the top activity of
					    // one of the three most recent tasks.
					    List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(3);
					    for(ActivityManager.RunningTaskInfo info: list){  
					    	if(info.topActivity.getPackageName().equals("cn.com.renvenia.k12")){  
					            Intent intent = new Intent("cn.com.renvenia.k12");
								intent.putExtra("msg", true);
								sendBroadcast(intent);
								break;
					    	}
					    }						
						// Cleared even when no matching task is found, so no alert is sent again
						// until a 200 reply sets isTip back.
						isTip = false;
					}
				}
				// With no stored address, nothing is sent and count stays put, so the alert never
				// fires.
				if (ip != null && !ip.equals("")) {
					// 发送包
					sendHeartbeatPackage(ip);
					count++;
				}
				Thread.sleep(1500);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	private void sendHeartbeatPackage(String ip) {
		HttpGet httpGet = new HttpGet(ip);
		DefaultHttpClient httpClient = new DefaultHttpClient();
		HttpResponse httpResponse = null;
		try {
			httpResponse = httpClient.execute(httpGet);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (httpResponse == null) {
			Arad.bus.post(new EventBean(500));
		} else {
			if (httpResponse.getStatusLine().getStatusCode() == 200) { // 如果状态码为200,网络正常
				count = 0;
				isTip = true;
				try {
					String entity = EntityUtils.toString(httpResponse
							.getEntity());
					JSONObject obj = new JSONObject(entity);
					int state;
					// A status of 1 yields the server's "state"; any other status maps to 3.
					// Unreadable bodies or missing keys post nothing.
					int ret = obj.getInt("status");
					if (ret == 1) {
						state = obj.getInt("state");				
					} else {
						state = 3;
					}
					Arad.bus.post(new EventBean(state));
				} catch (IOException | JSONException e) {
					e.printStackTrace();
				}
			} else { // 网络断开
				Arad.bus.post(new EventBean(500));
			}
		}
		// A new client is created for each heartbeat, so its connections are shut down here after
		// every request.
		httpClient.getConnectionManager().shutdown();
	}
}
