/*
 * Shows one student's answer at a time and lets the teacher step through the students who
 * answered, set a coloured flag on each, and push the current page to a projection window.
 * onCreate keeps only the answered entries of the "content" extra and picks the student whose uid
 * matches the "uid" extra. setupViewPager then builds one page per answer image, or a single text
 * page. Requests go through WdtDao and come back to onRequestSuccess, sorted by request code, or
 * to onRequestFaild. Both callbacks hide the progress indicator and release the isPreOk lock that
 * pre and next take. While isShow is true, page changes and student switches send the current page
 * or student to the window again.
 */
package cn.com.renvenia.k12.classroom.activity;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.renvenia.k12.GridinfoApplication;
import cn.com.renvenia.k12.R;
import cn.com.renvenia.k12.classroom.adapter.WdtFragmentAdapter;
import cn.com.renvenia.k12.classroom.bean.DtInfo;
import cn.com.renvenia.k12.classroom.dao.WdtDao;
import cn.com.renvenia.k12.classroom.fragment.WdtOkAnswerFragment;

import com.talroro.arad.utils.MessageUtils;

import java.util.ArrayList;
import java.util.List;

public class NewWdtOkAnswerActivity extends BaseActivityForClassroom {

    /**
     * Refilled from dao.getTJList() on request 1 with the entry of the student shown, found by uid,
     * so a change in the list's order or count does not matter.
     */
    private List<DtInfo> infolist=new ArrayList<>();
    /**
     * Holds only the entries whose getAnswered() is 1, in the order the intent gave them. pst
     * indexes this list.
     */
    private List<DtInfo> ydlist=new ArrayList<>();
    private WdtFragmentAdapter adapter;
    /**
     * Index of the shown student in ydlist. pre and next keep it within 0 to size-1.
     */
    private int pst;
    /**
     * Blocks pre/next until the previous step's request succeeds or fails, so only one student switch
     * is in flight at a time.
     */
    private boolean isPreOk = true;
    @Bind(R.id.view_pager)
    ViewPager viewPager;
    private WdtDao dao;
    @Bind(R.id.wdt_ok_flag)
    ImageView wdt_ok_flag;//订正/标星
    private int flag;//旗帜状态值:0灰色(未标记)、1绿色、2红色、3黄色
    /**
     * Taken from the intent and defaults to 0. Only the value 1 shows the toolbar's right button.
     */
    private int path;
    @Bind(R.id.toolbar_title)
    TextView toolbar_title;
    @Bind(R.id.toolbar_rightbtn)
    ImageView toolbar_rightbtn;
    /**
     * Set to true by a request-code-7 success and to false by a code-2 success. Clicks never
     * change it directly.
     */
    private boolean isShow = false;
    @Bind(R.id.tch_shadow)
    LinearLayout tch_shadow;
    @Bind(R.id.root)
    RelativeLayout root;
    @Bind(R.id.tv_imgNum)
    TextView tv_imgNum;
    /**
     * Rebuilt from scratch each time setupViewPager runs.
     */
    private ArrayList<Fragment> pagerList = new ArrayList<Fragment>();
    /**
     * Zero-based index of the visible page. It drives the "n/total" counter and the index sent by
     * setImgNexts.
     */
    private int pagerIdx;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before setContentView, which asks setupToolBarRightButton about the projection button.
        path=getIntent().getIntExtra("path", 0);
        setContentView(R.layout.activity_new_wdt_ok_answer);
        ButterKnife.bind(this);
        dao = new WdtDao(this);
        showProgress(true);
        toolbar_rightbtn.setImageResource(R.drawable.touying);
        // Unchecked cast. The extra must be present, because the loop below calls size() on it.
        List<DtInfo> dtInfos = (List<DtInfo>) getIntent().getSerializableExtra("content");
        for(int i=0;i<dtInfos.size();i++){
            if(dtInfos.get(i).getAnswered()==1){
                ydlist.add(dtInfos.get(i));
            }
        }
        String uid = getIntent().getStringExtra("uid");
        // The loop has no break, so if several entries share the uid, the last one wins. If none
        // matches, pst stays 0. At least one answered entry is needed, or get(pst) below throws.
        for(int i=0;i<ydlist.size();i++){
            if(ydlist.get(i).getUid().equals(uid)){
                pst=i;
            }
        }
        // The flag is stored as a string and parsed here. A value outside 0 to 3 leaves the icon
        // the layout set.
        flag=Integer.parseInt(ydlist.get(pst).getFlag());
        if(flag==0){
            wdt_ok_flag.setImageResource(R.drawable.ding_gray);
        }else if(flag==1){
            wdt_ok_flag.setImageResource(R.drawable.ding_green);
        }else if(flag==2){
            wdt_ok_flag.setImageResource(R.drawable.ding_red);
        }else if(flag==3){
            wdt_ok_flag.setImageResource(R.drawable.ding_yellow);
        }
        toolbar_title.setText(ydlist.get(pst).getName());
        setupViewPager();
    }

    @Override
    public boolean setupToolBarRightButton(ImageView rightButton) {
        // Called from setContentView, so it depends on path having been read first.
        return path==1;
    }
    @OnClick(R.id.toolbar_rightbtn)
    void setShow() {
        if(isShow){
            dao.openWdtWindows(GridinfoApplication.getContext().getIp(),"a_wdtxsda");
        }else{
            dao.getWdtDetail(GridinfoApplication.getContext().getIp(), ydlist.get(pst).getUid());
        }
    }
    private void setupViewPager() {
        pagerList.clear();
        // When is_txt is 0, the answer holds a bracketed, quoted list of image strings. Quotes,
        // backslashes and brackets are stripped and the rest is split on commas. For example,
        // ["a.jpg","b.jpg"] gives a.jpg and b.jpg, which makes two pages. An empty list "[]"
        // becomes "", which gives one page with an empty string.
        if(ydlist.get(pst).getIs_txt()==0){
            String[] imglist = ydlist.get(pst).getSxda().replaceAll("\"","").replaceAll("\\\\","")
                    .replace("[", "").replace("]","").split( "\\,");
            for(int i=0; i<imglist.length; i++) {
                // The second argument is 0 for an image page and 1 for the single text page below,
                // which mirrors is_txt.
                Fragment examiningFragment = new WdtOkAnswerFragment().newInstance(imglist[i],0);
                pagerList.add(examiningFragment);
            }
        }else{
            Fragment examiningFragment = new WdtOkAnswerFragment().newInstance(ydlist.get(pst).getSxda(),1);
            pagerList.add(examiningFragment);
        }
        showProgress(false);
        viewPager.removeAllViews();
        // A new adapter is built on every student switch, so the pager restarts at page 0. The
        // counter and pagerIdx are reset to match.
        adapter = new WdtFragmentAdapter(getSupportFragmentManager(), pagerList);
        viewPager.setAdapter(adapter);
        tv_imgNum.setText(("1" + "/" + pagerList.size()));
        pagerIdx = 0;
        // Replaces any listener set by an earlier call, so only one listener is active after each
        // switch.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            //页面滚动事件
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageSelected(int pos) {
                pagerIdx = pos;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // The counter is refreshed on every scroll-state change. The page index is sent
                // only once the pager settles and the window is open.
                tv_imgNum.setText((pagerIdx + 1) + "/" + pagerList.size());
                if (state == ViewPager.SCROLL_STATE_IDLE && isShow) {
                    dao.setImgNexts(GridinfoApplication.getContext().getIp(), pagerIdx);
                }
            }
        });
    }

    @Override
    public void onRequestSuccess(int requestCode) {
        super.onRequestSuccess(requestCode);
        showProgress(false);
        isPreOk = true;
        if (requestCode == 1) {//获取已订正列表
            // Rebuilt from the DAO's fresh list, keeping only the entries whose uid matches the
            // shown student. The matching works even if that list's order differs from ydlist.
            infolist.clear();
            for(int i=0;i<dao.getTJList().size();i++){
                if(dao.getTJList().get(i).getUid().equals(ydlist.get(pst).getUid())){
                    infolist.add(dao.getTJList().get(i));
                }
            }
            // Reads the flag for the current student from the refreshed list.
            flag=Integer.parseInt(infolist.get(0).getFlag());
            if(flag==0){
                wdt_ok_flag.setImageResource(R.drawable.ding_gray);
            }else if(flag==1){
                wdt_ok_flag.setImageResource(R.drawable.ding_green);
            }else if(flag==2){
                wdt_ok_flag.setImageResource(R.drawable.ding_red);
            }else if(flag==3){
                wdt_ok_flag.setImageResource(R.drawable.ding_yellow);
            }
        }
        if (requestCode == 2) {//关闭上传窗口
            isShow = false;
            // A status of 0 here means the window could not be closed, and the toast asks the
            // teacher to open the exercise window first.
            if (dao.status == 0) {
                MessageUtils.showShortToast(this, "请先打开习题窗口");
            }
        }
        if (requestCode == 7) {//打开上传窗口
            isShow = true;
            // Once the window is open, the page currently visible is sent to it right away.
            dao.setImgNexts(GridinfoApplication.getContext().getIp(), pagerIdx);
        }
        // Code 6 answers a flag change. flag was already set in the popup before the request was
        // sent, so the icon updates to that value only when status is 1.
        if (requestCode == 6) {
            if (dao.status == 1) {
                if(flag==0){
                    wdt_ok_flag.setImageResource(R.drawable.ding_gray);
                    MessageUtils.showShortToast(this, "取消标记成功");
                }else if(flag==1){
                    wdt_ok_flag.setImageResource(R.drawable.ding_green);
                    MessageUtils.showShortToast(this, "标记成功");
                }else if(flag==2){
                    wdt_ok_flag.setImageResource(R.drawable.ding_red);
                    MessageUtils.showShortToast(this, "标记成功");
                }else if(flag==3){
                    wdt_ok_flag.setImageResource(R.drawable.ding_yellow);
                    MessageUtils.showShortToast(this, "标记成功");
                }
                // The window is refreshed so that it shows the new flag on the current page.
                if(isShow){
                    dao.setImgNexts(GridinfoApplication.getContext().getIp(), pagerIdx);
                }
            }
        }
    }
    private PopupWindow mPopupWindow;
    @OnClick(R.id.wdt_ok_flag)
    void setFlag(){
        View popupView = LayoutInflater.from(this).inflate(R.layout.pop_change_flag_layout, null);
        mPopupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.showAtLocation(root, Gravity.BOTTOM, 0, 0);
        popupView.findViewById(R.id.ding_num1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flag=0;
                dao.setFlag(GridinfoApplication.getContext().getIp(), ydlist.get(pst).getUid(), flag);
                mPopupWindow.dismiss();
            }
        });
        popupView.findViewById(R.id.ding_num2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flag=1;
                dao.setFlag(GridinfoApplication.getContext().getIp(), ydlist.get(pst).getUid(), flag);
                mPopupWindow.dismiss();
            }
        });
        popupView.findViewById(R.id.ding_num3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flag=2;
                dao.setFlag(GridinfoApplication.getContext().getIp(), ydlist.get(pst).getUid(), flag);
                mPopupWindow.dismiss();
            }
        });
        popupView.findViewById(R.id.ding_num4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flag=3;
                dao.setFlag(GridinfoApplication.getContext().getIp(), ydlist.get(pst).getUid(), flag);
                mPopupWindow.dismiss();
            }
        });

    }
    @OnClick(R.id.wdt_ok_pre)
    void pre(){
        if(isPreOk){
            isPreOk=false;
            pst--;
            if(pst<0){
                isPreOk=true;
                pst=0;
                MessageUtils.showShortToast(this, "已经是第一个学生!");
            }else{
                setupViewPager();
                toolbar_title.setText(ydlist.get(pst).getName());
                dao.getWdtList(GridinfoApplication.getContext().getIp());
                if(isShow){
                    dao.getWdtDetail(GridinfoApplication.getContext().getIp(), ydlist.get(pst).getUid());
                }
            }
        }
    }
    @OnClick(R.id.wdt_ok_next)
    void next(){
        if(isPreOk){
            isPreOk=false;
            pst++;
            if(pst<ydlist.size()){
                setupViewPager();
                toolbar_title.setText(ydlist.get(pst).getName());
                dao.getWdtList(GridinfoApplication.getContext().getIp());
                if(isShow){
                    dao.getWdtDetail(GridinfoApplication.getContext().getIp(), ydlist.get(pst).getUid());
                }
            }else{
                isPreOk=true;
                pst=ydlist.size()-1;
                MessageUtils.showShortToast(this, "已经是最后一个学生!");
            }
        }
    }

    @Override
    public void onRequestFaild(String errorNo, String errorMessage) {
        super.onRequestFaild(errorNo, errorMessage);
        showProgress(false);
        isPreOk = true;
        MessageUtils.showShortToast(this, "加载失败");
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key's ACTION_DOWN is handled here, and it goes through the same path as
        // the toolbar back button. All other keys fall through to super.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            setBtnGoBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick(R.id.toolbar_leftbtn)
    void setBtnGoBack() {
        if (isShow) {
            dao.openWdtWindows(GridinfoApplication.getContext().getIp(), "a_wdtxsda");
        }
        setResult(1);
        this.finish();
    }

}
