/*
 * Robolectric tests of the exercise group flow. Each screen is built from the Intent its caller
 * started, so its extras are the real ones, and this class's own get and host helpers set and read
 * back the host server's state. setUp starts the servers, signs in as uid 1001, points the app at
 * the classroom address with a course date, opens class B01 and clears the lesson window and the
 * group, so each test begins with an empty group and no window open. Every activity built by start
 * is kept in started and torn down after the test. started(Class) drains the application's queue
 * of started Intents until one of the wanted class appears and keeps it in next, which
 * receiveResult later needs.
 */
package cn.com.renvenia.k12.group;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListAdapter;
import android.widget.TextView;

import cn.com.renvenia.k12.GridinfoApplication;
import cn.com.renvenia.k12.R;
import cn.com.renvenia.k12.TestSupport;
import cn.com.renvenia.k12.classroom.MyViewPager;
import cn.com.renvenia.k12.classroom.activity.AnswerControlActivityMy;
import cn.com.renvenia.k12.classroom.activity.AnswerMainActivityMy;
import cn.com.renvenia.k12.classroom.activity.LessonListActivityMy;
import cn.com.renvenia.k12.classroom.activity.XTZCountrolActivity;
import cn.com.renvenia.k12.classroom.activity.XiTiZuListActivity;
import cn.com.renvenia.k12.classroom.activity.XtzFinCtrActivity;
import cn.com.renvenia.k12.classroom.activity.XtzFinishListActivity;
import cn.com.renvenia.k12.classroom.activity.XtzMaterialActivity;
import cn.com.renvenia.k12.classroom.activity.XtzRealTimeActivity;
import cn.com.renvenia.k12.classroom.bean.SCInfo;
import cn.com.renvenia.k12.classroom.bean.XTZListBean;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.talroro.arad.Arad;
import com.talroro.arad.utils.JsonUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.Serializable;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The exercise group (习题组), from the lesson list to the per-question control after the round, each
 * screen started as its caller starts it, against the classroom host stand-in (class B01 open,
 * teacher 1001, lesson K01: R02 danxt, R03 duoxt, R04 pdt; pupils 3001-3003).
 */
@RunWith(RobolectricTestRunner.class)
public class GroupTest {
    private GridinfoApplication app;
    /**
     * Every controller built by start, so that tearDown can pause, stop and destroy them.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();
    /**
     * The last Intent matched by started. Tests hand it back to receiveResult as the request that
     * produced a result.
     */
    private Intent next;

    @Before
    public void setUp() throws Exception {
        TestSupport.startServers();
        app = (GridinfoApplication) RuntimeEnvironment.getApplication();
        Arad.preferences.putString("uid", "1001");
        Arad.preferences.flush();
        app.setIp(TestSupport.classroomIp());
        app.setCon_date("2024-09-02");
        // host prefixes /interact?cmdname=, so these three commands open class B01, close any
        // lesson window and reset the group.
        host("openclass&bjid=B01");
        host("close&kcid=K01");
        host("xtgroupcmd&action=reset");
    }

    @After
    public void tearDown() {
        for (ActivityController<?> c : started) {
            c.pause().stop().destroy();
        }
    }

    // ---- jobs

