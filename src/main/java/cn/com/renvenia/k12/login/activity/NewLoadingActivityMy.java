/*
 * Launch screen that shows a loading image and plays the alpha animation on its root view. 100 ms
 * after the animation ends, it passes camera, audio-recording and external-storage permissions to
 * the base class's permission helper. Both outcomes of that helper lead to goLogin, which opens
 * H5Activity on a bundled asset page. The screen registers on Arad.bus in onCreate and unregisters
 * in onDestroy. It does not finish itself when starting H5Activity; it closes only when an
 * EventBean with status 4 arrives.
 */
package cn.com.renvenia.k12.login.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.com.renvenia.k12.H5Activity;
import cn.com.renvenia.k12.My_BaseActivity;
import cn.com.renvenia.k12.R;
import cn.com.renvenia.k12.classroom.bean.EventBean;

import com.talroro.arad.Arad;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewLoadingActivityMy extends My_BaseActivity {

    /**
     * Together with SHAREDPREFERENCES_NAME, this key is read only by isFirstEnter.
     */
    private static final String KEY_GUIDE_ACTIVITY = "guide_activity";
    private static final String SHAREDPREFERENCES_NAME = "my_pref";
    private Handler mHandler = new Handler();
    @Bind(R.id.guide_picture)
    ImageView mShowPicture;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The root is inflated by hand so the same View can be given to setContentView and then
        // animated as a whole.
        View view = View.inflate(this, R.layout.activity_loading, null);
        setContentView(view);
        ButterKnife.bind(this);
        Arad.bus.register(this);
        mShowPicture.setImageDrawable(getResources().getDrawable(R.drawable.loading));
        Animation aa = AnimationUtils.loadAnimation(this, R.anim.alpha);
        view.startAnimation(aa);
        // The listener is attached after startAnimation; only onAnimationEnd does any work.
        aa.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The Handler was created when this activity was constructed, so the delayed
                // runnable runs on that thread's looper 100 ms later.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // hasPermission and noPermission both call goLogin, so the permission
                        // outcome changes nothing about where the app goes next.
                        performCodeWithPermissions("12xue请求访问相关权限", new PermissionCallback() {
                            @Override
                            public void hasPermission() {
                                goLogin();
                            }

                            @Override
                            public void noPermission() {
                                goLogin();
                            }
                        }, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    }
                }, 100);

            }
        });


    }

    /**
     * 进入登录
     */
    private void goLogin() {
        Intent intent = new Intent(NewLoadingActivityMy.this, H5Activity.class);
        // Opens a page packaged under the app's assets rather than a remote address, with
        // "loading" as the type extra.
        intent.putExtra("startUrl", "file:///android_asset/widget/html/win-12xue-main.html");
        intent.putExtra("type", "loading");
        startActivity(intent);
    }

    // 开启震动设置
    private void goGuide() {
        // Stores "vibrate" as true and calls flush() right after the put.
        Arad.preferences.putBoolean("vibrate", true);
        Arad.preferences.flush();

    }

    /**
     * Returns false for a null context or an empty or null className. Otherwise it returns true
     * unless the stored value equals "false", ignoring case. A missing key reads as "", which
     * gives true. className is only checked, never used in the lookup.
     */
    private boolean isFirstEnter(Context context, String className) {
        if (context == null || className == null || "".equalsIgnoreCase(className))
            return false;
        String mResultStr = context.getSharedPreferences(SHAREDPREFERENCES_NAME, Context.MODE_APPEND).getString(KEY_GUIDE_ACTIVITY, "");
        if (mResultStr.equalsIgnoreCase("false"))
            return false;
        else
            return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBean eventBean) {
        // Any status other than 4 is ignored. Status 4 closes this screen through the base class's
        // defaultFinish.
        if (eventBean.getStatus() == 4)
            defaultFinish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here pairs with the register call in onCreate, so the bus stops delivering
        // events to this destroyed activity.
        Arad.bus.unregister(this);
    }

    public void performCodeWithPermissions(@NonNull String permissionDes, My_BaseActivity.PermissionCallback runnable, @NonNull String... permissions) {
        // When getApplication() is null, the helper is never called, so neither callback runs and
        // goLogin is never reached.
        if (getApplication()!=null){
            performCodeWithPermission(permissionDes,runnable,permissions);
        }
    }
}
