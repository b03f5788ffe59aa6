/*
 * Exposes openCamera to the web page: it stores the caller's context, starts NewCameraActivity
 * with the time limit and quality as extras, and waits. When that activity returns RESULT_OK for
 * request code 100, its "result" string is parsed as JSON and sent back once through the stored
 * context, which is then cleared; onClean also drops it.
 */
package k12.education.camaramodule;

import android.app.Activity;
import android.content.Intent;

import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModule;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import org.json.JSONException;
import org.json.JSONObject;

public class CameraFunctions extends UZModule {

	static final int ACTIVITY_REQUEST_CODE_A = 100;
	/**
	 * Only the latest caller is kept; a second openCamera before a result replaces the first.
	 */
	private UZModuleContext mJsCallback;
	private int time = 30;//最长录制时间
	private String mediaQuality = "middle";//视频拍摄质量

	public CameraFunctions(UZWebView webView) {
		super(webView);
	}

	public void jsmethod_openCamera(UZModuleContext moduleContext) {
		mJsCallback = moduleContext;
		// A call without "time" or "quality" gets 30 and "middle", whatever an earlier call gave.
		time = moduleContext.optInt("time", 30);
		mediaQuality = moduleContext.optString("quality", "middle");
		Intent intent = new Intent(getContext(), NewCameraActivity.class);
		intent.putExtra("time", time);
		intent.putExtra("mediaQuality", mediaQuality);
		startActivityForResult(intent, ACTIVITY_REQUEST_CODE_A);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK
				&& requestCode == ACTIVITY_REQUEST_CODE_A) {
			String result = data.getStringExtra("result");
			if (result != null && mJsCallback != null) {
				try {
					mJsCallback.success(new JSONObject(result), false);
					mJsCallback = null;
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	protected void onClean() {
		if (mJsCallback != null) {
			mJsCallback = null;
		}

	}

}
