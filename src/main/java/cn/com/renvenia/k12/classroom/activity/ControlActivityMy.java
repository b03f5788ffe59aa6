/*
 * Remote-controls a classroom display on the host at ip from the teacher's device. Each button
 * sends a command through ControlDao, and results arrive in onRequestSuccess, which branches on a
 * request code and usually checks dao.status before updating the screen or opening another
 * activity. Events from the Arad bus set state, qdstate and imgType, and those fields gate most
 * buttons. setView chooses the visible controls from tx, lx, zyqf and fileType; for media files it
 * starts a one-second Timer whose ticks doActionHandler moves to the main thread to poll
 * dao.getInfo. onResume starts a heartbeat service, and onPause stops it together with the poll.
 */
package cn.com.renvenia.k12.classroom.activity;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.renvenia.k12.GridinfoApplication;
import cn.com.renvenia.k12.GroupH5Activity;
import cn.com.renvenia.k12.My_BaseActivity;
import cn.com.renvenia.k12.R;
import cn.com.renvenia.k12.classroom.bean.EventBean;
import cn.com.renvenia.k12.classroom.dao.ControlDao;
import cn.com.renvenia.k12.utils.Dialog;
import cn.com.renvenia.k12.utils.HeartbeatService;
import cn.com.renvenia.k12.utils.IntentUtil;
import cn.com.renvenia.k12.utils.WheelView;
import cn.com.renvenia.k12.utils.select_photo.MediaChoseActivity;

import com.talroro.arad.Arad;
import com.talroro.arad.utils.MessageUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.message.BasicNameValuePair;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Fields annotated with Bind are filled by ButterKnife.bind in onCreate and nulled by
 * ButterKnife.unbind in onDestroy. They must not be read outside that span.
 */
public class ControlActivityMy extends BaseActivityForClassroom {
	@Bind(R.id.toolbar_title)
	TextView toolbar_title;
	@Bind(R.id.toolbar_rightbtn)
	ImageView toolbar_rightbtn;
	@Bind(R.id.tch_real)
	LinearLayout real;
	@Bind(R.id.start_model)
	LinearLayout startLinearLayout;
	@Bind(R.id.tch_time)
	LinearLayout tch_time;
	@Bind(R.id.tch_start)
	LinearLayout tch_start;
	@Bind(R.id.tch_fangda)
	LinearLayout tch_fangda;
	@Bind(R.id.tch_suoxiao)
	LinearLayout tch_suoxiao;
	@Bind(R.id.start_tj)
	LinearLayout start_tj;
	@Bind(R.id.tch_wdt_dajx)
	LinearLayout wdt_dajx;
	@Bind(R.id.tch_wdt_zqda)
	LinearLayout wdt_zqda;
	@Bind(R.id.tch_wdt_xsda)
	LinearLayout wdt_xsda;
	@Bind(R.id.tch_xtz)
	LinearLayout tch_xtz;
	@Bind(R.id.tch_dttj)
	LinearLayout dttj;
	@Bind(R.id.tch_xsda)
	LinearLayout xsda;
	@Bind(R.id.tch_tjbb)
	LinearLayout tjbb;
	@Bind(R.id.seekbar_lay)
	LinearLayout seekbar_lay;
	@Bind(R.id.tch_page_pre_img)
	ImageView tch_page_pre_img;
	@Bind(R.id.tch_page_next_img)
	ImageView tch_page_next_img;
	@Bind(R.id.seekbar1)
	SeekBar seekBar1;
	@Bind(R.id.seekbar2)
	SeekBar seekBar2;
	@Bind(R.id.start_time)
	TextView start_time;
	@Bind(R.id.end_time)
	TextView end_time;
	@Bind(R.id.tch_answer_img)
	ImageView loadImage;

	@Bind(R.id.toolbar_leftbtn)
	ImageView toolbarLeftbtn;
	@Bind(R.id.toolbar_mid_title)
	TextView toolbarMidTitle;
	@Bind(R.id.pop_title)
	TextView popTitle;
	@Bind(R.id.spinner_subject_tag)
	ImageView spinnerSubjectTag;
	@Bind(R.id.spinner_homework)
	RelativeLayout spinnerHomework;
	@Bind(R.id.bt_close_xtz)
	ImageView btCloseXtz;
	@Bind(R.id.bt_close_nr)
	ImageView btCloseNr;
	@Bind(R.id.toolbar_rightbtn_del)
	ImageView toolbarRightbtnDel;
	@Bind(R.id.btn_save)
	Button btnSave;
	@Bind(R.id.toolbar_nextStep)
	TextView toolbarNextStep;
	@Bind(R.id.toolbar)
	Toolbar toolbar;
	@Bind(R.id.tch_answer)
	LinearLayout tchAnswer;
	@Bind(R.id.tch_random)
	LinearLayout tchRandom;
	@Bind(R.id.tch_pzty)
	LinearLayout tchPzty;
	@Bind(R.id.tch_page_pre_imgs)
	ImageView tchPagePreImgs;
	@Bind(R.id.tch_page_next_imgs)
	ImageView tchPageNextImgs;
	@Bind(R.id.seekbar_img)
	ImageView seekbarImg;
	@Bind(R.id.icon_group_score)
	ImageView iconGroupScore;
	@Bind(R.id.txt_group_score)
	TextView txtGroupScore;
	@Bind(R.id.group_score_layout)
	RelativeLayout groupScoreLayout;
	@Bind(R.id.icon_student_score)
	ImageView iconStudentScore;
	@Bind(R.id.txt_student_score)
	TextView txtStudentScore;
	@Bind(R.id.student_score_layout)
	RelativeLayout studentScoreLayout;

	/**
	 * Holds the frame animation of loading_image while it runs. It is reassigned each time that
	 * drawable is loaded into loadImage.
	 */
	AnimationDrawable anim;

	/**
	 * Set by onViewClicked to the tapped score layout. openScore reads it later, from the request
	 * code 67 branch, and assumes it has been set.
	 */
	private View clickView;

