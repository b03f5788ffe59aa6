/*
 * Shows a teacher how students answered the current question, using entries fetched through WdtDao
 * for the IP held by GridinfoApplication. onCreate sends the list request, and the result comes
 * back in onRequestSuccess. That callback either shows one of two empty layouts or calls initData,
 * which sorts the entries into four grids (correct, wrong, half right, unanswered) with a count
 * for each. Tapping a student in one of the first three grids opens TktStuAnswerActivity, and
 * tapping the shadow view asks the dao to open a window. Leaving by either back path first sends
 * closePop.
 */
package cn.com.renvenia.k12.classroom.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.renvenia.k12.GridinfoApplication;
import cn.com.renvenia.k12.My_BaseActivity;
import cn.com.renvenia.k12.R;
import cn.com.renvenia.k12.classroom.adapter.TktAutoMarkAdapter;
import cn.com.renvenia.k12.classroom.bean.DtInfo;
import cn.com.renvenia.k12.classroom.dao.WdtDao;
import cn.com.renvenia.k12.utils.gridview.GridViewOfScrollView;

import com.talroro.arad.utils.MessageUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TktAutoMarkActivity extends My_BaseActivity {
    @Bind(R.id.toolbar_title)
    TextView toolbar_title;
    @Bind(R.id.wdt_answer_grid1)
    GridViewOfScrollView wdt_grid1;
    @Bind(R.id.wdt_answer_grid2)
    GridViewOfScrollView wdt_grid2;
    @Bind(R.id.wdt_answer_grid3)
    GridViewOfScrollView wdt_grid3;
    @Bind(R.id.wdt_answer_grid4)
    GridViewOfScrollView wdt_grid4;
    @Bind(R.id.tv_correct)
    TextView tv_correct;
    @Bind(R.id.tv_err)
    TextView tv_err;
    @Bind(R.id.tv_mid)
    TextView tv_mid;
    @Bind(R.id.tv_unAsw)
    TextView tv_unAsw;
    @Bind(R.id.lay_nodata)
    LinearLayout lay_nodata;
    @Bind(R.id.tch_answer_tempLinerLayout)
    LinearLayout tch_answer_tempLinerLayout;
    @Bind(R.id.tch_shadow)
    LinearLayout tch_shadow;
    @Bind(R.id.txt_nodata_faild)
    TextView nodata;
    @Bind(R.id.go_gone1)
    TextView go_gone1;
    @Bind(R.id.go_gone2)
    TextView go_gone2;
    @Bind(R.id.nodata_img)
    ImageView nodata_img;
    @Bind(R.id.open_pc)
    TextView open_pc;

    /**
     * Each of the four adapters feeds one grid and is replaced on every initData call.
     */
    private TktAutoMarkAdapter adapter1;
    private TktAutoMarkAdapter adapter2;
    private TktAutoMarkAdapter adapter3;
    private TktAutoMarkAdapter adapter4;
    /**
     * Results land in the dao before the callbacks run; onRequestSuccess reads dao.status and
     * initData reads the lists the dao holds.
     */
    private WdtDao dao;
    private boolean isRefresh = false;
    /**
     * infolist is replaced by the dao's list on every initData call and is passed whole to the
     * detail screen.
     */
    private List<DtInfo> infolist = new ArrayList<>();
    /**
     * The group lists are cleared and refilled in place, and their order is the order of the grid
     * cells, so a grid position indexes straight into the matching list.
     */
    private List<DtInfo> correctList = new ArrayList<>();
    private List<DtInfo> errList = new ArrayList<>();
    private List<DtInfo> midList = new ArrayList<>();
    private List<DtInfo> unAswList = new ArrayList<>();
    private int correctNum;//正确数
    private int errNum;//错误数
    private int midNum;//半对数
    private int unAnswerStu;//未提交答案人数
    /**
     * answerStu stays 0 until initData runs, which keeps openWin from sending anything before data
     * arrives.
     */
    private int answerStu;//提交答案人数


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tkt_auto_mark);
        ButterKnife.bind(this);
        dao = new WdtDao(this); //绑定回传数据类
        toolbar_title.setText("查看学生");
        // The progress indicator is hidden again by nodata, nodata2 or the end of
        // onRequestSuccess.
        showProgress(true);
        // The list is requested only when an IP is known. Otherwise nothing is sent and the
        // "no content" view is shown.
        if (GridinfoApplication.getContext() != null && !GridinfoApplication.getContext().getIp().equals("")) {
            dao.getWdtList(GridinfoApplication.getContext().getIp());
        } else {
            nodata();
        }
    }

    /**
     * Request code 1 carries the student list. When its status is 0, nodata2 is shown; otherwise
     * the grids are filled. For request code 2, status 0 only raises a toast.
     */
    @Override
    public void onRequestSuccess(int requestCode) {
        super.onRequestSuccess(requestCode);
        if (requestCode == 1) {
            if (dao.status == 0) {
                nodata2();
            } else {
                isRefresh = true;
                if (dao.status == 0) {
                    nodata();
                    return;
                }
                // The answer area is made visible and the empty view hidden before the grids are
                // filled.
                tch_shadow.setVisibility(View.VISIBLE);
                tch_answer_tempLinerLayout.setVisibility(View.VISIBLE);
                lay_nodata.setVisibility(View.GONE);
                initData();
            }
        } else if (requestCode == 2) {
            if (dao.status == 0) {
                MessageUtils.showShortToast(TktAutoMarkActivity.this, "请先打开习题窗口");
            }
        }
        // Reached for every request code, so the progress indicator is cleared after each
        // successful reply.
        showProgress(false);
    }

    /**
     * Rebuilds all counts and groups from scratch. For example, four entries with (answered 1,
     * is_true 1), (1, 3), (0, any) and (1, 5) give answerStu 3, correctNum 1, midNum 1 and
     * unAnswerStu 1. The fourth entry counts as answered but appears in no grid.
     */
    public void initData() {
        // The counters are reset first because refresh calls back into this method, and otherwise
        // totals would add up across replies.
        answerStu = 0;
        unAnswerStu = 0;
        correctNum = 0;
        errNum = 0;
        midNum = 0;
        correctList.clear();
        errList.clear();
        midList.clear();
        unAswList.clear();
        infolist = dao.getTJList();
        for (int i = 0; i < infolist.size(); i++) {
            // An entry goes into a result group only when answered is 1; any other value puts it
            // among the unanswered.
            if (infolist.get(i).getAnswered() == 1) {
                answerStu++;
                if (infolist.get(i).getIs_true() == 1) {
                    correctNum++;
                    correctList.add(infolist.get(i));
                } else if (infolist.get(i).getIs_true() == 2) {
                    errNum++;
                    errList.add(infolist.get(i));
                } else if (infolist.get(i).getIs_true() == 3) {
                    midNum++;
                    midList.add(infolist.get(i));
                }
            } else {
                unAnswerStu++;
                unAswList.add(infolist.get(i));
            }
        }

        // Every group gets a fresh adapter, so a group left empty by a refresh shows no old
        // entries.
        if (correctList != null) {
            adapter1 = new TktAutoMarkAdapter(TktAutoMarkActivity.this, correctList);
            wdt_grid1.setAdapter(adapter1);
        }
        if (errList != null) {
            adapter2 = new TktAutoMarkAdapter(TktAutoMarkActivity.this, errList);
            wdt_grid2.setAdapter(adapter2);
        }
        if (midList != null) {
            adapter3 = new TktAutoMarkAdapter(TktAutoMarkActivity.this, midList);
            wdt_grid3.setAdapter(adapter3);
        }
        if (unAswList != null) {
            adapter4 = new TktAutoMarkAdapter(TktAutoMarkActivity.this, unAswList);
            wdt_grid4.setAdapter(adapter4);
        }
        // The count is wrapped in a font tag so Html.fromHtml colours just the number. For
        // correctNum 5 the text reads 正确, then a coloured 5, then 人.
        tv_correct.setText(Html.fromHtml("正确" + "<font color=\"#4bc7c7\">" + correctNum + "</font>" + "人"));
        tv_err.setText(Html.fromHtml("错误" + "<font color=\"#f78d32\">" + errNum + "</font>" + "人"));
        tv_mid.setText(Html.fromHtml("半对" + "<font color=\"#faf331\">" + midNum + "</font>" + "人"));
        tv_unAsw.setText(Html.fromHtml("未答" + "<font color=\"#f78d32\">" + unAnswerStu + "</font>" + "人"));
        // Click handlers are attached only when the dao's list is non-empty; otherwise a toast
        // says there are no students. The unanswered grid gets no handler.
        if (dao.getTJList() != null && dao.getTJList().size() > 0) {
            wdt_grid1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent(TktAutoMarkActivity.this, TktStuAnswerActivity.class);
                    Bundle b = new Bundle();
                    // The position comes from adapter1, which was built on correctList, so it
                    // indexes into correctList rather than into infolist.
                    b.putString("uid", correctList.get(position).getUid());
                    // The detail screen receives the whole list and the options, and picks the
                    // tapped student out by uid.
                    b.putSerializable("content", (Serializable) infolist);
                    b.putSerializable("TktOptionsList", (Serializable) dao.getOptionsBeanList());
                    intent.putExtras(b);
                    startActivity(intent);
                }
            });
            wdt_grid2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    Intent intent = new Intent(TktAutoMarkActivity.this, TktStuAnswerActivity.class);
                    Bundle b = new Bundle();
                    b.putString("uid", errList.get(position).getUid());
                    b.putSerializable("content", (Serializable) infolist);
                    b.putSerializable("TktOptionsList", (Serializable) dao.getOptionsBeanList());
                    intent.putExtras(b);
                    startActivity(intent);

                }
            });
            wdt_grid3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent(TktAutoMarkActivity.this, TktStuAnswerActivity.class);
                    Bundle b = new Bundle();
                    b.putString("uid", midList.get(position).getUid());
                    b.putSerializable("content", (Serializable) infolist);
                    b.putSerializable("TktOptionsList", (Serializable) dao.getOptionsBeanList());
                    intent.putExtras(b);
                    startActivity(intent);
                }
            });
        } else {
            MessageUtils.showLongToast(TktAutoMarkActivity.this, "暂无学生！");
        }
    }

    /**
     * With no answered student a toast explains that projection needs answers first; otherwise the
     * open request is sent for the current IP.
     */
    @OnClick(R.id.tch_shadow)
    void openWin() {
        if (answerStu == 0) {
            MessageUtils.showShortToast(TktAutoMarkActivity.this, "学生答题后，方可进行投影");
        } else {
            dao.openWdtWindows(GridinfoApplication.getContext().getIp(), "a_wdtxsda");
        }
    }

    /**
     * Any failed request falls back to the plain empty view, which also hides the progress
     * indicator.
     */
    @Override
    public void onRequestFaild(String errorNo, String errorMessage) {
        super.onRequestFaild(errorNo, errorMessage);
        nodata();
    }

    /**
     * This shows the "no content" text and image and hides the other empty-state texts, the
     * inverse of nodata2.
     */
    private void nodata() {
        tch_answer_tempLinerLayout.setVisibility(View.GONE);
        lay_nodata.setVisibility(View.VISIBLE);
        nodata.setVisibility(View.VISIBLE);
        nodata.setText("暂无内容");
        nodata_img.setVisibility(View.VISIBLE);
        go_gone1.setVisibility(View.GONE);
        go_gone2.setVisibility(View.GONE);
        open_pc.setVisibility(View.GONE);
        showProgress(false);
    }

    /**
     * Tapping the empty view repeats the list request; progress stays visible until one of the
     * callbacks clears it.
     */
    @OnClick(R.id.lay_nodata)
    void refresh() {
        showProgress(true);
        dao.getWdtList(GridinfoApplication.getContext().getIp());
    }

    /**
     * Used when the list reply has status 0. It hides the content text and image, shows the
     * go_gone and open_pc texts, and hides the shadow so openWin can't be tapped.
     */
    private void nodata2() {
        tch_answer_tempLinerLayout.setVisibility(View.GONE);
        lay_nodata.setVisibility(View.VISIBLE);
        nodata.setVisibility(View.GONE);
        nodata_img.setVisibility(View.GONE);
        go_gone1.setVisibility(View.VISIBLE);
        go_gone2.setVisibility(View.VISIBLE);
        open_pc.setVisibility(View.VISIBLE);
        tch_shadow.setVisibility(View.GONE);
        showProgress(false);
    }

    /**
     * A back key press goes through setBtnGoBack so closePop is sent before closing; returning
     * true stops the default back handling from also running.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
            setBtnGoBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * closePop is sent before finish so the request goes out while the activity still exists.
     */
    @OnClick(R.id.toolbar_leftbtn)
    void setBtnGoBack() {
        dao.closePop(GridinfoApplication.getContext().getIp());
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