    @Test
    public void job1BuildTheGroupInTheLessonListThenEditAndOpenIt() throws Exception {
        LessonListActivityMy lesson = lessonList();
        // Opening the group panel is itself a host command. The checkboxes appearing shows that
        // the reply came back, after which the lesson detail reports xtgroupopen as 1.
        click(lesson, R.id.zuti_layout);                       // 组题: the panel opens on the host
        TestSupport.waitFor(() -> box(lesson, "R02").getVisibility() == View.VISIBLE);
        assertEquals(1, get("/kcdetail?kcid=K01&date=2024-09-02").get("xtgroupopen").asInt());
        // Each checkbox tap adds or removes the question on the host, and the counter is awaited
        // before the next tap.
        box(lesson, "R02").performClick();                     // checked: added
        waitText(lesson, R.id.xtz_num, "1");
        box(lesson, "R03").performClick();
        waitText(lesson, R.id.xtz_num, "2");
        box(lesson, "R04").performClick();
        waitText(lesson, R.id.xtz_num, "3");
        box(lesson, "R03").performClick();                     // unchecked: removed
        waitText(lesson, R.id.xtz_num, "2");
        assertEquals(Arrays.asList("R02", "R04"), groupIds());
        assertFalse(box(lesson, "R03").isChecked());

        click(lesson, R.id.bianji);                            // 编辑
        // The editor is built from the Intent the lesson list started. Its rows are numbered and
        // labelled by question type.
        XiTiZuListActivity edit = start(XiTiZuListActivity.class, started(XiTiZuListActivity.class));
        TestSupport.waitFor(() -> count(edit, R.id.xitizu_listView) == 2);
        assertTrue(rowText(edit, R.id.xitizu_listView, 0, R.id.lesson_title).startsWith("1.【单选题】"));
        assertTrue(rowText(edit, R.id.xitizu_listView, 1, R.id.lesson_title).startsWith("2.【判断题】"));
        row(edit, R.id.xitizu_listView, 1).findViewById(R.id.xtz_delete).performClick();
        TestSupport.waitFor(() -> count(edit, R.id.xitizu_listView) == 1);
        assertEquals(Arrays.asList("R02"), groupIds());
        // Robolectric does not pass the editor's result back by itself. The result code and Intent
        // are handed to the lesson list with receiveResult, using the request kept in next, and
        // the list then rereads the host and unchecks R04.
        click(edit, R.id.toolbar_leftbtn);                     // back: the lesson list follows the host
        shadowOf(lesson).receiveResult(next, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        TestSupport.waitFor(() -> !box(lesson, "R04").isChecked());
        waitText(lesson, R.id.xtz_num, "1");

        // A second editor is opened directly. Its open button starts the group control screen with
        // the one-question group as the list extra.
        XiTiZuListActivity edit2 = start(XiTiZuListActivity.class, new Intent(app, XiTiZuListActivity.class));
        TestSupport.waitFor(() -> count(edit2, R.id.xitizu_listView) == 1);
        click(edit2, R.id.toolbar_nextStep);                   // 打开
        assertEquals(1, ((List<?>) started(XTZCountrolActivity.class).getSerializableExtra("list")).size());
        assertEquals(0, host("dtstate").get("status").asInt()); // the group window is open, no round yet

        get("/startset?time=0");                               // a round: the rows show their accuracy
        get("/startset?time=0");
        // Turning the panel off and on reloads the rows, which brings in the accuracy left by the
        // round. shown waits a frame so that the row is laid out.
        click(lesson, R.id.zuti_layout);
        click(lesson, R.id.zuti_layout);
        TestSupport.waitFor(() -> "50.0%".equals(text(shown(lesson, "R02"), R.id.xtz_zql)));
    }

    @Test
    public void job2GroupControlRunsTheRoundAndOpensTheFinishedList() throws Exception {
        List<XTZListBean> list = openGroup("R02", "R04");
        XTZCountrolActivity back = start(XTZCountrolActivity.class, control(list));
        // Back finishes the control screen with result code 3.
        click(back, R.id.toolbar_leftbtn);                     // back minimizes
        TestSupport.waitFor(back::isFinishing);
        assertEquals(3, shadowOf(back).getResultCode());

        XTZCountrolActivity ctl = start(XTZCountrolActivity.class, control(list));
        // Each button starts its screen with a marker extra: the editor gets ctr "1" and the
        // random pick gets type "sj".
        click(ctl, R.id.tch_xtz);
        assertEquals("1", started(XiTiZuListActivity.class).getStringExtra("ctr"));
        click(ctl, R.id.tch_random);
        assertEquals("sj", started(AnswerControlActivityMy.class).getStringExtra("type"));
        // One zoom tap sends a check and then the command, so settle waits for both. The reading
        // query lowers the zoom by one, so 0 means the tap had raised it to 1.
        click(ctl, R.id.tch_fangda);
        settle();
        assertEquals(0, host("xtzoom&action=-1").get("zoom").asInt());   // the app's zoom in, undone

        // Minute wheel 1 with seconds 0 gives 60. On the reopened dialog only the seconds wheel is
        // turned, to 3, which gives 30, so the minutes start again at 0 instead of keeping 1.
        setTime(ctl, 1, 0);                                    // 1 minute, then only 30 s
        assertEquals(60, field(ctl, "time"));
        setTime(ctl, -1, 3);
        assertEquals(30, field(ctl, "time"));

        // Stopping the round sends the teacher to the finished list with both questions and
        // finishes the control screen, and dtstate 2 marks the round as ended.
        click(ctl, R.id.tch_start);
        TestSupport.waitFor(() -> host("dtstate").get("status").asInt() == 1);
        click(ctl, R.id.tch_real);
        assertEquals(2, ((List<?>) started(XtzRealTimeActivity.class).getSerializableExtra("list")).size());
        click(ctl, R.id.tch_start);                            // stop: the pupils have answered
        assertEquals(2, ((List<?>) started(XtzFinishListActivity.class).getSerializableExtra("list")).size());
        assertTrue(ctl.isFinishing());
        assertEquals(2, host("dtstate").get("status").asInt());
    }

    @Test
    public void job3LiveProgressAndOnePupilsAnswers() throws Exception {
        // One startset starts a round. The 1.1 s sleep lets the round's clock pass a second before
        // the live screen reads it.
        List<XTZListBean> list = openGroup("R02", "R04");
        get("/startset?time=0");
        Thread.sleep(1100);
        XtzRealTimeActivity live = start(XtzRealTimeActivity.class,
                new Intent(app, XtzRealTimeActivity.class).putExtra("list", (Serializable) list));
        // Two of the three pupils have finished both questions, and the third, in row 2, has done
        // one of two.
        TestSupport.waitFor(() -> text(live, R.id.real_sum).equals("全部完成2人，共3人"));
        assertTrue(text(live, R.id.real_time).matches("0:\\d+"));
        assertEquals("1/2", rowText(live, R.id.realtime_grid, 2, R.id.xtz_dts));   // 3003: R02 comes at 20 s
        AdapterView<?> grid = live.findViewById(R.id.realtime_grid);
        // Tapping row 2 starts that pupil's answer screen, and its Intent carries uid 3003.
        grid.performItemClick(null, 2, 2);

        XtzMaterialActivity one = start(XtzMaterialActivity.class, started(XtzMaterialActivity.class));
        assertEquals("3003", next.getStringExtra("uid"));
        MyViewPager pager = one.findViewById(R.id.view_pager);
        // The pager has one page per question. Idling the looper lets the fragments create their
        // views before page reads them.
        TestSupport.waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 2);
        ShadowLooper.idleMainLooper();
        assertEquals("1", text(one, R.id.ordernum));
        assertEquals("/2", text(one, R.id.allnum));
        // Page 0 shows the question as unanswered. Page 1 shows it as wrong, with the pupil's
        // answer.
        assertEquals("未作答！", page(pager, 0, R.id.is_true));
        assertEquals("回答错误！", page(pager, 1, R.id.is_true));
        assertEquals("学生答案：错", page(pager, 1, R.id.tv_xueshengdaan));
        // Moving the pager updates the order counter.
        pager.setCurrentItem(1);
        assertEquals("2", text(one, R.id.ordernum));
    }

