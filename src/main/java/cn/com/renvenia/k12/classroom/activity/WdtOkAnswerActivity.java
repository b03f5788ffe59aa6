/*
 * Shows the answers of the answered students one at a time, starting with the student whose uid
 * came in the intent, and lets the teacher move between them, mark each one and send it to a
 * shared window. The intent list is filtered into ydlist, and pst picks the student; loadData
 * renders that student's answer into the web view as images or escaped text. Previous and next
 * move pst, reload the answer and ask dao to refresh the list. Taps on the mark popup or the
 * projection button also go through dao. onRequestSuccess then updates the mark icon and isShow by
 * request code. isPreOk blocks further moves until a reply or failure arrives.
 */
package cn.com.renvenia.k12.classroom.activity;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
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
import cn.com.renvenia.k12.classroom.bean.DtInfo;
import cn.com.renvenia.k12.classroom.bean.EventBean;
import cn.com.renvenia.k12.classroom.dao.WdtDao;
import cn.com.renvenia.k12.utils.webview.VideoEnabledWebView;

import com.talroro.arad.Arad;
import com.talroro.arad.utils.MessageUtils;

import java.util.ArrayList;
import java.util.List;

public class WdtOkAnswerActivity extends BaseActivityForClassroom {

    /**
     * Taken from the intent, with 0 when absent; only the value 1 turns on the projection button.
     */
    private int path;
    /**
     * Rebuilt on each code-1 reply from dao's list, keeping the entries whose uid matches the
     * shown student; only its first element is read.
     */
    private List<DtInfo> infolist = new ArrayList<DtInfo>();
    //所有答疑问答的list
    private List<DtInfo> ydlist = new ArrayList<DtInfo>();
    /**
     * flag is the current mark, 0 to 3, set by the popup before its request so the code-6 reply
     * can show it. pst is the index into ydlist of the shown student.
     */
    private int flag,pst;
    private PopupWindow mPopupWindow;
    private WdtDao dao;
    /**
     * Set to false while a previous or next step waits for its reply, so a second tap cannot move
     * pst again until onRequestSuccess or onRequestFaild runs.
     */
    private boolean isPreOk = true;
    /**
     * True while the answer is projected: it is set by a code-7 reply and cleared by a code-2
     * reply, and it decides what the projection button and the back button send.
     */
    private boolean isShow = false;
    @Bind(R.id.toolbar_rightbtn)
    ImageView toolbar_rightbtn;
    @Bind(R.id.txt_wdt_danr)
    VideoEnabledWebView webView;
    @Bind(R.id.wdt_ok_flag)
    ImageView wdt_ok_flag;
    @Bind(R.id.toolbar_title)
    TextView toolbar_title;
    @Bind(R.id.tch_shadow)
    LinearLayout tch_shadow;
    @Bind(R.id.root)
    RelativeLayout root;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before setContentView, which asks setupToolBarRightButton about the projection button.
        path = this.getIntent().getIntExtra("path", 0);
        setContentView(R.layout.wdt_ok_answer);
        ButterKnife.bind(this);
        dao = new WdtDao(WdtOkAnswerActivity.this);
        showProgress(true);
        toolbar_rightbtn.setImageResource(R.drawable.touying);
        // Only entries with answered equal to 1 are kept, so pst indexes this filtered list.
        // Example: [A unanswered, B answered, C answered] gives ydlist [B, C].
        List<DtInfo> dtInfos = (List<DtInfo>) this.getIntent().getSerializableExtra("content");
        for (int i = 0; i < dtInfos.size(); i++) {
            if (dtInfos.get(i).getAnswered() == 1) {
                ydlist.add(dtInfos.get(i));
            }
        }
        String uid = this.getIntent().getStringExtra("uid");

        // The last matching uid wins. With no match pst stays 0 and the first answered student is
        // shown; with an empty ydlist the get on the next step throws IndexOutOfBoundsException.
        for (int i = 0; i < ydlist.size(); i++) {
            if (ydlist.get(i).getUid().equals(uid)) {
                pst = i;
            }
        }

