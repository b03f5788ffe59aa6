/*
 * Shows which students have submitted an answer and lets the teacher open one answer or project
 * them. onCreate asks WdtDao for the list using the IP from GridinfoApplication, and the dao
 * reports back through onRequestSuccess or onRequestFaild. The request code and dao.status then
 * choose the grid, the "no content" view or the alternate empty panel. An event-bus message with
 * status 101 triggers a refetch only after a successful load has set isRefresh. Returning from a
 * detail screen with result 1 also refetches. Both back paths call dao.closePop with the IP before
 * finishing.
 */
package cn.com.renvenia.k12.classroom.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.renvenia.k12.GridinfoApplication;
import cn.com.renvenia.k12.R;
import cn.com.renvenia.k12.classroom.adapter.WdtStuAnswerAdapter;
import cn.com.renvenia.k12.classroom.bean.DtInfo;
import cn.com.renvenia.k12.classroom.bean.EventBean;
import cn.com.renvenia.k12.classroom.dao.WdtDao;
import cn.com.renvenia.k12.utils.gridview.GridViewOfScrollView;

import com.talroro.arad.Arad;
import com.talroro.arad.utils.MessageUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class WdtStuAnswerActivity extends BaseActivityForClassroom {

	private WdtDao dao;

	@Bind(R.id.wdt_answer_grid)
	GridViewOfScrollView wdt_grid;
	@Bind(R.id.wdt_ok_answer)
	TextView wdt_ok_answer;
	@Bind(R.id.toolbar_title)
	TextView toolbar_title;
	@Bind(R.id.lay_nodata)
	LinearLayout lay_nodata;
	@Bind(R.id.tch_answer_tempLinerLayout)
	LinearLayout tch_answer_tempLinerLayout;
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

	// 刷新
	private boolean isRefresh = false;
	// 学生答题列表
	private List<DtInfo> infolist = new ArrayList<DtInfo>();
	// 当前答题学生数
	private int curstu = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wdt_stuanswer);
		ButterKnife.bind(this);
		dao = new WdtDao(this);
		// Registered here and unregistered in onDestroy, so onEvent receives EventBean posts only
		// while the activity lives.
		Arad.bus.register(this);// 注册事件总线
		toolbar_title.setText("查看学生");
		showProgress(true);
		// The list is requested only when an IP is set; otherwise the "no content" view is shown.
		if (GridinfoApplication.getContext() != null
				&& !GridinfoApplication.getContext().getIp().equals("")) {
			dao.getWdtList(GridinfoApplication.getContext().getIp());
		} else {
			nodata();
		}
	}

	@Override
	public void onRequestSuccess(int requestCode) {
		super.onRequestSuccess(requestCode);
		// With code 1, status 0 shows the alternate empty panel from nodata2. Any other status
		// shows the grid and sets isRefresh, so the next 101 event may refetch.
		if (requestCode == 1) {
			if (dao.status == 0) {
				nodata2();
			} else {
				isRefresh = true;
				if (dao.status == 0) {
					nodata();
				} else {
					tch_shadow.setVisibility(View.VISIBLE);
					tch_answer_tempLinerLayout.setVisibility(View.VISIBLE);
					lay_nodata.setVisibility(View.GONE);
					initData();
				}
			}
		} else if (requestCode == 2) {
			// Code 2 with status 0 only shows a toast asking to open the exercise window first;
			// the visible views stay unchanged.
			if (dao.status == 0) {
				MessageUtils.showShortToast(this,
						"请先打开习题窗口");
			}
		}
		showProgress(false);
	}

	@Subscribe
	public void onEvent(EventBean event) {
		// isRefresh is cleared before the request is sent. A burst of 101 events therefore yields
		// one refetch until the next successful code 1 result sets the flag again. For example,
		// with two events in a row, the first refetches and the second is ignored.
		if (event.getStatus() == 101) {
			if (isRefresh) {
				infolist.clear();
				isRefresh = false;
				dao.getWdtList(GridinfoApplication.getContext().getIp());
			}
		}
	}

	/**
	 * 统计已提交的学生并展示答题列表，点击已答题学生查看详情
	 * 
	 */
	public void initData() {

		// curstu is recounted from zero on every load, and openWin relies on it to block
		// projection while nobody has answered. For example, answered flags 1, 0, 1 give curstu 2
		// and the summary "已提交2人，共3人".
		curstu = 0;
		// infolist now refers to whatever getTJList returns, so the adapter and the click handler
		// read the same entries that were counted.
		infolist = dao.getTJList();
		for (int i = 0; i < dao.getTJList().size(); i++) {
			DtInfo info = dao.getTJList().get(i);
			if (info.getAnswered() == 1) {
				curstu++;
			}
		}
		wdt_ok_answer.setText(Html.fromHtml("已提交<font size=\"3\" color=\"#4bc7c7\">"
				+ curstu + "</font>人，共" + dao.getTJList().size() + "人"));

		// The summary text is set before this check, so an empty list still shows 0 of 0 and then
		// a toast instead of an adapter.
		if (dao.getTJList() != null && dao.getTJList().size() > 0) {
			WdtStuAnswerAdapter sAnswerItems = new WdtStuAnswerAdapter(this,
					infolist);
			wdt_grid.setAdapter(sAnswerItems);
			wdt_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// Only answered students open the detail screen; taps on the others do
					// nothing. The uid, path 1 and the whole list are passed along, and request
					// code 2 lets onActivityResult recognise the return.
					if (infolist.get(position).getAnswered() == 1) {
						Intent intent = new Intent(WdtStuAnswerActivity.this,
								NewWdtOkAnswerActivity.class);
						Bundle b = new Bundle();
						b.putString("uid", infolist.get(position).getUid());
						b.putInt("path", 1);
						b.putSerializable("content", (Serializable) infolist);
						intent.putExtras(b);
						startActivityForResult(intent, 2);
					}
				}
			});
		} else {
			MessageUtils.showLongToast(this, "暂无学生！");
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 重新获取学生答题列表
		if (requestCode == 2 && resultCode == 1) {
			dao.getWdtList(GridinfoApplication.getContext().getIp());
		}
	}

	/**
	 * 打开学生答案投影
	 */
	@OnClick(R.id.tch_shadow)
	void openWin() {
		if (curstu == 0) {
			MessageUtils.showShortToast(this,
					"学生答题后，方可进行投影");
		} else {
			dao.openWdtWindows(GridinfoApplication.getContext().getIp(),
					"a_wdtxsda");
		}
	}

	// 无内容
	@Override
	public void onRequestFaild(String errorNo, String errorMessage) {
		super.onRequestFaild(errorNo, errorMessage);
		nodata();
	}

	/**
	 * Shows the "暂无内容" text and image and hides go_gone1, go_gone2 and open_pc; nodata2 does the
	 * reverse and also hides tch_shadow.
	 */
	private void nodata() {
		tch_answer_tempLinerLayout.setVisibility(View.GONE);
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
		dao.getWdtList(GridinfoApplication.getContext().getIp());
	}

	// 无内容2
	private void nodata2() {
		tch_answer_tempLinerLayout.setVisibility(View.GONE);
		lay_nodata.setVisibility(View.VISIBLE);
		nodata.setVisibility(View.GONE);
		nodata_img.setVisibility(View.GONE);
		go_gone1.setVisibility(View.VISIBLE);
		go_gone2.setVisibility(View.VISIBLE);
		open_pc.setVisibility(View.VISIBLE);
		tch_shadow.setVisibility(View.GONE);
		showProgress(false);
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

	@Override
	public void onDestroy() {
		super.onDestroy();
		Arad.bus.unregister(this);
	}
}
