/*
 * Wraps a DatePicker and a 24-hour TimePicker, stacked in a vertical layout inside a ScrollView,
 * in an AlertDialog. The constructor seeds the shared calendar with the start time, and show
 * builds fresh pickers from it on each call. Confirming writes the picked values back into that
 * same calendar and reports its millis to the listener set by setOnDateTimeSetListener. Because
 * the calendar is reused, a later show starts from the last confirmed value.
 */
package com.qm.ns.dialog;

import java.util.Calendar;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TimePicker;

/**
 * 日期时间选择对话框：确定后把所选日期时间（毫秒）交给OnDateTimeSetListener
 */
public class DateTimePickerDialog {
	private Context context;
	/**
	 * Holds the start time and, after each confirm, the chosen time, in the default time zone.
	 */
	private Calendar calendar = Calendar.getInstance();
	private OnDateTimeSetListener onDateTimeSetListener;

	public interface OnDateTimeSetListener {
		void OnDateTimeSet(AlertDialog dialog, long date);
	}

	public DateTimePickerDialog(Context context, long date) {
		this.context = context;
		calendar.setTimeInMillis(date);
	}

	public void setOnDateTimeSetListener(OnDateTimeSetListener callBack) {
		onDateTimeSetListener = callBack;
	}

	public void show() {
		final DatePicker datePicker = new DatePicker(context);
		// Calendar.MONTH is zero-based like the DatePicker month, so no offset is needed.
		datePicker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DAY_OF_MONTH));
		final TimePicker timePicker = new TimePicker(context);
		timePicker.setIs24HourView(true);
		timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
		timePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));

		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.addView(datePicker);
		layout.addView(timePicker);
		ScrollView scrollView = new ScrollView(context);
		scrollView.addView(layout);

		final AlertDialog dialog = new AlertDialog.Builder(context).setTitle("选择时间").setView(scrollView)
				.setNegativeButton("取消", null).create();
		// The positive button is added after create() so that the click listener can capture the
		// final dialog variable and pass it to the callback.
		dialog.setButton(DialogInterface.BUTTON_POSITIVE, "确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface d, int which) {
				// set(...) with six fields leaves milliseconds unchanged, so they are cleared
				// separately. The reported value is then an exact minute, with no leftover seconds
				// or millis from the seed time.
				calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
						timePicker.getCurrentHour(), timePicker.getCurrentMinute(), 0);
				calendar.set(Calendar.MILLISECOND, 0);
				// With no listener, confirming only updates the internal calendar.
				if (onDateTimeSetListener != null) {
					onDateTimeSetListener.OnDateTimeSet(dialog, calendar.getTimeInMillis());
				}
			}
		});
		dialog.show();
	}
}
