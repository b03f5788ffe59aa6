/*
 * Exercises the classroom answer screens against a classroom host server started fresh for each
 * test. The app is pointed at the host's address, and the stored uid is the teacher's. Each test
 * opens a question through the host's interact command and runs an answer round with startset. It
 * then builds a screen and waits for its asynchronous requests before checking views, rows and
 * which host windows are shown. Every built controller is kept so tearDown can destroy it before
 * the host stops.
 */
package cn.com.renvenia.k12.answers;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.renvenia.k12.GridinfoApplication;
import cn.com.renvenia.k12.R;
import cn.com.renvenia.k12.TestSupport;
import cn.com.renvenia.k12.classroom.activity.AnswerExercisesActivityMy;
import cn.com.renvenia.k12.classroom.activity.AnswerMainActivityMy;
import cn.com.renvenia.k12.classroom.activity.AnswerRecordActivityMy;
import cn.com.renvenia.k12.classroom.activity.NewWdtOkAnswerActivity;
import cn.com.renvenia.k12.classroom.activity.TktAutoMarkActivity;
import cn.com.renvenia.k12.classroom.activity.TktStuAnswerActivity;
import cn.com.renvenia.k12.classroom.activity.WdtDajxActivity;
import cn.com.renvenia.k12.classroom.activity.WdtOkAnswerActivity;
import cn.com.renvenia.k12.classroom.activity.WdtStuAnswerActivity;
import cn.com.renvenia.k12.classroom.activity.WdtZqdaActivity;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.talroro.arad.Arad;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import standin.ClassroomHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The answer screens (issue 8), each started as ControlActivityMy starts it (no extras, the host's
 * ip in the application), against a classroom host stand-in of their own (so rounds and flags start
 * clean): class B01 open (teacher 1001, pupils 3001 李明, 3002 王芳, 3003 张伟), lesson K01.
 */
