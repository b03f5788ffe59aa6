/*
 * Shows the recorded answer of one student at a time, taken from the DtInfo list passed in the
 * intent, and lets the user step to the previous or next student. onCreate keeps only answered
 * entries, picks the starting index from the "uid" extra and calls loadData, which fills the
 * result icon, the label and the option list for index pst. pre and next move pst, reload the
 * screen and ask WdtDao for the list again. Results come back through onRequestSuccess or
 * onRequestFaild, which hide the progress, re-enable stepping and update isShow.
 */
package cn.com.renvenia.k12.classroom.activity;

import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.renvenia.k12.GridinfoApplication;
import cn.com.renvenia.k12.R;
import cn.com.renvenia.k12.classroom.adapter.TktItemAnswerAdapter;
import cn.com.renvenia.k12.classroom.bean.DtInfo;
import cn.com.renvenia.k12.classroom.bean.TktOptionsBean;
import cn.com.renvenia.k12.classroom.dao.WdtDao;

import com.talroro.arad.utils.MessageUtils;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TktStuAnswerActivity extends BaseActivityForClassroom {

    @Bind(R.id.toolbar_title)
    TextView toolbar_title;

    @Bind(R.id.answer_icon)
    ImageView answer_icon;

    @Bind(R.id.tv_answer)
    TextView tv_answer;

    @Bind(R.id.listView)
    ListView listView;

    /**
     * loadData builds this with Arrays.asList, so it is a fixed-size view of the split answer
     * array and is replaced on every move.
     */
    List<String> answerList;
    private TktItemAnswerAdapter adapter;
    private WdtDao dao;
    /**
     * Index into ydlist of the student on screen; pre and next put it back to 0 or size-1 when a
     * step would leave the list.
     */
    private int pst;

    /**
     * Holds only the entries whose getAnswered() is 1, in intent order; pst and the uid lookup
     * refer to this list, not to the full intent list.
     */
    private List<DtInfo> ydlist = new ArrayList<>();

    /**
     * Cleared when pre or next starts a move and set again by onRequestSuccess or onRequestFaild, so
     * a second tap before the list request returns is ignored.
     */
    private boolean isPreOk = true;
    /**
     * Starts false; onRequestSuccess sets it true for request code 7 and false for code 2, and the
     * click handlers use it to choose between openWdtWindows and getWdtDetail.
     */
    private boolean isShow = false;
    private List<TktOptionsBean> optionsBeanList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tkt_stu_answer);
        ButterKnife.bind(this);
        dao = new WdtDao(this);
        showProgress(true);

        // Both extras are read with unchecked casts; "content" must be present because its size is
        // read at once.
        List<DtInfo> dtInfos = (List<DtInfo>) getIntent().getSerializableExtra("content");
        optionsBeanList = (List<TktOptionsBean>) getIntent().getSerializableExtra("TktOptionsList");

        for (int i = 0; i < dtInfos.size(); i++) {
            if (dtInfos.get(i).getAnswered() == 1) {
                ydlist.add(dtInfos.get(i));
            }
        }

        String uid = getIntent().getStringExtra("uid");
        // The loop has no break, so if a uid appears twice the last match wins; with no match pst
        // stays 0.
        for (int i = 0; i < ydlist.size(); i++) {
            if (ydlist.get(i).getUid().equals(uid)) {
                pst = i;
            }
        }

        // ydlist must not be empty here, because the entry at pst is read.
        toolbar_title.setText(ydlist.get(pst).getName());
        loadData();

    }

    /**
     * Works the same way as tch_shadow: while isShow is true it sends openWdtWindows with
     * "a_wdtxsda", otherwise it requests the current student's detail by uid.
     */
    @OnClick(R.id.toolbar_rightbtn)
    void setShow() {
        if (isShow) {
            dao.openWdtWindows(GridinfoApplication.getContext().getIp(), "a_wdtxsda");
        } else {
            dao.getWdtDetail(GridinfoApplication.getContext().getIp(), ydlist.get(pst).getUid());
        }
    }

    private void loadData() {


        // The percent format keeps at most one fraction digit, so an accuracy string "0.8567"
        // becomes 85.67 and prints as 85.7%.
        NumberFormat nf = NumberFormat.getPercentInstance();
        nf.setMaximumFractionDigits(1);

        // A getIs_true value of 1, 2 or 3 selects the icon and the coloured label; any other value
        // leaves the previous student's icon and text on screen.
        if (ydlist.get(pst).getIs_true() == 1) {
            answer_icon.setImageResource(R.drawable.ding_correct);
            tv_answer.setText(Html.fromHtml("<font color=\"#4bc7c7\">正确"));
        } else if (ydlist.get(pst).getIs_true() == 2) {
            answer_icon.setImageResource(R.drawable.ding_err);
            tv_answer.setText(Html.fromHtml("<font color=\"#f78d32\">错误"));
        } else if (ydlist.get(pst).getIs_true() == 3) {
            answer_icon.setImageResource(R.drawable.ding_mid);
            tv_answer.setText(Html.fromHtml("<font color=\"#faf331\">正确率" + nf.format(Double.parseDouble(ydlist.get(pst).getAccuracy()))));
        }


        // Quotes and brackets are stripped before splitting on commas. For example, ["A","C"]
        // becomes A,C and then the two items A and C, while an empty [] yields one empty item.
        String[] stringArr = ydlist.get(pst).getSxda().replaceAll("\"","").replace("[","").replace("]","").split(",");
        answerList = Arrays.asList(stringArr);
        adapter = new TktItemAnswerAdapter(this, answerList, optionsBeanList);
        listView.setAdapter(adapter);
        showProgress(false);

    }

    @Override
    public void onRequestSuccess(int requestCode) {
        super.onRequestSuccess(requestCode);
        showProgress(false);
        isPreOk = true;
        // Any success re-enables stepping; code 2 also clears isShow and shows a toast when
        // dao.status is 0.
        if (requestCode == 2) {
            isShow = false;
            if (dao.status == 0)
                MessageUtils.showShortToast(this, "请先打开习题窗口");
        }
        if (requestCode == 7) {
            isShow = true;
        }

    }

    /**
     * At index 0 the decrement leaves pst at -1, so it is reset to 0, stepping is re-enabled at
     * once and a toast replaces the request.
     */
    @OnClick(R.id.wdt_ok_pre)
    void pre() {
        if (isPreOk) {
            isPreOk = false;
            pst--;
            if (pst >= 0) {
                loadData();
                toolbar_title.setText(ydlist.get(pst).getName());
                // Only the result callbacks set isPreOk back to true, so a step that sent no
                // request would leave pre and next locked.
                dao.getWdtList(GridinfoApplication.getContext().getIp());
                if (isShow) {
                    dao.getWdtDetail(GridinfoApplication.getContext().getIp(), ydlist.get(pst).getUid());
                }
            } else {
                isPreOk = true;
                pst = 0;
                MessageUtils.showShortToast(this, "已经是第一个学生!");
            }
        }

    }

    @OnClick(R.id.tch_shadow_img)
    void tch_shadow() {
        if (isShow) {
            dao.openWdtWindows(GridinfoApplication.getContext().getIp(), "a_wdtxsda");
        } else {
            dao.getWdtDetail(GridinfoApplication.getContext().getIp(), ydlist.get(pst).getUid());
        }
    }

    /**
     * Mirrors pre: past the last index, pst is reset to size-1 and no request is sent.
     */
    @OnClick(R.id.wdt_ok_next)
    void next() {
        if (isPreOk) {
            isPreOk = false;
            pst++;

            if (pst < ydlist.size()) {
                loadData();
                toolbar_title.setText(ydlist.get(pst).getName());
                dao.getWdtList(GridinfoApplication.getContext().getIp());
                if (isShow) {
                    dao.getWdtDetail(GridinfoApplication.getContext().getIp(), ydlist.get(pst).getUid());
                }
            } else {
                isPreOk = true;
                pst = ydlist.size() - 1;
                MessageUtils.showShortToast(this, "已经是最后一个学生!");
            }
        }

    }

    /**
     * A failed request also re-enables stepping, so pre and next stay usable afterwards.
     */
    @Override
    public void onRequestFaild(String errorNo, String errorMessage) {
        super.onRequestFaild(errorNo, errorMessage);
        showProgress(false);
        isPreOk = true;
        MessageUtils.showShortToast(this, "加载失败");
    }

    /**
     * The back key's down event is consumed and routed through setBtnGoBack, so it runs the same
     * steps as the toolbar's left button.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
            setBtnGoBack();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * When isShow is true it sends openWdtWindows with "a_wdtxsda" before finishing; otherwise it
     * only finishes.
     */
    @OnClick(R.id.toolbar_leftbtn)
    void setBtnGoBack() {
        if (isShow) {
            dao.openWdtWindows(GridinfoApplication.getContext().getIp(), "a_wdtxsda");
        }
        finish();
    }
}
