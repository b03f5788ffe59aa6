/*
 * Polls class-wide exercise-group progress and shows it as a grid of students. A Timer started in
 * onResume posts message 1 to a main-thread Handler, which issues the request under code 11.
 * onRequestSuccess then refreshes the elapsed time, the count of students who finished every
 * exercise, and the grid. Tapping a student opens XtzMaterialActivity for that student. The timer
 * is cancelled in onPause and recreated in onResume, and closing sends a close request for the
 * realtime window before finishing.
 */
package cn.com.renvenia.k12.classroom.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.renvenia.k12.GridinfoApplication;
import cn.com.renvenia.k12.R;
import cn.com.renvenia.k12.classroom.adapter.XtzRealTimeAdapter;
import cn.com.renvenia.k12.classroom.bean.DtInfoBean;
import cn.com.renvenia.k12.classroom.bean.XTZListBean;
import cn.com.renvenia.k12.classroom.bean.XtzRelaTimeBean;
import cn.com.renvenia.k12.classroom.dao.LessonListDao;
import cn.com.renvenia.k12.utils.gridview.GridViewOfScrollView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class XtzRealTimeActivity extends BaseActivityForClassroom {
    @Bind(R.id.realtime_grid)
    GridViewOfScrollView realTimeGrid;
    @Bind(R.id.toolbar_title)
    TextView title_name;
    @Bind(R.id.real_time)
    TextView real_time;
    @Bind(R.id.real_sum)
    TextView real_sum;
    private LessonListDao dao;
    private GridinfoApplication app;
    private String ip;
    private List<XtzRelaTimeBean> infolist = new ArrayList<>();
    public List<XTZListBean> XTZList = new ArrayList<>();
    private Intent intent;
    /**
     * Set to null when cancelled, because a cancelled Timer cannot accept new tasks; onResume
     * creates a new one only when this is null.
     */
    private Timer mTimer;

    /**
     * Receives messages from the timer's background thread and handles them on the main thread;
     * only what 1 triggers the code 11 request.
     */
    @SuppressWarnings("HandlerLeak")
    Handler doActionHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int msgId = msg.what;
            switch (msgId) {
                case 1:
                    dao.getXTZRealTime(ip, 11);
                    break;

                default:
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tch_realtime_view);
        ButterKnife.bind(this);
        app = (GridinfoApplication) getApplication();
        ip = app.getIp();
        dao = new LessonListDao(this);
        // One request is made right away; periodic polling starts in onResume.
        dao.getXTZRealTime(ip, 11);
        title_name.setText("实时");
        XTZList = (List<XTZListBean>) getIntent().getSerializableExtra("list");
        mTimer = new Timer();
    }

    @Override
    public void onRequestSuccess(int requestCode) {
        super.onRequestSuccess(requestCode);
        // A status of 0 is ignored entirely. Status 1 refreshes the data, and any other non-zero
        // status only re-attaches the click handler.
        if (requestCode == 11 && dao.status != 0) {
            if (dao.status == 1) {
                infolist.clear();
                infolist = dao.relaTimeBeenList;
                int curstu = 0;
                List<DtInfoBean> dtInfoBeanList = dao.dtInfoBeanList;
                // When the first info entry's time is "0:0", nothing is updated and no click
                // handler is attached for this response.
                if (dao.dtInfoBeanList.get(0).getTime().equals("0:0")) {
                    return;
                }
                // Counts students whose answered value equals the total exercise count, compared
                // as strings; with a total of "5", only students with answered "5" are counted.
                for (int i = 0; i < infolist.size(); i++) {
                    if (infolist.get(i).getAnswered().equals(dtInfoBeanList.get(0).getTotalxt())) {
                        curstu++;
                    }
                }
                real_time.setText(dtInfoBeanList.get(0).getTime());
                real_sum.setText(Html.fromHtml("全部完成<font size=\"3\" color=\"#4bc7c7\">" + curstu + "</font>人，" +
                        "共" + infolist.size() + "人"));
                XtzRealTimeAdapter realTimeAdapter = new XtzRealTimeAdapter(this, infolist, dtInfoBeanList.get(0).getTotalxt());
                realTimeGrid.setAdapter(realTimeAdapter);
            }
            realTimeGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    intent = new Intent(XtzRealTimeActivity.this, XtzMaterialActivity.class);
                    intent.putExtra("list", (Serializable) XTZList);
                    intent.putExtra("uid", infolist.get(position).getUid());
                    intent.putExtra("name", infolist.get(position).getRealname());
                    startActivity(intent);
                }
            });
        }
    }

    /**
     * The first run comes after 2500 ms, then one every 1500 ms. Each run only posts a message,
     * because the TimerTask runs off the main thread.
     */
    private void setTimerTask() {
        mTimer.schedule(new TimerTask() {

            @Override
            public void run() {
                Message message = new Message();
                message.what = 1;
                doActionHandler.sendMessage(message);
            }
        }, 2500, 1500);
    }

    @OnClick(R.id.tch_shadow)
    void show() {
        dao.openRealTimeWindows(ip);
    }

    @OnClick(R.id.toolbar_leftbtn)
    void close() {
        dao.closeRealTimeWindows(ip);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back sends the close request and finishes; every other key is reported as unhandled,
        // without calling super.
        boolean eventResult = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            close();
            eventResult = true;
        }
        return eventResult;
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The Timer from onCreate is reused on the first resume. After a pause it was cancelled
        // and set to null, so a fresh one is made here.
        if (mTimer == null) {
            mTimer = new Timer();
        }
        setTimerTask();
    }
}
