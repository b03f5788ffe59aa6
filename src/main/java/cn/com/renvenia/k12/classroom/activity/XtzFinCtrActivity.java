/*
 * Remote control for one exercise window on a classroom device reached at an IP address. onCreate
 * reads the exercise id, starting order, course id and exercise list from the intent and asks
 * ControlDao to open that exercise. The buttons then move between exercises or pages, start or
 * stop a quick-answer round, or open related screens. Almost every click handler shares one gate:
 * canClick is cleared on entry and restored by a 400 ms timer, and qdstate, set from bus EventBean
 * statuses, blocks most actions while a round runs. onRequestSuccess reacts to finished requests
 * by code, reading dao.status, and a heartbeat service runs between onResume and onPause.
 */
package cn.com.renvenia.k12.classroom.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Vibrator;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.renvenia.k12.GridinfoApplication;
import cn.com.renvenia.k12.GroupH5Activity;
import cn.com.renvenia.k12.My_BaseActivity;
import cn.com.renvenia.k12.R;
import cn.com.renvenia.k12.classroom.bean.EventBean;
import cn.com.renvenia.k12.classroom.bean.XTZListBean;
import cn.com.renvenia.k12.classroom.dao.ControlDao;
import cn.com.renvenia.k12.utils.HeartbeatService;
import cn.com.renvenia.k12.utils.IntentUtil;
import cn.com.renvenia.k12.utils.select_photo.MediaChoseActivity;