    @Test
    public void job4FinishedGroupAndPerQuestionControl() throws Exception {
        // The group is opened and a round is run and ended, so the finished list has data.
        openGroup("R02", "R04");
        get("/startset?time=0");
        get("/startset?time=0");
        XtzFinishListActivity fin = start(XtzFinishListActivity.class, new Intent(app, XtzFinishListActivity.class));
        TestSupport.waitFor(() -> count(fin, R.id.xitizu_listView) == 2);
        assertTrue(rowText(fin, R.id.xitizu_listView, 1, R.id.lesson_title).startsWith("2.【判断题】"));
        AdapterView<?> rows = fin.findViewById(R.id.xitizu_listView);
        // Row 1 starts the per-question control for the second question, which the host opens as
        // its window.
        rows.performItemClick(null, 1, 1);

        XtzFinCtrActivity q = start(XtzFinCtrActivity.class, started(XtzFinCtrActivity.class));
        waitText(q, R.id.toolbar_title, "判断题 1");             // question 2 opened on the host
        // Next on the last question is refused with a toast. Previous opens question 1 on the
        // host, and the title follows it.
        click(q, R.id.tch_page_next_imgs);
        assertEquals("已经是最后一题", ShadowToast.getTextOfLatestToast());
        click(q, R.id.tch_page_pre_imgs);
        waitText(q, R.id.toolbar_title, "单选题 1");
        click(q, R.id.tch_random);
        started(AnswerControlActivityMy.class);
        click(q, R.id.tch_dttj);
        started(AnswerMainActivityMy.class);
        // The wait checks through dtinfo that the host counts two questions again once the group
        // window is back.
        click(q, R.id.toolbar_leftbtn);                        // back to the group window
        assertTrue(q.isFinishing());
        TestSupport.waitFor(() -> host("dtinfo").get("dtinfo").get(0).get("totalxt").asText().equals("2"));

        // This button also finishes the list and leaves the host's group empty.
        click(fin, R.id.toolbar_nextStep);                     // 重新组题
        TestSupport.waitFor(fin::isFinishing);
        assertEquals(Arrays.asList(), groupIds());
    }

