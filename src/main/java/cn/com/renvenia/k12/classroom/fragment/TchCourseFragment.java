/*
 * Shows one day's classroom items as swipeable pages. onCreate requests the course list for the
 * date in its arguments, and the DAO's callback builds one page per returned item or shows the
 * no-data layout. Each page opens the lesson list for its item, and a swipe-refresh callback
 * requests the list again. The application's isTchFrag flag is shared with ClassFragment: each
 * failure or no-connect report, and each success for request code 1, sets it back to true, and a
 * refresh fires only while it is set. Detaching this fragment finishes the host activity.
 */
package cn.com.renvenia.k12.classroom.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.renvenia.k12.GridinfoApplication;
import cn.com.renvenia.k12.GroupH5Activity;
import cn.com.renvenia.k12.R;
import cn.com.renvenia.k12.classroom.activity.LessonListActivityMy;
import cn.com.renvenia.k12.classroom.bean.TchClassBean;
import cn.com.renvenia.k12.classroom.dao.TchClassDao;
import cn.com.renvenia.k12.utils.MyOnPageChangeListener;
import cn.com.renvenia.k12.utils.MyViewPagerAdapter;

import com.talroro.arad.Arad;
import com.talroro.arad.utils.MessageUtils;

import java.util.ArrayList;

/**
 * @Description:教师端 我的课堂
 */
public class TchCourseFragment extends BaseFragmentForClassroom {
    private GridinfoApplication app;
    private TchClassDao classDao;
    private ViewPager mViewPager;
    private ViewPager.LayoutParams layoutParams;
    private MyViewPagerAdapter mAdapter;
    private LayoutInflater mInflater;
    private TextView curPage;
    private ArrayList<View> mViewList = new ArrayList<View>();
    private String thisTime;
    private LinearLayout layoutNoDataRefreshable;
    private LinearLayout layoutRefreshing;
    private LinearLayout viewPagerParent;

    public TchCourseFragment() {
    }

    public static TchCourseFragment newInstance() {
        return new TchCourseFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app = (GridinfoApplication) getActivity().getApplication();
        classDao = new TchClassDao(this);
        if (getArguments() != null) {
            thisTime = getArguments().getString("date");
        }
        // The request is sent only when an IP is stored on the application; with an empty IP
        // nothing is requested.
        if (!app.getIp().equals("")) {
            classDao.getCourseList(app.getIp(), thisTime, Arad.preferences.getString("uid"));
        }

    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view;

        view = inflater.inflate(R.layout.new_tch_course_fragment, null);
        viewPagerParent = (LinearLayout) view.findViewById(R.id.view_pager_parent_layout);
        // The progress indicator stays up until a response handler calls showProgress(false).
        showProgress(true);
        ButterKnife.bind(this, view);

        curPage = (TextView) view.findViewById(R.id.viewpager_current_page);
        TextView tv_refreshable_no_data_today = (TextView) view.findViewById(R.id.tv_refreshable_no_data_today);

        TextView dianji = (TextView) view.findViewById(R.id.dianji);
        TextView pmsx = (TextView) view.findViewById(R.id.pmsx);
        dianji.setVisibility(View.GONE);
        pmsx.setVisibility(View.GONE);
        tv_refreshable_no_data_today.setText("     暂无相关内容！");
        layoutNoDataRefreshable = (LinearLayout) view.findViewById(R.id.view_no_data_refreshable_today);
        layoutRefreshing = (LinearLayout) view.findViewById(R.id.today_preview_refreshing);
        mInflater = inflater;
        mViewPager = (ViewPager) view.findViewById(R.id.viewpager_preview);
        layoutParams = new ViewPager.LayoutParams();
        layoutParams.width = ViewPager.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewPager.LayoutParams.MATCH_PARENT;

        // 默认隐藏
        layoutRefreshing.setVisibility(View.GONE);
        // Starts in the no-data state. initViews hides it once pages exist, and nodata shows it
        // again.
        layoutNoDataRefreshable.setVisibility(View.VISIBLE);


        return view;
    }

