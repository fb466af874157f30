/*
 * Shows a dialog with a date picker and a 24-hour time picker, limited to a start and an end time
 * parsed in the constructor, and passes the confirmed choice to a ResultHandler as formatted text.
 * setScrollUnit decides which fields the user may change; fields left out take the start time's
 * value, and a result outside the range is replaced by the nearer bound.
 */
package com.qm.ns.view.timeselector;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TimePicker;

/**
 * 时间选择器：在startDate和endDate（格式yyyy-MM-dd HH:mm）之间选择日期和时间，
 * 确定后把所选时间按yyyy-MM-dd HH:mm交给ResultHandler
 */
public class TimeSelector {
	private static final String FORMAT_STR = "yyyy-MM-dd HH:mm";

	public interface ResultHandler {
		void handle(String time);
	}

	public enum SCROLLTYPE {
		YEAR, MONTH, DAY, HOUR, MINUTE
	}

	private Context context;
	private ResultHandler handler;
	/**
	 * One formatter both parses the bounds and formats the result, so input and output share the
	 * same pattern.
	 */
	private SimpleDateFormat sdf = new SimpleDateFormat(FORMAT_STR, Locale.CHINA);
	private Calendar startCalendar = Calendar.getInstance();
	private Calendar endCalendar = Calendar.getInstance();
	private List<SCROLLTYPE> scrollUnits = Arrays.asList(SCROLLTYPE.values());

	public TimeSelector(Context context, ResultHandler resultHandler, String startDate, String endDate) {
		this.context = context;
		this.handler = resultHandler;
		try {
			startCalendar.setTime(sdf.parse(startDate));
			endCalendar.setTime(sdf.parse(endDate));
		} catch (ParseException e) {
			// On a parse failure the error is only printed, and any calendar not yet set keeps the
			// current time from Calendar.getInstance().
			e.printStackTrace();
		}
	}

	/**
	 * 设置可以选择的时间单位，未列出的单位保持开始时间的值
	 */
	public void setScrollUnit(SCROLLTYPE... scrolltypes) {
		// Called with no arguments, this excludes every unit: both pickers are disabled and
		// confirming returns the start time.
		scrollUnits = Arrays.asList(scrolltypes);
	}

	public void show() {
		// An inverted range shows no dialog and never calls the handler.
		if (startCalendar.after(endCalendar)) {
			return;
		}
		final DatePicker datePicker = new DatePicker(context);
		datePicker.setMinDate(startCalendar.getTimeInMillis());
		datePicker.setMaxDate(endCalendar.getTimeInMillis());
		datePicker.updateDate(startCalendar.get(Calendar.YEAR), startCalendar.get(Calendar.MONTH),
				startCalendar.get(Calendar.DAY_OF_MONTH));
		// A picker is enabled if any of its units is listed. Its unlisted fields can still be
		// turned, but they are ignored on confirm.
		datePicker.setEnabled(scrollUnits.contains(SCROLLTYPE.YEAR) || scrollUnits.contains(SCROLLTYPE.MONTH)
				|| scrollUnits.contains(SCROLLTYPE.DAY));
		final TimePicker timePicker = new TimePicker(context);
		timePicker.setIs24HourView(true);
		timePicker.setCurrentHour(startCalendar.get(Calendar.HOUR_OF_DAY));
		timePicker.setCurrentMinute(startCalendar.get(Calendar.MINUTE));
		timePicker.setEnabled(scrollUnits.contains(SCROLLTYPE.HOUR) || scrollUnits.contains(SCROLLTYPE.MINUTE));

		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.addView(datePicker);
		layout.addView(timePicker);
		ScrollView scrollView = new ScrollView(context);
		scrollView.addView(layout);

		new AlertDialog.Builder(context).setTitle("选择时间").setView(scrollView)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Calendar selected = Calendar.getInstance();
						// Clearing zeroes the seconds and milliseconds, so the value compares
						// cleanly with the minute-precision bounds.
						selected.clear();
						selected.set(
								scrollUnits.contains(SCROLLTYPE.YEAR) ? datePicker.getYear()
										: startCalendar.get(Calendar.YEAR),
								scrollUnits.contains(SCROLLTYPE.MONTH) ? datePicker.getMonth()
										: startCalendar.get(Calendar.MONTH),
								scrollUnits.contains(SCROLLTYPE.DAY) ? datePicker.getDayOfMonth()
										: startCalendar.get(Calendar.DAY_OF_MONTH),
								scrollUnits.contains(SCROLLTYPE.HOUR) ? timePicker.getCurrentHour()
										: startCalendar.get(Calendar.HOUR_OF_DAY),
								scrollUnits.contains(SCROLLTYPE.MINUTE) ? timePicker.getCurrentMinute()
										: startCalendar.get(Calendar.MINUTE));
						// 所选时间超出范围时取最近的边界
						if (selected.before(startCalendar)) {
							// For example, with only HOUR listed and a start of 09:30, picking 8
							// gives 08:30, which is before the start, so 09:30 is returned.
							selected = startCalendar;
						} else if (selected.after(endCalendar)) {
							selected = endCalendar;
						}
						handler.handle(sdf.format(selected.getTime()));
					}
				}).setNegativeButton("取消", null).show();
	}
}