	private GridinfoApplication app;
	private ControlDao dao;
	private Intent serviceIntent;
	/**
	 * Answer time in seconds, sent as a string by setStartBtn. showDialog sets it, and the request
	 * code 7 branch resets it to 0.
	 */
	private int time = 0;
	private int time2 = 0;

	/**
	 * Starts true and becomes true again after each success branch that does not return early. A
	 * failed or unconnected request sets it false. setBtnGoBack asks the server before closing
	 * only while it is true; otherwise back closes at once.
	 */
	private boolean isClose = true;
	/**
	 * True after an event with status 1 or 2 and false after status 0. Most buttons only show a
	 * toast and send nothing while it is true.
	 */
	private boolean qdstate = false;
	/**
	 * Mirrors the player's playmode from the last successful poll. tch_zanting sends pause when it
	 * is true and play when it is false.
	 */
	private boolean isplay = true;
	/**
	 * Set only in setView's media branches. onResume and onActivityResult check it to decide
	 * whether to restart polling.
	 */
	private boolean isVidio = false;
	private String title;
	private String ip;

	private String tx;
	private String is_auto;
	private String id;
	private String isFirst;
	private String zyqf;
	private String lx;
	/**
	 * Last status taken from onEvent, from 0 to 3. setAnswerBtn branches on it.
	 */
	private int state;
	/**
	 * Drawable currently shown by loadImage: 0 is answer_normal, 1 the loading animation, 2
	 * answer_normal3. onEvent compares against it so a repeated event neither reloads the drawable
	 * nor restarts the animation.
	 */
	private int imgType;
	private String fileType;
	private String type;
	private String sksylx;
	private String kcid;
	private String order;
	private String zyid;
	private String zymc;

	// 播放暂停、全屏
	@Bind(R.id.ll_bottom_button)
	LinearLayout llBottomButton;
	@Bind(R.id.fullmode)
	ImageView fullmode;
	@Bind(R.id.zanting_img)
	ImageView zanting;
	/**
	 * Updated from dao.fullmode on each successful poll. tch_kuaitui sends the opposite mode.
	 */
	private boolean isFullmode;
	/**
	 * Null whenever polling is stopped, because setView and onPause cancel it and set it to null.
	 * Callers create a new Timer before setTimerTask because a cancelled java.util.Timer cannot
	 * schedule again.
	 */
	private Timer mTimer;