    private void initViews() {

        // Pages are rebuilt from scratch on every successful load, so a refresh replaces the old
        // pages and adapter rather than appending to them.
        mViewList.clear();
        for (int i = 0; i < classDao.getDataList().size(); i++) {
            View viewPagerView;

            final TchClassBean tb = classDao.getDataList().get(i);
            viewPagerView = mInflater.inflate(R.layout.new_tch_preview_listview_item, null);

            TextView tvXkname = (TextView) viewPagerView.findViewById(R.id.courseName);
            TextView tch_course_lx = (TextView) viewPagerView.findViewById(R.id.tch_course_lx);
            TextView gzbName = (TextView) viewPagerView.findViewById(R.id.gzbName);
            TextView tvcourseDetail = (TextView) viewPagerView.findViewById(R.id.courseDetail);
            TextView tvJiename = (TextView) viewPagerView.findViewById(R.id.jieName);
            TextView tvkeshiname = (TextView) viewPagerView.findViewById(R.id.keshiName);
            TextView tvskrq = (TextView) viewPagerView.findViewById(R.id.skrq);
            Button btnStart = (Button) viewPagerView.findViewById(R.id.btn_start);


            // Blanks out null parts, because string concatenation would otherwise print "null" in
            // the detail and grade lines.
            if(tb.getKsname()==null){
                tb.setKsname("");
            }
            if(tb.getBbname()==null){
                tb.setBbname("");
            }
            if(tb.getSxcname()==null){
                tb.setSxcname("");
            }
            if(tb.getDyname()==null){
                tb.setDyname("");
            }
            if(tb.getNjname()==null){
                tb.setNjname("");
            }
            if(!tb.getKsname().equals("")){
                tvkeshiname.setText("("+tb.getKsname()+")");
            }
            tvcourseDetail.setText(tb.getXkname() + " " + tb.getBbname() + " " + tb.getSxcname());
            tvXkname.setText(tb.getTitle());

            // Type "1" is labeled as homework and shows a submitted count, with a count of "-1"
            // shown as 0; any other type is treated as a handout and shows its section name.
            if (tb.getLx().equals("1")) {
                tch_course_lx.setText("作业");
                tch_course_lx.setBackgroundResource(R.color.tch_control_work);
                if(tb.getCommit().equals("-1")){
                    tvJiename.setText("0人提交");
                }else {
                    tvJiename.setText(tb.getCommit()+"人提交");
                }

                btnStart.setText("进入作业");

            } else {
                tch_course_lx.setText("讲义");
                tch_course_lx.setBackgroundResource(R.color.tch_control_course);
                tvJiename.setText(tb.getJiename());
                btnStart.setText("进入讲义");
            }

            gzbName.setText(tb.getNjname() + " " + tb.getDyname());

            // Drops the last three characters of the date, so a 19-character value shows its first
            // 16.
            tvskrq.setText(" 创建: " + tb.getDate().substring(0, tb.getDate().length() - 3));

            // A copy is needed because the anonymous listener can only capture an effectively
            // final variable, and i changes on each pass.
            final int finalI = i;
            btnStart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Saves the item id under "kcid" before launching, then starts the lesson list
                    // with request code 1000 and this page's index.
                    Arad.preferences.putString("kcid", tb.getId());
                    Arad.preferences.flush();
                    Intent intent = new Intent(TchCourseFragment.this.getActivity(),
                            LessonListActivityMy.class);
                    intent.putExtra("id", tb.getId());
                    intent.putExtra("lx", String.valueOf(tb.getLx()));

                    intent.putExtra("titleName", tb.getTitle());
                    intent.putExtra("pagerIdx", finalI);
                    TchCourseFragment.this.startActivityForResult(intent, 1000);
                }
            });

            // 设置宽高
            viewPagerView.setLayoutParams(layoutParams);
            mViewList.add(viewPagerView); // 添加该view
        }
        mViewPager.setPageMargin(15);
        mAdapter = new MyViewPagerAdapter(getActivity(), mViewList);
        mViewPager.setAdapter(mAdapter);
        // The counter starts on the first page, so four items show "1/4"; the page-change listener
        // is handed the same TextView.
        curPage.setText("1/" + mViewList.size());
        MyOnPageChangeListener mListener = new MyOnPageChangeListener(  getActivity(),mViewPager, mViewList,viewPagerParent, curPage);
        mListener.setCallBack(new myCallBack(mListener));
        mListener.setCanRefresh(true);
        mViewPager.setOnPageChangeListener(mListener);

        // 初始化完成后隐藏
        layoutRefreshing.setVisibility(View.INVISIBLE);
        layoutNoDataRefreshable.setVisibility(View.GONE);
    }

    // 滑动时回调刷新
    class myCallBack extends MyOnPageChangeListener.CallBack {
        /**
         * CallBack is an inner class of MyOnPageChangeListener, so its constructor has to be
         * invoked on an enclosing listener instance.
         */
        myCallBack( MyOnPageChangeListener myOnPageChangeListener) {
            myOnPageChangeListener.super();
        }

        @Override
        public void callback() {
            // The refreshing indicator is shown on every call, but a new request is sent only
            // while the flag is set; the flag then stays cleared until a response resets it.
            layoutRefreshing.setVisibility(View.VISIBLE);

            if (app.isTchFrag()) {
                app.setTchFrag(false);
                classDao.getCourseList(app.getIp(), thisTime, Arad.preferences.getString("uid"));
            }
        }
    }

    @Override
    public void onRequestSuccess(int requestCode) {
        // Only request code 1, the course list, is handled here; the flag is reset before the
        // result is examined, and the progress indicator is hidden for every code.
        if (requestCode == 1) {
            app.setTchFrag(true);
            if (classDao.status2 == 1) {
                if(classDao.getDataList().size() != 0){
                    initViews();

                    // The first item's bjid is saved as the class id, which the group-mode launch
                    // below reads back from preferences.
                    Arad.preferences.putString("bjid",classDao.getDataList().get(0).getBjid());
                    Arad.preferences.flush();
                    // When the DAO reports group_mode "1", a web page from the app's assets is
                    // opened on top and given the saved IP and class id.
                    if ("1".equals(classDao.group_mode) ){
                        Intent intent = new Intent(getActivity(), GroupH5Activity.class);
                        intent.putExtra("startUrl",  "file:///android_asset/widget/html/12xueTch/individualized/win-tch-group-home.html");
                        intent.putExtra("ip", Arad.preferences.getString("ip"));
                        intent.putExtra("classid", Arad.preferences.getString("bjid"));
                        startActivity(intent);
                    }
                }else {
                    nodata();
                }
            } else {
                MessageUtils.showShortToast(getActivity(), classDao.messsage);
                showProgress(false);
                nodata();
            }

        }
        showProgress(false);

    }

    @Override
    public void onRequestFaild(String errorNo, String errorMessage) {
        // Any failure restores the no-data state and allows refreshes and date changes again.
        nodata();
        app.setTchFrag(true);
        showProgress(false);
    }

    @Override
    public void onNoConnect() {
        app.setTchFrag(true);

        MessageUtils.showLongToast(getActivity(), "网络异常！");
        // onCreate's request reports this at once, before the views and the progress exist, so
        // both are seen to after the view is made.
        new Handler().post(new Runnable() {
            public void run() {
                nodata();
                showProgress(false);
            }
        });

    }

    /**
     * Shows the no-data layout and hides the refreshing indicator; pages already built stay in the
     * pager.
     */
    private void nodata() {
        layoutNoDataRefreshable.setVisibility(View.VISIBLE);
        layoutRefreshing.setVisibility(View.GONE);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Finishing here means that detaching this fragment closes the host activity along with
        // it.
        getActivity().finish();
    }

}