        // The mark arrives as a string; 0 to 3 map to gray, green, red and yellow, and any other
        // value leaves the icon as the layout set it.
        flag = Integer.parseInt(ydlist.get(pst).getFlag());
        if (flag == 0) {
            wdt_ok_flag.setImageResource(R.drawable.ding_gray);
        } else if (flag == 1) {
            wdt_ok_flag.setImageResource(R.drawable.ding_green);
        } else if (flag == 2) {
            wdt_ok_flag.setImageResource(R.drawable.ding_red);
        } else if (flag == 3) {
            wdt_ok_flag.setImageResource(R.drawable.ding_yellow);
        }
        toolbar_title.setText(ydlist.get(pst).getName());


        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSaveFormData(true);
        webView.getSettings().setUseWideViewPort(false);
        webView.getSettings().setLoadWithOverviewMode(true);
        loadData();


    }

    @Override
    public boolean setupToolBarRightButton(ImageView rightButton) {
        return path == 1;
    }

    /**
     * isShow is changed only when a reply arrives, so a second tap before then sends the same
     * request again.
     */
    @OnClick(R.id.toolbar_rightbtn)
    void setShow() {
        if (isShow) {//正在显示时再次点击则关闭窗口
            dao.openWdtWindows(GridinfoApplication.getContext().getIp(), "a_wdtxsda");
        } else {
            dao.getWdtDetail(GridinfoApplication.getContext().getIp(), ydlist.get(pst).getUid());
        }
    }

    /**
     * Renders ydlist[pst]: is_txt 0 treats sxda as a list of image addresses, and any other value
     * treats it as plain text.
     */
    private void loadData() {
        if (ydlist.get(pst).getIs_txt() == 0) {

            String[] img = ydlist.get(pst).getSxda().replaceAll("\"", "")
                    .replaceAll("\\\\", "")
                    .replace("[", "").
                    replace("]", "")
                    .split("\\,");
            StringBuilder data = new StringBuilder();
            DisplayMetrics dm = new DisplayMetrics();
            dm = getResources().getDisplayMetrics();
            int densityDpi = dm.densityDpi;
            int screenWidth = getWindowManager().getDefaultDisplay().getWidth();
            // Multiplied before the division. A 1080 px screen at 480 dpi gives 1080 * 160 / 480
            // = 360 px.
            int maxWidth = screenWidth * 160 / densityDpi;
            Log.e("i", maxWidth + "");
            data.append("<div style=\"width:100%;\"> ");
            for (String anImg : img) {
                // Each address is HTML-escaped so a quote or ampersand in it stays inside the src
                // attribute.
                data.append("<br/><img style=\"max-width:" + maxWidth + "px\" src=\"").append(TextUtils.htmlEncode(anImg)).append("\" />\n ");
            }
            data.append("</div>");

            Log.e("imgView", data.toString());

            webView.loadHtml(data.toString());
        } else {
            StringBuffer html = new StringBuffer();
            // Escaped so markup typed in an answer shows as text rather than being rendered.
            html.append("<div style=\"font-size:18px; max-width:100%; word-break:break-all;\"> " + TextUtils.htmlEncode(ydlist.get(pst).getSxda()) + "</div>");
            webView.loadHtml(html.toString());

        }

        showProgress(false);
    }


    @Override
    public void onRequestSuccess(int requestCode) {
        // Every successful reply, whatever its code, hides the progress bar and unlocks previous
        // and next.
        super.onRequestSuccess(requestCode);
        showProgress(false);
        isPreOk = true;
        // Code 1 is the refreshed list, filtered to the student shown by uid, so the mark shown
        // stays right when the server's order or count changes.
        if (requestCode == 1) {
            infolist.clear();
            for (int i = 0; i < dao.getTJList().size(); i++) {
                if (dao.getTJList().get(i).getUid().equals(ydlist.get(pst).getUid())) {
                    infolist.add(dao.getTJList().get(i));
                }
            }
            // Uses the first match only; if the refreshed list has no entry for this uid, get(0)
            // throws.
            flag = Integer.parseInt(infolist.get(0).getFlag());
            if (flag == 0) {
                wdt_ok_flag.setImageResource(R.drawable.ding_gray);
            } else if (flag == 1) {
                wdt_ok_flag.setImageResource(R.drawable.ding_green);
            } else if (flag == 2) {
                wdt_ok_flag.setImageResource(R.drawable.ding_red);
            } else if (flag == 3) {
                wdt_ok_flag.setImageResource(R.drawable.ding_yellow);
            }
        }
        if (requestCode == 2) {
            isShow = false;
            // Status 0 on a code-2 reply shows a toast that reads "Please open the exercise window
            // first".
            if (dao.status == 0) {
                MessageUtils.showShortToast(this, "请先打开习题窗口");
            }
        }
        if (requestCode == 7) {
            isShow = true;
        }
        // With status 1 the icon follows the flag the popup set before sending. Flag 0 shows a
        // toast saying the mark was removed, and 1 to 3 a toast saying it was set. EventBean 101
        // is then posted on Arad.bus. With any other status the icon is left as it was, but flag
        // already holds the new value.
        if (requestCode == 6) {
            if (dao.status == 1) {
                if (flag == 0) {
                    wdt_ok_flag.setImageResource(R.drawable.ding_gray);
                    MessageUtils.showShortToast(this, "取消标记成功");
                } else if (flag == 1) {
                    wdt_ok_flag.setImageResource(R.drawable.ding_green);
                    MessageUtils.showShortToast(this, "标记成功");
                } else if (flag == 2) {
                    wdt_ok_flag.setImageResource(R.drawable.ding_red);
                    MessageUtils.showShortToast(this, "标记成功");
                } else if (flag == 3) {
                    wdt_ok_flag.setImageResource(R.drawable.ding_yellow);
                    MessageUtils.showShortToast(this, "标记成功");
                }
                Arad.bus.post(new EventBean(101));
            }
        }
    }

    @OnClick(R.id.wdt_ok_flag)
    void setFlag() {
        // A new popup is built on every tap. Each of the four options sets flag to 0 to 3, sends
        // it for the current uid and dismisses the popup; the icon changes only when the code-6
        // reply arrives.
        final View popupView = LayoutInflater.from(this).inflate(R.layout.pop_change_flag_layout, null);
        mPopupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);
        // A background drawable is set so that, with outside touches on, a tap outside dismisses
        // the popup.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.showAtLocation(root, Gravity.BOTTOM, 0, 0);
        popupView.findViewById(R.id.ding_num1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flag = 0;
                dao.setFlag(GridinfoApplication.getContext().getIp(), ydlist.get(pst).getUid(), flag);
                mPopupWindow.dismiss();
            }
        });
        popupView.findViewById(R.id.ding_num2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flag = 1;
                dao.setFlag(GridinfoApplication.getContext().getIp(), ydlist.get(pst).getUid(), flag);
                mPopupWindow.dismiss();
            }
        });
        popupView.findViewById(R.id.ding_num3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flag = 2;
                dao.setFlag(GridinfoApplication.getContext().getIp(), ydlist.get(pst).getUid(), flag);
                mPopupWindow.dismiss();
            }
        });
        popupView.findViewById(R.id.ding_num4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flag = 3;
                dao.setFlag(GridinfoApplication.getContext().getIp(), ydlist.get(pst).getUid(), flag);
                mPopupWindow.dismiss();
            }
        });
    }

    /**
     * pst is lowered before the bound check. At pst 0 it becomes -1 and is put back to 0, and
     * isPreOk is reset because no request was sent. Otherwise the answer is redrawn at once, the
     * list refresh brings the new student's mark, and while projecting the new student's detail is
     * sent as well.
     */
    @OnClick(R.id.wdt_ok_pre)
    void pre() {
        if (isPreOk) {
            isPreOk = false;
            pst--;
            if (pst >= 0) {
                loadData();

                toolbar_title.setText(ydlist.get(pst).getName());
                dao.getWdtList(GridinfoApplication.getContext().getIp());
                if(isShow){
                    dao.getWdtDetail(GridinfoApplication.getContext().getIp(),ydlist.get(pst).getUid());
                }
            } else {
                isPreOk = true;
                pst = 0;
                MessageUtils.showShortToast(this, "已经是第一个学生!");
            }
        }
    }

    @OnClick(R.id.wdt_ok_next)
    void next() {
        if (isPreOk) {
            isPreOk = false;
            pst++;
            // With 3 students, a tap at pst 2 makes it 3, which fails the check and is put back to
            // 2.
            if (pst < ydlist.size()) {
                loadData();
                toolbar_title.setText(ydlist.get(pst).getName());
                dao.getWdtList(GridinfoApplication.getContext().getIp());
                if(isShow){
                    dao.getWdtDetail(GridinfoApplication.getContext().getIp(),ydlist.get(pst).getUid());
                }
            } else {
                isPreOk = true;
                pst = ydlist.size() - 1;
                MessageUtils.showShortToast(this, "已经是最后一个学生!");
            }
        }
    }

    @Override
    public void onRequestFaild(String errorNo, String errorMessage) {
        super.onRequestFaild(errorNo, errorMessage);
        showProgress(false);
        isPreOk = true;
        MessageUtils.showShortToast(WdtOkAnswerActivity.this, "加载失败");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // This local shadows the flag field; returning true marks the back key as handled.
        boolean flag = true ;
        // Back goes through setBtnGoBack so a projected window is closed before leaving.
        if (keyCode == KeyEvent.KEYCODE_BACK&& event.getAction() == KeyEvent.ACTION_DOWN) {
            setBtnGoBack();
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }

    @OnClick(R.id.toolbar_leftbtn)
    void setBtnGoBack() {
        // The close request is sent and the activity finishes without waiting for its reply.
        if(isShow){
            dao.openWdtWindows(GridinfoApplication.getContext().getIp(),"a_wdtxsda");
        }
        finish();
    }
}
