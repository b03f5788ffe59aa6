/*
 * Hosts the app's web pages in a hybrid web container and bridges them to native code. Pages fire
 * named events. The listeners registered in onCreate turn these into stored preferences, analytics
 * counts, push account changes, a class screen, a QR scan or a restart. Native results go back to
 * the page through sendEventToHtml5: "share" with a link's id, "scanSuccess" with scanned text,
 * and "sendIp" with a stored address. The activity joins the shared Arad bus in onCreate, leaves
 * it in onDestroy, and posts EventBean messages on it. A runtime permission helper holds one
 * pending callback and settles it when the grant result arrives.
 */
package cn.com.renvenia.k12;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;

import cn.com.renvenia.k12.classroom.bean.EventBean;
import cn.com.renvenia.k12.login.MyNewUpdate;
import cn.com.renvenia.k12.login.dao.NewLoginDao;

import com.talroro.arad.Arad;
import com.talroro.arad.http.INetResult;
import com.talroro.arad.utils.MessageUtils;
import com.umeng.analytics.MobclickAgent;
import com.uzmap.pkg.openapi.ExternalActivity;
import com.uzmap.pkg.openapi.Html5EventListener;
import com.uzmap.pkg.openapi.WebViewProvider;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.xys.libzxing.zxing.activity.CaptureActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The INetResult callbacks near the end of the class have empty bodies, so a request that reports
 * here triggers nothing.
 */
public class H5Activity extends ExternalActivity implements INetResult {

    private NewLoginDao dao;

    /**
     * Public and static, and set in onCreate to the most recently created instance, so other
     * classes can call methods such as sendIp on it.
     */
    public static H5Activity instance = null;
    /**
     * Keeps the id from the latest link delivered through onNewIntent and starts out as an empty
     * string.
     */
    private String id = "";
    /**
     * Holds only one pending callback, so calling performCodeWithPermission again before an answer
     * arrives replaces the earlier callback, which then never runs.
     */
    private PermissionCallback permissionRunnable;
    /**
     * Marks this class's own permission requests so that onRequestPermissionsResult can tell them
     * apart and pass every other code to super.
     */
    private int permissionRequestCode = 88;

