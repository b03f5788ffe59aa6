/*
 * Shows a live grid of students for a classroom task, with how many have submitted and a running
 * time, by polling a data-access object. onCreate fires the first load with request code 12 and
 * starts a timer. Each timer tick reaches the main thread through a handler, which fires a refresh
 * with code 15. Results arrive in onRequestSuccess, which reads status, list and time from the
 * shared ControlDao and updates the text views and adapter. Closing, the back key or destruction
 * cancels the timer.
 */
package cn.com.renvenia.k12.classroom.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.renvenia.k12.GridinfoApplication;
import cn.com.renvenia.k12.R;
import cn.com.renvenia.k12.classroom.adapter.RealTimeAdapter;
import cn.com.renvenia.k12.classroom.bean.DtInfo;
import cn.com.renvenia.k12.classroom.dao.ControlDao;
import cn.com.renvenia.k12.utils.gridview.GridViewOfScrollView;

import com.talroro.arad.utils.MessageUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class RealTimeActivityMy extends BaseActivityForClassroom {

    @Bind(R.id.realtime_grid)
    GridViewOfScrollView realTimeGrid;
    @Bind(R.id.toolbar_title)
    TextView title_name;
    @Bind(R.id.real_time)
    TextView real_time;
    @Bind(R.id.real_sum)
    TextView real_sum;

    private RealTimeAdapter realTimeAdapter;
    /**
     * Holds the grid's rows; after a load it is the same list object the ControlDao returned, not
     * a copy.
     */
    private List<DtInfo> infolist = new ArrayList<>();
    private GridinfoApplication app;
    private ControlDao controlDao;
    private String ip,tx,is_auto;
    private Timer mTimer;

    /**
     * Set once a code-12 load succeeds; onActivityResult checks and clears it so a returning
     * screen triggers at most one extra refresh.
     */
    private boolean isRefresh = false;

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tch_realtime_view);
        ButterKnife.bind(this);

        app = (GridinfoApplication) getApplication();
        ip = app.getIp();
        controlDao = new ControlDao(this);
        // Code 12 marks this as the initial load, so onRequestSuccess builds a fresh adapter for
        // it.
        controlDao.getNowStu(ip, 12);
        controlDao.getNowStun(ip);

        title_name.setText("实时");

        tx = getIntent().getStringExtra("tx");
        // The timer is created here and cancelled by close, by onDestroy, or when a time request
        // reports status "0".
        mTimer = new Timer();
        setTimerTask();
    }

    @Override public void onRequestSuccess(int requestCode) {
        super.onRequestSuccess(requestCode);
        if (requestCode == 12) {
            // Status "0" means no data: a toast shows and the clock resets, leaving the grid
            // unchanged.
            if (controlDao.status.equals("0")) {
                MessageUtils.showShortToast(this, "暂无数据");
                real_time.setText("0:00");
            }
            if (controlDao.status.equals("1")) {
                int curstu = 0;
                is_auto = controlDao.is_auto;
                infolist.clear();
                // The DAO list replaces infolist only when it is non-empty; otherwise infolist
                // stays empty after the clear above.
                if (controlDao.getRLList() != null && controlDao.getRLList().size() > 0) {
                    infolist = controlDao.getRLList();
                }
                // Counts rows whose answered flag is 1; for example 3 of 5 answered gives curstu 3
                // and a total of 5.
                for (int i = 0; i < controlDao.getRLList().size(); i++) {
                    if (controlDao.getRLList().get(i).getAnswered() == 1) {
                        curstu++;
                    }
                }
                isRefresh = true;
                real_time.setText(controlDao.getTime());
                // Renders the submitted count in a teal font tag followed by the total, parsed as
                // HTML so the colour shows.
                real_sum.setText(Html.fromHtml("已提交<font size=\"3\" color=\"#4bc7c7\">"
                                + curstu
                                + "</font>"
                                + "人，共"
                                + controlDao.getRLList().size()
                                + "人"));
                realTimeAdapter = new RealTimeAdapter(this, infolist,tx,is_auto);
                realTimeGrid.setAdapter(realTimeAdapter);
            }
        }
        // A timer refresh reuses the existing adapter and only pushes the new list, so the grid is
        // not rebuilt on each 1.5-second tick.
        if (requestCode == 15) {
            if(controlDao.status.equals("1")) {
                int curstu = 0;
                is_auto = controlDao.is_auto;
                infolist.clear();
                for (int i = controlDao.getRLList().size() - 1; i >= 0; i--) {
                    if (controlDao.getRLList().get(i).getAnswered() == 1) {
                        curstu++;
                    }
                }
                if (controlDao.getRLList() != null && controlDao.getRLList().size() > 0) {
                    infolist = controlDao.getRLList();
                }
                Log.e("hahaha",infolist.size()+"");
                real_sum.setText(Html.fromHtml("已提交<font size=\"3\" color=\"#4bc7c7\">"
                        + curstu
                        + "</font>"
                        + "人，共"
                        + controlDao.getRLList().size()
                        + "人"));
                // The first load may have had no data: then this tick creates the adapter.
                if (realTimeAdapter == null) {
                    realTimeAdapter = new RealTimeAdapter(this, infolist,tx,is_auto);
                    realTimeGrid.setAdapter(realTimeAdapter);
                } else {
                    realTimeAdapter.refresh(infolist);
                }
            }
        }
        // Status "0" here resets the clock and stops polling for good; status "1" just updates the
        // elapsed time.
        if(requestCode == 16) {
            switch (controlDao.status){
                case "0":
                    real_time.setText("0:00");
                    mTimer.cancel();
                    break;
                case "1":
                    real_time.setText(controlDao.getTime());
                    break;
            }
        }

    }

    /**
     * Built on the main thread, so messages sent from the timer thread are handled where views may
     * be touched.
     */
    Handler doActionHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int msgId = msg.what;
            switch (msgId){
                case 1:
                    controlDao.getNowStu(ip, 15);
                    controlDao.getNowStun(ip);
                    break;
            }
        }
    };

    private void setTimerTask(){

        // First tick after 2500 ms, then every 1500 ms; each sends message 1 to start a code-15
        // refresh.
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 1;
                doActionHandler.sendMessage(message);
            }
        },2500,1500);
    }

    @Override protected void onActivityResult(int requestCode,int resultCode,Intent data) {
        super.onActivityResult(requestCode,resultCode,data);
        // Fires one refresh only after a code-12 load has succeeded and only once per flag set.
        if (requestCode == 0 && resultCode == 1) {
            if (isRefresh) {
                isRefresh = false;
                controlDao.getNowStu(ip, 15);
            }
        }
    }

    @OnClick(R.id.tch_shadow) void show() {
        controlDao.openRealTimeWindows(ip);
    }

    /**
     * Tells the server side to close its real-time window before leaving.
     */
    @OnClick(R.id.toolbar_leftbtn) void close() {
        controlDao.closeRealTimeWindows(ip);
        this.finish();
        mTimer.cancel();
    }

    /**
     * 返回键
     */
    @Override public boolean onKeyDown(int keyCode,KeyEvent event) {
        boolean b = false;
        // Back routes to close and is consumed; any other key returns false without calling super.
        switch (keyCode) {
// 监听返回键事件
            case KeyEvent.KEYCODE_BACK:
                close();
                b = true;
                break;
        }
        return b;
    }

    @Override public void onDestroy() {
        super.onDestroy();
        // Cancelling a timer already stopped by close or a status-"0" reply has no further effect.
        mTimer.cancel();
    }
}
