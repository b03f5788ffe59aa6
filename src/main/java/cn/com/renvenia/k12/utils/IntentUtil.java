package cn.com.renvenia.k12.utils;

import android.app.Activity;
import android.content.Intent;

import org.apache.http.message.BasicNameValuePair;

/**
 * 页面跳转，参数作为String extra传递
 */
public class IntentUtil {

    public static void start_activity(Activity activity, Class<?> cls, BasicNameValuePair... params) {
        activity.startActivity(intent(activity, cls, params));
    }

    public static void start_activity_no_anim(Activity activity, Class<?> cls, BasicNameValuePair... params) {
        start_activity(activity, cls, params);
        activity.overridePendingTransition(0, 0);
    }

    private static Intent intent(Activity activity, Class<?> cls, BasicNameValuePair... params) {
        Intent intent = new Intent(activity, cls);
        for (BasicNameValuePair param : params) {
            intent.putExtra(param.getName(), param.getValue());
        }
        return intent;
    }
}