	/**
	 * One-shot 400 ms countdown whose 200 ms ticks do nothing. Each guarded handler starts it and
	 * clears canClick, and onFinish sets canClick back.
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

	// 点击后 400 毫秒内不再响应点击
	private boolean canClick = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before ButterKnife.bind, because every view lookup there is
		// required.
		this.setContentView(R.layout.tch_control_view);

		// Registers for EventBean events delivered on the main thread. onDestroy unregisters.
		Arad.bus.register(this);
		ButterKnife.bind(this);

		dao = new ControlDao(this);
		app = (GridinfoApplication) getApplication();

		toolbar_rightbtn.setImageResource(R.drawable.control_list);
		toolbar_rightbtn.setVisibility(View.VISIBLE);
		toolbar_rightbtn.setPadding(10, 0, 10, 0);
		toolbar_title.setPadding(10, 0, 38, 0);
		title = getIntent().getStringExtra("title");
		tch_xtz.setVisibility(View.GONE);

		// When the application holds no ip, the field keeps its previous value, which is null on
		// first creation. onResume's URL and every dao call then use that value as it stands.
		if (app.getIp() != null && !app.getIp().equals("")) {
			ip = app.getIp();
		}

		id = getIntent().getStringExtra("id");
		isFirst = getIntent().getStringExtra("isFirst");

		tx = getIntent().getStringExtra("tx");
		is_auto = getIntent().getStringExtra("is_auto");
		zyqf = getIntent().getStringExtra("zyqf");
		lx = getIntent().getStringExtra("lx");
		fileType = getIntent().getStringExtra("fileType");
		this.type = getIntent().getStringExtra("type");
		sksylx = getIntent().getStringExtra("sksylx");
		kcid = getIntent().getStringExtra("kcid");
		order = getIntent().getStringExtra("order");
		zyid = getIntent().getStringExtra("zyid");
		zymc = getIntent().getStringExtra("titleName");
		// setView, called at the end of onCreate, cancels and clears this Timer before anything is
		// scheduled on it. Polling therefore starts only if setView's media branch schedules it.
		mTimer = new Timer();
		seekBar1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				// Only user drags are forwarded. The poll's setProgress calls also fire this
				// listener, with fromUser false, and are ignored.
				if (fromUser) {
					// The bar's range is seconds, since the poll sets max to totalSeconds, but the
					// host receives a percentage. Dragging to 90 of 360 seconds sends 90*100/360 =
					// 25. The zero check avoids dividing by zero before the first successful poll
					// or after new content resets totalSeconds.
					if (totalSeconds != 0) {
						int newProgress = progress * 100 / totalSeconds;
						dao.putTime(ip, Arad.preferences.getString("uid"), newProgress);
					}
					// Keeps the local position where the user left it until the next poll
					// overwrites it.
					curSecounds = progress;
					seekBar1.setProgress(curSecounds);
				}
			}
		});

		seekBar2.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				if (fromUser) {
					// The poll sets seekBar2's max to 100, so the volume goes out as 0 to 100
					// without conversion.
					dao.putVol(ip, Arad.preferences.getString("uid"), progress);
				}
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
		});
		// Lays out the controls for the content named by the intent. For media files this also
		// starts the poll.
		setView(tx, title, zyqf, fileType);
	}

	@Override
	public boolean setupToolBarRightButton(ImageView rightButton) {
		return true;
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// 更新了isFirst
		setIntent(intent);
		// A reused activity receives its new extras here instead of in onCreate, so every field
		// onCreate reads is read again before setView runs.
		title = getIntent().getStringExtra("title");
		tch_xtz.setVisibility(View.GONE);
		if (app.getIp() != null && !app.getIp().equals("")) {
			ip = app.getIp();
		}
		id = getIntent().getStringExtra("id");
		isFirst = getIntent().getStringExtra("isFirst");

		tx = getIntent().getStringExtra("tx");
		is_auto = getIntent().getStringExtra("is_auto");
		zyqf = getIntent().getStringExtra("zyqf");
		lx = getIntent().getStringExtra("lx");
		fileType = getIntent().getStringExtra("fileType");
		this.type = getIntent().getStringExtra("type");
		sksylx = getIntent().getStringExtra("sksylx");
		kcid = getIntent().getStringExtra("kcid");
		order = getIntent().getStringExtra("order");
		zyid = getIntent().getStringExtra("zyid");
		zymc = getIntent().getStringExtra("titleName");
		setView(tx, title, zyqf, fileType);

		// isFirst "0" asks the host to open the file with the new id, kcid and order. The new
		// intent must carry isFirst, because equals is called on it.
		if (isFirst.equals("0")) {
			dao.openFile(ip, id, kcid, app.getCon_date(), order);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Builds the heartbeat check URL from the current ip and uid, stores it under serviceip in
		// preferences, and passes it to HeartbeatService in the extra ip.
		String serviceip = "http://" + ip
				+ "/interact?cmdname=racectrl&action=check&uid="
				+ Arad.preferences.getString("uid");
		Arad.preferences.putString("serviceip", serviceip);
		Arad.preferences.flush();
		serviceIntent = new Intent(this, HeartbeatService.class);
		serviceIntent.setAction("HeartbeatService");
		serviceIntent.putExtra("ip", serviceip);
		startService(serviceIntent);
		// Video polling stopped in onPause starts again, unless onActivityResult restarted it.
		if (isVidio && mTimer == null) {
			mTimer = new Timer();
			setTimerTask();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The heartbeat runs only while the activity is in the foreground. Cancelling mTimer also
		// stops video polling; onResume restarts it.
		stopService(serviceIntent);
		if (mTimer != null) {
			mTimer.cancel();
			mTimer = null;
		}

	}
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(EventBean event) {
		// Status 0 clears qdstate and shows the idle image. Statuses 1 and 2 set qdstate and show
		// the loading animation or answer_normal3. Status 3 only records state, 125 closes the
		// activity, and 500 and any other value change nothing.
		if (event.getStatus() == 0) {// 停止、关闭
			state = 0;
			if (imgType != 0) {
				loadImage.setImageResource(R.drawable.answer_normal);
				imgType = 0;
			}
			qdstate = false;
		} else if (event.getStatus() == 1) {// 开始
			state = 1;
			if (imgType != 1) {
				loadImage.setImageResource(R.drawable.loading_image);
				// The cast relies on loading_image being an animation-list drawable. Setting it
				// does not start it, so start is called explicitly.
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

		} else if (event.getStatus() == 125) {
			finish();
		}
	}

	/**
	 * First cancels any poll and resets the seek bar and page buttons, so each call starts from
	 * the same base before the branches adjust visibility. A zyqf outside 1 to 4 in the
	 * no-document branch leaves the controls as that base set them.
	 */
	private void setView(String tx, String title, String zyqf, String fileType) {
		this.zyqf = zyqf;
		toolbar_title.setText(title);
		if (mTimer != null) {
			mTimer.cancel();
			mTimer = null;
		}
		seekbar_lay.setVisibility(View.GONE);
		tch_page_pre_img.setVisibility(View.VISIBLE);
		tch_page_next_img.setVisibility(View.VISIBLE);
		// tx "tkt" or "wendt" goes to the document branch below. An empty tx or any other value,
		// such as "abc", comes here.
		if (tx.equals("") || !(tx.equals("wendt") || tx.equals("tkt"))) {// 无文档
			{
				// lx "1" hides real and the start and time buttons. Other lx values show start and
				// time and leave real as it was.
				if (lx.equals("1")) {// 同步
					if (zyqf.equals("2")) {
						real.setVisibility(View.GONE);
						startLinearLayout.setVisibility(View.VISIBLE);
						tch_start.setVisibility(View.GONE);
						tch_time.setVisibility(View.GONE);
						start_tj.setVisibility(View.VISIBLE);
						wdt_dajx.setVisibility(View.GONE);
						wdt_zqda.setVisibility(View.GONE);
						wdt_xsda.setVisibility(View.GONE);
						dttj.setVisibility(View.VISIBLE);
						xsda.setVisibility(View.VISIBLE);
						tjbb.setVisibility(View.VISIBLE);
					} else if (zyqf.equals("1") || zyqf.equals("3")
							|| zyqf.equals("4")) {
						real.setVisibility(View.GONE);
						startLinearLayout.setVisibility(View.GONE);
						start_tj.setVisibility(View.GONE);
						// These extensions count as media and are matched exactly, so ".MP4" is
						// not one. The seek bars replace the page buttons, a new Timer is created
						// if the cancel above left it null, and the one-second poll starts.
						if (fileType.equals(".avi") || fileType.equals(".rm")
								|| fileType.equals(".rmvb")
								|| fileType.equals(".wmv")
								|| fileType.equals(".flv")
								|| fileType.equals(".mpg")
								|| fileType.equals(".mpeg")
								|| fileType.equals(".mp4")
								|| fileType.equals(".mp3")
								|| fileType.equals(".wma")
								|| fileType.equals(".mov")
								|| fileType.equals(".3gp")
								|| fileType.equals(".mkv")) {
							seekbar_lay.setVisibility(View.VISIBLE);
							tch_page_next_img.setVisibility(View.GONE);
							tch_page_pre_img.setVisibility(View.GONE);
							if (mTimer == null) {
								mTimer = new Timer();
							}
							setTimerTask();
							isVidio = true;
						} else {
							seekbar_lay.setVisibility(View.GONE);
							tch_page_pre_img.setVisibility(View.VISIBLE);
							tch_page_next_img.setVisibility(View.VISIBLE);
						}
					}
				} else {// 异步
					if (zyqf.equals("2")) {
						startLinearLayout.setVisibility(View.VISIBLE);
						tch_start.setVisibility(View.VISIBLE);
						tch_time.setVisibility(View.VISIBLE);
						start_tj.setVisibility(View.VISIBLE);
						wdt_dajx.setVisibility(View.GONE);
						wdt_zqda.setVisibility(View.GONE);
						wdt_xsda.setVisibility(View.GONE);
						dttj.setVisibility(View.VISIBLE);
						xsda.setVisibility(View.VISIBLE);
						tjbb.setVisibility(View.VISIBLE);
					} else if (zyqf.equals("1") || zyqf.equals("3")
							|| zyqf.equals("4")) {
						startLinearLayout.setVisibility(View.GONE);
						start_tj.setVisibility(View.GONE);
						if (fileType.equals(".avi") || fileType.equals(".rm")
								|| fileType.equals(".rmvb")
								|| fileType.equals(".wmv")
								|| fileType.equals(".flv")
								|| fileType.equals(".mpg")
								|| fileType.equals(".mpeg")
								|| fileType.equals(".mp4")
								|| fileType.equals(".mp3")
								|| fileType.equals(".wma")
								|| fileType.equals(".mov")
								|| fileType.equals(".3gp")
								|| fileType.equals(".mkv")) {
							seekbar_lay.setVisibility(View.VISIBLE);
							tch_page_next_img.setVisibility(View.GONE);
							tch_page_pre_img.setVisibility(View.GONE);
							if (mTimer == null) {
								mTimer = new Timer();
							}
							setTimerTask();
							isVidio = true;
						} else {
							seekbar_lay.setVisibility(View.GONE);
							tch_page_pre_img.setVisibility(View.VISIBLE);
							tch_page_next_img.setVisibility(View.VISIBLE);
						}
					}
				}
			}
		} else { //有文档
			// Document content shows the three wdt answer rows and hides the statistics rows. lx
			// "1" also hides real and the start and time buttons.
			startLinearLayout.setVisibility(View.VISIBLE);
			if (lx.equals("1")) { // 同步
				{
					real.setVisibility(View.GONE);
					tch_start.setVisibility(View.GONE);
					tch_time.setVisibility(View.GONE);
					start_tj.setVisibility(View.VISIBLE);
				}
			} else { // 异步
				{
					tch_start.setVisibility(View.VISIBLE);
					tch_time.setVisibility(View.VISIBLE);
					start_tj.setVisibility(View.VISIBLE);
				}
			}
			wdt_dajx.setVisibility(View.VISIBLE);
			wdt_zqda.setVisibility(View.VISIBLE);
			wdt_xsda.setVisibility(View.VISIBLE);
			dttj.setVisibility(View.GONE);
			xsda.setVisibility(View.GONE);
			tjbb.setVisibility(View.GONE);
		}
	}