    private MyNewUpdate update;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Handles a link delivered to the running activity and forwards its "id" query value at
        // once. For example, "...?id=42" sends {"id":"42"} as "share". A link without id gives
        // null, and JSONObject.put with a null value leaves the key out, so the page gets {}.
        Uri data = intent.getData();
        if (data != null) {
            id = data.getQueryParameter("id");
            JSONObject json = new JSONObject();
            try {
                json.put("id", id);
                Log.e("initStart: ",id );
                sendEventToHtml5("share", json);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        // Registers for bus events before anything can post, and is paired with the unregister in
        // onDestroy.
        Arad.bus.register(this);

        dao = new NewLoginDao(this);

        // Listeners must be in place here, before the pages load and start firing events, or those
        // events find no handler.
        bindSomething();
        // Published before the update check so that callers reaching the activity through instance
        // already see this object.
        instance = this;
        update = new MyNewUpdate(this);
        update.check();
    }

    /**
     * Does the same "share" forwarding as onNewIntent, but for the intent that first launched the
     * activity. It runs only from the saveToken listener, so the page gets the shared id once the
     * login token has been stored.
     */
    private void initStart() {
        Intent intent = getIntent();
        Uri data = intent.getData();
        if (data != null) {
            String id = data.getQueryParameter("id");
            JSONObject json = new JSONObject();
            try {
                json.put("id", id);
                Log.e("initStart: ",id );
                sendEventToHtml5("share", json);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }


    }

    public void sendIp() {
        // Sends the stored "ip" preference to the page as the "sendIp" event.
        String ip = Arad.preferences.getString("ip");
        JSONObject params = new JSONObject();
        try {
            params.put("ip", ip);
            sendEventToHtml5("sendIp", params);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Arad.bus.unregister(this);
    }

    /**
     * Receives EventBean posts on the main thread and does nothing with them.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBean eventBean) {
    }

    /**
     * Registers one listener per event name. The name string is the only link to the web pages, so
     * renaming one on either side silently breaks that event. Most listeners only record an
     * analytics event under the same name.
     */
    private void bindSomething() {
        addHtml5EventListener(new Html5EventListener("saveToken") {
            @Override
            public void onReceive(WebViewProvider webViewProvider, Object object) {
                try {
                    // The payload is JSON text that must hold "token" and "uid". If uid is
                    // missing, the exception comes after the token was put but before flush and
                    // initStart run.
                    JSONObject objects = new JSONObject(object.toString());
                    Arad.preferences.putString("access_token", objects.getString("token"));
                    Arad.preferences.putString("uid", objects.getString("uid"));
                    // Flushed before initStart so that anything the share event triggers reads the
                    // stored token.
                    Arad.preferences.flush();
                    Log.e("object", objects.getString("token"));
                    initStart();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        // Starts the class-choosing screen and counts the teacher "class_tch" event.
        addHtml5EventListener(new Html5EventListener("openClass") {
            @Override
            public void onReceive(WebViewProvider webViewProvider, Object o) {
                Intent i1 = new Intent(getApplication(), PublicActivity.class);
                MobclickAgent.onEvent(H5Activity.this,"class_tch");//开始上课
                startActivity(i1);
            }
        });

        addHtml5EventListener(new Html5EventListener("finishLoading") {
            @Override
            public void onReceive(WebViewProvider webViewProvider, Object o) {
                // Tells bus subscribers elsewhere that the page finished loading. This class's own
                // onEvent ignores it.
                Arad.bus.post(new EventBean(4));
            }
        });

        addHtml5EventListener(new Html5EventListener("loginfailed") {
            @Override
            public void onReceive(WebViewProvider webViewProvider, Object o) {
//        登陆失败
                Arad.preferences.putString("isExit", "0");
                Arad.preferences.flush();

            }
        });
        addHtml5EventListener(new Html5EventListener("closeZD") {
            @Override
            public void onReceive(WebViewProvider webViewProvider, Object o) {
                // "vibrate" is set to false only here. Both openZD and logout set it back to true.
                Arad.preferences.putBoolean("vibrate",false);
                Arad.preferences.flush();

            }
        });
        addHtml5EventListener(new Html5EventListener("openZD") {
            @Override
            public void onReceive(WebViewProvider webViewProvider, Object o) {
                Arad.preferences.putBoolean("vibrate",true);
                Arad.preferences.flush();

            }
        });
        addHtml5EventListener(new Html5EventListener("autoLogin") {
            @Override
            public void onReceive(WebViewProvider webViewProvider, Object o) {
                Arad.preferences.putString("isExit", "1");
                Arad.preferences.flush();

            }
        });
        addHtml5EventListener(new Html5EventListener("logout") {
            @Override
            public void onReceive(WebViewProvider webViewProvider, Object o) {
                //退出登录
                Arad.preferences.putBoolean("vibrate",true);
                Arad.preferences.flush();

            }
        });
        addHtml5EventListener(new Html5EventListener("reboot") {
            @Override
            public void onReceive(WebViewProvider webViewProvider, Object o) {
//        重启
                restartApplication();
            }
        });


        addHtml5EventListener(new Html5EventListener("openScannerForAndroid") {
            @Override
            public void onReceive(WebViewProvider webViewProvider, Object o) {
//开始扫描二维码
                Intent intent = new Intent(getApplication(), CaptureActivity.class);
                // Request code 0 is the one onActivityResult checks to recognise a finished scan.
                startActivityForResult(intent, 0);
            }
        });


//     友盟统计：老师端属性
        addHtml5EventListener(new Html5EventListener("homework_tch") {
            @Override
            public void onReceive(WebViewProvider webViewProvider, Object o) {
			    MobclickAgent.onEvent(H5Activity.this,"homework_tch");
            }
        });

        addHtml5EventListener(new Html5EventListener("course_tch") {
            @Override
            public void onReceive(WebViewProvider webViewProvider, Object o) {
			    MobclickAgent.onEvent(H5Activity.this,"course_tch");
            }
        });
        addHtml5EventListener(new Html5EventListener("score_tch") {
            @Override
            public void onReceive(WebViewProvider webViewProvider, Object o) {
			    MobclickAgent.onEvent(H5Activity.this,"score_tch");
            }
        });
        addHtml5EventListener(new Html5EventListener("attendance_tch") {
            @Override
            public void onReceive(WebViewProvider webViewProvider, Object o) {
			    MobclickAgent.onEvent(H5Activity.this,"attendance_tch");
            }
        });
        addHtml5EventListener(new Html5EventListener("group_tch") {
            @Override
            public void onReceive(WebViewProvider webViewProvider, Object o) {
			    MobclickAgent.onEvent(H5Activity.this,"group_tch");
            }
        });

//     友盟统计：学生端属性
        addHtml5EventListener(new Html5EventListener("class_stu") {
            @Override
            public void onReceive(WebViewProvider webViewProvider, Object o) {
			    MobclickAgent.onEvent(H5Activity.this,"class_stu");
            }
        });
        addHtml5EventListener(new Html5EventListener("course_stu") {
            @Override
            public void onReceive(WebViewProvider webViewProvider, Object o) {
			    // The analytics count comes first, so it is still recorded when the payload lacks
			    // "name" and parsing fails.
			    MobclickAgent.onEvent(H5Activity.this,"course_stu");
                try {
                    JSONObject objects = new JSONObject(o.toString());
                    // Removes the push account alias named by the payload's "name". "course" does
                    // the same, and "homework_stu" and "homework" set the alias.
                    MiPushClient.unsetUserAccount(H5Activity.this, objects.getString("name"), null);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
        addHtml5EventListener(new Html5EventListener("errorbook_stu") {
            @Override
            public void onReceive(WebViewProvider webViewProvider, Object o) {
			    MobclickAgent.onEvent(H5Activity.this,"errorbook_stu");
            }
        });
        addHtml5EventListener(new Html5EventListener("groupstudy_stu") {
            @Override
            public void onReceive(WebViewProvider webViewProvider, Object o) {
			    MobclickAgent.onEvent(H5Activity.this,"groupstudy_stu");
            }
        });
        addHtml5EventListener(new Html5EventListener("homework_stu") {
            @Override
            public void onReceive(WebViewProvider webViewProvider, Object o) {
			    MobclickAgent.onEvent(H5Activity.this,"homework_stu");

                try {
                    JSONObject objects = new JSONObject(o.toString());
                    // Binds the push account alias from "name", the opposite of the course
                    // listeners.
                    MiPushClient.setUserAccount(H5Activity.this, objects.getString("name"), null);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        addHtml5EventListener(new Html5EventListener("score_stu") {
            @Override
            public void onReceive(WebViewProvider webViewProvider, Object o) {
			    MobclickAgent.onEvent(H5Activity.this,"score_stu");
            }
        });
        addHtml5EventListener(new Html5EventListener("teacherbook_stu") {
            @Override
            public void onReceive(WebViewProvider webViewProvider, Object o) {
			    MobclickAgent.onEvent(H5Activity.this,"teacherbook_stu");
            }
        });

//     友盟统计：老师家长端口属性
        addHtml5EventListener(new Html5EventListener("analysis") {
            @Override
            public void onReceive(WebViewProvider webViewProvider, Object o) {
			    MobclickAgent.onEvent(H5Activity.this,"analysis");
            }
        });
        addHtml5EventListener(new Html5EventListener("course") {
            @Override
            public void onReceive(WebViewProvider webViewProvider, Object o) {
			    MobclickAgent.onEvent(H5Activity.this,"course");
                try {
                    JSONObject objects = new JSONObject(o.toString());
                    // Same unset as course_stu, for the teacher and parent pages.
                    MiPushClient.unsetUserAccount(H5Activity.this, objects.getString("name"), null);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        addHtml5EventListener(new Html5EventListener("gradeList") {
            @Override
            public void onReceive(WebViewProvider webViewProvider, Object o) {
			    MobclickAgent.onEvent(H5Activity.this,"gradeList");
            }
        });
        addHtml5EventListener(new Html5EventListener("homework") {
            @Override
            public void onReceive(WebViewProvider webViewProvider, Object o) {
			    MobclickAgent.onEvent(H5Activity.this,"homework");
                try {
                    JSONObject objects = new JSONObject(o.toString());
                    // Same alias binding as homework_stu, for the teacher and parent pages.
                    MiPushClient.setUserAccount(H5Activity.this, objects.getString("name"), null);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        addHtml5EventListener(new Html5EventListener("inoutSchool") {
            @Override
            public void onReceive(WebViewProvider webViewProvider, Object o) {
			    MobclickAgent.onEvent(H5Activity.this,"inoutSchool");
            }
        });
        addHtml5EventListener(new Html5EventListener("otherpay") {
            @Override
            public void onReceive(WebViewProvider webViewProvider, Object o) {
			    MobclickAgent.onEvent(H5Activity.this,"otherpay");
            }
        });
//     友盟统计：老师家长端口属性
        addHtml5EventListener(new Html5EventListener("ysLicai") {
            @Override
            public void onReceive(WebViewProvider webViewProvider, Object o) {
                MobclickAgent.onEvent(H5Activity.this, "ysLicai");
            }
        });
//     友盟统计：老师家长端口属性
        addHtml5EventListener(new Html5EventListener("duiba") {
            @Override
            public void onReceive(WebViewProvider webViewProvider, Object o) {
                MobclickAgent.onEvent(H5Activity.this, "duiba");
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
//    判断二维码扫描返回
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            Bundle bundle = data.getExtras();
            try {
                JSONObject obj = new JSONObject();
                obj.put("content", bundle.getString("result"));
                sendEventToHtml5("scanSuccess", obj);

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    private void restartApplication() {
        //重启应用
        Intent intent = getPackageManager().getLaunchIntentForPackage(this.getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override
    protected boolean onHtml5AccessRequest(
            WebViewProvider webViewProvider,
            UZModuleContext uzModuleContext) {
        // Only the "close" name is acted on. It posts EventBean(0) before finishing, so
        // subscribers learn of the close while this activity still exists. Every other name goes
        // to defaultHandleHtml5AccessRequest, which has an empty body. True is returned for every
        // name.
        String name = uzModuleContext.optString("name");

        if ("close".equals(name)) {
            Arad.bus.post(new EventBean(0));
            finish();
        } else {
            defaultHandleHtml5AccessRequest(uzModuleContext);
        }

        return true;
    }

    /**
     * These container hooks for page start, page finish, progress and title have empty bodies.
     */
    @Override
    protected void onPageStarted(
            WebViewProvider webViewProvider, String url,
            Bitmap favicon) {

    }

    @Override
    protected void onPageFinished(
            WebViewProvider webViewProvider, String url) {

    }

    /**
     * A null or empty host passes, and a page from any named host is blocked, whatever module or
     * method it asks for.
     */
    @Override
    protected boolean shouldForbiddenAccess(
            String host, String module, String method) {
        // Only the app's own pages, loaded from its assets with no host, may call native modules.
        return !TextUtils.isEmpty(host);
    }

    @Override
    protected void onProgressChanged(
            WebViewProvider webViewProvider, int newProgress) {

    }

    @Override
    protected void onReceivedTitle(
            WebViewProvider webViewProvider, String title) {

    }

    /**
     * Returns false for every URL, so this class never takes over page navigation.
     */
    @Override
    protected boolean shouldOverrideUrlLoading(WebViewProvider webViewProvider, String url) {
        return false;
    }


    private void defaultHandleHtml5AccessRequest(UZModuleContext uzModuleContext) {

    }

    private void showAlert(String message) {
        // Builds a dialog that cannot be dismissed by back or outside touches. Its one button only
        // closes it.
        AlertDialog.Builder dia = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT);
        dia.setTitle("提示消息");
        dia.setMessage(message);
        dia.setCancelable(false);
        dia.setPositiveButton("确定",
                new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });

        dia.show();
    }

    /**
     * The three INetResult callbacks have empty bodies.
     */
    @Override
    public void onRequestSuccess(int requestCode) {

    }

    @Override
    public void onRequestFaild(String errorNo, String errorMessage) {

    }

    @Override
    public void onNoConnect() {

    }

    /**
     * @param permissionDes 无访问权限的情况下，提醒用户的对话框显示内容
     * @param runnable      获取权限后回调接口
     * @param permissions   要获取的权限列表
     * @descripton AndroidM动态权限一站式处理方法
     */
    public void performCodeWithPermission(@NonNull String permissionDes, PermissionCallback runnable, @NonNull String... permissions) {
        // A null or empty permission list returns before storing the callback, so that callback is
        // never called.
        if (permissions == null || permissions.length == 0) return;
        this.permissionRunnable = runnable;
        // Below Android M permissions are granted at install time, so the callback runs right
        // away. From M onward it runs right away only if every permission is already held.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !checkPermissionGranted(permissions)) {
            requestPermission(permissionDes, permissionRequestCode, permissions);
        } else {
            //有权限啦，直接执行该执行的操作！
            if (permissionRunnable != null) {
                permissionRunnable.hasPermission();
                // Cleared after use so the same callback runs at most once.
                permissionRunnable = null;
            }
        }
    }

    /**
     * 检查上下文中是否已经获取该权限列表
     *
     * @param permissions 权限列表
     * @return true已经获取该权限，false木有获取该权限
     */
    private boolean checkPermissionGranted(String[] permissions) {
        // Stops at the first missing permission. For example, with {CAMERA, STORAGE} and only
        // CAMERA held, the loop returns false on the second entry.
        boolean flag = true;
        for (String p : permissions) {
            if (ActivityCompat.checkSelfPermission(this, p) != PackageManager.PERMISSION_GRANTED) {
                flag = false;
                break;
            }
        }
        return flag;
    }

    /**
     * 申请敏感权限
     *
     * @param permissionDes 无访问权限的情况下，提醒用户的对话框显示内容
     * @param requestCode   请求码
     * @param permissions   请求的权限
     */
    private void requestPermission(String permissionDes, int requestCode, final String[] permissions) {
        // A final copy so that the anonymous click listener below can capture the code.
        final int reqqestCode = requestCode;
        // If any permission needs an explanation, the system request waits until the user presses
        // OK in a dialog showing permissionDes. Otherwise the request goes out directly.
        if (shouldShowRequestPermissionRationale(permissions)) {
            new AlertDialog.Builder(this).setTitle("提示").setMessage(permissionDes)
                    .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ActivityCompat.requestPermissions(H5Activity.this, permissions, reqqestCode);
                        }
                    }).show();
        } else {
            ActivityCompat.requestPermissions(this, permissions, reqqestCode);
        }
    }

    /**
     * 给用户显示一个为什么需要该权限的对话框
     *
     * @param permissions 要请求的权限数组
     * @return true显示，false反之
     */
    private boolean shouldShowRequestPermissionRationale(String[] permissions) {
        // True as soon as any one permission in the list needs an explanation.
        boolean flag = false;
        for (String p : permissions) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, p)) {
                flag = true;
                break;
            }
        }
        return flag;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only answers to requestPermission's code are settled here. Every other request code goes
        // to the superclass.
        if (requestCode == permissionRequestCode) {
            if (verifyPermissions(grantResults)) {
                if (permissionRunnable != null) {
                    permissionRunnable.hasPermission();
                    permissionRunnable = null;
                }
            } else {
                // On denial the toast appears first, then noPermission is called once and the
                // callback is cleared.
                MessageUtils.showShortToast(getApplication(), "暂无权限执行相关操作，请手动设置！");
                if (permissionRunnable != null) {
                    permissionRunnable.noPermission();
                    permissionRunnable = null;
                }
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * 检查权限结果集合是否获取该权限
     *
     * @param grantResults 权限结果集合
     * @return true已经获取该权限，false木有获取该权限
     */
    public boolean verifyPermissions(int[] grantResults) {
        // An empty result array counts as denied. Otherwise every entry must be granted, so
        // {GRANTED, DENIED} gives false.
        if (grantResults.length >= 1) {
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPause so that analytics can time each visible session of this screen.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Each settled request calls exactly one of these two methods.
     */
    public interface PermissionCallback {
        void hasPermission();

        void noPermission();
    }
}
