/*
 * Charts how the class answered the current question: a summary line with totals and accuracy, and
 * a bar chart of the share of students behind each choice plus an unanswered bar. onCreateView
 * hides the chart and requests data from TjDao under "tj" when the app's address is non-empty.
 * onRequestSuccess counts correct, wrong and unanswered entries, fills count and selectList, then
 * calls initView, which turns counts into percentages with accuracy2 and passes them in order to
 * getBarData. Failures and the status 0 or "xtgroup" result show empty states and republish the
 * last tjNum.
 */
package cn.com.renvenia.k12.classroom.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.renvenia.k12.GridinfoApplication;
import cn.com.renvenia.k12.R;
import cn.com.renvenia.k12.classroom.activity.AnswerExercisesActivityMy;
import cn.com.renvenia.k12.classroom.bean.OptionsBean;
import cn.com.renvenia.k12.classroom.dao.TjDao;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.github.mikephil.charting.utils.ValueFormatter;
import com.github.mikephil.charting.utils.XLabels;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AnswerRecordFragment extends BaseFragmentForClassroom {
    @Bind(R.id.answer_bar_chart)
    BarChart mAnswerBarChart;

    @Bind(R.id.tj_ok_answer)
    TextView tj_ok_answer;
    @Bind(R.id.tj_chart_renshu)
    TextView tj_chart_renshu;

    @Bind(R.id.lay_nodata)
    LinearLayout lay_nodata;
    @Bind(R.id.tch_answer_tempLinerLayout)
    LinearLayout tch_answer_tempLinerLayout;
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
     * Size of tjDao's list for the current load; initView uses it as loop bound and percentage
     * base.
     */
    int count;
    /**
     * Answer texts for "pdt" questions; each becomes a bar label and is matched against each
     * student's description.
     */
    String[] optionDes = {"对", "错"};

    List<OptionsBean> selectList;

    private GridinfoApplication app;
    private TjDao tjDao;
    /**
     * Correct plus wrong count from the last successful load, 0 before any; the empty states
     * republish it to the application.
     */
    private int tjNum = 0;

    public static AnswerRecordFragment newInstance() {
        return new AnswerRecordFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tch_answer_record, null);
        ButterKnife.bind(this, view);
        showProgress(true);
        app = (GridinfoApplication) getActivity().getApplication();

        mAnswerBarChart.setVisibility(View.GONE);
        tjDao = new TjDao(this);
        // As in AnswerMainFragment, an empty address shows the "no content" state straight away.
        if (!app.getIp().equals("")) {
            tjDao.getTJ(app.getIp(), "tj");
        }else{
            nodata();
        }

        return view;
    }


    /**
     * wei is the number of unanswered students. Every bar value is a rounded percentage of count
     * (0 when count is 0).
     */
    public void initView(int wei) {
        // Pattern "#" with no fraction digits makes bar values print as whole numbers.
        DecimalFormat df = new DecimalFormat("#");
        df.setMaximumFractionDigits(0);
        mValueFormatter = new DefaultValueFormatter(df);
        mAnswerBarChart.setValueFormatter(mValueFormatter);
        mAnswerBarChart.setDescription("");
        mAnswerBarChart.setDrawYValues(true);
        mAnswerBarChart.set3DEnabled(false);
        mAnswerBarChart.setPinchZoom(false);
        mAnswerBarChart.setDrawBarShadow(false);
        mAnswerBarChart.setDoubleTapToZoomEnabled(false);
        mAnswerBarChart.setTouchEnabled(false);
        mAnswerBarChart.setScaleEnabled(false);
        mAnswerBarChart.setSelected(false);
        mAnswerBarChart.setDrawVerticalGrid(false);
        mAnswerBarChart.setDrawHorizontalGrid(true);
        mAnswerBarChart.setDrawGridBackground(false);
        XLabels xLabels = mAnswerBarChart.getXLabels();
        xLabels.setPosition(XLabels.XLabelPosition.BOTTOM);
        xLabels.setCenterXLabelText(true);
        xLabels.setSpaceBetweenLabels(0);

        mAnswerBarChart.setDrawYLabels(true);
        mAnswerBarChart.setDrawLegend(false);
        mAnswerBarChart.animateY(2500);
        // LinkedHashMap keeps insertion order, so bars follow the options with 未答题 last; options
        // sharing a label overwrite one another, leaving one bar.
        Map<String, Integer> answer_map = new LinkedHashMap<>();
        if (tjDao.tx.equals("pdt")) {

            for (int j = 0; j < optionDes.length; j++) {
                int tmp = 0;
                // Each of 对 and 错 gets the share of students whose description equals it; 2 of 3
                // students choosing 对 gives accuracy2(2, 3) = 67.
                for (int i = 0; i < count; i++) {
                    if (tjDao.getTJList().get(i).getDescription().equals(optionDes[j])) {
                        tmp = tmp + 1;
                    }
                }
                if (tjDao.tx.equals("pdt"))
                    answer_map.put(optionDes[j], accuracy2(tmp, count));
            }

        } else {
            for (int j = 0; j < selectList.size(); j++) {

                int tmp = 0;
                for (int i = 0; i < count; i++) {
                    // For "duoxt", sxda is split into characters and each one equal to the
                    // option's getXx counts, so an answer "AC" adds to both the A and C bars and
                    // the bars can total over 100.
                    if (tjDao.tx.equals("duoxt")) {

                        String[] ary = tjDao.getTJList().get(i).getSxda().split("");

                        for (String anAry : ary) {
                            if (anAry.equals(selectList.get(j).getXx())) {
                                tmp = tmp + 1;
                            }
                        }

                    } else
                        if (tjDao.getTJList().get(i).getSxda().equals(selectList.get(j).getXx())) {

                        tmp = tmp + 1;

                    }
                }

                answer_map.put(selectList.get(j).getXx(), accuracy2(tmp, count));

            }

        }
        // The unanswered bar uses wei against the same count, e.g. 1 of 4 gives 25.
        answer_map.put("未答题", accuracy2(wei, count));
        getBarData(answer_map);
    }

    /**
     * Builds one BarEntry per entry with x index 0, 1, 2… in iteration order and the key as label,
     * then shows the chart in template colours; an empty map leaves the chart as it was.
     */
    private void getBarData(Map<String, Integer> answerMap) {
        ArrayList<BarEntry> yVals1 = new ArrayList<>();
        ArrayList<String> xVals = new ArrayList<>();
        if (!answerMap.isEmpty()) {
            Set<Map.Entry<String, Integer>> answerSet = answerMap.entrySet();
            Iterator<Map.Entry<String, Integer>> answerIte = answerSet.iterator();
            int answer_num = 0;
            while (answerIte.hasNext()) {
                Map.Entry<String, Integer> answerEntry = answerIte.next();
                yVals1.add(new BarEntry(answerEntry.getValue(), answer_num));
                xVals.add(answerEntry.getKey());
                answer_num++;
            }
            BarDataSet set1 = new BarDataSet(yVals1, "Data Set");
            set1.setColors(ColorTemplate.VORDIPLOM_COLORS);
            ArrayList<BarDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1);
            BarData data = new BarData(xVals, dataSets);
            mAnswerBarChart.setVisibility(View.VISIBLE);
            mAnswerBarChart.setData(data);
            mAnswerBarChart.invalidate();
        }

    }

    @Override
    public void onRequestSuccess(int requestCode) {
        showProgress(false);
        if (requestCode == 1) {
            // Only request code 1 is handled; status 0 or msg "xtgroup" leads to the hint state,
            // anything else to the chart.
            if (tjDao.status==0 || tjDao.msg.equals("xtgroup")) {
                nodata2();
            } else {

                AnswerExercisesActivityMy.instance.showShadow();
                lay_nodata.setVisibility(View.GONE);
                tch_answer_tempLinerLayout.setVisibility(View.VISIBLE);
                tj_ok_answer.setText("正确答案：" + tjDao.dastr);

                // 数据为标准答案、答对、答错、未答

                int ok = 0;
                int no = 0;
                int wei = 0;
                // count and selectList must be set before initView, which reads both.
                count = tjDao.getTJList().size();
                selectList = tjDao.options;
                // is_true "1" counts as correct, "2" as wrong, answered "0" as unanswered; the
                // tests are independent, so ok + no + wei need not equal count.
                for (int i = 0; i < count; i++) {
                    if (tjDao.getTJList().get(i).getIs_true().equals("1")) {
                        ok = ok + 1;
                    }
                    if (tjDao.getTJList().get(i).getIs_true().equals("2")) {
                        no = no + 1;
                    }
                    if (tjDao.getTJList().get(i).getAnswered().equals("0")) {
                        wei++;
                    }
                }
                String zql;
                // Skipping accuracy when ok is 0 also avoids dividing by zero when ok and no are
                // both 0; with ok 3 and no 1 the text reads 75%.
                if (ok == 0) {
                    zql = "0%";
                } else {
                    zql = accuracy(ok, ok + no);
                }

                tj_chart_renshu.setText("共" + count + "人:正确" + ok + "人,错误" + no + "人, 正确率" + zql);
                initView(wei);
                // Students with a graded answer, correct or wrong, are what the application
                // receives.
                tjNum = (ok + no);
                app.setTjNum(tjNum);
            }
        }

    }

    private void nodata() {
        // Republishes the last tjNum, which stays 0 until a load succeeds.
        app.setTjNum(tjNum);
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

    @OnClick(R.id.lay_nodata)
    void refresh() {
        // Sends the request again even when the address is empty, unlike onCreateView.
        showProgress(true);
        tjDao.getTJ(app.getIp(), "tj");
    }

    private void nodata2() {
        app.setTjNum(tjNum);
        tch_answer_tempLinerLayout.setVisibility(View.GONE);
        lay_nodata.setVisibility(View.VISIBLE);
        nodata.setVisibility(View.GONE);
        nodata_img.setVisibility(View.GONE);
        go_gone1.setVisibility(View.VISIBLE);
        go_gone2.setVisibility(View.VISIBLE);
        open_pc.setVisibility(View.VISIBLE);
        // Depends on AnswerExercisesActivityMy.instance being set; onRequestSuccess shows the
        // shadow again.
        AnswerExercisesActivityMy.instance.hideShadow();
        showProgress(false);
    }

    /**
     * Returns num/total as a percentage rounded half up with no decimals plus %, e.g. 2 of 3 is
     * 66.67, giving "67%"; separators follow the default locale.
     */
    public static String accuracy(double num, double total) {
        DecimalFormat df = (DecimalFormat) NumberFormat.getInstance();
        //可以设置精确几位小数
        df.setMaximumFractionDigits(0);
        //模式 例如四舍五入
        df.setRoundingMode(RoundingMode.HALF_UP);
        double accuracy_num = num / total * 100;
        return df.format(accuracy_num) + "%";

    }

    /**
     * Same rounding as accuracy but returned as an Integer for bar values, e.g. accuracy2(1, 8) is
     * 12.5 rounded half up to 13.
     */
    public static Integer accuracy2(double num, double total) {
        DecimalFormat df = (DecimalFormat) NumberFormat.getInstance();
        //可以设置精确几位小数
        df.setMaximumFractionDigits(0);
        //模式 例如四舍五入
        df.setRoundingMode(RoundingMode.HALF_UP);
        // 无学生时百分比为0（避免0/0）
        if (total == 0) {
            return 0;
        }
        double accuracy_num = num / total * 100;
        // parseInt fails on grouped output.
        return Integer.parseInt(df.format(accuracy_num));

    }


    @Override
    public void onRequestFaild(String errorNo, String errorMessage) {
        // Only the empty state is shown; the base class's failure handler is not called here.
        nodata();
    }

    protected ValueFormatter mValueFormatter = null;

    /**
     * Formats the chart values with the given DecimalFormat.
     */
    private class DefaultValueFormatter implements ValueFormatter {

        private DecimalFormat mFormat;

        public DefaultValueFormatter(DecimalFormat f) {
            mFormat = f;
        }

        @Override
        public String getFormattedValue(float value) {

            // Formats through the DecimalFormat built in initView; values from accuracy2 are
            // already whole, so they print unchanged.
            return mFormat.format(value);
        }

    }
}
