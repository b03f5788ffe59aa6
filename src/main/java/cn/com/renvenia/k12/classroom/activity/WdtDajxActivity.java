/*
 * Shows the dajx HTML fetched through WdtDao in a web view, or one of two empty states. onCreate
 * shows progress and calls getXiti. The result arrives in onRequestSuccess, where request code 5
 * chooses between content, nodata and nodata2 from dao.status and dao.dajx, and any failure falls
 * to nodata. Tapping the empty panel repeats getXiti, tch_shadow asks the dao to open a window,
 * and leaving sends closePop before finish.
 */
package cn.com.renvenia.k12.classroom.activity;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.renvenia.k12.GridinfoApplication;
import cn.com.renvenia.k12.R;
import cn.com.renvenia.k12.classroom.dao.WdtDao;
import cn.com.renvenia.k12.utils.webview.VideoEnabledWebView;

import com.talroro.arad.utils.MessageUtils;

public class WdtDajxActivity extends BaseActivityForClassroom {


    @Bind(R.id.toolbar_title)
    TextView toolbar_title;

    @Bind(R.id.txt_wdt_dajx)
    VideoEnabledWebView webView;

    @Bind(R.id.wdt_dajx_content)
    LinearLayout wdt_dajx_content;

    @Bind(R.id.lay_nodata)
    LinearLayout lay_nodata;

    @Bind(R.id.tch_shadow)
    LinearLayout tch_shadow;

    @Bind(R.id.txt_nodata_faild)
    TextView nodata;

    @Bind(R.id.go_gone1)
    TextView go_gone1;

    @Bind(R.id.go_gone2)
    TextView go_gone2;

    @Bind(R.id.nodata_img)
    ImageView nodata_img;

    @Bind(R.id.open_pc)
    TextView open_pc;

    private WdtDao dao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wdt_dajx);
        ButterKnife.bind(this);
        dao = new WdtDao(this);
        showProgress(true);
        dao.getXiti(GridinfoApplication.getContext().getIp());

        toolbar_title.setText("答案解析");

        // With the wide viewport off and overview mode on, the page is laid out at the web view's
        // own width, so the 100%-width wrapper div fits the screen.
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSaveFormData(true);
        webView.getSettings().setUseWideViewPort(false);
        webView.getSettings().setLoadWithOverviewMode(true);

    }

    @Override
    public void onRequestSuccess(int requestCode) {
        super.onRequestSuccess(requestCode);
        if (requestCode == 5) {
            // A dao.status of 0 is checked before the content and leads to nodata2, which hides
            // tch_shadow, so that state offers no way to open the window.
            if (dao.status == 0) {
                nodata2();
            } else {
                // A null or empty dajx goes to nodata instead of loading an empty page.
                if (dao.dajx != null && !dao.dajx.equals("")) {
                    tch_shadow.setVisibility(View.VISIBLE);
                    wdt_dajx_content.setVisibility(View.VISIBLE);
                    lay_nodata.setVisibility(View.GONE);
                    StringBuffer s = new StringBuffer();

                    DisplayMetrics dm = new DisplayMetrics();
                    dm = getResources().getDisplayMetrics();
                    //获取屏幕宽
                    int screenWidth = getWindowManager().getDefaultDisplay().getWidth();
                    //转换成dp
                    int maxWidth = screenWidth * 160 / dm.densityDpi;
                    // For example, a screen 1080 px wide at 480 dpi gives 1080*160/480 = 360.
                    Log.e("i:","" + maxWidth);

                    // Every <img tag gets an inline max-width of that value, so wide images shrink
                    // to the screen instead of forcing horizontal scrolling.
                    String imgStr = dao.dajx.replaceAll("<img", "<img style=\"max-width:" + maxWidth + "px\" ");
                    s.append("<div style=\"font-size:18px; width:100%; word-break:break-all;\"> ").append(imgStr).append("</div>");

                    // loadHtml gives loadData the charset in the MIME type because the body contains
                    // non-ASCII text, and base64 so that a '#' or '%' is not read as part of a URL.
                    webView.loadHtml(s.toString());
                } else {
                    nodata();
                }
            }

        }
        // For code 2, a dao.status of 0 only produces a toast; the layout is left as it is.
        if (requestCode == 2) {
            if (dao.status == 0) {
                MessageUtils.showShortToast(this, "请先打开习题窗口");
            }
        }

        // Runs for every request code, including codes not handled above.
        showProgress(false);

    }

    /**
     * Any failure shows the plain empty state, from which a tap on lay_nodata retries.
     */
    @Override
    public void onRequestFaild(String errorNo, String errorMessage) {
        super.onRequestFaild(errorNo, errorMessage);
        nodata();
    }

    /**
     * This empty state shows the image and the text and is used when there is no content or the
     * request failed; it leaves tch_shadow as it was.
     */
    private void nodata() {
        wdt_dajx_content.setVisibility(View.GONE);
        lay_nodata.setVisibility(View.VISIBLE);
        nodata.setVisibility(View.VISIBLE);
        nodata.setText("暂无内容");
        nodata_img.setVisibility(View.VISIBLE);
        go_gone1.setVisibility(View.GONE);
        go_gone2.setVisibility(View.GONE);
        open_pc.setVisibility(View.GONE);
        showProgress(false);
    }

    @OnClick(R.id.lay_nodata)
    void refresh() {
        showProgress(true);
        dao.getXiti(GridinfoApplication.getContext().getIp());
    }

    /**
     * This empty state is shown when dao.status is 0; it replaces the image and text with
     * go_gone1, go_gone2 and open_pc and hides tch_shadow.
     */
    private void nodata2() {
        wdt_dajx_content.setVisibility(View.GONE);
        lay_nodata.setVisibility(View.VISIBLE);
        nodata.setVisibility(View.GONE);
        nodata_img.setVisibility(View.GONE);
        go_gone1.setVisibility(View.VISIBLE);
        go_gone2.setVisibility(View.VISIBLE);
        open_pc.setVisibility(View.VISIBLE);
        tch_shadow.setVisibility(View.GONE);
        showProgress(false);
    }

    /**
     * When dao.answered is "0" only a toast is shown; any other value sends openWdtWindows with
     * "c_wdtdajx".
     */
    @OnClick(R.id.tch_shadow)
    void openWin() {
        if (dao.answered.equals("0")) {
            MessageUtils.showShortToast(this, "学生答题后，方可进行投影");
        } else {
            dao.openWdtWindows(GridinfoApplication.getContext().getIp(), "c_wdtdajx");

        }
    }

    /**
     * The back key's down event is consumed and routed through setBtnGoBack, so closePop is sent
     * just as it is for the toolbar button.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
            setBtnGoBack();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * closePop is sent before finish on every exit that goes through this method.
     */
    @OnClick(R.id.toolbar_leftbtn)
    void setBtnGoBack() {
        dao.closePop(GridinfoApplication.getContext().getIp());
        finish();
    }
}