	/**
	 * Vibrates only when the vibrate preference is on. With repeat -1 the pattern plays once: 100
	 * ms off, then 100 ms on.
	 */
	private void setZD() {
		if (Arad.preferences.getBoolean("vibrate")) {
			Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
			long[] pattern = {100, 100}; // 停止 开启
			vibrator.vibrate(pattern, -1);
		}
	}

	/**
	 * Each guarded handler follows the same shape. A tap inside the 400 ms window is ignored;
	 * while qdstate is set it only shows a toast; otherwise it vibrates and sends one command.
	 * onRequestSuccess has a branch for 31 that opens WdtDajxActivity unless dao.status is "1".
	 */
	@OnClick(R.id.tch_wdt_dajx)
	void setTch_wdt_dajx() {
		if (canClick) {
			timer.start();
			canClick = false;
			if (qdstate) {
				MessageUtils.showShortToast(this, "抢答中");
			} else {
				setZD();
				dao.getAnswer(ip, 31, Arad.preferences.getString("uid"));
			}
		}
	}

	/**
	 * Same shape with 32. The matching branch opens WdtZqdaActivity.
	 */
	@OnClick(R.id.tch_wdt_zqda)
	void setTch_wdt_zqda() {
		if (canClick) {
			timer.start();
			canClick = false;
			if (qdstate) {
				MessageUtils.showShortToast(this, "抢答中");
			} else {
				setZD();
				dao.getAnswer(ip, 32, Arad.preferences.getString("uid"));
			}
		}
	}

	/**
	 * Same shape with 33. The matching branch opens WdtStuAnswerActivity when is_auto is "0" and
	 * TktAutoMarkActivity otherwise.
	 */
	@OnClick(R.id.tch_wdt_xsda)
	void setTch_wdt_xsda() {
		if (canClick) {
			timer.start();
			canClick = false;
			if (qdstate) {
				MessageUtils.showShortToast(this, "抢答中");
			} else {
				setZD();
				dao.getAnswer(ip, 33, Arad.preferences.getString("uid"));
			}
		}
	}

	/**
	 * Codes 25 and 26 lead to dao.setPres and dao.setNexts in their branches, after the status
	 * check. setPre and setNext below call the dao directly, with no status round trip.
	 */
	@OnClick(R.id.tch_page_pre_imgs)
	void setPres() {
		if (canClick) {
			timer.start();
			canClick = false;
			if (qdstate) {
				MessageUtils.showShortToast(this, "抢答中");
			} else {
				setZD();
				dao.getAnswer(ip, 25, Arad.preferences.getString("uid"));
			}
		}
	}

	@OnClick(R.id.tch_page_next_imgs)
	void setNexs() {
		if (canClick) {
			timer.start();
			canClick = false;
			if (qdstate) {
				MessageUtils.showShortToast(this, "抢答中");
			} else {
				setZD();
				dao.getAnswer(ip, 26, Arad.preferences.getString("uid"));
			}
		}
	}

	@OnClick(R.id.tch_page_pre_img)
	void setPre() {
		if (canClick) {
			timer.start();
			canClick = false;
			if (qdstate) {
				MessageUtils.showShortToast(this, "抢答中");
			} else {
				setZD();
				dao.setPre(ip);
			}
		}
	}