    // ---- rules

    @Test
    public void addAndRemoveKeepTheHostsList() throws Exception {
        // R03 starts out in the host's group, so opening the panel must show it checked and the
        // counter at 1 without any tap.
        host("addxt2group&action=add&kcid=K01&xtid=R03");      // already in the host's group
        LessonListActivityMy lesson = lessonList();
        click(lesson, R.id.zuti_layout);
        TestSupport.waitFor(() -> box(lesson, "R03").isChecked());
        waitText(lesson, R.id.xtz_num, "1");
        box(lesson, "R05").performClick();
        waitText(lesson, R.id.xtz_num, "2");
        // Unchecking R03 removes it on the host too, which leaves only R05.
        box(lesson, "R03").performClick();

        waitText(lesson, R.id.xtz_num, "1");
        assertEquals(Arrays.asList("R05"), groupIds());
        click(lesson, R.id.bianji);                            // back from the editor without deleting
        XiTiZuListActivity edit = start(XiTiZuListActivity.class, started(XiTiZuListActivity.class));
        TestSupport.waitFor(() -> count(edit, R.id.xitizu_listView) == 1);
        click(edit, R.id.toolbar_leftbtn);
        // Returning from the editor without changes makes the list reload from the host. The 300
        // ms idle lets that reload go out, and R05 must stay checked with the host list unchanged.
        shadowOf(lesson).receiveResult(next, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        TestSupport.waitFor(() -> box(lesson, "R05").isChecked());
        assertEquals(Arrays.asList("R05"), groupIds());
        assertEquals("1", text(lesson, R.id.xtz_num));
    }

    @Test
    public void deleteIsRefusedDuringAndAfterTheRound() throws Exception {
        openGroup("R02", "R04");
        get("/startset?time=0");
        XiTiZuListActivity edit = start(XiTiZuListActivity.class, new Intent(app, XiTiZuListActivity.class));
        TestSupport.waitFor(() -> count(edit, R.id.xitizu_listView) == 2);
        // With a round running, the delete is refused.
        row(edit, R.id.xitizu_listView, 0).findViewById(R.id.xtz_delete).performClick();
        TestSupport.waitFor(() -> "答题中，无法删除".equals(ShadowToast.getTextOfLatestToast()));
        get("/startset?time=0");
        // After the second startset ends the round, the delete is still refused, and both the list
        // and the host's group keep both questions.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        row(edit, R.id.xitizu_listView, 0).findViewById(R.id.xtz_delete).performClick();
        TestSupport.waitFor(() -> "答题结束，无法删除".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, count(edit, R.id.xitizu_listView));
        assertEquals(Arrays.asList("R02", "R04"), groupIds());
    }

    @Test
    public void finishedListShowsEachQuestionsAccuracyAndReloadsOnTap() throws Exception {
        XtzFinishListActivity fin = start(XtzFinishListActivity.class, new Intent(app, XtzFinishListActivity.class));
        // Before any group exists, the finished list shows its tap-to-refresh empty view.
        waitText(fin, R.id.go_gone2, "点击屏幕刷新");               // empty group
        openGroup("R03", "R04");
        get("/startset?time=0");
        get("/startset?time=0");
        // A tap on the empty view, once the group is built and a round has run, reloads the list.
        click(fin, R.id.lay_nodata);
        TestSupport.waitFor(() -> count(fin, R.id.xitizu_listView) == 2);
        TextView duoxt = row(fin, R.id.xitizu_listView, 0).findViewById(R.id.xtz_zql);
        TextView pdt = row(fin, R.id.xitizu_listView, 1).findViewById(R.id.xtz_zql);
        // The two accuracies are drawn in different colours.
        assertEquals("50.0%", duoxt.getText().toString());     // 1 of 2 right
        assertEquals(Color.parseColor("#f57f17"), duoxt.getCurrentTextColor());
        assertEquals("66.7%", pdt.getText().toString());       // 2 of 3 right
        assertEquals(Color.parseColor("#50b8b9"), pdt.getCurrentTextColor());

        // Back asks for confirmation. After the positive button the list finishes, a close request
        // for Exercise_Group answers status 2, and the group is empty.
        click(fin, R.id.toolbar_leftbtn);                      // close the group, after confirming
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.positiveButton).performClick();
        TestSupport.waitFor(fin::isFinishing);
        assertEquals(2, host("close&kcid=Exercise_Group").get("status").asInt());
        assertEquals(Arrays.asList(), groupIds());
    }

