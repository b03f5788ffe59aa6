/*
 * Shows up to five chosen photos in a swipeable pager, projects them to a device at the app's IP
 * through ControlDao, and drives a quick-answer button. The photo paths arrive in the intent and
 * are kept in img. Every change to them (first load, delete, reselection) rebuilds the pager
 * through initpage. Projection takes several steps: setTY starts it, then onRequestSuccess reacts
 * to numbered request results by uploading the list, switching into projecting mode and sending
 * the current page. The answer button's command depends on state, which only onEvent sets from bus
 * events.
 */
package cn.com.renvenia.k12.classroom.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Vibrator;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.renvenia.k12.GridinfoApplication;
import cn.com.renvenia.k12.R;
import cn.com.renvenia.k12.classroom.bean.EventBean;
import cn.com.renvenia.k12.classroom.dao.ControlDao;
import cn.com.renvenia.k12.utils.HeartbeatService;
import cn.com.renvenia.k12.utils.select_photo.MediaChoseActivity;

import com.talroro.arad.Arad;
import com.talroro.arad.utils.MessageUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SelectPhotoActivity extends BaseActivityForClassroom {

    @Bind(R.id.toolbar_rightbtn)
    ImageView toolbar_rightbtn;
    @Bind(R.id.toolbar_title)
    TextView title;
    @Bind(R.id.tch_select_pager)
    ViewPager pager;
    @Bind(R.id.tch_shadow)
    LinearLayout tch_shadow;
    @Bind(R.id.tch_shadow_img)
    ImageView tch_shadow_img;
    @Bind(R.id.tch_shadow_text)
    TextView tch_shadow_text;
    @Bind(R.id.toolbar_rightbtn_del)
    ImageView toolbar_rightbtn_del;
    @Bind(R.id.img_select_noimg)
     TextView img_select_noimg;
    @Bind(R.id.tch_answer_img)
    ImageView loadImage;
    List<View> views = new ArrayList<>();
    ArrayList<String>img;
    /**
     * Only a successful request 42 sets this, and del clears it, so deleting a photo makes the
     * next projection upload the list again.
     */
    private boolean isUpload=false;
    /**
     * True means not projecting: the start image shows and the add and delete buttons are visible.
     * setTY, request 42, failures and close all read or flip it.
     */
    private boolean isTY=true;
    /**
     * Set true by bus status 1 or 2 and false by status 0; setAnswerBtn reads it to choose the
     * start image.
     */
    private boolean qdstate=false;
    /**
     * Holds the last bus status from 0 to 3 and stays 0 until an event arrives, so the first tap
     * on the answer button sends start.
     */
    private int state;
    MypageAdapter adapter;
    /**
     * Page last selected in the pager. It resets to 0 on every rebuild and is the index sent by
     * setImgNexts.
     */
    private int pst;
    private  boolean canClick=true;
    AnimationDrawable anim;
    /**
     * Records which drawable loadImage shows: 0 is the normal image, 1 the animated loading image,
     * 2 the answer_normal3 image.
     */
    private int imgType;
    private ControlDao dao;
    private GridinfoApplication app;
    private String ip;
    private Intent serviceIntent;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_photo);
        ButterKnife.bind(this);
        Arad.bus.register(this);
        dao=new ControlDao(this);
        app = (GridinfoApplication) this.getApplication();
        // ip stays null unless the application holds a non-empty address. The projection calls
        // ignore this field and read the address again each time.
        if (app.getIp() != null && !app.getIp().equals("")) {
            ip = app.getIp();
        }
        toolbar_rightbtn_del.setVisibility(View.VISIBLE);
        toolbar_rightbtn.setVisibility(View.VISIBLE);
         // An absent extra gives an empty list.
         img = getIntent().getStringArrayListExtra("select_result");
         if (img == null) {
             img = new ArrayList<String>();
         }
        boolean isFirst=getIntent().getBooleanExtra("isfirst",false);
        if (isFirst){
            title.setText("1/" + img.size());
        }else{
            title.setText("0/0");
        }
        initpage(img);

    }

    @Override
    public boolean setupToolBarRightButton(ImageView rightButton) {
        return true;
    }
    public boolean setupToolBarRightButtonDel(ImageView rightButton) {
        return true;
    }
    @OnClick(R.id.toolbar_rightbtn)
    void add(){
        // The limit of 5 matches the max_chose_count passed to the chooser, and the current list
        // goes along as imglist.
        if (img.size()==5){
            MessageUtils.showLongToast(this,"最多添加5张图片!");
        }else{
            Intent intent=new Intent(this,MediaChoseActivity.class);
            intent.putExtra("chose_mode", MediaChoseActivity.CHOSE_MODE_MULTIPLE);
            intent.putExtra("max_chose_count",5);
            intent.putStringArrayListExtra("imglist",img);
            startActivityForResult(intent,1001);
        finish();}
    }
     @OnClick(R.id.toolbar_rightbtn_del)
    void del(){
         // Removes the photo on the visible page and rebuilds. Example: with 2 photos on page 1,
         // img keeps index 0 and the title becomes 1/1. With an empty list it shows the no-image
         // label and hides delete instead.
         if(img.size()>0){
             img_select_noimg.setVisibility(View.GONE);
             img.remove(pager.getCurrentItem());
             initpage(img);
         }else{
             img_select_noimg.setVisibility(View.VISIBLE);
             toolbar_rightbtn_del.setVisibility(View.GONE);
         }
         isUpload=false;
     }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1 is handled. The returned paths replace img's contents in place, and
        // the pages are rebuilt from them.
        if (resultCode==1){
            img.clear();
            img.addAll(data.getStringArrayListExtra("select_result")) ;
            initpage(img);

        }
    }
    /**
     * Inflates one page per path, loads each file into its page, and installs a fresh adapter with
     * a new page listener. With an empty list it shows the no-image label, hides delete and
     * installs an empty adapter.
     */
    private void initpage(ArrayList<String> list){
        pst=0;
        // onCreate makes an absent list empty, so img is never null here.
        title.setText(pst + 1 + "/" + img.size());
        toolbar_rightbtn_del.setVisibility(View.VISIBLE);
             if(list==null){
                 img_select_noimg.setVisibility(View.VISIBLE);
                 toolbar_rightbtn_del.setVisibility(View.GONE);
             }else{
                 if (list.size()==0){
                     title.setText("0/" + img.size());
                     img_select_noimg.setVisibility(View.VISIBLE);
                     toolbar_rightbtn_del.setVisibility(View.GONE);
                 }
                 // views is the same list the adapter holds, so it is cleared and refilled rather
                 // than replaced.
                 views.clear();
                 for (int i=0;i<list.size();i++){
                     View itemview=getLayoutInflater().inflate(R.layout.pageitem_view, null);
                     ImageView iv_image = (ImageView) itemview.findViewById(R.id.iv_image);
                     // On KT961 the image is loaded without fit and centerInside, while other
                     // models scale it into the view. RGB_565 uses 2 bytes per pixel instead of 4.
                     if (Build.MODEL.equals("KT961")){
                         Arad.imageLoader.load("file://"+list.get(i))
                                 .config(Bitmap.Config.RGB_565)
                                 .placeholder(R.drawable.loadfaild)
                                 .into(iv_image);}else{
                         Arad.imageLoader.load("file://"+list.get(i))
                                 .config(Bitmap.Config.RGB_565)
                                 .fit()
                                 .centerInside()
                                 .placeholder(R.drawable.loadfaild)
                                 .into(iv_image);

                     }
                             views.add(itemview);

                 }
                 // Clearing the pager's children first means pages from the old adapter don't stay
                 // attached when the new one adds its views.
                 pager.removeAllViews();
                 adapter=new MypageAdapter(views);
                 pager.setAdapter(adapter);
                 pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    }

                    @Override
                    public void onPageSelected(int position) {
                        pst=position;
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {
                        // The index is sent and the title updated only when scrolling settles. A
                        // fling across several pages therefore sends one setImgNexts call, with
                        // the final page.
                        if(state==ViewPager.SCROLL_STATE_IDLE){
                            dao.setImgNexts(GridinfoApplication.getContext().getIp(),pst);
                            title.setText(pst+1+"/"+views.size());

                        }
                    }
                });
             }
             }
    /*图片投影操作*/
    @OnClick(R.id.tch_shadow)
    void setTY(){
        // Before an upload, a tap only shows progress and calls closeImg; uploading and the switch
        // to projecting come later in onRequestSuccess. After the upload, each tap toggles
        // projection and sends showImg or closeImg.
        if (img.size() > 0) {
            if (!isUpload) {
                    showProgress(true);
                    dao.closeImg(GridinfoApplication.getContext().getIp());
            } else {
                if (isTY) {
                    toolbar_rightbtn_del.setVisibility(View.GONE);
                    toolbar_rightbtn.setVisibility(View.GONE);
                    isTY = false;
                    dao.showImg(GridinfoApplication.getContext().getIp());
                    tch_shadow_text.setText("取消投影");
                    tch_shadow_img.setImageResource(R.drawable.tch_shadow_stop);

                } else {
                    toolbar_rightbtn_del.setVisibility(View.VISIBLE);
                    toolbar_rightbtn.setVisibility(View.VISIBLE);
                    isTY = true;
                    dao.closeImg(GridinfoApplication.getContext().getIp());
                    tch_shadow_img.setImageResource(R.drawable.tch_shadow_start);
                    tch_shadow_text.setText("投影");
                }

            }
        }else {
            MessageUtils.showLongToast(this, "请选择图片！");
        }
    }

    @Override
    public void onRequestSuccess(int requestCode) {
        super.onRequestSuccess(requestCode);
        // Codes 40 and 43 resend the current page index; 43 does so only when dao.status is "-1".
        if (requestCode==40){
            dao.setImgNexts(GridinfoApplication.getContext().getIp(),pst);
        }else if (requestCode==41){
                // Code 41 sends the whole list with uid and bjid from preferences, unless it was
                // already uploaded.
                if (!isUpload) {
                    dao.uploadImage(GridinfoApplication.getContext().getIp(), Arad.preferences.getString("uid"), img.size(), Arad.preferences.getString("bjid"), img);
                }

        }else if (requestCode==42){
            // Ends the progress shown in setTY. The upload is marked done and projecting mode is
            // entered if it isn't already.
            showProgress(false);
            isUpload = true;
            if (isTY) {
                toolbar_rightbtn_del.setVisibility(View.GONE);
                toolbar_rightbtn.setVisibility(View.GONE);
                isTY = false;

                tch_shadow_text.setText("取消投影");
                tch_shadow_img.setImageResource(R.drawable.tch_shadow_stop);
            }
            dao.setImgNexts(GridinfoApplication.getContext().getIp(),pst);
        }else if (requestCode==43){
            if (dao.status.equals("-1")) {
                dao.setImgNexts(GridinfoApplication.getContext().getIp(), pst);
            }
        }



    }

    /**
     * Any failed request resets the buttons, the projection flag and the button text, but leaves
     * isUpload unchanged.
     */
    @Override
    public void onRequestFaild(String errorNo, String errorMessage) {
        super.onRequestFaild(errorNo, errorMessage);
        MessageUtils.showShortToast(this,"投影失败！");
        toolbar_rightbtn_del.setVisibility(View.VISIBLE);
        toolbar_rightbtn.setVisibility(View.VISIBLE);
        isTY=true;
        tch_shadow_img.setImageResource(R.drawable.tch_shadow_start);
        tch_shadow_text.setText("投影");
    }
    @OnClick(R.id.toolbar_leftbtn)
    void close(){
        // While projecting, a close sends closeImg before finishing.
        if (!isTY) {
            dao.closeImg(GridinfoApplication.getContext().getIp());
        }
        finish();
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {      // 监听返回键
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Only ACTION_DOWN of back is consumed; other back actions fall through to the
                // default case and reach the superclass.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    close();
                    return true;
                }
            default:
                return super.onKeyDown(keyCode, event);
        }

    }
    @OnClick(R.id.tch_answer)
    void setAnswerBtn(){
        // Together with the 400 ms timer, canClick lets at most one tap through per 400 ms. Every
        // accepted tap also calls setZD.
        if (canClick){
            timer.start();
           canClick=false;
           setZD();
            // state chooses the command. 0 sends start and shows the animated image unless qdstate
            // is set. 1 sends stop and 2 sends close. 3 only shows a toast asking to open the
            // exercise window first.
            if (state == 0) {
                dao.getQuick(ip, "start");
                if (!qdstate){
                    loadImage.setImageResource(R.drawable.loading_image_mid);
                    anim = (AnimationDrawable) loadImage.getDrawable();
                    anim.start();
                    imgType=1;

                }else{
                    loadImage.setImageResource(R.drawable.answer_normal_mid);
                    imgType=0;
                }


            }else if (state==1){
                dao.getQuick(ip,"stop");
                loadImage.setImageResource(R.drawable.answer_normal_mid);
                imgType=0;

            } else if (state==2){
                dao.getQuick(ip, "close");
                loadImage.setImageResource(R.drawable.answer_normal_mid);
                imgType=0;


            }else if (state==3){
           MessageUtils.showShortToast(this,"请先打开习题窗口");
             }
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // The heartbeat URL is stored under serviceip and also passed to HeartbeatService. The
        // service starts on each resume and is stopped in onPause.
        String  serviceip = "http://" + String.valueOf(ip) + "/interact?cmdname=racectrl&action=check&uid="
                + Arad.preferences.getString("uid");
        Arad.preferences.putString("serviceip", serviceip);
        // 抢答心跳服务
        Arad.preferences.flush();
        serviceIntent = new Intent(SelectPhotoActivity.this, HeartbeatService.class);
        serviceIntent.setAction("HeartbeatService");
        serviceIntent.putExtra("ip", serviceip);
        SelectPhotoActivity.this.startService(serviceIntent);
    }
    @Override
    protected void onPause() {
        super.onPause();
        stopService(serviceIntent);
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBean event) {
        if (event.getStatus()==0){
            state=0;
            // Each branch swaps the image only when imgType differs, so a repeated status 1
            // doesn't restart the loading animation.
            if (imgType!=0){
                loadImage.setImageResource(R.drawable.answer_normal_mid);
                imgType=0;
            }
            qdstate=false;
        }else if (event.getStatus()==1){
            state=1;
            if(imgType!=1){
                loadImage.setImageResource(R.drawable.loading_image_mid);
                anim = (AnimationDrawable) loadImage.getDrawable();
                anim.start();
                imgType=1;
            }
            qdstate=true;
        }else if (event.getStatus()==2){
            state=2;
            if(imgType!=2){
                loadImage.setImageResource(R.drawable.answer_normal3_mid);
               imgType=2;
            }
            qdstate=true;
        }else if (event.getStatus()==3){
            state=3;
        }else if (event.getStatus()==500){

        }
    }
    /**
     * The 200 ms tick does nothing; onFinish re-enables the answer button 400 ms after start.
     */
    CountDownTimer timer=new CountDownTimer(400, 200) {
        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
        canClick=true;
        }
    };
    /*设置震动*/
    private void setZD() {
        if (Arad.preferences.getBoolean("vibrate")) {
            Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            // The pattern waits 100 ms, then vibrates for 100 ms. Repeat index -1 plays it once,
            // and only when the vibrate preference is true.
            long[] pattern = {100, 100};
            vibrator.vibrate(pattern, -1);
        }
    }
    /**
     * The pages are the prebuilt views themselves, so isViewFromObject compares identity and
     * instantiateItem returns the view it added.
     */
    public class MypageAdapter extends PagerAdapter            // 自定义页卡适配器
    {
        private int mChildCount = 0;
        List<View> views;
        public MypageAdapter(List<View> views) {
            this.views = views;//构造方法，参数是我们的页卡，这样比较方便。
        }

        @Override
        public int getCount() {
            return views.size();
        }//return the number of pages

        @Override
        public void notifyDataSetChanged() {
            // Storing the count lets getItemPosition return POSITION_NONE that many times, forcing
            // the pager to recreate every page. With 3 pages the first 3 calls return NONE, and
            // later calls fall back to the default.
            mChildCount = getCount();
            super.notifyDataSetChanged();
        }
        @Override
        public int getItemPosition(Object object)
        {
            if ( mChildCount > 0) {
                mChildCount --;
                return POSITION_NONE;
            }
            return super.getItemPosition(object);
        }
        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }//Test for the relationship between the object and page returned from instantiateItem
        @Override
        public void destroyItem(ViewGroup container, int position, Object object)  {
            // The bound check skips removal when position lies past the end of the list, which can
            // happen after del shortens the shared views list.
            if (views.size()>position){
                container.removeView(views.get(position));//删除页卡
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(views.get(position));//添加页卡
            return views.get(position);
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onCreate, so the bus stops delivering events to a destroyed
        // activity.
        Arad.bus.unregister(this);
    }

}
