/*
 * Shows the correct answer to the current question in a web view and lets the teacher project it.
 * onCreate asks WdtDao for it via getXiti with the classroom IP. onRequestSuccess with code 5 then
 * picks the alternate empty panel (status 0), the "no content" view (empty dao.dastr) or the
 * rendered answer. Rendering caps each lowercase <img tag at the screen width in
 * density-independent pixels before the HTML goes to the web view. openWin checks dao.answered
 * before asking for projection, and both back paths call closePop before finishing.
 */
package cn.com.renvenia.k12.classroom.activity;

import android.os.Bundle;
import android.util.DisplayMetrics;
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

public class WdtZqdaActivity extends BaseActivityForClassroom {

	private WdtDao dao;

	@Bind(R.id.txt_wdt_zqda)
	VideoEnabledWebView webView;
	@Bind(R.id.toolbar_title)
	TextView toolbar_title;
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

	private int tjNum = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wdt_zqda);
		ButterKnife.bind(this);
		dao = new WdtDao(this);

		showProgress(true);
		dao.getXiti(GridinfoApplication.getContext().getIp());

		toolbar_title.setText("正确答案");

		// JavaScript is enabled so scripts inside the answer HTML can run. With wide viewport off,
		// the page width follows the view width, which is the width the maxWidth cap below is
		// computed from.
		webView.getSettings().setDefaultTextEncodingName("UTF-8");
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setSaveFormData(true);
		webView.getSettings().setUseWideViewPort(false);
		webView.getSettings().setLoadWithOverviewMode(true); // 缩放至屏幕的大小
		webView.setScrollbarFadingEnabled(false);
	}

	@Override
	public void onRequestSuccess(int requestCode) {
		super.onRequestSuccess(requestCode);
		if (requestCode == 5) {
			if (dao.status == 0) {
				nodata2();
			} else {
				// A null or empty answer string counts as no content even when the status is
				// nonzero.
				if (dao.dastr == null || dao.dastr.equals("")) {
					nodata();
				} else {
					tch_shadow.setVisibility(View.VISIBLE);
					webView.setVisibility(View.VISIBLE);
					lay_nodata.setVisibility(View.GONE);
	
					StringBuffer html = new StringBuffer();
					DisplayMetrics dm = new DisplayMetrics();
					dm = getResources().getDisplayMetrics();
					// getWidth is in physical pixels; multiplying by 160 and dividing by
					// densityDpi turns it into density-independent pixels.
					int w = getWindowManager().getDefaultDisplay().getWidth();	//屏幕宽度
					int screenps = dm.densityDpi;								//密度
				    // Multiplied before the division. Example: width 1080 at 480 dpi gives
				    // 1080*160/480 = 360px.
				    int maxWidth = w * 160 / screenps;							//按屏幕密度换算图片的最大显示宽度
					// The pattern "<img" has no regex metacharacters and matching is
					// case-sensitive, so each lowercase image tag gets a max-width style. For
					// example, <img src="a.png"> becomes <img style="max-width:360px"
					// src="a.png">.
					String answerI = dao.dastr.replaceAll("<img", "<img style=\"max-width:"+maxWidth+"px\" ");
					// The wrapper div sets an 18px font and lets long unbroken strings wrap
					// anywhere, so they stay inside the view width.
					html.append("<div style=\"font-size:18px; width:100%; word-break:break-all;\"> ")
							.append(answerI).append("</div>");
					// The charset is given in the MIME type so the UTF-8 text is not decoded with
					// the default encoding.
					// Base64 keeps a '#' or '%' in the answer from being read as part of a URL.
					webView.loadHtml(html.toString());
				}
			}
		}
		// Checked separately from code 5. Code 2 with status 0 only shows a toast asking to open
		// the exercise window first.
		if (requestCode == 2) {
			if (dao.status == 0) {
				MessageUtils.showShortToast(this,
						"请先打开习题窗口");
			}
		}
		showProgress(false);
	}

	/**
	 * Shows the "暂无内容" text and image and hides the hint views; nodata2 shows go_gone1, go_gone2
	 * and open_pc instead and also hides tch_shadow.
	 */
	private void nodata() {
		webView.setVisibility(View.GONE);
		lay_nodata.setVisibility(View.VISIBLE);
		nodata.setVisibility(View.VISIBLE);
		nodata.setText("暂无内容");
		nodata_img.setVisibility(View.VISIBLE);
		go_gone1.setVisibility(View.GONE);
		go_gone2.setVisibility(View.GONE);
		open_pc.setVisibility(View.GONE);
		showProgress(false);
	}

	/**
	 * 刷新
	 */
	@OnClick(R.id.lay_nodata)
	void refresh() {
		showProgress(true);
		dao.getXiti(GridinfoApplication.getContext().getIp());
	}

	// 无内容2
	private void nodata2() {
		webView.setVisibility(View.GONE);
		lay_nodata.setVisibility(View.VISIBLE);
		nodata.setVisibility(View.GONE);
		nodata_img.setVisibility(View.GONE);
		go_gone1.setVisibility(View.VISIBLE);
		go_gone2.setVisibility(View.VISIBLE);
		open_pc.setVisibility(View.VISIBLE);
		tch_shadow.setVisibility(View.GONE);
		showProgress(false);
	}

	// 无内容
	@Override
	public void onRequestFaild(String errorNo, String errorMessage) {
		super.onRequestFaild(errorNo, errorMessage);
		nodata();
	}

	/**
	 * 打开正确答案投影
	 */
	@OnClick(R.id.tch_shadow)
	void openWin() {
		// answered is compared with the string "0"; only that value blocks projection, and any
		// other value sends the request.
		if (dao.answered.equals("0")) {
			MessageUtils.showShortToast(this,
					"学生答题后，方可进行投影");
		} else {
			dao.openWdtWindows(GridinfoApplication.getContext().getIp(),
					"b_wdtzqda");
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A back key press goes through setBtnGoBack, so closePop is sent just as for the toolbar
		// button. Returning true stops the default back handling.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			setBtnGoBack();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@OnClick(R.id.toolbar_leftbtn)
	void setBtnGoBack() {
		dao.closePop(GridinfoApplication.getContext().getIp());
		finish();
	}

}