    // ---- helpers

    private <T extends Activity> T start(Class<T> cls, Intent intent) {
        // Runs the full setup lifecycle from the given Intent and records the controller for
        // tearDown.
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        started.add(c);
        return c.get();
    }

    /**
     * Opens the K01 lesson list with the extras its caller uses, and waits until the first list
     * has rows so callers can look up rows straight away.
     */
    private LessonListActivityMy lessonList() throws Exception {
        LessonListActivityMy lesson = start(LessonListActivityMy.class, new Intent(app, LessonListActivityMy.class)
                .putExtra("titleName", "有理数的加法").putExtra("id", "K01").putExtra("lx", "2").putExtra("pagerIdx", 0));
        TestSupport.waitFor(() -> count(lesson, R.id.tch_lesson_list) > 0);
        return lesson;
    }

    /**
     * The list is cast so that putExtra stores it as a Serializable extra.
     */
    private Intent control(List<XTZListBean> list) {
        return new Intent(app, XTZCountrolActivity.class).putExtra("list", (Serializable) list);
    }

    /** Clicks, then lets the 400 ms click lock and ButterKnife's debounce pass. */
    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
    }

    /**
     * Pulls Intents off the application's started-activity queue and drops those of other classes
     * until one for cls appears, while waitFor repeats the check as replies arrive. Intents
     * skipped this way are gone, so a test must ask for screens in the order they start.
     */
    private Intent started(Class<?> cls) throws Exception {
        TestSupport.waitFor(() -> {
            Intent i;
            while ((i = shadowOf(app).getNextStartedActivity()) != null) {
                if (i.getComponent().getClassName().equals(cls.getName())) {
                    next = i;
                    return true;
                }
            }
            return false;
        });
        return next;
    }

    /** Opens the answer-time dialog, turns the wheels (-1: untouched) and confirms. */
    private void setTime(Activity ctl, int minute, int seconds) throws Exception {
        // The dialog seen before the tap is remembered, so the wait only passes for a newly shown
        // dialog and not for one left by an earlier call.
        Dialog before = ShadowDialog.getLatestDialog();
        click(ctl, R.id.tch_time);
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
        Dialog d = ShadowDialog.getLatestDialog();
        if (minute >= 0) {
            TestSupport.turnWheel(d.findViewById(R.id.answer_dialog_wheel), minute);
        }
        TestSupport.turnWheel(d.findViewById(R.id.answer_dialog_wheel2), seconds);
        d.findViewById(R.id.answer_dialog_ok).performClick();
    }

    /**
     * Looks only at fields declared on the object's own class, so a field inherited from a
     * superclass throws NoSuchFieldException.
     */
    private static int field(Object o, String name) throws Exception {
        java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.getInt(o);
    }

    private static void waitText(Activity a, int id, String text) throws Exception {
        TestSupport.waitFor(() -> text(a, id).equals(text));
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /**
     * Returns 0 while no adapter is set, so waits on a count work before the list has loaded.
     */
    private static int count(Activity a, int listId) {
        ListAdapter ad = ((AdapterView<ListAdapter>) a.findViewById(listId)).getAdapter();
        return ad == null ? 0 : ad.getCount();
    }

    /**
     * Builds a fresh row with no convert view. Unlike shown, it is not the view on screen.
     */
    private static View row(Activity a, int listId, int pos) {
        AdapterView<ListAdapter> list = a.findViewById(listId);
        return list.getAdapter().getView(pos, null, list);
    }

    private static String rowText(Activity a, int listId, int pos, int id) {
        return text(row(a, listId, pos), id);
    }

    /**
     * Finds the first list's adapter position for a resource id, and fails with that id if it is
     * absent.
     */
    private static int pos(Activity lesson, String resId) {
        ListAdapter ad = ((AdapterView<ListAdapter>) lesson.findViewById(R.id.tch_lesson_list)).getAdapter();
        for (int i = 0; i < ad.getCount(); i++) {
            if (((SCInfo) ad.getItem(i)).getId().equals(resId)) {
                return i;
            }
        }
        throw new AssertionError(resId);
    }

    /** The lesson list's row on screen (the list is as tall as its rows), after a frame. */
    private static View shown(Activity lesson, String resId) {
        // A 20 ms idle lets a layout pass run. Only laid-out rows are children, so the child index
        // is the adapter position less the first visible position.
        ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        AdapterView<?> list = lesson.findViewById(R.id.tch_lesson_list);
        return list.getChildAt(pos(lesson, resId) - list.getFirstVisiblePosition());
    }

    private static CheckBox box(Activity lesson, String resId) {
        return shown(lesson, resId).findViewById(R.id.xtz_checkbox);
    }

    private static String page(MyViewPager pager, int i, int id) {
        // Reads a text view from the fragment that the adapter returns for page i, which needs
        // that fragment's view to exist already.
        Fragment f = ((android.support.v4.app.FragmentStatePagerAdapter) pager.getAdapter()).getItem(i);
        return text(f.getView(), id);
    }

    /** The host's group built and its window opened, as the lesson list's 打开 leaves it. */
    private static List<XTZListBean> openGroup(String... ids) throws Exception {
        // Adds each id to the K01 group, then opens the group window. The openxtgroup reply's
        // datalist is turned into beans, the same list the control screen is given.
        for (String id : ids) {
            host("addxt2group&action=add&kcid=K01&xtid=" + id);
        }
        return JsonUtil.node2pojo(host("openxtgroup").get("datalist"), new TypeReference<ArrayList<XTZListBean>>() {
        });
    }

    private static List<String> groupIds() {
        List<String> ids = new ArrayList<>();
        // The resource ids in the host's group, in the order its answers list gives them. The list
        // is empty when the group is.
        for (JsonNode x : host("xtgrpanswers&kcid=Exercise_Group").get("datalist")) {
            ids.add(x.get("resid").asText());
        }
        return ids;
    }

    /**
     * Sends a host command through the /interact path.
     */
    private static JsonNode host(String cmd) {
        return get("/interact?cmdname=" + cmd);
    }

    /** A request of the test's own to the host: setup, and reading back what the app left there. */
    private static JsonNode get(String pathAndQuery) {
        // &uid=1001 is appended to every request, so pathAndQuery must already contain a query. An
        // I/O failure is rethrown unchecked so the helper can run inside lambdas.
        try (InputStream in = new URL("http://" + TestSupport.classroomIp() + pathAndQuery + "&uid=1001").openStream()) {
            return new ObjectMapper().readTree(in);
        } catch (java.io.IOException e) {
            throw new RuntimeException(e);
        }
    }

    /** Lets a chain of requests (a check, then the command) reach the host. */
    private static void settle() throws Exception {
        // Five rounds of a 100 ms sleep followed by a main-looper idle, about half a second in
        // all.
        for (int i = 0; i < 5; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
    }
}
