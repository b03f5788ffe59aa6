/*
 * Runs a classroom control screen: each button passes a shared 400 ms click lock, may vibrate,
 * then sends a numbered request through ControlDao. onRequestSuccess branches on that same number
 * and on dao.status to show a toast, jump to XtzFinishListActivity, or make the follow-up call.
 * Events from the bus arrive in onEvent and set state, qdstate and the answer image. state picks
 * what the answer button sends, and qdstate blocks most other buttons. A heartbeat service runs
 * between onResume and onPause, and isClose decides whether leaving asks the server first.
 */
package cn.com.renvenia.k12.classroom.activity;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Vibrator;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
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
import cn.com.renvenia.k12.utils.Dialog;
import cn.com.renvenia.k12.utils.HeartbeatService;
import cn.com.renvenia.k12.utils.IntentUtil;
import cn.com.renvenia.k12.utils.WheelView;
import cn.com.renvenia.k12.utils.select_photo.MediaChoseActivity;

import com.talroro.arad.Arad;
import com.talroro.arad.utils.MessageUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class XTZCountrolActivity extends BaseActivityForClassroom {

	@Bind(R.id.toolbar_title)
	TextView toolbar_title;
	@Bind(R.id.tch_answer_img)
	ImageView loadImage;

	/**
	 * Filled once in onCreate; ip comes from the application and is passed to every dao call.
	 */
	private String ip, uid;
	private ControlDao dao;
	private GridinfoApplication app;

	/**
	 * Last status received by onEvent, 0 to 3, and read by setAnswerBtn. It starts at 0, so before
	 * any event the answer button sends code 5.
	 */
	private int state;
	/**
	 * After the dialog is confirmed, time holds the answer time in seconds; until then time and
	 * time2 hold wheel indexes minus one. setStart sends time, and the code-7 reply resets it to
	 * 0.
	 */
	private int time = 0, time2 = 0;
	/**
	 * Starts true; cleared by a failed or unconnected request and set again after a successful
	 * reply. setBtnGoBack asks the server before closing only while it is true.
	 */
	private boolean isClose = true;
	private Intent serviceIntent;
	public List<XTZListBean> XTZList = new ArrayList<>();
	/**
	 * Which image loadImage shows (0 normal, 1 animated loading, 2 the third image), so a repeated
	 * event with the same status neither resets the image nor restarts the animation.
	 */
	private int imgType;
	/**
	 * True while the last event had status 1 or 2; most buttons then only show a toast instead of
	 * sending.
	 */
	private boolean qdstate = false;
	private boolean canClick = true;

	/**
	 * Shared click lock: every guarded handler clears canClick and starts this 400 ms timer, and
	 * onFinish reopens the lock, so a second tap on any guarded button within about 400 ms is
	 * ignored.
	 */
	CountDownTimer timer = new CountDownTimer(400, 200) {

		@Override
		public void onTick(long millisUntilFinished) {
		}

		@Override
		public void onFinish() {
			canClick = true;
		}
	};
	/**
	 * True when the "list" extra is missing or empty. It blocks the time, start and real buttons,
	 * and lets most status-2 replies skip the jump to the finish list.
	 */
	private boolean listnull;
	/**
	 * Set in the code-50 branch once any entry in dao.XTZList reports a nonzero answer total.
	 */
	private boolean isAnswer = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_xtzcountrol);
		ButterKnife.bind(this);
		// Registered here and unregistered in onDestroy, so onEvent keeps receiving while the
		// screen is paused.
		Arad.bus.register(this);
		instance = this;
		toolbar_title.setText("习题组");
		app = (GridinfoApplication) getApplication();
		dao = new ControlDao(this);
		ip = app.getIp();
		uid = Arad.preferences.getString("uid");
		// The extra is null when absent; listnull below covers both the null and the empty case.
		XTZList = (List<XTZListBean>) getIntent().getSerializableExtra("list");
		listnull = XTZList == null || XTZList.size() <= 0;
	}

	@Override
	protected void onResume() {
		super.onResume();
		//加入检测程序
		String serviceip = "http://" + ip + "/interact?cmdname=racectrl&action=check&uid=" + Arad.preferences.getString("uid");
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
		// Heartbeats therefore run only while the screen is in the foreground; onResume always
		// sets serviceIntent before this runs.
		stopService(serviceIntent);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(EventBean event) {
		// Status 0 shows the normal image and frees the buttons; 1 starts the loading animation
		// and 2 shows the third image, both setting qdstate; 126 closes the screen.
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
				// The cast relies on loading_image being an animation drawable, and start is
				// needed for it to play.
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
			// Status 3 changes only state and leaves the image and qdstate as they were; the
			// answer button then only shows a toast.
			state = 3;
		} else if (event.getStatus() == 126) {
			// 退出答题
			defaultFinish();
		}
	}

	private void setZD() {
		// Called before a button's request is sent. It vibrates only when the "vibrate" preference
		// is on.
		if (Arad.preferences.getBoolean("vibrate")) {
			// 振动
			Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
			long[] pattern = {100, 100}; // 停止 开启
			vibrator.vibrate(pattern, -1); // -1 不重复
		}
	}

	public void showDialog() {
		String items1[] = new String[]{"0分钟", "1分钟", "2分钟", "3分钟", "4分钟", "5分钟", "6分钟", "7分钟", "8分钟", "9分钟", "10分钟",
				"11分钟", "12分钟", "13分钟", "14分钟", "15分钟", "16分钟", "17分钟", "18分钟", "19分钟", "20分钟", "21分钟", "22分钟", "23分钟",
				"24分钟", "25分钟", "26分钟", "27分钟", "28分钟", "29分钟", "30分钟", "31分钟", "32分钟", "33分钟", "34分钟", "35分钟", "36分钟",
				"37分钟", "38分钟", "39分钟", "40分钟", "41分钟", "42分钟", "43分钟", "44分钟", "45分钟", "46分钟", "47分钟", "48分钟", "49分钟",
				"50分钟", "51分钟", "52分钟", "53分钟", "54分钟", "55分钟", "56分钟", "57分钟", "58分钟", "59分钟", "60分钟", "61分钟", "62分钟",
				"63分钟", "64分钟", "65分钟", "66分钟", "67分钟", "68分钟", "69分钟", "70分钟", "71分钟", "72分钟", "73分钟", "74分钟", "75分钟",
				"76分钟", "77分钟", "78分钟", "79分钟", "80分钟", "81分钟", "82分钟", "83分钟", "84分钟", "85分钟", "86分钟", "87分钟", "88分钟",
				"89分钟", "90分钟", "91分钟", "92分钟", "93分钟", "94分钟", "95分钟", "96分钟", "97分钟", "98分钟", "99分钟"};
		String items2[] = new String[]{"0秒", "10秒", "20秒", "30秒", "40秒", "50秒"};
		// The wheels only record indexes; the confirm button turns them into seconds, and cancel
		// clears the minutes. Both wheels start at 0 on each opening, so time and time2 do too.
		time = 0;
		time2 = 0;
		Dialog.showWheelViewDialog(this, "设置答题时间", items1, items2, new WheelView.OnWheelViewListener() {
					@Override
					public void onSelected(int selectedIndex, String item) {
						// For example, selectedIndex 3 gives time 2.
						time = selectedIndex - 1;
					}
				}, new WheelView.OnWheelViewListener() {
					@Override
					public void onSelected(int selectedIndex, String item) {
						time2 = selectedIndex - 1;
					}
				}, "确定", "取消"
				, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Converts to seconds: minutes times 60 plus ten seconds per step, so time
						// 2 and time2 3 give 120 + 30 = 150.
						time *= 60;
						time += time2 * 10;
						dialog.dismiss();
					}
				}, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						// Only the minutes are cleared; time2 keeps the last pick but is read only
						// on confirm.
						time = 0;
					}
				}
		);
	}

	AnimationDrawable anim;

	@OnClick(R.id.tch_answer)
	void setAnswerBtn() {
		if (canClick) {
			timer.start();
			canClick = false;
			setZD();
			if (state == 0) {
				dao.getAnswer(ip, 5, Arad.preferences.getString("uid"));
			} else if (state == 1) {
				dao.getQuick(ip, "stop");
				loadImage.setImageResource(R.drawable.answer_normal);
				imgType = 0;
			} else if (state == 2) {
				dao.getQuick(ip, "close");

				loadImage.setImageResource(R.drawable.answer_normal);
				imgType = 0;

			} else if (state == 3) {
				MessageUtils.showShortToast(this, "请先打开习题组窗口");
			}
		}
	}

	@OnClick(R.id.tch_random)
	void setSj() {
		if (canClick) {
			timer.start();
			canClick = false;
			if (qdstate) {
				MessageUtils.showShortToast(this,"抢答中");
			}else {
				setZD();
				dao.getAnswer(ip, 6, Arad.preferences.getString("uid"));
			}
		}
	}

	@OnClick(R.id.tch_pzty)
	void setPzty() {//拍照提交
		if (canClick) {
			timer.start();
			canClick = false;
			if (qdstate) {
				MessageUtils.showShortToast(this,"抢答中");
			}else {
				setZD();
				dao.getAnswer(ip, 20, Arad.preferences.getString("uid"));
			}
		}
	}

	@OnClick(R.id.tch_xtz)
	void setXtz() {
		if (canClick) {
			timer.start();
			canClick = false;
			if (qdstate) {
				MessageUtils.showShortToast(this,"抢答中");
			}else {
				setZD();
				dao.getAnswer(ip, 37, Arad.preferences.getString("uid"));
			}
		}
	}

	@OnClick(R.id.tch_page_pre_img)
	void setPre() {
		if (canClick) {
			timer.start();
			canClick = false;
			setZD();
			dao.getAnswer(ip, 52, Arad.preferences.getString("uid"));
		}
	}

	@OnClick(R.id.tch_page_next_img)
	void setNext() {
		if (canClick) {
			timer.start();
			canClick = false;
			setZD();
			dao.getAnswer(ip, 53, Arad.preferences.getString("uid"));
		}
	}

	@OnClick(R.id.tch_time)
	void setTime() {
		if (canClick) {
			timer.start();
			canClick = false;
			if (qdstate) {
				MessageUtils.showShortToast(this,"抢答中");
			}else {
				if (listnull) {
					MessageUtils.showShortToast(this,"习题组为空");
				}else {
					setZD();
					dao.getAnswer(ip, 21, Arad.preferences.getString("uid"));
				}
			}
		}
	}

	@OnClick(R.id.tch_start)
	void setStart() {
		if (canClick) {
			timer.start();
			canClick = false;
			if (qdstate) {
				MessageUtils.showShortToast(this,"抢答中");
			}else {
				if (listnull) {
					MessageUtils.showShortToast(this,"习题组为空");
				}else {
					setZD();
					dao.startAnswer(ip, String.valueOf(time));
				}
			}
		}
	}

	@OnClick(R.id.tch_real)
	void setReal() {
		if (canClick) {
			timer.start();
			canClick = false;
			if (qdstate) {
				MessageUtils.showShortToast(this,"抢答中");
			}else {
				if (listnull) {
					MessageUtils.showShortToast(this,"习题组为空");
				}else {
					setZD();
					dao.getAnswer(ip, 14, Arad.preferences.getString("uid"));
				}
			}
		}
	}

	@OnClick(R.id.tch_fangda)
	void setFd() {
		if (canClick) {
			timer.start();
			canClick = false;
			setZD();
			dao.getAnswer(ip, 54, Arad.preferences.getString("uid"));
		}
	}

	@OnClick(R.id.tch_suoxiao)
	void setSx() {

		if (canClick) {
			timer.start();
			canClick = false;
			setZD();
			dao.getAnswer(ip, 55, Arad.preferences.getString("uid"));
		}
	}

	@Override
	public void onRequestSuccess(int requestCode) {
		super.onRequestSuccess(requestCode);
		if (requestCode == 5) {//习题组抢答
			if (dao.status.equals("1")) {
				MessageUtils.showShortToast(this, "答题中..");
				return;
			} else if (dao.status.equals("2") && !listnull) {
				finishXTZlist();
				IntentUtil.start_activity(XTZCountrolActivity.this, XtzFinishListActivity.class);
				finish2();
				return;
			} else {
				// Starting is allowed: send "start", then switch the image according to qdstate as
				// it stood before the reply; onEvent may change it again.
				dao.getQuick(ip, "start");
				if (!qdstate) {
					loadImage.setImageResource(R.drawable.loading_image);
					anim = (AnimationDrawable) loadImage.getDrawable();
					anim.start();
					imgType = 1;
				} else {
					loadImage.setImageResource(R.drawable.answer_normal);
					imgType = 0;
				}
			}
		} else if (requestCode == 6) { // 随机抢答
			if (dao.status.equals("1")) {
				MessageUtils.showShortToast(this, "答题中..");
				return;
			} else if (dao.status.equals("2") && !listnull) {
				finishXTZlist();
				IntentUtil.start_activity(XTZCountrolActivity.this, XtzFinishListActivity.class);
				finish2();
				return;
			} else {
				// Status "-1" asks for the window to be opened first; any other value opens random
				// answering and AnswerControlActivityMy with type "sj".
				if (dao.status.equals("-1")) {
					MessageUtils.showShortToast(this, "请先打开习题组窗口");
					return;
				} else {
					dao.getRandomanswer(ip, "open");
					IntentUtil.start_activity(XTZCountrolActivity.this, AnswerControlActivityMy.class,
							new BasicNameValuePair("type", "sj"));
				}
			}
		} else if (requestCode == 20) { // 拍照提交
			if (dao.status.equals("1")) {
				MessageUtils.showShortToast(this, "答题中..");
				return;
			} else if (dao.status.equals("2") && !listnull) {
				finishXTZlist();
				IntentUtil.start_activity(XTZCountrolActivity.this, XtzFinishListActivity.class);
				finish2();
				return;
			} else {
				// hasPermission opens the media picker; noPermission does nothing.
				performCodeWithPermissions("Lessonbox 请求访问相机权限", new My_BaseActivity.PermissionCallback() {
					@Override
					public void hasPermission() {
						Intent intent = new Intent(getApplication(), MediaChoseActivity.class);
						startActivity(intent);
					}

					@Override
					public void noPermission() {
					}
				}, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
						Manifest.permission.WRITE_EXTERNAL_STORAGE);
			}
		} else if (requestCode == 21) {
			if (dao.status.equals("1")) {
				MessageUtils.showShortToast(this, "答题中..");
				return;
			} else if (dao.status.equals("2")) {
				finishXTZlist();
				IntentUtil.start_activity(XTZCountrolActivity.this, XtzFinishListActivity.class);
				finish2();
				return;
			} else {
				showDialog();
			}
		} else if (requestCode == 7) {
			// Cleared before the info check, so the next start sends 0 unless the dialog runs
			// again.
			time = 0;
			if (!dao.info.equals("stop")) {
				return;
			}
			dao.xtgrpanswers(app.getIp(), Arad.preferences.getString("uid"));
		} else if (requestCode == 14) {// 实时答题
			if (dao.status.equals("1")) {
				// Opens the real-time screen with the list from the intent, not dao.XTZList.
				Intent intent = new Intent(XTZCountrolActivity.this,XtzRealTimeActivity.class);
				intent.putExtra("list",(Serializable)XTZList);
				startActivity(intent);
			}
			if (dao.status.equals("0") || dao.status.equals("-1")) {
				MessageUtils.showShortToast(this, "答题未开始");
			} else if (dao.status.equals("2")) {
				finishXTZlist();
				IntentUtil.start_activity(XTZCountrolActivity.this, XtzFinishListActivity.class);
				finish2();
				return;
			}

		} else if (requestCode == 10) {
			// Any status other than 1 or 2 minimizes on the server and closes with result 3.
			isClose = true;
			if (dao.status.equals("1")) {
				MessageUtils.showShortToast(this, "答题中..");
			} else if (dao.status.equals("2") && !listnull) {
				finishXTZlist();
				IntentUtil.start_activity(XTZCountrolActivity.this, XtzFinishListActivity.class);
				finish2();
			} else {
				dao.setXTZMinimize(ip, uid);
				setResult(3);
				finish();
			}
		} else if (requestCode == 37) {//习题组选择
			if (dao.status.equals("2") && !listnull) {
				finishXTZlist();
				IntentUtil.start_activity(XTZCountrolActivity.this, XtzFinishListActivity.class);
				finish2();
			} else {
				IntentUtil.start_activity(XTZCountrolActivity.this, XiTiZuListActivity.class, new BasicNameValuePair("ctr", "1"));

			}
		} else if (requestCode == 50) {
			// 判断是否已经有人答题
			if (dao.status.equals("0") || dao.status.equals("-1")) {
				try {
					Thread.sleep(300);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				// Status 0 or -1 asks for the answers again after a short pause.
				dao.xtgrpanswers(app.getIp(), Arad.preferences.getString("uid"));
			} else {
				// Otherwise the first entry with a nonzero answer total sets isAnswer, and only
				// then does the screen jump to the finish list, passing dao.XTZList.
				for (int i = 0; i < dao.XTZList.size(); i++) {
					if (dao.XTZList.get(i).getTotal_answers() != 0) {
						isAnswer = true;
						break;
					}
				}
				if (isAnswer) {
					finishXTZlist();
					Intent intent = new Intent(this, XtzFinishListActivity.class);
					intent.putExtra("list", (Serializable) dao.XTZList);
					startActivity(intent);
					finish2();
				}
			}
		} else if (requestCode == 52 || requestCode == 53 || requestCode == 54 || requestCode == 55) {
			if (dao.status.equals("2") && !listnull) {
				finishXTZlist();
				IntentUtil.start_activity(XTZCountrolActivity.this, XtzFinishListActivity.class);
				finish2();
				return;
			} else {
				if (requestCode == 52) {
					dao.setPre(ip);
				} else if (requestCode == 53) {
					dao.setNext(ip);
				} else if (requestCode == 54) {
					// 54 zooms with 1 and 55 with -1.
					dao.xtzoom(ip, uid, 1);
				} else {
					dao.xtzoom(ip, uid, -1);
				}
			}
		} else if (requestCode == 70) {// 积分
			// Only status "1" blocks the score pages; openScore relies on clickView, which
			// onViewClicked stored.
			if (dao.status.equals("1")) {
				MessageUtils.showShortToast(this, "答题中..");
				return;
			} else {
				openScore();
			}
		}
		isClose = true;
	}

	private void finishXTZlist() {
	}

	@Override
	public void onRequestFaild(String errorNo, String errorMessage) {
		super.onRequestFaild(errorNo, errorMessage);
		// After any failed request, the next back press closes at once with result 3 without
		// asking the server.
		isClose = false;
	}

	@Override
	public void onNoConnect() {
		super.onNoConnect();
		isClose = false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key press is consumed and routed to setBtnGoBack, so the system never closes
		// the screen directly.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			setBtnGoBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@OnClick(R.id.toolbar_leftbtn)
	void setBtnGoBack() {
		if (qdstate) {
			MessageUtils.showShortToast(this,"抢答中");
		}else {
			if (isClose) {
				dao.getAnswer(ip, 10, Arad.preferences.getString("uid"));
			} else {
				setResult(3);
				finish();
			}
		}
	}

	public static XTZCountrolActivity instance;
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		ButterKnife.unbind(this);
		// Pairs with the register call in onCreate; without it the bus would keep a reference to
		// the finished activity.
		Arad.bus.unregister(this);
		if (instance == this) {
			instance = null;
		}
	}
	/**
	 * Stored only for a click that is taken, before its request; openScore reads it when the
	 * code-70 reply arrives.
	 */
	private View clickView;
	@OnClick({R.id.group_score_layout, R.id.student_score_layout})
	public void onViewClicked(View view) {
		if (canClick) {
			clickView = view;
			timer.start();
			canClick = false;
			if (qdstate) {
				MessageUtils.showShortToast(this,"抢答中");
			}else {
				setZD();
				dao.getAnswer(ip, 70, Arad.preferences.getString("uid"));
			}
		}
	}

	public void openScore() {
		// Both cases open GroupH5Activity with a local asset page plus the "bjid" and "kcid"
		// preferences; any other view id starts nothing.
		Intent intent = new Intent(XTZCountrolActivity.this, GroupH5Activity.class);
		switch (clickView.getId()) {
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

	public void performCodeWithPermissions(@NonNull String permissionDes, My_BaseActivity.PermissionCallback runnable, @NonNull String... permissions) {
		// Delegates only while getApplication is non-null; otherwise neither callback fires.
		if (getApplication() != null) {
			performCodeWithPermission(permissionDes, runnable, permissions);
		}
	}
}
