/*
 * Records a video through the system camera and returns the captured content URI as JSON {status,
 * path} in the "result" extra. The duration limit comes from the "time" extra and defaults to 30.
 * On cancel or empty data no result is set, so the caller sees the default canceled result.
 */
package k12.education.camaramodule;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 录像：交给系统相机录制（时长上限time秒，质量mediaQuality），把结果JSON放在extra "result"返回
 */
public class NewCameraActivity extends Activity {
	private static final int REQUEST_VIDEO = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// When the activity is recreated the camera request is already pending, so it is not
		// started a second time.
		if (savedInstanceState != null) {
			return;
		}
		Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, getIntent().getIntExtra("time", 30));
		//系统相机只分两档：low为0（低质量），其余为1（高质量）
		intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, "low".equals(getIntent().getStringExtra("mediaQuality")) ? 0 : 1);
		startActivityForResult(intent, REQUEST_VIDEO);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK && data != null && data.getData() != null) {
			try {
				JSONObject result = new JSONObject();
				result.put("status", true);
				result.put("path", data.getData().toString());
				setResult(RESULT_OK, new Intent().putExtra("result", result.toString()));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		finish();
	}
}
