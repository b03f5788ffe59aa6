/*
 * Shows the exercise groups for the current user in a list and lets the user delete one or open
 * the group list. onCreate starts a list request through LessonListDao, and every reply arrives in
 * onRequestSuccess, which branches on the request code. A tap on an item records its ids and
 * position and asks for the answer status; the delete goes ahead only when that status is neither
 * 1 nor 2. The open button requests the list again and starts XTZCountrolActivity with it. On
 * exit, close returns the last recorded ids to the caller with result code 2.
 */
package cn.com.renvenia.k12.classroom.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.renvenia.k12.GridinfoApplication;
import cn.com.renvenia.k12.R;
import cn.com.renvenia.k12.classroom.adapter.XTZListAdapter;
import cn.com.renvenia.k12.classroom.bean.EventBean;
import cn.com.renvenia.k12.classroom.bean.XTZListBean;
import cn.com.renvenia.k12.classroom.dao.LessonListDao;

import com.talroro.arad.Arad;
import com.talroro.arad.utils.MessageUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 练习组 显示界面
 */
public class XiTiZuListActivity extends BaseActivityForClassroom {
    @Bind(R.id.xitizu_listView)
     ListView xtz_List;
    @Bind(R.id.lay_nodata)
     LinearLayout lay_nodata;
    @Bind(R.id.go_gone1)
     TextView go_gone1;
    @Bind(R.id.go_gone2)
     TextView go_gone2;
    @Bind(R.id.toolbar_title)
    TextView toolbar_title;
    @Bind(R.id.toolbar_nextStep)
     TextView dati;