	@OnClick(R.id.tch_page_next_img)
	void setNext() {
		if (canClick) {
			timer.start();
			canClick = false;
			if (qdstate) {
				MessageUtils.showShortToast(this, "抢答中");
			} else {
				setZD();
				dao.setNext(ip);
			}
		}
	}

	/**
	 * Sends time as a string. It is "0" until a time is confirmed in showDialog.
	 */
	@OnClick(R.id.tch_start)
	void setStartBtn() {
		if (canClick) {
			timer.start();
			canClick = false;
			if (qdstate) {
				MessageUtils.showShortToast(this, "抢答中");
			} else {
				setZD();
				dao.startAnswer(ip, time + "");
			}
		}
	}

	/**
	 * The branch for 20 requests camera and storage permissions, then opens MediaChoseActivity for
	 * result 2.
	 */
	@OnClick(R.id.tch_pzty)
	void setPzty() {
		if (canClick) {
			timer.start();
			canClick = false;
			if (qdstate) {
				MessageUtils.showShortToast(this, "抢答中");
			} else {
				setZD();
				dao.getAnswer(ip, 20, Arad.preferences.getString("uid"));
			}
		}
	}

	/**
	 * Does not check qdstate and branches on state instead. State 0 sends 5, whose branch starts
	 * the quick answer. States 1 and 2 stop or close it and reset the image immediately. State 3
	 * only shows a toast chosen by zyqf.
	 */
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
				if (zyqf.equals("2")) {
					MessageUtils.showShortToast(this, "请先打开习题窗口");
				} else {
					MessageUtils.showShortToast(this, "请先打开素材窗口");
				}
			}
		}
	}

	/**
	 * The branch for 6 opens the random answer through dao.getRandomanswer, unless dao.status is
	 * "1".
	 */
	@OnClick(R.id.tch_random)
	void setRandomBtn() {
		if (canClick) {
			timer.start();
			canClick = false;
			if (qdstate) {
				MessageUtils.showShortToast(this, "抢答中");
			} else {
				setZD();
				dao.getAnswer(ip, 6, Arad.preferences.getString("uid"));
			}
		}
	}

	/**
	 * The branch for 21 opens showDialog to set time, unless dao.status is "1".
	 */
	@OnClick(R.id.tch_time)
	void setTime() {
		if (canClick) {
			timer.start();
			canClick = false;
			if (qdstate) {
				MessageUtils.showShortToast(this, "抢答中");
			} else {
				setZD();
				dao.getAnswer(ip, 21, Arad.preferences.getString("uid"));
			}
		}
	}

	/**
	 * The branch for 14 opens RealTimeActivityMy, passing tx and is_auto, only when dao.status is
	 * "1". Other statuses show a toast.
	 */
	@OnClick(R.id.tch_real)
	void setReal() {
		if (canClick) {
			timer.start();
			canClick = false;
			if (qdstate) {
				MessageUtils.showShortToast(this, "抢答中");
			} else {
				setZD();
				dao.getAnswer(ip, 14, Arad.preferences.getString("uid"));
			}
		}
	}

	/**
	 * This handler and the next two send 34, 35 and 36. Their branches open AnswerMainActivityMy,
	 * AnswerRecordActivityMy and AnswerExercisesActivityMy.
	 */
	@OnClick(R.id.tch_dttj)
	void setDttj() {
		if (canClick) {
			timer.start();
			canClick = false;
			if (qdstate) {
				MessageUtils.showShortToast(this, "抢答中");
			} else {
				setZD();
				dao.getAnswer(ip, 34, Arad.preferences.getString("uid"));
			}
		}
	}

	@OnClick(R.id.tch_xsda)
	void setSxsa() {
		if (canClick) {
			timer.start();
			canClick = false;
			if (qdstate) {
				MessageUtils.showShortToast(this, "抢答中");
			} else {
				setZD();
				dao.getAnswer(ip, 35, Arad.preferences.getString("uid"));
			}
		}
	}

	@OnClick(R.id.tch_tjbb)
	void setTjbb() {
		if (canClick) {
			timer.start();
			canClick = false;
			if (qdstate) {
				MessageUtils.showShortToast(this, "抢答中");
			} else {
				setZD();
				dao.getAnswer(ip, 36, Arad.preferences.getString("uid"));
			}
		}
	}


	/**
	 * Minute and second wheels for the answer time. Indices are shifted by one before use. On
	 * confirm, time is converted to seconds; for example, index 3 minutes and index 2 seconds give
	 * 2*60+1*10 = 130. Cancel resets time to 0. Both wheels start at 0 on each opening, so time
	 * and time2 restart there too.
	 */
	public void showDialog() {
		time = 0;
		time2 = 0;
		String[] item_m = { "0分钟", "1分钟", "2分钟", "3分钟", "4分钟", "5分钟",
				"6分钟", "7分钟", "8分钟", "9分钟", "10分钟", "11分钟", "12分钟",
				"13分钟", "14分钟", "15分钟", "16分钟", "17分钟", "18分钟", "19分钟",
				"20分钟", "21分钟", "22分钟", "23分钟", "24分钟", "25分钟", "26分钟",
				"27分钟", "28分钟", "29分钟", "30分钟", "31分钟", "32分钟", "33分钟",
				"34分钟", "35分钟", "36分钟", "37分钟", "38分钟", "39分钟", "40分钟",
				"41分钟", "42分钟", "43分钟", "44分钟", "45分钟", "46分钟", "47分钟",
				"48分钟", "49分钟", "50分钟", "51分钟", "52分钟", "53分钟", "54分钟",
				"55分钟", "56分钟", "57分钟", "58分钟", "59分钟", "60分钟", "61分钟",
				"62分钟", "63分钟", "64分钟", "65分钟", "66分钟", "67分钟", "68分钟",
				"69分钟", "70分钟", "71分钟", "72分钟", "73分钟", "74分钟", "75分钟",
				"76分钟", "77分钟", "78分钟", "79分钟", "80分钟", "81分钟", "82分钟",
				"83分钟", "84分钟", "85分钟", "86分钟", "87分钟", "88分钟", "89分钟",
				"90分钟", "91分钟", "92分钟", "93分钟", "94分钟", "95分钟", "96分钟",
				"97分钟", "98分钟", "99分钟", };
		String[] item_s = { "0秒", "10秒", "20秒", "30秒", "40秒", "50秒", };
		Dialog.showWheelViewDialog(this, "设置答题时间", item_m, item_s,
				new WheelView.OnWheelViewListener() {
					@Override
					public void onSelected(int selectedIndex, String item) {
						time = selectedIndex - 1;
					}
				}, new WheelView.OnWheelViewListener() {
					@Override
					public void onSelected(int selectedIndex, String item) {
						time2 = selectedIndex - 1;
					}
				}, "确定", "取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						time = time * 60 + time2 * 10;
						dialog.dismiss();
					}
				}, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						time = 0;
					}
				});
	}

	/**
	 * fangda sends step 1 and suoxiao sends -1 through the same dao.xtzoom call.
	 */
	@OnClick(R.id.tch_fangda)
	void fangda() {
		if (canClick) {
			timer.start();
			canClick = false;
			if (qdstate) {
				MessageUtils.showShortToast(this, "抢答中");
			} else {
				setZD();
				dao.xtzoom(ip, Arad.preferences.getString("uid"), 1);
			}
		}
	}

	@OnClick(R.id.tch_suoxiao)
	void suoxiao() {
		if (canClick) {
			timer.start();
			canClick = false;
			if (qdstate) {
				MessageUtils.showShortToast(this, "抢答中");
			} else {
				setZD();
				dao.xtzoom(ip, Arad.preferences.getString("uid"), -1);
			}
		}
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onRequestSuccess(int requestCode) {
		// Most branches check dao.status first; "1" leads to a toast and an early return, which
		// skips the isClose reset at the end. Codes with no branch only reach that reset. For code
		// 1 with new pages, is_auto comes from dao for tkt and wendt and is forced to "1"
		// otherwise.
		if (requestCode == 1) {
			if (dao.pages != null) {
				tx = dao.pages.getTx();
				if (tx.equals("tkt") || tx.equals("wendt")) {
					is_auto = dao.is_auto;
				} else {
					is_auto = "1";
				}
				setView(tx, dao.pages.getTitle(), dao.pages.getZyqf(),
						dao.pages.getFiletype());
				// Cleared so seek drags are not sent until the next poll reports the new content's
				// length.
				totalSeconds = 0;
			}
		} else if (requestCode == 5) {
			if (dao.status.equals("1")) {
				MessageUtils.showShortToast(this, "答题中..");
				return;
			} else {
				dao.getQuick(ip, "start");
				// If qdstate is false the loading animation starts; if it is true the idle image
				// is shown.
				if (!qdstate) {// 没抢答
					loadImage.setImageResource(R.drawable.loading_image);
					anim = (AnimationDrawable) loadImage.getDrawable();
					anim.start();
					imgType = 1;
				} else {
					loadImage.setImageResource(R.drawable.answer_normal);
					imgType = 0;
				}
			}
		} else if (requestCode == 6) {
			if (dao.status.equals("1")) {
				MessageUtils.showShortToast(this, "答题中..");
				return;
			} else {
				dao.getRandomanswer(ip, "open");
			}
		} else if (requestCode == 7) {
			// Resets the answer time and sends 8. The branch for 8 reports status 2 or 3 with a
			// toast.
			time = 0;
			dao.getAnswer(ip, 8, Arad.preferences.getString("uid"));
		} else if (requestCode == 8) {
			if (dao.status.equals("2")) {
				MessageUtils.showShortToast(this, "答题已结束");
			} else if (dao.status.equals("3")) {
				MessageUtils.showShortToast(this, "此题已加入习题组");
			}
		} else if (requestCode == 10) {
			// Set first so a later back press asks the server again. On any status other than "1"
			// the host is told to minimize, result 4 is set for the caller, and the activity
			// closes.
			isClose = true;
			if (dao.status.equals("1")) {
				MessageUtils.showShortToast(this, "答题中..");
			} else {
				dao.setMinimize(ip, id, sksylx, kcid);
				this.setResult(4);
				finish();
			}
		} else if (requestCode == 14) {
			// Statuses "0" and "-1" both count as not started. Only "1" opens the live view.
			switch (dao.status) {
				case "1":
					IntentUtil.start_activity(this, RealTimeActivityMy.class,
							new BasicNameValuePair("tx", tx),
							new BasicNameValuePair("is_auto", is_auto));
					break;
				case "0":
				case "-1":
					MessageUtils.showShortToast(this, "答题未开始");
					break;
				case "2":
					MessageUtils.showShortToast(this, "答题已结束");
					break;
				case "3":
					MessageUtils.showShortToast(this, "此题已加入习题组");
					break;
				default:
					break;
			}
		} else if (requestCode == 20) {
			if (dao.status.equals("1")) {
				MessageUtils.showShortToast(this, "答题中..");
				return;
			} else {
				// Camera, read and write storage are requested together. If they are denied,
				// nothing happens.
				performCodeWithPermissions("12xue 请求访问相机权限", new My_BaseActivity.PermissionCallback() {
					@Override
					public void hasPermission() {
						Intent intent = new Intent(getApplication(), MediaChoseActivity.class);
						// Request code 2 lets onActivityResult restart the poll when the picker
						// returns.
						startActivityForResult(intent, 2);
					}

					@Override
					public void noPermission() {
					}
				}, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
			}
		} else if (requestCode == 21) {
			if (dao.status.equals("1")) {
				MessageUtils.showShortToast(this, "答题中..");
				return;
			} else {
				this.showDialog();
			}
		} else if (requestCode == 22) {
			if (dao.status.equals("1")) {
				MessageUtils.showShortToast(this, "答题中..");
				return;
			} else {
				Intent intent = new Intent(this, LessonListActivityMy.class);
				intent.putExtra("fromControlView", "1");
				intent.putExtra("id", zyid);
				intent.putExtra("lx", lx);
				intent.putExtra("titleName", zymc);
				// If the lesson list returns result 2 for request 1, onActivityResult restarts the
				// poll.
				startActivityForResult(intent, 1);
			}
		} else if (requestCode == 2) {
			if (state == 0) {
				if (dao.status.equals("1")) {
					return;
				}
				return;
			}
		} else if (requestCode == 30) {
			// Opens AnswerControlActivityMy for result 3 only while an answer is running, the
			// reverse of the other branches' status check.
			if (dao.status.equals("1")) {
				Intent intent = new Intent(this, AnswerControlActivityMy.class);
				startActivityForResult(intent, 3);
			} else {
				if (zyqf.equals("2")) {
					MessageUtils.showShortToast(this, "请先打开习题窗口");
				} else {
					MessageUtils.showShortToast(this, "请先打开素材窗口");
				}
			}
		} else if (requestCode == 25) {
			if (dao.status.equals("1")) {
				MessageUtils.showShortToast(this, "答题中..");
				return;
			} else {
				dao.setPres(ip);
			}
		} else if (requestCode == 26) {
			if (dao.status.equals("1")) {
				MessageUtils.showShortToast(this, "答题中..");
				return;
			} else {
				dao.setNexts(ip);
			}
		} else if (requestCode == 31) {
			if (dao.status.equals("1")) {
				MessageUtils.showShortToast(this, "答题中..");
				return;
			} else {
				IntentUtil.start_activity(this, WdtDajxActivity.class);
			}
		} else if (requestCode == 32) {
			if (dao.status.equals("1")) {
				MessageUtils.showShortToast(this, "答题中..");
				return;
			} else {
				IntentUtil.start_activity(this, WdtZqdaActivity.class);
			}
		} else if (requestCode == 33) {
			if (dao.status.equals("1")) {
				MessageUtils.showShortToast(this, "答题中..");
				return;
			} else {
				if (is_auto.equals("0")){
					IntentUtil.start_activity(this, WdtStuAnswerActivity.class);
				}else {
					IntentUtil.start_activity(this, TktAutoMarkActivity.class);
				}

			}
		} else if (requestCode == 34) {
			if (dao.status.equals("1")) {
				MessageUtils.showShortToast(this, "答题中..");
				return;
			} else {
				IntentUtil.start_activity(this, AnswerMainActivityMy.class);
			}
		} else if (requestCode == 35) {
			if (dao.status.equals("1")) {
				MessageUtils.showShortToast(this, "答题中..");
				return;
			} else {
				IntentUtil.start_activity(this, AnswerRecordActivityMy.class);
			}
		} else if (requestCode == 36) {
			if (dao.status.equals("1")) {
				MessageUtils.showShortToast(this, "答题中..");
				return;
			} else {
				IntentUtil.start_activity(this, AnswerExercisesActivityMy.class);
			}
		} else if (requestCode == 64) {
			// Poll reply. On status "1" the labels and bars are refreshed: the position bar runs
			// from 0 to toltime seconds and the volume bar from 0 to 100. A playmode other than
			// play/pause, or a fullmode other than 1/0, leaves that flag and icon unchanged.
			// showToast is reset so the missing-window toast can show again.
			if (dao.status.equals("1")) {

				totalSeconds = Integer.parseInt(dao.toltime);
				curSecounds = Integer.parseInt(dao.curtime);
				int vollevel = Integer.parseInt(dao.vollevel);

				start_time.setText(setNumToTime(curSecounds));
				end_time.setText(setNumToTime(totalSeconds));
				seekBar1.setEnabled(true);
				seekBar1.setMax(totalSeconds);
				seekBar1.setProgress(curSecounds);
				seekBar2.setEnabled(true);
				seekBar2.setMax(100);
				seekBar2.setProgress(vollevel);
				if (dao.playmode.equals("play")) {
					isplay = true;
					zanting.setImageResource(R.drawable.tch_control_kaishi);
				} else if (dao.playmode.equals("pause")) {
					isplay = false;
					zanting.setImageResource(R.drawable.tch_control_shipingstop);
				}
				if (dao.fullmode.equals("1")) {
					isFullmode = true;
					fullmode.setImageResource(R.drawable.tch_control_normalmode);
				} else if (dao.fullmode.equals("0")) {
					isFullmode = false;
					fullmode.setImageResource(R.drawable.tch_control_fullmode);
				}
				showToast = 0;
			} else {
				// The missing player window toast shows only on the first failed poll in a row.
				// The first failure makes showToast 1 and shows it; the second makes it 2 and
				// returns. The totalSeconds check limits this to after a successful poll since
				// content was last loaded.
				if (totalSeconds != 0) {
					if (dao.status.equals("0")) {
						if (dao.info.equals("can not find video player window!")) {
							showToast++;
							if (showToast >= 2) {
								return;
							} else {
								MessageUtils.showShortToast(this, "请先打开视屏播放窗口");
							}

						}
					}
				}

			}
		} else if (requestCode == 60) {
			// Codes 60 and 61 change only the icon once the host confirms. isplay itself waits for
			// the next poll.
			if (dao.status.equals("1")) {
				zanting.setImageResource(R.drawable.tch_control_kaishi);
			}
		} else if (requestCode == 61) {
			if (dao.status.equals("1")) {
				zanting.setImageResource(R.drawable.tch_control_shipingstop);
			}
		}else if (requestCode == 67) {
			if (dao.status.equals("1")) {
				MessageUtils.showShortToast(this, "答题中..");
				return;
			} else {
				openScore();
			}
		}
		isClose = true;
	}


	/**
	 * A failed request clears isClose, so the next back press closes without asking the server.
	 */
	@Override
	public void onRequestFaild(String errorNo, String errorMessage) {
		super.onRequestFaild(errorNo, errorMessage);
		isClose = false;
	}

	@Override
	public void onNoConnect() {
		super.onNoConnect();
		isClose = false;
	}

	/**
	 * Back is consumed and sent through setBtnGoBack, so it follows the same rules as the
	 * toolbar's left button.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			this.setBtnGoBack();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * Has no canClick gate, only the qdstate check. The branch for 22 opens LessonListActivityMy
	 * for result 1 with the stored zyid, lx and zymc.
	 */
	@OnClick(R.id.toolbar_rightbtn)
	void openList() {
		if (qdstate) {
			MessageUtils.showShortToast(this, "抢答中..");
		} else {
			setZD();
			dao.getAnswer(ip, 22, Arad.preferences.getString("uid"));
		}
	}

	@OnClick(R.id.toolbar_leftbtn)
	void setBtnGoBack() {
		//后退键 先请求服务器 当返回正常后才执行关闭或退出
		if (qdstate) {
			MessageUtils.showShortToast(this, "抢答中..");
		} else if (isClose) {
			dao.getAnswer(ip, 10, Arad.preferences.getString("uid"));
		} else {
			// Result 4 is set on both close paths, here and in the branch for 10.
			this.setResult(4);
			finish();
		}
	}

	@OnClick(R.id.fullmode)
	void tch_kuaitui() {
		if (canClick) {
			timer.start();
			canClick = false;
			setZD();
			// Sends the opposite of the last polled state. isFullmode changes only when a later
			// poll reports the new mode.
			if (isFullmode) {
				dao.Enlarge(ip, "normalmode", Arad.preferences.getString("uid"));
			} else {
				dao.Enlarge(ip, "fullmode", Arad.preferences.getString("uid"));
			}

		}
	}

	@OnClick(R.id.zanting_img)
	void tch_zanting() {
		if (canClick) {
			timer.start();
			canClick = false;
			setZD();
			if (isplay) {
				dao.putPause(ip, Arad.preferences.getString("uid"));
			} else {
				dao.putPlay(ip, Arad.preferences.getString("uid"));
			}

		}
	}

	/**
	 * 开启每秒循环的计数 1秒
	 *
	 */
	private void setTimerTask() {
		// Runs on the Timer's own thread, so it only posts message 1. The handler then calls
		// dao.getInfo on the main thread, where the views can be touched.
		mTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				android.os.Message message = new android.os.Message();
				message.what = 1;
				doActionHandler.sendMessage(message);
			}
		}, 1000, 1000);// 延迟 1 秒后每秒执行一次
	}

	/**
	 * Values of a day or more wrap, because HH covers only hours 00 to 23: 90000 s prints
	 * 01:00:00.
	 */
	private String setNumToTime(int time) {
		Date date = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
		// Formatted in GMT, so 3725 s prints 01:02:05 whatever the device's zone.
		sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
		date.setTime(time * 1000L);
		return sdf.format(date);
	}

	/**
	 * Position and length in seconds from the last successful poll. A totalSeconds of 0 means no
	 * length is known yet.
	 */
	private int totalSeconds = 0;
	private int curSecounds = 0;
	/**
	 * Counts failed polls in a row, for the missing-window toast in the code 64 branch.
	 */
	private int showToast = 0;
	/**
	 * Created during field initialization, so it is bound to the thread that constructs the
	 * activity, the main thread, and handleMessage runs there.
	 */
	Handler doActionHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			if (msg.what == 1) {
				dao.getInfo(ip, Arad.preferences.getString("uid"));
			}
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Android delivers this before onResume. When polling restarts here, onResume therefore
		// finds mTimer non-null and does not schedule it again.
		if (requestCode == 1 && resultCode == 2 && isVidio) {
			if (mTimer == null) {
				mTimer = new Timer();
			}
			setTimerTask();
		} else if (requestCode == 2 && isVidio) {
			if (mTimer == null) {
				mTimer = new Timer();
			}
			setTimerTask();
		} else if (requestCode == 3 && resultCode == 1 && isVidio) {
			if (mTimer == null) {
				mTimer = new Timer();
			}
			setTimerTask();
		}
	}

	public void performCodeWithPermissions(@NonNull String permissionDes, My_BaseActivity.PermissionCallback runnable,
			@NonNull String... permissions) {
		// Delegates to the base class's performCodeWithPermission only while the application
		// object is available.
		if (this.getApplication() != null) {
			this.performCodeWithPermission(permissionDes, runnable, permissions);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Nulls the Bind fields and stops EventBean delivery to onEvent.
		ButterKnife.unbind(this);
		Arad.bus.unregister(this);
	}

	/**
	 * Both score layouts share this handler. The tapped view is kept in clickView because the page
	 * opens only later, from the branch for 67.
	 */
	@OnClick({ R.id.group_score_layout, R.id.student_score_layout })
	public void onViewClicked(View view) {
		clickView = view;
		if (qdstate) {
			MessageUtils.showShortToast(this, "抢答中..");
		} else {
			setZD();
			dao.getAnswer(ip, 67, Arad.preferences.getString("uid"));
		}

	}

	public void openScore() {
		Intent intent = new Intent(this, GroupH5Activity.class);
		// Both pages take class and course ids from preferences (bjid and kcid), not from this
		// activity's kcid field. An id that matches neither layout opens nothing.
		switch (clickView.getId()) {
		case R.id.group_score_layout:
			intent.putExtra("startUrl",
					"file:///android_asset/widget/html/12xueTch/individualized/win-score-group.html");
			intent.putExtra("classid", Arad.preferences.getString("bjid"));
			intent.putExtra("kcid", Arad.preferences.getString("kcid"));
			startActivity(intent);
			break;
		case R.id.student_score_layout:
			intent.putExtra("startUrl",
					"file:///android_asset/widget/html/12xueTch/individualized/win-score-student.html");
			intent.putExtra("classid", Arad.preferences.getString("bjid"));
			intent.putExtra("kcid", Arad.preferences.getString("kcid"));
			startActivity(intent);
			break;
		}
	}

}
