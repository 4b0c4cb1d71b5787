/*
 * Static helpers that open a date or time picker seeded with the current moment and write the
 * chosen value into the given TextView as text.
 */
package com.zentetec.wharf.popup;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import java.util.Calendar;

public class TimeSelectionDialog {
    /**
     * Shared static field, overwritten on every dialog creation; it holds only the moment used as
     * the picker's starting value.
     */
    public static Calendar calendar;
    //显示日期-时间----
    public static final int TIME_DIALOG = 1;
    public static final int DATE_DIALOG = 0;

    public static void showTimeSelectionDialog(int id, Context context, final TextView textView) {
        Dialog dialog = onCreateDialog(id, context, textView);
        dialog.show();
    }

    /**
     * Returns null for any id other than DATE_DIALOG or TIME_DIALOG, so showTimeSelectionDialog
     * needs one of those two.
     */
    public static Dialog onCreateDialog(int id, Context context, final TextView textView) {
        Dialog dialog = null;
        switch (id) {
            case DATE_DIALOG:
                calendar = Calendar.getInstance();
                DatePickerDialog datePickerDialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int day) {
                        // The picker's month is zero-based, so one is added; month and day are
                        // zero-padded and the year is left out. Example: month 2, day 5 gives
                        // "03/05".
                        int newMonth = month + 1;
                        String tempYear = year + "";
                        String tempMonth = newMonth + "";
                        String tempDay = day + "";
                        if (newMonth < 10) {
                            tempMonth = "0" + newMonth;
                        }
                        if (day < 10) {
                            tempDay = "0" + day;
                        }
                        textView.setText(tempMonth + "/" + tempDay);
                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar
                        .get(Calendar.DAY_OF_MONTH));
                dialog = datePickerDialog;
                break;
            case TIME_DIALOG:
                calendar = Calendar.getInstance();
                TimePickerDialog timePickerDialog = new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int Hour, int minute) {
                        // The picker shows a 12-hour clock, but the text uses the 0–23 hour
                        // unpadded with a two-digit minute. Example: hour 9, minute 5 gives
                        // "9:05"; hour 21 gives "21:05".
                        textView.setText(Hour + ":" + (minute < 10 ? "0" + minute : String.valueOf(minute)));
                    }
                }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), false);
                dialog = timePickerDialog;
                break;
        }
        return dialog;
    }

}
