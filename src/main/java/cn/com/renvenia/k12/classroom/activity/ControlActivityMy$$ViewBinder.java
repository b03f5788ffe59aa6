/*
 * Connects ControlActivityMy's view fields and click handlers to its inflated layout. bind walks a
 * fixed list of resource ids. For each id it asks the ButterKnife finder for the view inside
 * source, casts it to the field's declared type and stores it on the target. For many of the ids
 * it also attaches a debounced click listener that calls a method on the activity. unbind later
 * nulls the same fields. The activity calls ButterKnife.bind right after setContentView, and that
 * order is required because every lookup here is mandatory.
 */
package cn.com.renvenia.k12.classroom.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.com.renvenia.k12.R;

/**
 * ButterKnife finds this binder by the target class's name and calls bind and unbind with the
 * activity instance. Typing it on T lets the same binder serve any subclass of ControlActivityMy.
 */
public class ControlActivityMy$$ViewBinder<T extends ControlActivityMy> implements ButterKnife.ViewBinder<T> {
	/**
	 * source is whatever was passed to ButterKnife.bind, here the activity itself, and finder
	 * resolves ids against its view tree. No step depends on another, so a new field or handler
	 * can be added at any point in the sequence, as long as unbind gets the matching line.
	 */
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		// One local is reused for every lookup. Each listener is attached before the local is
		// reassigned, so reusing it is harmless.
		View view;
		// findRequiredView throws, quoting the description string, when the id is not in the
		// current layout. Every id in this method must therefore exist in the layout the activity
		// sets in onCreate.
		view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbar_title'");
		// castView casts to the type of the field being assigned. If the layout's view has a
		// different class, it throws and names the field from the description.
		target.toolbar_title = finder.castView(view, R.id.toolbar_title, "field 'toolbar_title'");
		view = finder.findRequiredView(source, R.id.toolbar_rightbtn, "field 'toolbar_rightbtn' and method 'openList'");
		target.toolbar_rightbtn = finder.castView(view, R.id.toolbar_rightbtn, "field 'toolbar_rightbtn'");
		// The listener captures the final target, so openList runs on the same activity instance
		// for every accepted tap. DebouncingOnClickListener drops rapid repeat taps before
		// doClick. The activity's own 400 ms canClick gate applies only in handlers that check it,
		// and openList does not.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(
				View p0
			) {
				target.openList();
			}
		});
		// The view with id tch_real is stored in the field real, and its clicks go to setReal. The
		// description string carries both names so a missing-view error points at the right
		// member.
		view = finder.findRequiredView(source, R.id.tch_real, "field 'real' and method 'setReal'");
		target.real = finder.castView(view, R.id.tch_real, "field 'real'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(
				View p0
			) {
				target.setReal();
			}
		});
		// Views without a handler, such as start_model, are only stored. The activity shows and
		// hides them from setView.
		view = finder.findRequiredView(source, R.id.start_model, "field 'startLinearLayout'");
		target.startLinearLayout = finder.castView(view, R.id.start_model, "field 'startLinearLayout'");
		view = finder.findRequiredView(source, R.id.tch_time, "field 'tch_time' and method 'setTime'");
		target.tch_time = finder.castView(view, R.id.tch_time, "field 'tch_time'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(
				View p0
			) {
				target.setTime();
			}
		});
		view = finder.findRequiredView(source, R.id.tch_start, "field 'tch_start' and method 'setStartBtn'");
		target.tch_start = finder.castView(view, R.id.tch_start, "field 'tch_start'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(
				View p0
			) {
				target.setStartBtn();
			}
		});
		// tch_fangda and tch_suoxiao call fangda and suoxiao. These send steps of 1 and -1 through
		// the same dao.xtzoom call.
		view = finder.findRequiredView(source, R.id.tch_fangda, "field 'tch_fangda' and method 'fangda'");
		target.tch_fangda = finder.castView(view, R.id.tch_fangda, "field 'tch_fangda'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(
				View p0
			) {
				target.fangda();
			}
		});
		view = finder.findRequiredView(source, R.id.tch_suoxiao, "field 'tch_suoxiao' and method 'suoxiao'");
		target.tch_suoxiao = finder.castView(view, R.id.tch_suoxiao, "field 'tch_suoxiao'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(
				View p0
			) {
				target.suoxiao();
			}
		});
		view = finder.findRequiredView(source, R.id.start_tj, "field 'start_tj'");
		target.start_tj = finder.castView(view, R.id.start_tj, "field 'start_tj'");
		// The three wdt_ rows share one pattern. Their handlers differ only in the number each
		// passes to dao.getAnswer.
		view = finder.findRequiredView(source, R.id.tch_wdt_dajx, "field 'wdt_dajx' and method 'setTch_wdt_dajx'");
		target.wdt_dajx = finder.castView(view, R.id.tch_wdt_dajx, "field 'wdt_dajx'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(
				View p0
			) {
				target.setTch_wdt_dajx();
			}
		});
		view = finder.findRequiredView(source, R.id.tch_wdt_zqda, "field 'wdt_zqda' and method 'setTch_wdt_zqda'");
		target.wdt_zqda = finder.castView(view, R.id.tch_wdt_zqda, "field 'wdt_zqda'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(
				View p0
			) {
				target.setTch_wdt_zqda();
			}
		});
		view = finder.findRequiredView(source, R.id.tch_wdt_xsda, "field 'wdt_xsda' and method 'setTch_wdt_xsda'");
		target.wdt_xsda = finder.castView(view, R.id.tch_wdt_xsda, "field 'wdt_xsda'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(
				View p0
			) {
				target.setTch_wdt_xsda();
			}
		});
		// tch_xtz has no click listener. onCreate and onNewIntent hide it as soon as the screen is
		// set up.
		view = finder.findRequiredView(source, R.id.tch_xtz, "field 'tch_xtz'");
		target.tch_xtz = finder.castView(view, R.id.tch_xtz, "field 'tch_xtz'");
		view = finder.findRequiredView(source, R.id.tch_dttj, "field 'dttj' and method 'setDttj'");
		target.dttj = finder.castView(view, R.id.tch_dttj, "field 'dttj'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(
				View p0
			) {
				target.setDttj();
			}
		});
		// The view tch_xsda is kept in xsda but routes clicks to setSxsa. Keep the field, id and
		// method names in step when renaming any of them.
		view = finder.findRequiredView(source, R.id.tch_xsda, "field 'xsda' and method 'setSxsa'");
		target.xsda = finder.castView(view, R.id.tch_xsda, "field 'xsda'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(
				View p0
			) {
				target.setSxsa();
			}
		});
		view = finder.findRequiredView(source, R.id.tch_tjbb, "field 'tjbb' and method 'setTjbb'");
		target.tjbb = finder.castView(view, R.id.tch_tjbb, "field 'tjbb'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(
				View p0
			) {
				target.setTjbb();
			}
		});
		// seekbar_lay and the two seek bars get no click listener here. The activity installs its
		// own seek-bar change listeners in onCreate, after this bind has filled the fields.
		view = finder.findRequiredView(source, R.id.seekbar_lay, "field 'seekbar_lay'");
		target.seekbar_lay = finder.castView(view, R.id.seekbar_lay, "field 'seekbar_lay'");
		view = finder.findRequiredView(source, R.id.tch_page_pre_img, "field 'tch_page_pre_img' and method 'setPre'");
		target.tch_page_pre_img = finder.castView(view, R.id.tch_page_pre_img, "field 'tch_page_pre_img'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(
				View p0
			) {
				target.setPre();
			}
		});
		view = finder.findRequiredView(source, R.id.tch_page_next_img, "field 'tch_page_next_img' and method 'setNext'");
		target.tch_page_next_img = finder.castView(view, R.id.tch_page_next_img, "field 'tch_page_next_img'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(
				View p0
			) {
				target.setNext();
			}
		});
		view = finder.findRequiredView(source, R.id.seekbar1, "field 'seekBar1'");
		target.seekBar1 = finder.castView(view, R.id.seekbar1, "field 'seekBar1'");
		view = finder.findRequiredView(source, R.id.seekbar2, "field 'seekBar2'");
		target.seekBar2 = finder.castView(view, R.id.seekbar2, "field 'seekBar2'");
		view = finder.findRequiredView(source, R.id.start_time, "field 'start_time'");
		target.start_time = finder.castView(view, R.id.start_time, "field 'start_time'");
		view = finder.findRequiredView(source, R.id.end_time, "field 'end_time'");
		target.end_time = finder.castView(view, R.id.end_time, "field 'end_time'");
		// The field loadImage holds the view with id tch_answer_img. onEvent and the answer
		// handlers swap its drawable to show the answer state.
		view = finder.findRequiredView(source, R.id.tch_answer_img, "field 'loadImage'");
		target.loadImage = finder.castView(view, R.id.tch_answer_img, "field 'loadImage'");
		// toolbar_leftbtn goes to setBtnGoBack. That is the same method the activity's back-key
		// handler calls, so both paths share one close procedure.
		view = finder.findRequiredView(source, R.id.toolbar_leftbtn, "field 'toolbarLeftbtn' and method 'setBtnGoBack'");
		target.toolbarLeftbtn = finder.castView(view, R.id.toolbar_leftbtn, "field 'toolbarLeftbtn'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(
				View p0
			) {
				target.setBtnGoBack();
			}
		});
		view = finder.findRequiredView(source, R.id.toolbar_mid_title, "field 'toolbarMidTitle'");
		target.toolbarMidTitle = finder.castView(view, R.id.toolbar_mid_title, "field 'toolbarMidTitle'");
		// The views from pop_title through toolbar are bound only so the activity can reach them.
		// No listener is attached to them in this binder.
		view = finder.findRequiredView(source, R.id.pop_title, "field 'popTitle'");
		target.popTitle = finder.castView(view, R.id.pop_title, "field 'popTitle'");
		view = finder.findRequiredView(source, R.id.spinner_subject_tag, "field 'spinnerSubjectTag'");
		target.spinnerSubjectTag = finder.castView(view, R.id.spinner_subject_tag, "field 'spinnerSubjectTag'");
		view = finder.findRequiredView(source, R.id.spinner_homework, "field 'spinnerHomework'");
		target.spinnerHomework = finder.castView(view, R.id.spinner_homework, "field 'spinnerHomework'");
		view = finder.findRequiredView(source, R.id.bt_close_xtz, "field 'btCloseXtz'");
		target.btCloseXtz = finder.castView(view, R.id.bt_close_xtz, "field 'btCloseXtz'");
		view = finder.findRequiredView(source, R.id.bt_close_nr, "field 'btCloseNr'");
		target.btCloseNr = finder.castView(view, R.id.bt_close_nr, "field 'btCloseNr'");
		view = finder.findRequiredView(source, R.id.toolbar_rightbtn_del, "field 'toolbarRightbtnDel'");
		target.toolbarRightbtnDel = finder.castView(view, R.id.toolbar_rightbtn_del, "field 'toolbarRightbtnDel'");
		view = finder.findRequiredView(source, R.id.btn_save, "field 'btnSave'");
		target.btnSave = finder.castView(view, R.id.btn_save, "field 'btnSave'");
		view = finder.findRequiredView(source, R.id.toolbar_nextStep, "field 'toolbarNextStep'");
		target.toolbarNextStep = finder.castView(view, R.id.toolbar_nextStep, "field 'toolbarNextStep'");
		view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
		target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
		// tch_answer calls setAnswerBtn. Unlike most handlers, that method branches on the event
		// state rather than refusing while qdstate is set.
		view = finder.findRequiredView(source, R.id.tch_answer, "field 'tchAnswer' and method 'setAnswerBtn'");
		target.tchAnswer = finder.castView(view, R.id.tch_answer, "field 'tchAnswer'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(
				View p0
			) {
				target.setAnswerBtn();
			}
		});
		view = finder.findRequiredView(source, R.id.tch_random, "field 'tchRandom' and method 'setRandomBtn'");
		target.tchRandom = finder.castView(view, R.id.tch_random, "field 'tchRandom'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(
				View p0
			) {
				target.setRandomBtn();
			}
		});
		view = finder.findRequiredView(source, R.id.tch_pzty, "field 'tchPzty' and method 'setPzty'");
		target.tchPzty = finder.castView(view, R.id.tch_pzty, "field 'tchPzty'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(
				View p0
			) {
				target.setPzty();
			}
		});
		// The pre/next image pair with the trailing s (tch_page_pre_imgs, tch_page_next_imgs)
		// calls setPres and setNexs. These are separate from the tch_page_pre_img and
		// tch_page_next_img pair bound earlier, which call setPre and setNext.
		view = finder.findRequiredView(source, R.id.tch_page_pre_imgs, "field 'tchPagePreImgs' and method 'setPres'");
		target.tchPagePreImgs = finder.castView(view, R.id.tch_page_pre_imgs, "field 'tchPagePreImgs'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(
				View p0
			) {
				target.setPres();
			}
		});
		view = finder.findRequiredView(source, R.id.tch_page_next_imgs, "field 'tchPageNextImgs' and method 'setNexs'");
		target.tchPageNextImgs = finder.castView(view, R.id.tch_page_next_imgs, "field 'tchPageNextImgs'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(
				View p0
			) {
				target.setNexs();
			}
		});
		view = finder.findRequiredView(source, R.id.seekbar_img, "field 'seekbarImg'");
		target.seekbarImg = finder.castView(view, R.id.seekbar_img, "field 'seekbarImg'");
		view = finder.findRequiredView(source, R.id.icon_group_score, "field 'iconGroupScore'");
		target.iconGroupScore = finder.castView(view, R.id.icon_group_score, "field 'iconGroupScore'");
		view = finder.findRequiredView(source, R.id.txt_group_score, "field 'txtGroupScore'");
		target.txtGroupScore = finder.castView(view, R.id.txt_group_score, "field 'txtGroupScore'");
		// group_score_layout and student_score_layout both call onViewClicked and pass the tapped
		// view p0. The activity keeps that view and reads its id later in openScore to pick the
		// score page.
		view = finder.findRequiredView(source, R.id.group_score_layout, "field 'groupScoreLayout' and method 'onViewClicked'");
		target.groupScoreLayout = finder.castView(view, R.id.group_score_layout, "field 'groupScoreLayout'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(
				View p0
			) {
				target.onViewClicked(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.icon_student_score, "field 'iconStudentScore'");
		target.iconStudentScore = finder.castView(view, R.id.icon_student_score, "field 'iconStudentScore'");
		view = finder.findRequiredView(source, R.id.txt_student_score, "field 'txtStudentScore'");
		target.txtStudentScore = finder.castView(view, R.id.txt_student_score, "field 'txtStudentScore'");
		view = finder.findRequiredView(source, R.id.student_score_layout, "field 'studentScoreLayout' and method 'onViewClicked'");
		target.studentScoreLayout = finder.castView(view, R.id.student_score_layout, "field 'studentScoreLayout'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(
				View p0
			) {
				target.onViewClicked(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.ll_bottom_button, "field 'llBottomButton'");
		target.llBottomButton = finder.castView(view, R.id.ll_bottom_button, "field 'llBottomButton'");
		// fullmode is bound to tch_kuaitui. That method sends normalmode or fullmode to the host,
		// depending on the last polled state.
		view = finder.findRequiredView(source, R.id.fullmode, "field 'fullmode' and method 'tch_kuaitui'");
		target.fullmode = finder.castView(view, R.id.fullmode, "field 'fullmode'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(
				View p0
			) {
				target.tch_kuaitui();
			}
		});
		// zanting_img calls tch_zanting, which sends pause or play depending on the activity's
		// isplay flag.
		view = finder.findRequiredView(source, R.id.zanting_img, "field 'zanting' and method 'tch_zanting'");
		target.zanting = finder.castView(view, R.id.zanting_img, "field 'zanting'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(
				View p0
			) {
				target.tch_zanting();
			}
		});
	}

	/**
	 * Called from ButterKnife.unbind in the activity's onDestroy. It clears every field that bind
	 * set, in the same order, so the activity stops holding the views.
	 */
	@Override public void unbind(T target) {
		target.toolbar_title = null;
		target.toolbar_rightbtn = null;
		target.real = null;
		target.startLinearLayout = null;
		target.tch_time = null;
		target.tch_start = null;
		target.tch_fangda = null;
		target.tch_suoxiao = null;
		target.start_tj = null;
		target.wdt_dajx = null;
		target.wdt_zqda = null;
		target.wdt_xsda = null;
		target.tch_xtz = null;
		target.dttj = null;
		target.xsda = null;
		target.tjbb = null;
		target.seekbar_lay = null;
		target.tch_page_pre_img = null;
		target.tch_page_next_img = null;
		target.seekBar1 = null;
		target.seekBar2 = null;
		target.start_time = null;
		target.end_time = null;
		target.loadImage = null;
		target.toolbarLeftbtn = null;
		target.toolbarMidTitle = null;
		target.popTitle = null;
		target.spinnerSubjectTag = null;
		target.spinnerHomework = null;
		target.btCloseXtz = null;
		target.btCloseNr = null;
		target.toolbarRightbtnDel = null;
		target.btnSave = null;
		target.toolbarNextStep = null;
		target.toolbar = null;
		target.tchAnswer = null;
		target.tchRandom = null;
		target.tchPzty = null;
		target.tchPagePreImgs = null;
		target.tchPageNextImgs = null;
		target.seekbarImg = null;
		target.iconGroupScore = null;
		target.txtGroupScore = null;
		target.groupScoreLayout = null;
		target.iconStudentScore = null;
		target.txtStudentScore = null;
		target.studentScoreLayout = null;
		target.llBottomButton = null;
		target.fullmode = null;
		// A field added to bind must also be nulled here. Otherwise unbind leaves it pointing at
		// the old view.
		target.zanting = null;
	}
}
