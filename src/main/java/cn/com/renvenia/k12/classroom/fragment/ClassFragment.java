/*
 * Teacher classroom screen that shows one day at a time. It reads the starting date and class id
 * from the host activity's intent, shows the date with its weekday in the header, and hosts a
 * TchCourseFragment for that day. The previous and next arrows shift the shown date by one day and
 * swap in a fresh course fragment. Date changes are gated by the application's isTchFrag flag:
 * these handlers clear it, and the course fragment sets it again when its request reports back, so
 * a new day can't be requested while the last one is loading.
 */
package cn.com.renvenia.k12.classroom.fragment;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.renvenia.k12.GridinfoApplication;
import cn.com.renvenia.k12.R;
import cn.com.renvenia.k12.classroom.dao.TchClassDao;

import com.talroro.arad.http.INetResult;
import com.talroro.arad.utils.MessageUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * @Description:教师端 我的课堂
 */
public class ClassFragment extends BaseFragmentForClassroom implements INetResult {
    private TchClassDao classDao;
    private String thisTime;
    private String classid;
    private GridinfoApplication app;
    LinearLayout layoutNodata;

    @Bind(R.id.date_text)
    TextView mDateText;
    @Bind(R.id.view_parent)
    View viewParent;
    @Bind(R.id.toolbar_title)
    TextView titleName;
    @Bind(R.id.toolbar_leftbtn)
    ImageView toolbar_leftbtn;

    public ClassFragment() {
    }

    public static ClassFragment newInstance() {
        return new ClassFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tch_class_fragment, null);
        ButterKnife.bind(this, view);
        toolbar_leftbtn.setVisibility(View.VISIBLE);
        titleName.setText("课堂");
        app = (GridinfoApplication) getActivity().getApplication();
        classDao = new TchClassDao(this);
        layoutNodata = (LinearLayout) view.findViewById(R.id.view_no_data_refreshable);
        // The intent's "date" must start with a yyyy-MM-dd value, because StringtoDate parses only
        // the text before the first space.
        thisTime = getActivity().getIntent().getStringExtra("date");
        classid = getActivity().getIntent().getStringExtra("classid");
        Calendar cal_now = StringtoDate(thisTime);
        mDateText.setText(DatetoString(cal_now));
        setTabSelection(thisTime);

        layoutNodata.setVisibility(View.GONE);
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        return view;
    }

    @OnClick({R.id.rela_left})
    void setmDatePre() {
        // Runs only when the flag is set and clears it at once, so a second tap before the new
        // course fragment's request finishes does nothing.
        if (app.isTchFrag()){
            app.setTchFrag(false);
            // Re-parses the header text, which StringtoDate cuts at the space, so "yyyy-MM-dd 星期X"
            // yields the date; Calendar.add rolls over month and year boundaries.
            Calendar calPre = StringtoDate(mDateText.getText().toString());
            calPre.add(Calendar.DATE, -1);
            mDateText.setText(DatetoString(calPre));
            thisTime = getTime(calPre);
            setTabSelection(thisTime);
        }

    }

    @OnClick({R.id.rela_right})
    void setmDateNext() {
        if (app.isTchFrag()) {
            app.setTchFrag(false);
            Calendar calNext = StringtoDate(mDateText.getText().toString());
            calNext.add(Calendar.DATE, 1);
            mDateText.setText(DatetoString(calNext));
            thisTime = getTime(calNext);
            setTabSelection(thisTime);
        }
    }

    /**
     * Stores the date on the application, then replaces the content area with a new
     * TchCourseFragment whose arguments carry the date; each call pushes one back-stack entry.
     */
    private void setTabSelection(String date) {
        app.setCon_date(date);
        viewParent.setBackgroundResource(R.color.green_button_normal_color);
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        TchCourseFragment tchCourseFragment = TchCourseFragment.newInstance();
        transaction.replace(R.id.tch_today_content, tchCourseFragment);
        Bundle bundle = new Bundle();
        bundle.putString("date", date);
        tchCourseFragment.setArguments(bundle);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    @Override
    public void onRequestSuccess(int requestCode) {
        showProgress(false);
        // Proceeds when status1 is 0 or status2 is 1, and otherwise toasts the DAO's message; only
        // request code 2 with status2 of 1 moves the screen to the DAO's date. For example,
        // status1 0, status2 0 and code 2 shows nothing.
        if (classDao.status1 == 0 || classDao.status2 == 1) {
            if (requestCode == 2 && classDao.status2 == 1) {
                thisTime = classDao.getDate();
                Calendar cal_now = StringtoDate(thisTime);
                mDateText.setText(DatetoString(cal_now));
                setTabSelection(thisTime);
                layoutNodata.setVisibility(View.GONE);

            }
        } else {
            MessageUtils.showShortToast(getActivity(), classDao.messsage);
        }

    }

    @Override
    public void onRequestFaild(String errorNo, String errorMessage) {
        // Only error codes 406 and 502 raise a toast; any other failure passes silently.
        if (errorNo.equals("406") || errorNo.equals("502")) {
            Toast.makeText(app, "PC端未响应，请检查网络和PC端", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onNoConnect() {
        Toast.makeText(app, "网络连接失败，检查验证码是否正确", Toast.LENGTH_SHORT).show();
    }



    /**
     * 将Date转换为“2016-01-01 星期一”的String
     *
     * @param date
     * @return String
     */
    public String DatetoString(Calendar date) {
        String day_of_week = "";
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting 1 maps Sunday to case
        // 0. A Wednesday gives 4-1=3, producing "yyyy-MM-dd 星期三".
        switch (date.get(Calendar.DAY_OF_WEEK) - 1) {
            case 0:
                day_of_week = "星期日";
                break;
            case 1:
                day_of_week = "星期一";
                break;
            case 2:
                day_of_week = "星期二";
                break;
            case 3:
                day_of_week = "星期三";
                break;
            case 4:
                day_of_week = "星期四";
                break;
            case 5:
                day_of_week = "星期五";
                break;
            case 6:
                day_of_week = "星期六";
                break;
            default:
                break;
        }
        return getTime(date) + " " + day_of_week;
    }

    private String getTime(Calendar date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(date.getTime());
    }

    public Calendar StringtoDate(String s_date) {

        // Trims, then keeps the text before the first space, so "yyyy-MM-dd" and "yyyy-MM-dd 星期三"
        // parse the same.
        String format_date = s_date.trim().split(" ")[0];
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        Calendar calendar = null;
        try {
            // The calendar is created before parsing, so if parsing fails it keeps the current
            // time instead of being null.
            calendar = Calendar.getInstance();
            calendar.setTime(sdf.parse(format_date));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return calendar;
    }


    @OnClick(R.id.toolbar_leftbtn)
    void back() {
        getActivity().finish();
    }

}