    private GridinfoApplication app;
    private XTZListAdapter xtzListAdapter;
    private LessonListDao lsDao;
    /**
     * After a successful list reply this refers to the same list object as lsDao.XTZList, not a
     * copy of it.
     */
    public List<XTZListBean> XTZList = new ArrayList<>();
    private String ip;
    private String uid;
    private int idx;//要删除的列表的位置
    private String ctr;
    private Intent intent = new Intent();
    /**
     * relid and relxtid hold the ids of the last tapped item, or "" when nothing was tapped or a
     * delete was refused; close hands both back to the caller.
     */
    private String relid = "";
    private String relxtid = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xi_ti_list);
        showProgress(true);
        // The bound view fields are null until this call, so every view access must come after it.
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy, so the EventBean handler receives events
        // only while the activity exists.
        Arad.bus.register(this);
        toolbar_title.setText("习题组");
        dati.setVisibility(View.VISIBLE);
        dati.setText("打开");
        app = (GridinfoApplication) getApplication();
        lsDao = new LessonListDao(XiTiZuListActivity.this);
        ip = app.getIp();
        uid = Arad.preferences.getString("uid");
        // Passes 4, the same value the list branch of onRequestSuccess checks for.
        lsDao.getXTZWinOpen(app.getIp(), Arad.preferences.getString("uid"), 4);
        Intent intent = getIntent();
        // A missing extra counts as "0". Only "0" keeps the open button visible; any other value
        // hides it. The value is also passed on to the adapter.
        ctr = intent.hasExtra("ctr") ? intent.getStringExtra("ctr") : "0";
        if(ctr.equals("0")){
            dati.setVisibility(View.VISIBLE);
            dati.setText("打开");
        }else{
            dati.setVisibility(View.GONE);
        }
    }

    //请求成功
    @Override
    public void onRequestSuccess(int requestCode) {
        // An empty or null list shows the no-data layout instead of creating an adapter.
        if (requestCode == 4) {
            if (lsDao.XTZList != null && lsDao.XTZList.size() > 0) {
                XTZList = lsDao.XTZList;
                xtzListAdapter = new XTZListAdapter(XiTiZuListActivity.this, XTZList,ctr);
                xtz_List.setAdapter(xtzListAdapter);
                xtzListAdapter.setmOnItemClickLitener(new XTZListAdapter.OnItemClickListener() {
                    @Override
                    public void OnItemClick(String kcid, String xtid, int i) {
                        // The answer status is checked before deleting. The tapped ids and
                        // position are saved so the branch for code 16, and later close, can use
                        // them.
                        lsDao.getAnswer(app.getIp(), 16, Arad.preferences.getString("uid"));
                        relid=kcid;
                        relxtid=xtid;
                        idx=i;
                    }
                });
            } else {
                nodata();
            }
        } else if (requestCode == 6) {
            // Removes the row at idx, the position saved on the last tap, and refreshes the
            // adapter. If the DAO list has come back empty, the whole list is cleared instead.
            if (lsDao.XTZList != null && lsDao.XTZList.size() > 0) {
                XTZList.remove(idx);
                xtzListAdapter.notifyDataSetChanged();
            } else {
                // 删掉最后一题：列表清空
                XTZList.clear();
                xtzListAdapter.notifyDataSetChanged();
                nodata();
            }
        }
        else if(requestCode == 16){
            // Status 1 or 2 refuses the delete and clears the saved ids. Any other status sends
            // the remove request with the ids saved at the tap.
            int dtstate=lsDao.status;
            if(dtstate==1){
                MessageUtils.showShortToast(getApplicationContext(), "答题中，无法删除");
                relid="";
                relxtid="";
            }else if(dtstate==2){
                MessageUtils.showShortToast(getApplicationContext(), "答题结束，无法删除");
                relid="";
                relxtid="";
            }else{
                lsDao.removeXT(ip,uid,relid,relxtid);
            }
        }
        else if(requestCode==18){
            // Status 1 opens the control screen with the list as a Serializable extra, using
            // request code 2. Any other status shows the DAO's message.
            if(lsDao.status==1){
                XTZList=lsDao.XTZList;
                Intent intent=new Intent(this ,XTZCountrolActivity.class);
                intent.putExtra("list",(Serializable)XTZList);
                startActivityForResult(intent,2);
            }else{
                MessageUtils.showShortToast(XiTiZuListActivity.this, lsDao.msg);
            }
        }
        // Runs for every request code, including ones no branch handles, so the progress shown in
        // onCreate is always hidden.
        showProgress(false);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the pair request 2 and result 3 rebuilds the adapter. It rebuilds from XTZList and
        // reattaches the same tap handler.
        if(requestCode==2&& resultCode==3){
            xtzListAdapter = new XTZListAdapter(XiTiZuListActivity.this, XTZList,ctr);
            xtz_List.setAdapter(xtzListAdapter);
            xtzListAdapter.notifyDataSetChanged();
            xtzListAdapter.setmOnItemClickLitener(new XTZListAdapter.OnItemClickListener() {
                @Override
                public void OnItemClick(String kcid, String xtid, int i) {
                    lsDao.getAnswer(app.getIp(), 16, Arad.preferences.getString("uid"));
                    relid=kcid;
                    relxtid=xtid;
                    idx=i;
                }
            });
        }

    }
    /**
     * Shows the empty layout, hides go_gone1 and shows go_gone2 with the prompt text.
     */
    private void nodata() {
        lay_nodata.setVisibility(View.VISIBLE);
        go_gone1.setVisibility(View.GONE);
        go_gone2.setVisibility(View.VISIBLE);
        go_gone2.setText("请返回进行组题");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBean event) {
        // Only events whose status equals 126 finish the activity; all other events are ignored.
        if (event.getStatus() == 126) {
            defaultFinish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes through close so the result is set before finishing. Other keys return
        // false and are not handled here.
        boolean b = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            close();
            b = true;
        }
        return b;
    }

    private void close(){
        // For example, if no item was tapped, both extras are "", and the caller receives them
        // with result code 2.
        intent.putExtra("id",relid);
        intent.putExtra("xtid",relxtid);
        this.setResult(2,intent);
        finish();
    }

    @OnClick(R.id.toolbar_leftbtn)
    void setBack(){
        close();
    }

    @OnClick(R.id.toolbar_nextStep)
    void setDati(){
        lsDao.getXTZListOpen(app.getIp(),Arad.preferences.getString("uid"));
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        Arad.bus.unregister(this);
    }
}
