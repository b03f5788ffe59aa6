/*
 * Helpers for picking and formatting dates. selectTime opens a date picker bound to an Activity
 * and writes the chosen day into a button as yyyy-MM-dd. The timestamp methods turn a yyyy-MM-dd
 * day into whole seconds measured from a fixed reference instant. The static formatters turn
 * second-based timestamp strings back into text, always in the GMT+8 zone whatever the device zone
 * is.
 */
package cn.com.renvenia.k12.utils;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.widget.Button;
import android.widget.DatePicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateUtil {

	private Activity context;

	public DateUtil(Activity act) {
		this.context = act;
	}

	/**
	 * 显示选择日期对话框，并把所选日期(yyyy-MM-dd)写入按钮
	 * 
	 * @param btn
	 * 
	 */
	public void selectTime(final Button btn) {
		// The dialog opens on the current date; Calendar.MONTH is 0-based, which is the same
		// convention DatePickerDialog expects.
		final Calendar calendar = Calendar.getInstance();
		DatePickerDialog.OnDateSetListener dateListener = new DatePickerDialog.OnDateSetListener() {

			@Override
			public void onDateSet(DatePicker datePicker, int y, int m, int d) {
				datePicker.setMaxDate(calendar.getTime().getTime()
						+ calendar.getTime().getTime());
				// DatePicker reports months 0-based, so March arrives as 2 and becomes 3 here
				// before padding.
				m = m + 1;
				String month = "";
				String day = "";
				// Pads to two digits so the text is always yyyy-MM-dd, e.g. month 3 and day 15
				// give "03" and "15".
				if (m < 10) {
					month = "0" + m;
				} else {
					month = m + "";
				}
				if (d < 10) {
					day = "0" + d;
				} else {
					day = d + "";
				}
				String showTime = y + "-" + month + "-" + day;
				btn.setText(showTime);
			}
		};
		final DatePickerDialog dialog = new DatePickerDialog(context,
				dateListener, calendar.get(Calendar.YEAR),
				calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE));
		dialog.show();
	}

	/**
	 * Parses strDate as local midnight in the device zone and returns the absolute distance in
	 * seconds from 8:00 local time at the epoch day. In a GMT+8 zone that reference is epoch 0, so
	 * the result is plain epoch seconds, and each following day adds 86400. A malformed date
	 * throws ParseException.
	 */
	public Long getStartTimestamp(String strDate) throws Exception {
		SimpleDateFormat formatTmp = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss", Locale.getDefault());
		SimpleDateFormat fm = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss",
				Locale.getDefault());
		Date date1 = formatTmp.parse(strDate + " 00:00:00");
		Date date2 = fm.parse("1970/01/01" + " " + "8:00:00");
		Long long1 = Long.valueOf(date1.getTime());
		Long long2 = Long.valueOf(date2.getTime());
		// Takes the absolute difference, so a day before the reference still yields a positive
		// count.
		Long l11 = date1.getTime() - date2.getTime() > 0 ? date1.getTime()
				- date2.getTime() : date2.getTime() - date1.getTime();
		return l11 / 1000;
	}

	/**
	 * Computes exactly the same midnight-based value as getStartTimestamp for the same input.
	 */
	public Long getEndTimestamp(String strDate) throws Exception {
		SimpleDateFormat formatTmp = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss", Locale.getDefault());
		SimpleDateFormat fm = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss",
				Locale.getDefault());
		Date date1 = formatTmp.parse(strDate + " 00:00:00");
		Date date2 = fm.parse("1970/01/01" + " " + "8:00:00");
		Long long1 = Long.valueOf(date1.getTime());
		Long long2 = Long.valueOf(date2.getTime());
		Long l11 = date1.getTime() - date2.getTime() > 0 ? date1.getTime()
				- date2.getTime() : date2.getTime() - date1.getTime();
		return l11 / 1000;
	}

	/**
	 * 根据秒级时间戳输出(yyyy-MM-dd)年月日格式日期
	 * 
	 * @param dateStamp
	 * @return
	 * 
	 */
	public static String getDateFromDatestamp(String dateStamp) {
		// The input is seconds and is scaled to milliseconds, so "3600" becomes 3600000; text that
		// isn't a number throws NumberFormatException.
		Long timestamp = Long.parseLong(dateStamp) * 1000;
		SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd",
				Locale.getDefault());
		sf.setTimeZone(TimeZone.getTimeZone("GMT+8"));
		sf.format(timestamp);
		return sf.format(new Date(timestamp));
	}

	/**
	 * 根据秒级时间戳输出yyyy-MM-dd HH:mm格式的日期
	 * 
	 * @param dateStamp
	 * @return
	 * 
	 */
	public static String Datestamp2Date(String dateStamp) {
		// Same scaling and GMT+8 formatting as getDateFromDatestamp, but the output also carries
		// hours and minutes.
		Long timestamp = Long.parseLong(dateStamp) * 1000;
		SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm",
				Locale.getDefault());
		sf.setTimeZone(TimeZone.getTimeZone("GMT+8"));
		sf.format(timestamp);
		return sf.format(new Date(timestamp));
	}

	/**
	 * 根据秒级时间戳输出MM-dd HH:mm形式的时间
	 * 
	 * @param dateStamp
	 * @return
	 * 
	 */
	public static String DatestampToDate(String dateStamp) {
		// Drops the year and keeps only month, day, hour and minute.
		Long timestamp = Long.parseLong(dateStamp) * 1000;
		SimpleDateFormat sf = new SimpleDateFormat("MM-dd HH:mm",
				Locale.getDefault());
		sf.setTimeZone(TimeZone.getTimeZone("GMT+8"));
		sf.format(timestamp);
		return sf.format(new Date(timestamp));
	}
}
