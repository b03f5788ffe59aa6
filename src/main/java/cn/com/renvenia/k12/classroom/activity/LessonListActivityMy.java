/*
 * Lists one lesson's items in two list views and lets the teacher open an item, send it to the
 * class, or pick exercises into a group. onCreate reads the intent extras and the application
 * state, shows or hides controls depending on lx and fromControlView, and asks LessonListDao for
 * the course list. Every DAO reply comes back through onRequestSuccess with a numeric code, and
 * each branch reads its results from lsDao's fields (status, msg, getSCInfo(), XTZList,
 * xtanswersList). The course list reply splits items into ScInfo1 and ScInfo2 and builds their
 * adapters. The answers reply marks check boxes and answer counts. Item clicks, bus events and
 * results from child screens start further DAO calls, and close() writes isShow and XTZnum back to
 * the application for the next visit.
 */
package cn.com.renvenia.k12.classroom.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.renvenia.k12.GridinfoApplication;
import cn.com.renvenia.k12.GroupH5Activity;
import cn.com.renvenia.k12.My_BaseActivity;
import cn.com.renvenia.k12.R;
import cn.com.renvenia.k12.classroom.adapter.LessonListAdapter;
import cn.com.renvenia.k12.classroom.bean.EventBean;
import cn.com.renvenia.k12.classroom.bean.SCInfo;
import cn.com.renvenia.k12.classroom.bean.XTZListBean;
import cn.com.renvenia.k12.classroom.bean.XtanswersBean;
import cn.com.renvenia.k12.classroom.dao.LessonListDao;
import cn.com.renvenia.k12.utils.IntentUtil;
import cn.com.renvenia.k12.utils.ListViewUtil;
import cn.com.renvenia.k12.utils.MyDialog3;

import com.talroro.arad.Arad;
import com.talroro.arad.utils.MessageUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The request callbacks overridden below (onRequestSuccess, onRequestFaild, onNoConnect) and
 * showProgress come from My_BaseActivity or its supertypes.
 */
public class LessonListActivityMy extends My_BaseActivity {

	/**
	 * tch_lesson_list shows ScInfo1 and tch_yx_lesson_list shows ScInfo2.
	 */
	@Bind(R.id.tch_lesson_list)
	ListView tch_lesson_list;
	@Bind(R.id.tch_yx_lesson_list)
	ListView tch_yx_lesson_list;

	@Bind(R.id.toolbar_title)
	TextView toolbar_title;
	@Bind(R.id.jk_course_text)
	TextView jk_course_text;
	@Bind(R.id.yx_course_text)
	TextView yx_course_text;
	
	@Bind(R.id.scrollview_parent)
	ScrollView scrollViewParent;
	@Bind(R.id.lay_nodata)
	LinearLayout lay_nodata;
	@Bind(R.id.txt_mix)
	TextView txt_mix;
	@Bind(R.id.zuti_layout)
	RelativeLayout zuti_layout;
	@Bind(R.id.group_tch_layout)
	RelativeLayout group_tch_layout;
	@Bind(R.id.group_score_layout)
	RelativeLayout group_score_layout;
	@Bind(R.id.student_score_layout)
	RelativeLayout student_score_layout;
	
	@Bind(R.id.xtz_layout)
	RelativeLayout xtz_layout;
	@Bind(R.id.xtz_num)
	TextView xtz_num;

	@Bind(R.id.bt_close_nr)
	ImageView close_kc;
	@Bind(R.id.bt_close_xtz)
	ImageView close_xtz;
	
	@Bind(R.id.ll_bottom_button)
	LinearLayout ll_bottom_button;
	
	/**
	 * Adapter for ScInfo1 only. refreshAdapter replaces it on each course list reply, and later
	 * branches call notifyDataSetChanged on it after changing check or flag state.
	 */
	private LessonListAdapter lessonListAdapter;