import com.talroro.arad.Arad;
import com.talroro.arad.utils.MessageUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class XtzFinCtrActivity extends BaseActivityForClassroom {
    @Bind(R.id.toolbar_title)
    TextView toolbar_title;
    @Bind(R.id.toolbar_rightbtn)
    ImageView toolbar_rightbtn;
    @Bind(R.id.tch_xtz)
    LinearLayout tch_xtz;
    @Bind(R.id.tch_answer_img)
    ImageView loadImage;
    AnimationDrawable anim;
    private String id;
    private String kcid;
    private String ip;
    private GridinfoApplication app;
    private ControlDao dao;
    /**
     * Holds the last EventBean status from 0 to 3, starting at 0 before any event; setAnswerBtn
     * picks start, stop, close or a toast from it.
     */
    private int state;  // 用于判断看答案状态按钮和快速抢答
    private Intent serviceIntent;
    /**
     * Zero-based index of the open exercise in XTZList, kept within 0 to XTZList.size() - 1 by
     * setPres and setNexs.
     */
    private int newOrder;
    /**
     * Which image loadImage shows: 0 normal, 1 animated loading, 2 answer_normal3. onEvent
     * compares against it so that a repeated status does not reset the drawable or restart the
     * animation.
     */
    private int imgType;
    /**
     * True while the device reports status 1 or 2; most handlers then only show a toast instead of
     * acting.
     */
    private boolean qdstate = false;
    public List<XTZListBean> XTZList = new ArrayList<>();
    /**
     * Cleared by each gated handler and set back only by timer.onFinish.
     */
    private boolean canClick =true;
    /**
     * A 400 ms one-shot whose onFinish reopens canClick, so a second tap within that span is
     * dropped; the 200 ms ticks do nothing.
     */
    CountDownTimer timer = new CountDownTimer(400, 200) {

        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            canClick =true;
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xtzfin_control_view);
        // ButterKnife.bind must come before the toolbar setup below, which uses the bound fields;
        // registering on the bus here pairs with the unregister in onDestroy.
        ButterKnife.bind(this);dao=new ControlDao(this);Arad.bus.register(this);app = (GridinfoApplication) getApplication();
        toolbar_rightbtn.setImageResource(R.drawable.control_list);
        toolbar_rightbtn.setVisibility(View.VISIBLE);
        toolbar_rightbtn.setPadding(10, 0, 10, 0);
        toolbar_title.setPadding(10, 0, 38, 0);
        tch_xtz.setVisibility(View.VISIBLE);
        // ip is taken only when the application holds a non-empty value; otherwise it stays null
        // and is passed as such to every dao call and to the heartbeat URL.
        if (app.getIp() != null && !app.getIp().equals("")) {
            ip = app.getIp();
        }
        id = getIntent().getStringExtra("id");
        String order = getIntent().getStringExtra("order");
        // order is parsed as the starting index, so it must be a decimal integer string; it is
        // still sent unparsed to openFilextz below.
        newOrder=Integer.parseInt(order);
        kcid = getIntent().getStringExtra("kcid");
        // The list is used only for its size and titles, bounding setNexs and supplying the title
        // for request code 3.
        XTZList = (List<XTZListBean>) getIntent().getSerializableExtra("list");
        dao.openFilextz(ip,id,app.getCon_date(),order,kcid);
    }

    private void setZD() {
        if (Arad.preferences.getBoolean("vibrate")) {
            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            // With -1 meaning no repeat, the pattern waits 100 ms and then vibrates 100 ms once,
            // and only when the vibrate preference is on.
            long[] pattern = {100, 100};
            vibrator.vibrate(pattern, -1);
        }
    }
    @OnClick(R.id.tch_xtz)
    void openxtz(){
        if(canClick) {
            timer.start();
            canClick = false;
            if (qdstate == true) {
                MessageUtils.showShortToast(this, "抢答中");
            } else {
                setZD();
                finish2();
            }
        }
    }
    @OnClick(R.id.tch_page_pre_imgs)
    void setPres(){
        if(canClick) {
            timer.start();
            canClick = false;
            if (qdstate == true) {
            MessageUtils.showShortToast(this, "抢答中");
            } else {
                setZD();
                // Steps back one exercise. From 0 it becomes -1, so the toast shows and the
                // increment restores 0 without sending a request.
                newOrder = (newOrder) - 1;
                if (newOrder == -1) {
                    MessageUtils.showShortToast(this, "已经是第一题");
                    newOrder = newOrder + 1;
                } else {
                    dao.openFilextz(ip, id, app.getCon_date(), newOrder + "", kcid);
                }
            }
        }
    }
    @OnClick(R.id.tch_page_next_imgs)
    void setNexs(){
        if(canClick) {
            timer.start();
            canClick = false;
            if (qdstate == true) {
            MessageUtils.showShortToast(this, "抢答中");
            } else {
                setZD();
                // With 5 exercises and newOrder 4, this gives 5, equal to the size, so the toast
                // shows and it falls back to 4 without a request.
                newOrder = (newOrder) + 1;
                if (newOrder == XTZList.size()) {
                    MessageUtils.showShortToast(this, "已经是最后一题");
                    newOrder = newOrder - 1;
                } else {
                    dao.openFilextz(ip, id, app.getCon_date(), newOrder + "", kcid);
                }
            }
        }
    }

    @OnClick(R.id.tch_page_pre_img)
    void setPre(){
        if(canClick) {
            timer.start();
            canClick = false;
            if (qdstate == true) {
            MessageUtils.showShortToast(this, "抢答中");
            } else {
                setZD();
                // Unlike setPres and setNexs, page moves keep no local counter; the dao call alone
                // carries the step.
                dao.setPre(ip);
            }
        }
    }
    @OnClick(R.id.tch_page_next_img)
    void setNext(){
        if(canClick) {
            timer.start();
            canClick = false;
            if (qdstate == true) {
            MessageUtils.showShortToast(this, "抢答中");
            } else {
                setZD();
                dao.setNext(ip);
            }
        }
    }
    @OnClick(R.id.tch_pzty)
    void setPzty(){
        if(canClick) {
            timer.start();
            canClick = false;
            if (qdstate == true) {
                MessageUtils.showShortToast(this, "抢答中");
            } else {
                setZD();
                // MediaChoseActivity opens only after the camera and storage permissions are
                // granted; a refusal does nothing.
                performCodeWithPermissions("12xue 请求访问相机权限", new My_BaseActivity.PermissionCallback() {
                    @Override
                    public void hasPermission() {
                        Intent intent = new Intent(getApplication(), MediaChoseActivity.class);
                        startActivity(intent);
                    }

                    @Override
                    public void noPermission() {

                    }
                }, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

            }
        }
    }

    @OnClick(R.id.tch_answer)
    void setAnswerBtn(){
        if(canClick) {
            timer.start();
            canClick = false;
            setZD();
            if (state == 0) {
                // In state 0 a start is sent. The image turns to the loading animation only if no
                // round was running, otherwise back to normal, and onEvent later sets it from the
                // reported status.
                dao.getQuick(ip, "start");
                if (qdstate == false) {
                    loadImage.setImageResource(R.drawable.loading_image);
                    anim = (AnimationDrawable) loadImage.getDrawable();
                    anim.start();
                    imgType = 1;
                } else {
                    loadImage.setImageResource(R.drawable.answer_normal);
                    imgType = 0;
                }
            } else if (state == 1) {
                dao.getQuick(ip, "stop");
                loadImage.setImageResource(R.drawable.answer_normal);
                imgType = 0;
            } else if (state == 2) {
                dao.getQuick(ip, "close");
                loadImage.setImageResource(R.drawable.answer_normal);
                imgType = 0;
            } else if (state == 3) {
                // State 3 sends nothing and asks for the exercise window to be opened first.
                MessageUtils.showShortToast(this, "请先打开习题窗口");
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The heartbeat URL is built from ip and the stored uid and saved under serviceip before
        // the service starts, so it is available both in preferences and as the ip extra.
        String serviceip = "http://" + ip + "/interact?cmdname=racectrl&action=check&uid="
                + Arad.preferences.getString("uid");
        Arad.preferences.putString("serviceip", serviceip);
        Arad.preferences.flush();
        serviceIntent = new Intent(this, HeartbeatService.class);
        serviceIntent.setAction("HeartbeatService");
        serviceIntent.putExtra("ip", serviceip);
        startService(serviceIntent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // serviceIntent is created in onResume, which always precedes onPause, so the heartbeat
        // runs only while the screen is in the foreground.
        stopService(serviceIntent);
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBean event) {
        // Each status sets state and qdstate and swaps the image only when imgType differs. Status
        // 0 ends the round, 1 shows the animation, and 2 shows answer_normal3; 3 records state
        // only, leaving qdstate and the image as they were.
        if (event.getStatus() == 0) {
            state = 0;
            if (imgType != 0) {
                loadImage.setImageResource(R.drawable.answer_normal);
                imgType = 0;
            }
            qdstate = false;
        } else if (event.getStatus() == 1) {
            state = 1;
            if (imgType != 1) {
                loadImage.setImageResource(R.drawable.loading_image);
                anim = (AnimationDrawable) loadImage.getDrawable();
                anim.start();
                imgType = 1;
            }
            qdstate = true;
        } else if (event.getStatus() == 2) {
            state = 2;
            if (imgType != 2) {
                loadImage.setImageResource(R.drawable.answer_normal3);
                imgType = 2;
            }
            qdstate = true;
        } else if (event.getStatus() == 3) {
            state = 3;
        } else if (event.getStatus() == 500) {
        }
    }
    @OnClick(R.id.tch_random)
    void setRandomBtn(){
        if(canClick) {
            timer.start();
            canClick = false;
            if (qdstate == true) {
                MessageUtils.showShortToast(this, "抢答中");
            } else {
                setZD();
                dao.getRandomanswer(ip, "open");
            }
        }
    }
    @OnClick(R.id.tch_dttj)
    void setDttj(){
        if(canClick) {
            timer.start();
            canClick = false;
            if (qdstate == true) {
                MessageUtils.showShortToast(this, "抢答中");
            } else {
                setZD();
                IntentUtil.start_activity(this, AnswerMainActivityMy.class);
            }
        }

    }

    @OnClick(R.id.tch_xsda)
    void setSxsa(){
        if(canClick) {
            timer.start();
            canClick = false;
            if (qdstate == true) {
                MessageUtils.showShortToast(this, "抢答中");
            } else {
                setZD();
                IntentUtil.start_activity(this, AnswerRecordActivityMy.class);
            }
        }
    }

    @OnClick(R.id.tch_tjbb)
    void setTjbb(){
        if(canClick) {
            timer.start();
            canClick = false;
            if (qdstate == true) {
                MessageUtils.showShortToast(this, "抢答中");
            } else {
                setZD();
                IntentUtil.start_activity(this, AnswerExercisesActivityMy.class);
            }
        }
    }
    /**
     * Codes 1 and 51 set the toolbar title from dao.pages on status 1 and show the last-question
     * and first-question toasts on status 0. Code 5 starts a round unless status is 1, code 30
     * opens the answer control screen with type sj only on status 1, and code 3 sets the title
     * from XTZList at newOrder.
     */
    @Override
    public void onRequestSuccess(int requestCode) {
        if(requestCode==1){
            if(dao.status.equals("1")){
                toolbar_title.setText(dao.pages.getTitle());
            }else if (dao.status.equals("0")){
                MessageUtils.showShortToast(this, "已经是最后一题");
            }
        }
        if(requestCode==51){
            if(dao.status.equals("1")){
                toolbar_title.setText(dao.pages.getTitle());
            }else if (dao.status.equals("0")){
                MessageUtils.showShortToast(this, "已经是第一题");
            }
        }
        if (requestCode == 5) {
            if (dao.status.equals("1")) {
                MessageUtils.showShortToast(this, "答题中..");
            } else {
                // Same start sequence as setAnswerBtn in state 0, reached here when dao.status is
                // not 1.
                dao.getQuick(ip, "start");
                if (qdstate == false) {
                    loadImage.setImageResource(R.drawable.loading_image);
                    anim = (AnimationDrawable) loadImage.getDrawable();
                    anim.start();
                    imgType = 1;
                } else {
                    loadImage.setImageResource(R.drawable.answer_normal);
                    imgType = 0;
                }
            }
        }
        if (requestCode == 30) {
            if (dao.status.equals("1")) {
                IntentUtil.start_activity(this, AnswerControlActivityMy.class, new BasicNameValuePair("type", "sj"));
            } else {
                MessageUtils.showShortToast(this, "请先打开习题窗口");
            }
        }
        if(requestCode==3){
            if(dao.status.equals("1")){
                // Relies on newOrder being a valid index into XTZList when this code arrives.
                toolbar_title.setText(XTZList.get(newOrder).getTitle());
            }
        }
    }
    /**
     * 拦截返回键，交给 setBtnGoBack 处理并返回 true
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            setBtnGoBack();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }
    @OnClick(R.id.toolbar_leftbtn)
    void setBtnGoBack(){
        if(qdstate){
            MessageUtils.showShortToast(this,"抢答中");
        }else{
            dao.retTogroup(ip);
            finish();
        }
    }

    @OnClick({R.id.group_score_layout, R.id.student_score_layout})
    public void onViewClicked(View view) {
        if(canClick) {
            timer.start();
            canClick = false;
            if (qdstate == true) {
                MessageUtils.showShortToast(this, "抢答中");
            } else {
                setZD();
                Intent intent = new Intent(this, GroupH5Activity.class);
                // Both layouts open the same HTML screen with a different asset page. Class and
                // course ids come from preferences, not from the kcid read from the intent.
                switch (view.getId()) {
                    case R.id.group_score_layout:
                        intent.putExtra("startUrl", "file:///android_asset/widget/html/12xueTch/individualized/win-score-group.html");
                        intent.putExtra("classid", Arad.preferences.getString("bjid"));
                        intent.putExtra("kcid", Arad.preferences.getString("kcid"));
                        startActivity(intent);
                        break;
                    case R.id.student_score_layout:
                        intent.putExtra("startUrl", "file:///android_asset/widget/html/12xueTch/individualized/win-score-student.html");
                        intent.putExtra("classid", Arad.preferences.getString("bjid"));
                        intent.putExtra("kcid", Arad.preferences.getString("kcid"));
                        startActivity(intent);
                        break;
                }
            }
        }
    }
    public void performCodeWithPermissions(@NonNull String permissionDes, My_BaseActivity.PermissionCallback runnable, @NonNull String... permissions) {
        // The permission request is forwarded only while getApplication returns non-null;
        // otherwise the callback is never invoked.
        if (getApplication() != null) {
            performCodeWithPermission(permissionDes, runnable, permissions);
        }
    }
    @Override
    public void onDestroy(){
        super.onDestroy();
        // Clears the bound view fields and stops bus delivery, so onEvent can no longer touch
        // loadImage after destruction.
        ButterKnife.unbind(this);
        Arad.bus.unregister(this);
    }

}