@RunWith(RobolectricTestRunner.class)
public class AnswersTest {
    private GridinfoApplication app;
    private ClassroomHost host;
    /**
     * Host and port used both by the app and by this test's own requests. ruleEmptyAnswerList
     * points it at a second host for its duration.
     */
    private String ip;
    private final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        host = ClassroomHost.start(0);
        ip = "127.0.0.1:" + host.port();
        app = (GridinfoApplication) RuntimeEnvironment.getApplication();
        // The uid is stored and flushed before the app is pointed at the host. get also appends
        // uid=1001 to every request, so the test and the app act as the same teacher.
        Arad.preferences.putString("uid", "1001");
        Arad.preferences.flush();
        app.setIp(ip);
        // Every test starts with class B01 open on a fresh host.
        cmd("openclass&bjid=B01");
    }

    @After
    public void tearDown() {
        for (ActivityController<?> c : started) {
            // Pause, stop and destroy run on every built screen, including ones that already
            // finished, before the host goes away.
            c.pause().stop().destroy();
        }
        host.stop();
    }

    // ---- jobs

    @Test
    public void job1AnswerAnalysisAndCorrectAnswer() throws Exception {
        open("R05");
        answered();
        WdtDajxActivity dajx = start(WdtDajxActivity.class);
        // html returns null until the screen's request has returned and the page has been loaded
        // into the web view, so waitFor idles the looper until then.
        TestSupport.waitFor(() -> html(dajx, R.id.txt_wdt_dajx) != null);
        assertTrue(html(dajx, R.id.txt_wdt_dajx).contains("把“升高”看作加上一个正数"));
        assertEquals("答案解析", text(dajx, R.id.toolbar_title));
        click(dajx, R.id.tch_shadow);                              // projection on
        shown("c_wdtdajx", true);
        click(dajx, R.id.tch_shadow);                              // and off
        shown("c_wdtdajx", false);
        // A third tap turns projection on again, so that the toolbar back button's own close can
        // be checked.
        click(dajx, R.id.tch_shadow);
        shown("c_wdtdajx", true);                                  // on the host before back
        click(dajx, R.id.toolbar_leftbtn);                         // back closes it on the host
        assertTrue(dajx.isFinishing());
        shown("c_wdtdajx", false);

        WdtZqdaActivity zqda = start(WdtZqdaActivity.class);
        TestSupport.waitFor(() -> html(zqda, R.id.txt_wdt_zqda) != null);
        assertTrue(html(zqda, R.id.txt_wdt_zqda).contains("气温从 -3℃ 升高 5℃"));
        click(zqda, R.id.tch_shadow);
        shown("b_wdtzqda", true);
        // This time the system back key is used instead of the toolbar, and it must also close the
        // host window.
        back(zqda);
        shown("b_wdtzqda", false);

        cmd("close&kcid=K01");                                     // no question open: the hint
        WdtDajxActivity closed = start(WdtDajxActivity.class);
        // The hint appears only after the screen's request returns, so it is waited for; the
        // projection button then stays gone.
        TestSupport.waitFor(() -> closed.findViewById(R.id.open_pc).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, closed.findViewById(R.id.tch_shadow).getVisibility());
    }

    @Test
    public void job2QuestionAndAnswerPupilsAndTheirFlags() throws Exception {
        open("R05");
        answered();
        WdtStuAnswerActivity stu = start(WdtStuAnswerActivity.class);
        // The submitted count reaching 2 of 3 is the sign that the list request has returned.
        TestSupport.waitFor(() -> text(stu, R.id.wdt_ok_answer).equals("已提交2人，共3人"));
        AdapterView<?> grid = stu.findViewById(R.id.wdt_answer_grid);
        assertEquals(3, grid.getAdapter().getCount());
        assertEquals("李明", text(row(grid, 0), R.id.answer_name));
        assertEquals(View.GONE, row(grid, 0).findViewById(R.id.img_wdt_flag).getVisibility());
        click(stu, R.id.tch_shadow);
        shown("a_wdtxsda", true);

        grid.performItemClick(row(grid, 1), 1, 1);                 // 王芳 has not answered
        // peek leaves the queue untouched, so a pupil without an answer must have started nothing
        // at all.
        assertNull(shadowOf(stu).peekNextStartedActivityForResult());
        grid.performItemClick(row(grid, 0), 0, 0);                 // 李明
        ShadowActivity.IntentForResult next = shadowOf(stu).getNextStartedActivityForResult();
        assertEquals(NewWdtOkAnswerActivity.class.getName(), next.intent.getComponent().getClassName());
        assertEquals(1, next.intent.getIntExtra("path", 0));
        assertEquals("3001", next.intent.getStringExtra("uid"));

        NewWdtOkAnswerActivity ok = start(next.intent);
        click(ok, R.id.wdt_ok_flag);
        // The flag choices are in a popup, reached through the application's latest popup window.
        // The success toast shows the host accepted the flag.
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.ding_num3).performClick();
        TestSupport.waitFor(() -> "标记成功".equals(ShadowToast.getTextOfLatestToast()));
        click(ok, R.id.toolbar_leftbtn);
        // Result code 1 is handed back to the grid through receiveResult, as the framework would,
        // and the grid must then refresh and show the red flag.
        assertEquals(1, shadowOf(ok).getResultCode());
        shadowOf(stu).receiveResult(next.intent, 1, null);         // back on the grid: the red flag
        TestSupport.waitFor(() -> row(grid, 0).findViewById(R.id.img_wdt_flag).getVisibility() == View.VISIBLE);
        assertEquals(R.drawable.ding_red, res((ImageView) row(grid, 0).findViewById(R.id.img_wdt_flag)));
    }

    @Test
    public void job3FillInMarking() throws Exception {
        open("R06");
        answered();
        TktAutoMarkActivity mark = start(TktAutoMarkActivity.class);
        // Counts of 1 right, 1 wrong, 1 half right and 0 unanswered come from the host's round on
        // R06.
        TestSupport.waitFor(() -> text(mark, R.id.tv_correct).equals("正确1人"));
        assertEquals("错误1人", text(mark, R.id.tv_err));
        assertEquals("半对1人", text(mark, R.id.tv_mid));
        assertEquals("未答0人", text(mark, R.id.tv_unAsw));
        click(mark, R.id.tch_shadow);
        shown("a_wdtxsda", true);
        click(mark, R.id.tch_shadow);
        shown("a_wdtxsda", false);

        AdapterView<?> half = mark.findViewById(R.id.wdt_answer_grid3);
        half.performItemClick(row(half, 0), 0, 0);                 // 王芳: 2 right, 8 wrong
        Intent intent = shadowOf(mark).getNextStartedActivity();
        assertEquals(TktStuAnswerActivity.class.getName(), intent.getComponent().getClassName());
        TktStuAnswerActivity stu = start(intent);
        assertEquals("王芳", text(stu, R.id.toolbar_title));
        // One of the two blanks right gives 1 of 2, shown as 50%.
        assertEquals("正确率50%", text(stu, R.id.tv_answer));
        AdapterView<?> blanks = stu.findViewById(R.id.listView);
        assertEquals("空1：", text(row(blanks, 0), R.id.item_num));
        assertEquals("2", text(row(blanks, 0), R.id.tv_tkt_item));
        assertEquals(R.drawable.ding_correct, res((ImageView) row(blanks, 0).findViewById(R.id.img_tkt_item)));
        assertEquals("8", text(row(blanks, 1), R.id.tv_tkt_item));
        assertEquals(R.drawable.ding_err, res((ImageView) row(blanks, 1).findViewById(R.id.img_tkt_item)));

        click(stu, R.id.wdt_ok_next);
        assertEquals("张伟", text(stu, R.id.toolbar_title));
        assertEquals("错误", text(stu, R.id.tv_answer));
        // settle between taps lets each step's requests return before the next tap arrives.
        settle();
        click(stu, R.id.wdt_ok_pre);
        settle();
        click(stu, R.id.wdt_ok_pre);
        assertEquals("李明", text(stu, R.id.toolbar_title));
        assertEquals("正确", text(stu, R.id.tv_answer));
        settle();
        click(stu, R.id.wdt_ok_pre);
        // Past the first pupil, previous does not move and only shows a toast.
        assertEquals("已经是第一个学生!", ShadowToast.getTextOfLatestToast());

        click(stu, R.id.tch_shadow_img);                           // projects 李明's answer
        shown("a_wdtxsda", true);
        back(stu);                                                  // and takes it down on leaving
        shown("a_wdtxsda", false);
    }

    @Test
    public void job4Statistics() throws Exception {
        open("R03");                                                // duoxt AC: 李明 AC, 王芳 A, 张伟 -
        answered();
        AnswerMainActivityMy stat = start(AnswerMainActivityMy.class);
        TestSupport.waitFor(() -> stat.findViewById(R.id.tch_shadow).getVisibility() == View.VISIBLE);
        assertEquals("答案统计", text(stat, R.id.toolbar_title));
        assertEquals("正确答案:AC", text(stat, R.id.tj_ok_answer));
        AdapterView<?> options = stat.findViewById(R.id.answer_list);
        assertEquals("答案A", text(row(options, 0), R.id.answer_title));
        // Each name is followed by two spaces, including the last.
        assertEquals("李明  王芳  ", text(row(options, 0), R.id.answer_name));
        assertEquals(View.GONE, row(options, 1).findViewById(R.id.answer_title).getVisibility());
        assertEquals("李明  ", text(row(options, 2), R.id.answer_name));
        // projectThenBack also asserts that the screen finishes on back.
        projectThenBack(stat, "showstat");

        AnswerRecordActivityMy answers = start(AnswerRecordActivityMy.class);
        TestSupport.waitFor(() -> answers.findViewById(R.id.tch_shadow).getVisibility() == View.VISIBLE);
        assertEquals("学生答案", text(answers, R.id.toolbar_title));
        AdapterView<?> grid = answers.findViewById(R.id.answer_grid);
        // Grid rows follow pupil order: the first answered AC and shows the right icon, the second
        // shows the wrong icon, and the third has no answer.
        assertEquals("AC", text(row(grid, 0), R.id.answer_msg));
        assertEquals(R.drawable.rightans, res((ImageView) row(grid, 0).findViewById(R.id.answer_icon)));
        assertEquals(R.drawable.wrongans, res((ImageView) row(grid, 1).findViewById(R.id.answer_icon)));
        assertEquals("未答", text(row(grid, 2), R.id.answer_msg));
        projectThenBack(answers, "showdetail");

        AnswerExercisesActivityMy chart = start(AnswerExercisesActivityMy.class);
        TestSupport.waitFor(() -> chart.findViewById(R.id.tch_shadow).getVisibility() == View.VISIBLE);
        assertEquals("统计报表", text(chart, R.id.toolbar_title));
        assertEquals("正确答案：AC", text(chart, R.id.tj_ok_answer));
        assertEquals(View.VISIBLE, chart.findViewById(R.id.answer_bar_chart).getVisibility());
        projectThenBack(chart, "showchart");
    }

    // ---- rules

    @Test
    public void ruleGridsSplitByIsTrue() throws Exception {
        open("R06");
        answered();
        TktAutoMarkActivity mark = start(TktAutoMarkActivity.class);
        TestSupport.waitFor(() -> text(mark, R.id.tv_correct).equals("正确1人"));
        // Index 0 is unused, so is_true values 1 to 3 index grids 1 to 3 directly. The host's own
        // tj data is the reference, and each pupil must head the grid its is_true names.
        int[] grids = {0, R.id.wdt_answer_grid1, R.id.wdt_answer_grid2, R.id.wdt_answer_grid3};
        for (JsonNode p : cmd("dtinfo&type=tj").get("datalist")) {
            AdapterView<?> grid = mark.findViewById(grids[p.get("is_true").asInt()]);
            assertEquals(p.get("name").asText(), text(row(grid, 0), R.id.answer_name));
        }
        // The fourth grid must stay empty, since every pupil answered R06.
        assertEquals(0, ((AdapterView<?>) mark.findViewById(R.id.wdt_answer_grid4)).getCount());
    }

    @Test
    public void ruleAccuracyShown() throws Exception {
        open("R04");                                                // pdt 对: 李明 对, 王芳 对, 张伟 错
        answered();
        AnswerExercisesActivityMy chart = start(AnswerExercisesActivityMy.class);
        TestSupport.waitFor(() -> chart.findViewById(R.id.tch_shadow).getVisibility() == View.VISIBLE);
        // 2 right of 3 is 66.7%, shown rounded as 67%.
        assertEquals("共3人:正确2人,错误1人, 正确率67%", text(chart, R.id.tj_chart_renshu));
    }

    @Test
    public void ruleEmptyAnswerList() throws Exception {
        ClassroomHost noClass = ClassroomHost.start(0);            // a host with no class open: no pupils
        try {
            // ip is reassigned too, so cmd and get reach the second host. The setUp host keeps
            // running and is stopped in tearDown.
            ip = "127.0.0.1:" + noClass.port();
            app.setIp(ip);
            open("R02");
            answered();
            AnswerExercisesActivityMy chart = start(AnswerExercisesActivityMy.class);
            TestSupport.waitFor(() -> chart.findViewById(R.id.tch_shadow).getVisibility() == View.VISIBLE);
            // With zero pupils every count, and the rate, shows as 0.
            assertEquals("共0人:正确0人,错误0人, 正确率0%", text(chart, R.id.tj_chart_renshu));
            WdtStuAnswerActivity stu = start(WdtStuAnswerActivity.class);
            TestSupport.waitFor(() -> text(stu, R.id.wdt_ok_answer).equals("已提交0人，共0人"));
            assertEquals("暂无学生！", ShadowToast.getTextOfLatestToast());
        } finally {
            noClass.stop();
        }
    }

    @Test
    public void ruleProjectionRefusedBeforeAnyAnswer() throws Exception {
        open("R05");                                                // open, but no round yet
        WdtDajxActivity dajx = start(WdtDajxActivity.class);
        TestSupport.waitFor(() -> dajx.findViewById(R.id.tch_shadow).getVisibility() == View.VISIBLE);
        click(dajx, R.id.tch_shadow);
        assertEquals("学生答题后，方可进行投影", ShadowToast.getTextOfLatestToast());
        shown("c_wdtdajx", false);

        WdtStuAnswerActivity stu = start(WdtStuAnswerActivity.class);
        TestSupport.waitFor(() -> text(stu, R.id.wdt_ok_answer).equals("已提交0人，共3人"));
        // The toast shadow is reset so the assertion sees this tap's toast, not one left by the
        // previous screen.
        ShadowToast.reset();
        click(stu, R.id.tch_shadow);
        assertEquals("学生答题后，方可进行投影", ShadowToast.getTextOfLatestToast());
        shown("a_wdtxsda", false);

        AnswerMainActivityMy stat = start(AnswerMainActivityMy.class);
        TestSupport.waitFor(() -> stat.findViewById(R.id.tch_shadow).getVisibility() == View.VISIBLE);
        ShadowToast.reset();
        click(stat, R.id.tch_shadow);
        assertEquals("学生答题后，方可进行投影", ShadowToast.getTextOfLatestToast());
        // Statistics windows carry the tj: prefix, as in projectThenBack.
        shown("tj:showstat", false);
    }

    @Test
    public void ruleAnswerPagesShownWhole() throws Exception {
        // K04's R31: a '#' in the answers' style; 李明 wrote "若 a<b，则 a-b<0。"
        assertEquals(1, cmd("open&zyid=R31&kcid=K04&date=2024-09-09&order=0").get("status").asInt());
        answered();
        WdtZqdaActivity zqda = start(WdtZqdaActivity.class);
        TestSupport.waitFor(() -> html(zqda, R.id.txt_wdt_zqda) != null);
        assertTrue(html(zqda, R.id.txt_wdt_zqda).contains("100% 成立"));
        WdtDajxActivity dajx = start(WdtDajxActivity.class);
        TestSupport.waitFor(() -> html(dajx, R.id.txt_wdt_dajx) != null);
        assertTrue(html(dajx, R.id.txt_wdt_dajx).contains("差是负数"));

        WdtStuAnswerActivity stu = start(WdtStuAnswerActivity.class);
        TestSupport.waitFor(() -> text(stu, R.id.wdt_ok_answer).equals("已提交1人，共3人"));
        AdapterView<?> grid = stu.findViewById(R.id.wdt_answer_grid);
        grid.performItemClick(row(grid, 0), 0, 0);
        NewWdtOkAnswerActivity ok = start(shadowOf(stu).getNextStartedActivityForResult().intent);
        // Both the web view and its loaded data are waited on, since either may be absent until
        // the request returns.
        TestSupport.waitFor(() -> ok.findViewById(R.id.xsda_webview) != null && html(ok, R.id.xsda_webview) != null);
        assertTrue(html(ok, R.id.xsda_webview).contains("若 a&lt;b，则 a-b&lt;0。"));   // text, not a tag
    }

    @Test
    public void rulePreviousNextAfterAFailedRefresh() throws Exception {
        open("R05");                                                // 李明 and 张伟 answered
        answered();
        WdtStuAnswerActivity stu = start(WdtStuAnswerActivity.class);
        TestSupport.waitFor(() -> text(stu, R.id.wdt_ok_answer).equals("已提交2人，共3人"));
        AdapterView<?> grid = stu.findViewById(R.id.wdt_answer_grid);
        grid.performItemClick(row(grid, 0), 0, 0);
        Intent one = shadowOf(stu).getNextStartedActivityForResult().intent;
        // The same steps run on both detail screens. The second is built from a copy of the first
        // intent with only the class changed.
        stepsAfterAFailure(start(one));
        stepsAfterAFailure(start(new Intent(one).setClass(app, WdtOkAnswerActivity.class)));

        open("R06");
        answered();
        TktAutoMarkActivity mark = start(TktAutoMarkActivity.class);
        TestSupport.waitFor(() -> text(mark, R.id.tv_correct).equals("正确1人"));
        AdapterView<?> right = mark.findViewById(R.id.wdt_answer_grid1);
        right.performItemClick(row(right, 0), 0, 0);               // 李明, then 王芳
        // The auto-mark detail screen is started with a plain startActivity, not for a result.
        stepsAfterAFailure(start(shadowOf(mark).getNextStartedActivity()));
    }

    // ---- helpers

    /** Next while the host is out of reach: the list refresh fails, and previous still steps back. */
    private void stepsAfterAFailure(Activity a) throws Exception {
        String first = text(a, R.id.toolbar_title);
        // An address with nothing behind it makes the refresh triggered by next fail with a toast.
        app.setIp("127.0.0.1:1");
        ShadowToast.reset();
        click(a, R.id.wdt_ok_next);
        TestSupport.waitFor(() -> "加载失败".equals(ShadowToast.getTextOfLatestToast()));
        app.setIp(ip);
        // With the address restored, previous must show the title seen before the failed next.
        click(a, R.id.wdt_ok_pre);
        assertEquals(first, text(a, R.id.toolbar_title));
    }

    private <T extends Activity> T start(Class<T> cls) {
        return start(new Intent(app, cls));
    }

    @SuppressWarnings("unchecked")
    private <T extends Activity> T start(Intent intent) {
        try {
            // The class is read from the intent's component, so intents captured from started
            // activities can be replayed. setup runs the activity through create, start and
            // resume.
            ActivityController<T> c = Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup();
            started.add(c);
            return c.get();
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    /** A statistics screen projects its view, and back closes it on the host. */
    private void projectThenBack(Activity a, String view) throws Exception {
        click(a, R.id.tch_shadow);
        shown("tj:" + view, true);
        back(a);
        assertTrue(a.isFinishing());
        shown("tj:" + view, false);
    }

    /** Taps a view; idling lets ButterKnife's debouncing take the next tap. */
    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static void back(Activity a) {
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static View row(AdapterView<?> list, int pos) {
        // Each call inflates a fresh row from the adapter, so it reflects the adapter's data at
        // that moment rather than the row on screen. This is why waitFor can poll it.
        return list.getAdapter().getView(pos, null, list);
    }

    private static int res(ImageView v) {
        // Drawables are compared by the resource id Robolectric recorded when it created them.
        return shadowOf(v.getDrawable()).getCreatedFromResId();
    }

    /** The page a web view shows of loadData's data: base64 decoded, else read as a URL (cut at '#'). */
    private static String html(Activity a, int id) {
        android.webkit.WebView w = a.findViewById(id);
        ShadowWebView.LoadData d = shadowOf(w).getLastLoadData();
        if (d == null) {
            return null;
        }
        // Non-base64 data is cut at the first '#' and URL-decoded: "a%20b#c" yields "a b".
        return "base64".equals(d.encoding) ? new String(Base64.decode(d.data, Base64.DEFAULT), StandardCharsets.UTF_8)
            : Uri.decode(d.data.split("#")[0]);
    }

    /** Opens a question of lesson K01 on the host. */
    private void open(String resId) {
        // Any status other than 1 fails the test here, rather than later on a screen.
        assertEquals(1, cmd("open&zyid=" + resId + "&kcid=K01&date=2024-09-02&order=0").get("status").asInt());
    }

    /** Runs an answer round on the open question and ends it: the pupils' answers are in. */
    private void answered() {
        // The first startset call starts a round and the second stops it, as the info replies
        // assert.
        assertEquals("start", get("/startset?time=0").get("info").asText());
        assertEquals("stop", get("/startset?time=0").get("info").asText());
    }

    /** Waits, once the app's requests have settled, for the host's window to be shown or not. */
    private void shown(String window, boolean expected) throws Exception {
        // settle comes first, so the app's projection request has reached the host before the
        // window state is polled. waitFor then allows up to ten seconds.
        settle();
        TestSupport.waitFor(() -> host.shownPop(window) == expected);
    }

    private JsonNode cmd(String c) {
        return get("/interact?cmdname=" + c);
    }

    private JsonNode get(String pathAndQuery) {
        // uid=1001 is appended with '&', so pathAndQuery must already contain a '?'.
        try (InputStream in = new URL("http://" + ip + pathAndQuery + "&uid=1001").openStream()) {
            return new ObjectMapper().readTree(in);
        } catch (java.io.IOException e) {
            throw new RuntimeException(e);
        }
    }

    /** Lets the app's requests reach the host and their replies come back. */
    private static void settle() throws Exception {
        // Five rounds of a 100 ms sleep and a main-looper idle give network threads about half a
        // second to answer and their callbacks time to run.
        for (int i = 0; i < 5; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
    }
}