	/**
	 * A single DAO serves every request. Results are read from its fields right after the matching
	 * reply, before another reply overwrites them.
	 */
	private LessonListDao lsDao;
	/**
	 * Starts from app.isSetXTZ(), is forced to false when fromControlView is "1", and is saved
	 * back to the application in close().
	 */
	private boolean isShow;//标识 是否显示组题
	/**
	 * Filled only by the course list reply (code 1). Until then both are null.
	 */
	private List<SCInfo> ScInfo1;
	private List<SCInfo> ScInfo2;
	/**
	 * Starts from app.getXTZnum(). It is set to XTZList's size on replies 2 and 6, and to 0 on
	 * event 123 or when the list is empty.
	 */
	private int XTZnum;//习题组数量
	private String id;
	private String title;
	private GridinfoApplication app;
	private int pagerIdx;
	/**
	 * Compared with "1" and "2". It chooses how items are split between the two lists and which
	 * controls are shown.
	 */
	private String lx;
	private boolean isOPen = false;//正在打开内容  是否正在点击
	/**
	 * Position of the item last sent to openFile. Replies 16 and 17 read ScInfo1 and ScInfo2 at
	 * this index.
	 */
	private int idx;
	/**
	 * Set only when lx is not "1" and some item has zyqf "2". It decides whether a failed answers
	 * request (code 9) is retried.
	 */
	private boolean someXT = false;
	/**
	 * Replaced by lsDao.XTZList on reply 18 and passed to XTZCountrolActivity as a Serializable
	 * extra.
	 */
	public List<XTZListBean> XTZList = new ArrayList<XTZListBean>();
	/**
	 * sendIdx, sendList and sendAdapter are set by sendListener just before the send request, so
	 * reply 20 knows which row in which list to mark. A second send before the reply overwrites
	 * them.
	 */
	private int sendIdx;
	private List<SCInfo> sendList;
	private LessonListAdapter sendAdapter;
	private MyDialog3 myDialog3;
	/**
	 * 从哪个界面过来的
	 */
	private String fromControlView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lesson_list);
		ButterKnife.bind(this);
		// Registering here and unregistering in onDestroy bounds the time during which onEvent can
		// receive bus events.
		Arad.bus.register(this);
		showProgress(true);
		myDialog3 = new MyDialog3(this);
		title = getIntent().getExtras().getString("titleName");
		toolbar_title.setText(title);
		app= (GridinfoApplication) getApplication();
		// Grouping state and count carry over from the last close() through the application
		// object.
		isShow=app.isSetXTZ();
		XTZnum=app.getXTZnum();
		id = getIntent().getExtras().getString("id");
		lx = getIntent().getExtras().getString("lx");
		pagerIdx=getIntent().getExtras().getInt("pagerIdx");
		// lx "2" shows the grouping and group view controls and labels txt_mix. The toolbar title
		// gets 480 px of right padding in this case and 210 px otherwise.
		if(!lx.equals("")&&lx.equals("2")){
			zuti_layout.setVisibility(View.VISIBLE);
			group_tch_layout.setVisibility(View.VISIBLE);
			txt_mix.setText("组题");
			close_xtz.setVisibility(View.VISIBLE);
			toolbar_title.setPadding(0, 0, 480, 0);
		}else{
			zuti_layout.setVisibility(View.GONE);
			group_tch_layout.setVisibility(View.GONE);
			toolbar_title.setPadding(0, 0, 210, 0);
		}
		close_kc.setVisibility(View.VISIBLE);
		lsDao = new LessonListDao(this);
		Intent intent = getIntent();
		// Defaults to "0" when the extra is absent. "1" turns grouping off, hides the grouping,
		// close and bottom controls, and makes a successful open also call finish2().
		fromControlView = intent.hasExtra("fromControlView")?intent.getStringExtra("fromControlView"):"0";
		if(fromControlView.equals("1")){
			isShow = false;
			zuti_layout.setVisibility(View.GONE);
			close_kc.setVisibility(View.GONE);
			close_xtz.setVisibility(View.GONE);
			ll_bottom_button.setVisibility(View.GONE);
		}
		// The list is requested only when an IP is stored. Its reply is handled under reqCode 1.
		if(app.getIp()!=null&&!app.getIp().equals("")){
			lsDao.getCourseList(app.getIp(), id, 1,app.getCon_date());
		}
		tch_lesson_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view, int position,
					long rowId) {
				// isOPen keeps one open request outstanding at a time; it is cleared when reply 16
				// or 17 arrives or a request fails.
				if(!isOPen){
					lsDao.openFile(app.getIp(),ScInfo1.get(position).getId(), id,
							app.getCon_date(), ScInfo1.get(position).getOrder(), 16);
					idx = position;
					isOPen = true;
				}else{
					MessageUtils.showShortToast(getApplicationContext(), "正在打开，请稍等！");
				}
			}
		});
		// Same as the first list, but request code 17 tells the reply apart so that it indexes
		// ScInfo2.
		tch_yx_lesson_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view, int position,
					long rowId) {
				if(!isOPen){
					lsDao.openFile(app.getIp(), ScInfo2.get(position).getId(), id,
							app.getCon_date(), ScInfo2.get(position).getOrder(), 17);
					idx = position;
					isOPen = true;
				}else{
					MessageUtils.showShortToast(getApplicationContext(), "正在打开，请稍等！");
				}
			}
		});

	}
	/**
	 * Tapping the no-data layout shows progress and requests the list again. Unlike onCreate, it
	 * does not check the IP first.
	 */
	@OnClick(R.id.lay_nodata)
	void setRefresh(){
		showProgress(true);
		lsDao.getCourseList(app.getIp(), id, 1,app.getCon_date());
	}


	/**
	 * Dispatches on reqCode, and every branch ends at showProgress(false). The only exception is
	 * the empty list path, which hides progress inside nodata() and returns early.
	 */
	@Override
	public void onRequestSuccess(int reqCode) {
		if (reqCode == 1) { // 课程列表
 			// A null or empty list switches to the no-data layout and keeps the previous ScInfo
 			// lists unchanged.
 			if (lsDao.getSCInfo() == null || lsDao.getSCInfo().size() == 0) {
				nodata();
				return;
			}
			scrollViewParent.setVisibility(View.VISIBLE);
			lay_nodata.setVisibility(View.GONE);

			ScInfo1 = new ArrayList<SCInfo>();
			ScInfo2 = new ArrayList<SCInfo>();
			for (int i = 0; i < lsDao.getSCInfo().size(); i++) {
				// For lx "1" the split follows sksylx: "1", "3" or "" goes to ScInfo1, "4" goes to
				// ScInfo2, and anything else is left out. Example: sksylx values 1, 4, 2 give
				// ScInfo1=[first] and ScInfo2=[second], and the third item is dropped. For other
				// lx values the split follows type "1" or "2" instead.
				if(lx.equals("1")){
					if (lsDao.getSCInfo().get(i).getSksylx().equals("1")
							||lsDao.getSCInfo().get(i).getSksylx().equals("3")
							||lsDao.getSCInfo().get(i).getSksylx().equals("")) {
						ScInfo1.add(lsDao.getSCInfo().get(i));
					}
					if (lsDao.getSCInfo().get(i).getSksylx().equals("4")) {
						ScInfo2.add(lsDao.getSCInfo().get(i));
					}
				}else{
					if (lsDao.getSCInfo().get(i).getType().equals("1")) {
						ScInfo1.add(lsDao.getSCInfo().get(i));
					}
					if (lsDao.getSCInfo().get(i).getType().equals("2")) {
						ScInfo2.add(lsDao.getSCInfo().get(i));
					}
					if(lsDao.getSCInfo().get(i).getZyqf().equals("2")){
						someXT = true;
					}
				}
			}
			refreshAdapter();
			// With lx "2", grouping on opens the exercise group window via showZuti. Grouping off
			// fetches answer data instead, which is handled as reply 9.
			if(lx.equals("2")){
				if(isShow){
					showZuti();
				}else{
					lsDao.getXTanswers(id, Arad.preferences.getString("uid"), app.getIp(),9);
				}

			}
		}else if(reqCode==2){
			// Ignored unless grouping is on and status is 1. Otherwise it updates the count and
			// then asks for answers.
			if(!isShow||lsDao.status!=1){
				return;
			}
			if(lsDao.XTZList!=null&&lsDao.XTZList.size()>0){
				XTZnum=lsDao.XTZList.size();
			}else{
				XTZnum=0;
			}
			xtz_num.setText(XTZnum + "");
			lsDao.getXTanswers(id, Arad.preferences.getString("uid"), app.getIp(),9);
		}else if(reqCode==9){
			// xtanswersList is matched by order only to ScInfo1 items whose zyqf is "2", because k
			// advances only on those. Example: zyqf values [1,2,1,2] pair items 1 and 3 with
			// answers 0 and 1. canadd2grp "1" shows the box, and ingroup "0" leaves it unchecked
			// while any other value checks it.
			if(lsDao.status==1){//成功
				List<XtanswersBean> xtanswersList = lsDao.xtanswersList;
				int k = 0;
				for (int i = 0; i < ScInfo1.size(); i++) {
					if (ScInfo1.get(i).getZyqf().equals("2")) {
						if(xtanswersList.get(k).getCanadd2grp().equals("1")){
							ScInfo1.get(i).setShowBox(true);
							if(xtanswersList.get(k).getIngroup().equals("0")){
								ScInfo1.get(i).setCheck(false);
							}else{
								ScInfo1.get(i).setCheck(true);
							}
						}else{
							ScInfo1.get(i).setShowBox(false);
						}
						ScInfo1.get(i).setCorrect_answers(xtanswersList.get(k).getCorrect_answers());
						ScInfo1.get(i).setTotal_answers(xtanswersList.get(k).getTotal_answers());
						k++;
					}
				}
				// The group flag lives on the first item only, so the adapter reads it from there;
				// an empty first list has no rows to show it.
				if(ScInfo1.size()>0){
					ScInfo1.get(0).setShow(isShow);
					lessonListAdapter.notifyDataSetChanged();
				}
			}else{//失败
				// Only when some item has zyqf "2" does a failure wait 200 ms on the current
				// thread and request again. Each further failure repeats this.
				if(someXT){
					try {
						Thread.currentThread().sleep(200);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					lsDao.getXTanswers(id, Arad.preferences.getString("uid"), app.getIp(),9);
				}
			}
		}else if(reqCode==6){
			// An item is checked when any XTZList entry has its resid equal to the item id and the
			// same kcid. The inner loop sets false on each miss and breaks on the first hit, so
			// the final state is "matched". Example: entries (a,k),(b,k) and item (b,k) give false
			// at j=0, then true and break at j=1.
			if(lsDao.XTZList!=null&&lsDao.XTZList.size()>0){
				XTZnum=lsDao.XTZList.size();
				for(int i=0;i<ScInfo1.size();i++){
					for(int j=0;j<lsDao.XTZList.size();j++){
						if(lsDao.XTZList.get(j).getResid().equals(ScInfo1.get(i).getId())
								&&lsDao.XTZList.get(j).getKcid().equals(ScInfo1.get(i).getKcid())){
							ScInfo1.get(i).setCheck(true);
							break;
						}else{
							ScInfo1.get(i).setCheck(false);
						}
					}
				}
			}else{
				XTZnum=0;
				for(int i=0;i<ScInfo1.size();i++){
					ScInfo1.get(i).setCheck(false);
				}
			}
			xtz_num.setText(XTZnum + "");
			if(ScInfo1.size()>0){
				lessonListAdapter.notifyDataSetChanged();
			}
		}else if(reqCode==16){
			// Cleared before the status check, so another item can be opened whether or not this
			// one succeeded.
			isOPen = false;
			if(lsDao.status==1){
				// Event 125 is posted before starting ControlActivityMy. The screen starts with
				// request code 3, whose resultCode 4 is handled in onActivityResult.
				Arad.bus.post(new EventBean(125));
				Intent intent = new Intent(this,
						ControlActivityMy.class);
				intent.putExtra("id", ScInfo1.get(idx).getId());
				intent.putExtra("tx", ScInfo1.get(idx).getTx());
				intent.putExtra("title", ScInfo1.get(idx).getTitle());
				intent.putExtra("type", ScInfo1.get(idx).getType());
				intent.putExtra("sksylx", ScInfo1.get(idx).getSksylx());
				intent.putExtra("zyqf", ScInfo1.get(idx).getZyqf());
				intent.putExtra("kcid", id);
				intent.putExtra("isFirst", "0");
				intent.putExtra("order", ScInfo1.get(idx).getOrder());
				intent.putExtra("fileType", ScInfo1.get(idx).getFiletype());
				intent.putExtra("zyid", id);
				intent.putExtra("lx", lx);
				intent.putExtra("is_auto", ScInfo1.get(idx).getIs_auto());
				intent.putExtra("titleName", title);
				startActivityForResult(intent, 3);
				if(fromControlView.equals("1")){
					finish2();
				}
			}else{
				MessageUtils.showShortToast(this, lsDao.msg);
			}
		}else if(reqCode==17){
			isOPen = false;
			if(lsDao.status==1){
				Arad.bus.post(new EventBean(125));
				// Unlike reply 16, this opens ControlActivityMy without requesting a result, so
				// onActivityResult has nothing to do for these items.
				IntentUtil.start_activity(this,
						ControlActivityMy.class,
						new BasicNameValuePair("id", ScInfo2.get(idx).getId()),
						new BasicNameValuePair("title", ScInfo2.get(idx).getTitle()),
						new BasicNameValuePair("tx", ScInfo2.get(idx).getTx()),
						new BasicNameValuePair("zyqf", ScInfo2.get(idx).getZyqf()),
						new BasicNameValuePair("kcid", id),
						new BasicNameValuePair("isFirst", "0"),
						new BasicNameValuePair("type", ScInfo2.get(idx).getType()),
						new BasicNameValuePair("order", ScInfo2.get(idx).getOrder()),
						new BasicNameValuePair("sksylx", ScInfo2.get(idx).getSksylx()),
						new BasicNameValuePair("fileType", ScInfo2.get(idx).getFiletype()),
						new BasicNameValuePair("zyid", id),
						new BasicNameValuePair("lx", lx),
						new BasicNameValuePair("is_auto", ScInfo2.get(idx).getIs_auto()),
						new BasicNameValuePair("titleName", title));
				if(fromControlView.equals("1")){
					finish2();
				}
			}else{
				MessageUtils.showShortToast(this, lsDao.msg);
			}
		}else if(reqCode==18){
			// On success the DAO's group list opens XTZCountrolActivity with request code 2.
			// Result code 3 then reopens the group window.
			if(lsDao.status==1){
				XTZList=lsDao.XTZList;
				Intent intent = new Intent(this,XTZCountrolActivity.class);
				intent.putExtra("list", (Serializable)XTZList);
				startActivityForResult(intent, 2);
			}else{
				MessageUtils.showShortToast(this, lsDao.msg);
			}
		}else if(reqCode==19){
			// Status 1 and 2 each get a toast. Any other status shows nothing.
			if(lsDao.status==1){
				MessageUtils.showShortToast(this, "内容窗口已关闭");
			}else if(lsDao.status==2){
				MessageUtils.showShortToast(this, "暂未打开内容");
			}
			
		}else if(reqCode==8){
			if(lsDao.status==1){
				MessageUtils.showShortToast(this, "习题组窗口已关闭");
			}else if(lsDao.status==2){
				MessageUtils.showShortToast(this, "暂未打开习题组");
			}
			
		}else if(reqCode ==20 ){//发送资源
			// An explicit "already sent" failure counts as sent too. In both cases the row is
			// marked "1" and a dialog shows for one second.
			if(lsDao.status==1||(lsDao.status == 0 && lsDao.msg.equals("该素材已经发送过"))){
			
				myDialog3.show();
			
				// The handler belongs to the main thread's looper, and the isShowing check avoids
				// dismissing a dialog the user already closed.
				new Handler().postDelayed(new Runnable() {
					public void run() {
						if (myDialog3.isShowing()) {
							myDialog3.dismiss();
						}
					}
				}, 1000);
			
				sendList.get(sendIdx).setSend("1");
				sendAdapter.notifyDataSetChanged();
			}else{
				MessageUtils.showShortToast(this, "发送失败");
			}
		}
		showProgress(false);
	}

	/**
	 * Builds new adapters on every course list reply and hides any list that has no items.
	 */
	private void refreshAdapter() {
		if(ScInfo1!=null&&ScInfo1.size()>0){
			tch_lesson_list.setVisibility(View.VISIBLE);
			// Only the first list's adapter is kept in a field and gets the check callback; both
			// lists get the send callback.
			lessonListAdapter = new LessonListAdapter(this, ScInfo1,lx);
			if(ScInfo1.size()>0){
				jk_course_text.setVisibility(View.VISIBLE);
				// The section labels get their text here only for lx "1". Other values keep the
				// layout's own text.
				if(lx.equals("1")){
					jk_course_text.setText("学习资料、基础习题");
				}
			}
			tch_lesson_list.setAdapter(lessonListAdapter);
			ListViewUtil.setListViewHeightBasedOnChildren(tch_lesson_list);
			lessonListAdapter.setmOnItemClickLitener(new LessonListAdapter.OnItemClickListener() {

				// Checking an exercise adds it to this lesson's group for the current user, and
				// unchecking removes it.
				public void OnItemClick(boolean isChecked, String xtid) {
					if(isChecked){
						lsDao.addXT(app.getIp(),Arad.preferences.getString("uid"),id,xtid);
					}else{
						lsDao.removeXT(app.getIp(),Arad.preferences.getString("uid"),id,xtid);
					}

				}
			});
			lessonListAdapter.setmOnItemClickLitener2(sendListener(ScInfo1, lessonListAdapter));
		}else{
			tch_lesson_list.setVisibility(View.GONE);
		}


		if(ScInfo2!=null&&ScInfo2.size()>0){
			tch_yx_lesson_list.setVisibility(View.VISIBLE);
			LessonListAdapter lessonListAdapter2 = new LessonListAdapter(this, ScInfo2,lx);
			if(ScInfo2.size()>0){
				yx_course_text.setVisibility(View.VISIBLE);
				if(lx.equals("1")){
					yx_course_text.setText("扩展习题");
				}
			}
			tch_yx_lesson_list.setAdapter(lessonListAdapter2);
			lessonListAdapter2.setmOnItemClickLitener2(sendListener(ScInfo2, lessonListAdapter2));
			ListViewUtil.setListViewHeightBasedOnChildren(tch_yx_lesson_list);
		}else{
			tch_yx_lesson_list.setVisibility(View.GONE);
		}
	}


	/** Sends a row's resource to the pupils; the reply marks that row of that list as sent. */
	private LessonListAdapter.OnItemClickListener2 sendListener(final List<SCInfo> list, final LessonListAdapter adapter) {
		return new LessonListAdapter.OnItemClickListener2() {
			@Override
			public void OnItemClick(int idx) {
				sendIdx = idx;
				sendList = list;
				sendAdapter = adapter;
				lsDao.sendClassRes(app.getIp(), Arad.preferences.getString("bjid"),id,list.get(idx).getId(),Arad.preferences.getString("uid"));
			}
		};
	}

	/**
	 * Any failed request, not only the list request, clears isOPen and switches to the no-data
	 * layout.
	 */
	@Override
	public void onRequestFaild(String errorNo, String errorMessage) {
		isOPen = false;
		nodata();
	}

	public void nodata() {
		showProgress(false);
		scrollViewParent.setVisibility(View.GONE);
		lay_nodata.setVisibility(View.VISIBLE);
	}

	@Override
	public void onNoConnect() {
		nodata();
	}

	@OnClick(R.id.toolbar_leftbtn)
	void close(){
		app.setSetXTZ(isShow);
		app.setXTZnum(XTZnum);
		finish();
	}
	@OnClick(R.id.zuti_layout)
	void zuti(){
		if(isShow){
			hideZuti();
		}else{
			showZuti();
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(EventBean event) {
		if(event.getStatus()==123){
			lsDao.getXTanswers(id, Arad.preferences.getString("uid"), app.getIp(),9);
			XTZnum=0;
			xtz_num.setText(XTZnum + "");

		}else if(event.getStatus()==124){
			isShow=false;
			if(ScInfo1.size()>0){
				ScInfo1.get(0).setShow(isShow);
			}
			xtz_layout.setVisibility(View.GONE);
			txt_mix.setText("组题");
			lsDao.getXTanswers(id, Arad.preferences.getString("uid"), app.getIp(),9);
			try {
				Thread.currentThread().sleep(200);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			lsDao.getXTZWinClose(app.getIp(), Arad.preferences.getString("uid"));
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	   if(requestCode==1&&resultCode==2){
			String relid=data.getStringExtra("id");
			String xtid=data.getStringExtra("xtid");
		   if(relid == null){
			   return;
		   }
			lsDao.removeXT(app.getIp(),Arad.preferences.getString("uid"),relid,xtid);
		}else if(requestCode==2&&resultCode==3){
			lsDao.getXTZWinOpen(app.getIp(), Arad.preferences.getString("uid"), 2);
		}else if(requestCode==3&&resultCode==4){
			if(!lx.equals("")&&lx.equals("2")){
				if(isShow){
					lsDao.getXTZWinOpen(app.getIp(), Arad.preferences.getString("uid"), 2);
				}else{
					hideZuti();
				}
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	@OnClick(R.id.bianji)
    void bianji(){
		
			Intent intent = new Intent(this, XiTiZuListActivity.class);
			startActivityForResult(intent, 1);

	}
	@OnClick(R.id.dakai)
	void dakai(){
		lsDao.getXTZListOpen(app.getIp(), Arad.preferences.getString("uid"));
		
	}
	/**
	 * Closes the group window on the server side, hides the group panel, restores the label and
	 * turns off the flag used by the first list's adapter.
	 */
	public void hideZuti(){
		lsDao.getXTZWinClose(app.getIp(), Arad.preferences.getString("uid"));
		xtz_layout.setVisibility(View.GONE);
		txt_mix.setText("组题");
		isShow = false;
		// This assumes the lists were loaded; calling it before then throws.
		if(ScInfo1.size()>0){
			ScInfo1.get(0).setShow(isShow);
			lessonListAdapter.notifyDataSetChanged();
		}
	}
	/**
	 * Opens the group window, shows the panel and switches the label. ScInfo1's first item gets
	 * the flag only when reply 9 arrives.
	 */
	public void showZuti(){
		lsDao.getXTZWinOpen(app.getIp(), Arad.preferences.getString("uid"), 2);
		xtz_layout.setVisibility(View.VISIBLE);
		txt_mix.setText("取消");
		isShow = true;
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back goes through close(), so grouping state is saved just as with the toolbar button.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			close();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}


	@Override
	public void onDestroy() {
		super.onDestroy();
		Arad.bus.unregister(this);
	}
	@OnClick({R.id.group_tch_layout,R.id.group_score_layout, R.id.student_score_layout})
	public void onClick(View view) {
		// One intent is filled by the clicked view's id. Each case sets its own page, and only the
		// grouping page also passes the stored ip.
		Intent intent = new Intent(this, GroupH5Activity.class);
		switch (view.getId()){
			case R.id.group_tch_layout://分组
				intent.putExtra("startUrl","file:///android_asset/widget/html/12xueTch/individualized/win-tch-group-home.html");
				intent.putExtra("ip",Arad.preferences.getString("ip"));
				intent.putExtra("classid",Arad.preferences.getString("bjid"));
				intent.putExtra("kcid",id);
				startActivity(intent);
				break;
			case R.id.group_score_layout://组视图
				intent.putExtra("startUrl","file:///android_asset/widget/html/12xueTch/individualized/win-score-group.html");
				intent.putExtra("classid",Arad.preferences.getString("bjid"));
				intent.putExtra("kcid",id);
				startActivity(intent);
				break;
			case R.id.student_score_layout://个人视图
				intent.putExtra("startUrl","file:///android_asset/widget/html/12xueTch/individualized/win-score-student.html");
				intent.putExtra("classid",Arad.preferences.getString("bjid"));
				intent.putExtra("kcid",id);
				startActivity(intent);
				break;
		}
	}
	@OnClick(R.id.bt_close_nr)
	void closekc(){
		// Sends a close request for this lesson id and the current user. No local state changes
		// here.
		lsDao.closeClass(app.getIp(), id, Arad.preferences.getString("uid"));
	}
	@OnClick(R.id.bt_close_xtz)
	void closextz(){
		// Sends a close request for the exercise group window for the current user. Unlike
		// hideZuti, it leaves isShow and the panel as they are.
		lsDao.xtzClose(app.getIp(), Arad.preferences.getString("uid"));
	}

}
