/*
 * Class picker for the teacher. onCreate reads the host address and user id from preferences and
 * asks TchClassDao for the class list. Replies land in onRequestSuccess by request code. Code 6
 * fills the list or shows the no-data layout, and if the teacher is already in a class it jumps
 * straight to the date request. Tapping a row opens that class (code 7), which also leads to the
 * date request (code 2). A date reply with status 1 starts ClassActivity with the date and class
 * id; status 0 polls again.
 */
package cn.com.renvenia.k12.classroom.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.renvenia.k12.My_BaseActivity;
import cn.com.renvenia.k12.R;
import cn.com.renvenia.k12.classroom.adapter.ChooseClassAdapter;
import cn.com.renvenia.k12.classroom.bean.ClassInfoBean;
import cn.com.renvenia.k12.classroom.dao.TchClassDao;
import cn.com.renvenia.k12.utils.IntentUtil;
import cn.com.renvenia.k12.utils.listview.ListViewOfScrollView;

import com.talroro.arad.Arad;
import com.talroro.arad.utils.MessageUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 选择班级
 */
public class ChooseClassActivity extends My_BaseActivity {
    private ChooseClassAdapter chooseClassAdapter;
    @Bind(R.id.classList)
    ListViewOfScrollView classList;

    @Bind(R.id.toolbar_title)
    TextView toolbar_title;

    @Bind(R.id.scrollView)
    ScrollView scrollView;

    @Bind(R.id.lay_nodata)
    LinearLayout nodata_layout;

    private TchClassDao dao;
    private List<String> stringList = new ArrayList<>();
    private List<ClassInfoBean> classInfoList = new ArrayList<>();
    private String ip;
    private String uid;

    // 传给后台需要数据
    private String classid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_class);
        ButterKnife.bind(this);
        toolbar_title.setText("课堂");

        // 缓存
        ip = Arad.preferences.getString("ip");
        uid = Arad.preferences.getString("uid");

        // Posting waits until the scroll view has been laid out, so fullScroll acts on measured
        // content; the list is shown only after that.
        scrollView.post(new Runnable() {
            public void run() {
                // 使scrollview移动到开始位置
                scrollView.fullScroll(ScrollView.FOCUS_UP);
                classList.setVisibility(View.VISIBLE);
            }
        });

        dao = new TchClassDao(this);
        // 获取班级列表
        dao.getClassList(ip, uid);
    }


    @Override
    public void onRequestSuccess(int requestCode) {
        super.onRequestSuccess(requestCode);
        // 获取班级列表成功
        if (requestCode == 6) {
            // 获取成功，显示班级列表
            if (dao.status2 == 1) {
                // The adapter and the row-click handler both read this same list, so row index i
                // points at the right class.
                classInfoList = dao.classInfoBeanList;

                // Example: three classes from the dao show three rows. A null or empty list hides
                // the scroll view and shows the no-data layout instead.
                if (null != classInfoList && classInfoList.size() > 0) {
                    scrollView.setVisibility(View.VISIBLE);
                    nodata_layout.setVisibility(View.GONE);
                    chooseClassAdapter = new ChooseClassAdapter(ChooseClassActivity.this, classInfoList);
                    classList.setAdapter(chooseClassAdapter);

                    // 点击事件
                    chooseClassAdapter.setmOnItemClickLitener(new ChooseClassAdapter.OnItemClickListener() {
                        // i is the tapped row's position. The id is saved before the open request
                        // is sent, and the code-7 reply later replaces it with dao.classid.
                        @Override
                        public void OnItemClick(int i) {
                            // 记录班级ID，传给后台
                            classid = classInfoList.get(i).getBjid();
                            // 打开班级
                            dao.getOpenClass(ip, uid, classInfoList.get(i).getBjid());

                        }
                    });
                } else {
                    scrollView.setVisibility(View.GONE);
                    nodata_layout.setVisibility(View.VISIBLE);
                }
            }
            // 已进入班级，直接获取课堂时间
            else if (dao.status2 == 0 && dao.classMsg.equals("已进入班级")) {
                // When the teacher is already in a class, no adapter is set here. The flow goes
                // straight to the date request, using the class id the dao reported.
                scrollView.setVisibility(View.VISIBLE);
                nodata_layout.setVisibility(View.GONE);

                // 记录班级ID，传给后台
                classid = dao.classid;

                //   获取班级日期时间
                dao.getDate(ip, uid);
            }

        }
        // 开班
        else if (requestCode == 7) {
            // Opening counts as done on status 1, or on status 0 with the already-in-class
            // message; both cases go on to the date request.
            if (dao.status2 == 1 || (dao.status2 == 0 && dao.classMsg.equals("已进入班级"))) {
                // 记录班级ID，传给后台
                classid = dao.classid;

                //   获取班级日期时间
                dao.getDate(ip, uid);

                // The progress stays up until the date reply.
                showProgress(true);
                return;
            } else {
                MessageUtils.showShortToast(ChooseClassActivity.this, "打开班级失败");
            }

        }
        // 已点击班级，获取日期时间
        else if (requestCode == 2) {
            // Status 1 means the date is ready, 0 means the host wants another try, and any other
            // value is reported as a failure.
            if (dao.status2 == 1) {
                showProgress(false);
                String thisTime = dao.getDate();
                // thisTime and classid go along under the keys "date" and "classid".
                IntentUtil.start_activity(ChooseClassActivity.this, ClassActivity.class,
                        new BasicNameValuePair("date", thisTime),
                        new BasicNameValuePair("classid", classid));

                finish2();

            } else if (dao.status2 == 0) {
                // Not ready on the host yet: asks again in 500 ms, without holding the main
                // thread, until this screen is closed.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        // Example: if the host needs two seconds, about four retries are made,
                        // each at least 500 ms apart. Every reply comes back here as code 2.
                        if (!isFinishing()) {
                            dao.getDate(ip, uid);
                        }
                    }
                }, 500);
            } else {
                MessageUtils.showShortToast(ChooseClassActivity.this, "获取课堂时间失败");
            }
        }

        // Runs after every request code but a done open, including after the retry path.
        showProgress(false);
    }

    @Override
    public void onRequestFaild(String errorNo, String errorMessage) {
        super.onRequestFaild(errorNo, errorMessage);
        // A failed request also hides the progress, including one during the open or date steps
        // that code 7 left showing.
        showProgress(false);
    }

    @Override
    public void onNoConnect() {
        super.onNoConnect();
        showProgress(false);
    }

    /**
     * 点击返回
     */
    @OnClick(R.id.toolbar_leftbtn)
    void back() {
        // Leaves without opening a class; nothing is sent to the host.
        finish();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // unbind sets the four bound views to null, so nothing may use them after this point.
        ButterKnife.unbind(this);
    }
}
