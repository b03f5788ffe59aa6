/*
 * Wraps an MPAndroidChart PieChart. The constructor records the screen width and density and
 * applies a fixed style: a grey hole at radius 50, OpenSans fonts, whole-number value labels,
 * percent values and touch turned off. Each setter puts a title in the center, builds slices from
 * string values, colors them, animates the chart and places the legend. The teacher variant also
 * picks its palette from the first value and sizes text by the screen's width in dp.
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

public class MyPieChart {

	protected ValueFormatter mValueFormatter = null;
	PieChart mChart;
	Activity activity;
	int screenWidth;
	float density;

	public MyPieChart(Activity activity, PieChart mPieChart) {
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
		// The "#" pattern prints no fraction digits, so a slice value of 33.4 is shown as 33.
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
			// Only the exact string "0" is skipped; "0.0" still becomes a slice. Each value must
			// parse as a float, and xValues must have at least as many items as yValues.
			if (!yValues.get(i).equals("0")) {
				// Inputs are scaled by 100, so "0.25" becomes an entry of 25.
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

		// The palette depends only on the first value. "0" gives a single-color list holding color
		// 1 of pieColorsForStatistics, "1" gives color 0 alone, and anything else gives the whole
		// array.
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
		
		// Dividing pixels by density gives the width in dp. For example, 1600 pixels at density
		// 2.0 is 800, so the larger 18 and 20 sizes apply. Both branches replace the value size of
		// 6 set above.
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
