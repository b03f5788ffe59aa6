/*
 * Drives an MPAndroidChart PieChart from lists of label and value strings. Construction stores the
 * display width and density, then styles the chart once: grey center hole, OpenSans typefaces,
 * integer value formatting, percent mode and no touch handling. setPieChartData and
 * setPieChartDataForTeacher each build a dataset from the non-"0" values, attach colors, animate
 * for 1500 ms on both axes and place the legend. The teacher variant also sizes its fonts for wide
 * screens and chooses colors by the first value.
 */
package cn.com.renvenia.k12.utils;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.DisplayMetrics;

import cn.com.renvenia.k12.R;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.utils.Legend;
import com.github.mikephil.charting.utils.ValueFormatter;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class MyPieChart2 {

	protected ValueFormatter mValueFormatter = null;
	PieChart mChart;
	Activity activity;
	int screenWidth;
	float density;

	public MyPieChart2(Activity activity, PieChart mPieChart) {
		this.mChart = mPieChart;
		this.activity = activity;
		
		
		
		DisplayMetrics dm = new DisplayMetrics();
	    activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
	    // 屏幕宽度（像素）
	    screenWidth = dm.widthPixels;
	    density=dm.density;
		
		initSetting();
	}

	private void initSetting() {
		// With no fraction digits in the pattern, a value of 66.6 is formatted as 67.
		DecimalFormat df = new DecimalFormat("#");

		mChart.setHoleColor(Color.rgb(235, 235, 235));
		Typeface tf = Typeface.createFromAsset(activity.getAssets(),
				"OpenSans-Regular.ttf");
		mChart.setValueTypeface(tf);
		mChart.setCenterTextTypeface(Typeface.createFromAsset(
				activity.getAssets(), "OpenSans-Light.ttf"));
		mChart.setHoleRadius(50f);

		mChart.setDescription("");

		mValueFormatter = new DefaultValueFormatter(df);

		mChart.setValueFormatter(mValueFormatter);

		mChart.setDrawYValues(true);
		mChart.setDrawCenterText(true);
		mChart.setDrawHoleEnabled(true);
		mChart.setRotationAngle(0);
		mChart.setDrawXValues(false);

		// enable rotation of the chart by touch
		mChart.setRotationEnabled(true);
		mChart.setUsePercentValues(true);
		mChart.setTouchEnabled(false);
	}

	public void setPieChartData(String title, ArrayList<String> xValues,
			ArrayList<String> yValues) {

		mChart.setCenterText(title);
		ArrayList<Entry> yVals1 = new ArrayList<Entry>();

		ArrayList<String> xVals = new ArrayList<String>();

		for (int i = 0; i < yValues.size(); i++) {
			// Only the exact string "0" is dropped, and its label is dropped with it. "0.00" still
			// yields a slice. A value that is not a number makes Float.parseFloat throw.
			if (!yValues.get(i).equals("0")) {
				// Each value is multiplied by 100, so an input of "0.5" becomes 50.
				yVals1.add(new Entry(Float.parseFloat(yValues.get(i)) * 100, i));
				xVals.add(xValues.get(i));
			}
		}

		PieDataSet set1 = new PieDataSet(yVals1, "");
		set1.setSliceSpace(3f); // 设置饼状Item之间的隔断
		ArrayList<Integer> colors = new ArrayList<Integer>();

		for (int c : Colors.pieColors)
			colors.add(c);
		set1.setColors(colors);
		PieData data = new PieData(xVals, set1);
		mChart.setData(data);
		mChart.highlightValues(null);
		mChart.invalidate();
		mChart.setValueTextSize(8f);
		mChart.animateXY(1500, 1500);
		mChart.setDrawLegend(true);
		Legend l = mChart.getLegend();
		l.setPosition(Legend.LegendPosition.RIGHT_OF_CHART_CENTER);
		l.setXEntrySpace(7f);
		l.setYEntrySpace(5f);
	}
	
	public void setPieChartDataForTeacher(String title, ArrayList<String> xValues,
			ArrayList<String> yValues) {

		mChart.setCenterText(title);
		ArrayList<Entry> yVals1 = new ArrayList<Entry>();

		ArrayList<String> xVals = new ArrayList<String>();

		for (int i = 0; i < yValues.size(); i++) {
			if (!yValues.get(i).equals("0")) {
				yVals1.add(new Entry(Float.parseFloat(yValues.get(i)) * 100, i));
				xVals.add(xValues.get(i));
			}
		}

		PieDataSet set1 = new PieDataSet(yVals1, "");
		set1.setSliceSpace(3f); // 设置饼状Item之间的隔断
		ArrayList<Integer> colors = new ArrayList<Integer>();

		// The first value alone chooses the colors. "0" gives a single-color list holding
		// pieColorsForStatistics[1], "1" gives one holding pieColorsForStatistics[0], and any
		// other value gives every color in that array.
		if(yValues.get(0).equals("0")){
			colors.add(Colors.pieColorsForStatistics[1]);
		}else if(yValues.get(0).equals("1")){
			colors.add(Colors.pieColorsForStatistics[0]);
		}else{
			for (int c : Colors.pieColorsForStatistics)
				colors.add(c);
		}
		set1.setColors(colors);
		PieData data = new PieData(xVals, set1);
		mChart.setData(data);
		mChart.highlightValues(null);
		mChart.invalidate();
		mChart.setValueTextSize(6f);
		mChart.animateXY(1500, 1500);
		mChart.setDrawLegend(true);
		Legend l = mChart.getLegend();
		l.setPosition(Legend.LegendPosition.BELOW_CHART_CENTER);
		
		// This is the width in dp. A 1080-pixel screen at density 3.0 gives 360, which falls below
		// 600 and gets the 12 and 15 sizes. The value size of 6 set above never survives either
		// branch.
		if((screenWidth/density)>=600){
			mChart.setValueTextSize(18f);
			l.setFormSize(20f);
			l.setTextSize(20);
		}else{
			mChart.setValueTextSize(12f);
			l.setFormSize(15f);
			l.setTextSize(15);
		}
		l.setTextColor(activity.getResources().getColor(R.color.dark_gray_text_color));
		l.setXEntrySpace(7f);
		l.setYEntrySpace(5f);
	}
	
	private class DefaultValueFormatter implements ValueFormatter {

		private DecimalFormat mFormat;

		public DefaultValueFormatter(DecimalFormat f) {
			mFormat = f;
		}

		@Override
		public String getFormattedValue(float value) {
			return mFormat.format(value);
		}
	}
}
