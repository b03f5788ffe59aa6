/*
 * Shows a list of exercise groups. The list comes from the launching intent or, when that is
 * missing or empty, from a LessonListDao fetch delivered back as request code 7. Each row opens
 * XtzFinCtrActivity with that row's fields plus the whole list. Back, the toolbar left button and
 * the next-step button each send a close request, and idx records which path was used. When
 * request code 5 succeeds, idx picks the bus event that is posted before the screen finishes. Any
 * failed request or lost connection finishes the screen at once.
 */
package cn.com.renvenia.k12.classroom.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.renvenia.k12.GridinfoApplication;
import cn.com.renvenia.k12.R;
import cn.com.renvenia.k12.classroom.adapter.FinishXtzListAdapter;
import cn.com.renvenia.k12.classroom.bean.EventBean;
import cn.com.renvenia.k12.classroom.bean.XTZListBean;
import cn.com.renvenia.k12.classroom.dao.LessonListDao;
import cn.com.renvenia.k12.utils.MyDialog2;

import com.talroro.arad.Arad;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class XtzFinishListActivity extends BaseActivityForClassroom {
    private GridinfoApplication app;
    private LessonListDao lsDao;
    private String ip, uid;
    @Bind(R.id.xitizu_listView)
    ListView xtz_List;
    @Bind(R.id.go_gone1)
    TextView go_gone1;
    @Bind(R.id.go_gone2)
    TextView go_gone2;
    @Bind(R.id.toolbar_title)
    TextView toolbar_title;
    @Bind(R.id.toolbar_nextStep)
    TextView dati;
    @Bind(R.id.lay_nodata)
    LinearLayout lay_nodata;
    /**
     * Replaced wholesale in onCreate by the intent extra and in onRequestSuccess by the DAO's
     * list, so click handlers read whichever list was assigned last.
     */
    public List<XTZListBean> XTZList = new ArrayList<>();
    private FinishXtzListAdapter xtzListAdapter;

    /**
     * Set to 0 when closing via the confirm dialog and to 1 when closing via the next-step button;
     * read when request code 5 succeeds to choose event 124 or 123.
     */
    private int idx = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xi_ti_list);
        ButterKnife.bind(this);

        toolbar_title.setText("习题组");
        dati.setVisibility(View.VISIBLE);
        dati.setText("重新组题");

        app = (GridinfoApplication) getApplication();
        lsDao = new LessonListDao(this);
        ip = app.getIp();
        uid = Arad.preferences.getString("uid");
        // Posts this event on the app bus on every creation, before any data is loaded.
        Arad.bus.post(new EventBean(126));

        XTZList = (List<XTZListBean>) getIntent().getSerializableExtra("list");
        // A null or empty extra triggers a server fetch with a spinner; its result arrives through
        // onRequestSuccess with code 7.
        if (XTZList != null && XTZList.size() > 0) {
            initData();
        } else {
            showProgress(true);
            lsDao.xtgrpanswers(app.getIp(), Arad.preferences.getString("uid"), "Exercise_Group");
        }
    }

    /**
     * Numbers each item by its index as a string, so a three-item list gets orders "0", "1" and
     * "2". It then attaches the adapter and a row click handler that forwards the tapped item and
     * the full list.
     */
    private void initData() {
        for (int i = 0; i < XTZList.size(); i++) {
            XTZList.get(i).setOrder("" + i);
        }
        xtzListAdapter = new FinishXtzListAdapter(this, XTZList);
        xtz_List.setAdapter(xtzListAdapter);
        xtz_List.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Intent intent = new Intent(XtzFinishListActivity.this, XtzFinCtrActivity.class);
                intent.putExtra("id", XTZList.get(position).getXtid());
                intent.putExtra("order", XTZList.get(position).getOrder());
                intent.putExtra("title", XTZList.get(position).getTitle());
                intent.putExtra("kcid", XTZList.get(position).getKcid());
                intent.putExtra("list", (Serializable) XTZList);
                intent.putExtra("tx", XTZList.get(position).getTx());
                startActivity(intent);
            }
        });

    }

    @Override
    public void onRequestSuccess(int requestCode) {
        if (requestCode == 7) {
            // Only a status of 1 with a non-empty list counts as data; anything else shows the
            // no-data panel. The list is numbered and bound the same way as in initData.
            if (lsDao.status == 1 && lsDao.XTZList != null && lsDao.XTZList.size() > 0) {
                XTZList = lsDao.XTZList;
                for (int i = 0; i < XTZList.size(); i++) {
                    XTZList.get(i).setOrder("" + i);
                }
                xtzListAdapter = new FinishXtzListAdapter(this, XTZList);
                xtz_List.setAdapter(xtzListAdapter);
                xtz_List.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                        Intent intent = new Intent(XtzFinishListActivity.this, XtzFinCtrActivity.class);
                        intent.putExtra("id", XTZList.get(position).getXtid());
                        intent.putExtra("order", XTZList.get(position).getOrder());
                        intent.putExtra("title", XTZList.get(position).getTitle());
                        intent.putExtra("kcid", XTZList.get(position).getKcid());
                        intent.putExtra("list", (Serializable) XTZList);
                        intent.putExtra("tx", XTZList.get(position).getTx());
                        startActivity(intent);
                    }
                });

            } else {
                nodata();
            }
        }
        if (requestCode == 3) {
            // Any status other than -1 is followed by a reset request.
            if (lsDao.status != -1) {
                lsDao.xtzReset(ip, uid);
            }
        }
        if (requestCode == 5) {
            // Finishing waits until this point, so the screen stays open until request code 5
            // succeeds.
            if (idx == 0) {
                Arad.bus.post(new EventBean(124));
            } else if (idx == 1) {
                Arad.bus.post(new EventBean(123));
            }
            finish();
        }
        // Runs for every request code and hides the spinner shown by onCreate or refresh.
        showProgress(false);
    }

    /**
     * Hides the first message view and shows the second with a tap-to-refresh prompt; tapping the
     * panel calls refresh.
     */
    private void nodata() {
        lay_nodata.setVisibility(View.VISIBLE);
        go_gone1.setVisibility(View.GONE);
        go_gone2.setVisibility(View.VISIBLE);
        go_gone2.setText("点击屏幕刷新");
    }

    @OnClick(R.id.lay_nodata)
    void refresh() {
        showProgress(true);
        lsDao.xtgrpanswers(app.getIp(), Arad.preferences.getString("uid"), "Exercise_Group");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and routed to the confirm dialog instead of finishing; other keys fall
        // through to the default handling.
        boolean eventResult = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            close();
        } else {
            eventResult = super.onKeyDown(keyCode, event);
        }
        return eventResult;
    }

    /**
     * The negative button only dismisses. The positive button sends the close request and sets idx
     * to 0, and the screen finishes later, when request code 5 succeeds.
     */
    public void close() {
        final MyDialog2 dialog = new MyDialog2(this);
        dialog.setOnclickListener(new MyDialog2.OnClick() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.negativeButton://确认取消退出
                        dialog.dismiss();
                        break;
                    case R.id.positiveButton:
                        lsDao.getXTZClose(ip, uid);
                        idx = 0;
                        dialog.dismiss();
                        break;
                    default:
                        break;
                }

            }
        });
        dialog.show();
    }

    @OnClick(R.id.toolbar_leftbtn)
    void setBack() {
        close();
    }

    /**
     * Sends the close request directly, with no dialog, and sets idx to 1 so that a later code 5
     * success posts event 123.
     */
    @OnClick(R.id.toolbar_nextStep)
    void setDati() {
        lsDao.getXTZClose(ip, uid);
        idx = 1;
    }

    /**
     * Any failed request finishes the screen, including a failed initial fetch.
     */
    @Override
    public void onRequestFaild(String errorNo, String errorMessage) {
        finish();
    }

    @Override
    public void onNoConnect() {
        finish();
    }
}
