// Stand-in for Android-PickerView 3.2.x's TimePickerView (com.bigkoo.pickerview), which no registry serves: a year-month-day picker on Android's own DatePickerDialog.
package com.bigkoo.pickerview;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.DatePicker;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * Only year, month and day are picked; the type, labels, centred labels and cyclic wheels of the
 * builder have no counterpart in the date dialog and are taken without effect.
 */
public class TimePickerView {
    private final Builder mBuilder;
    private Calendar mDate = Calendar.getInstance();

    private TimePickerView(Builder builder) {
        mBuilder = builder;
    }

    public void setDate(Calendar date) {
        mDate = date;
    }

    public void show() {
        DatePickerDialog dialog = new DatePickerDialog(mBuilder.context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // The result is always midnight of the picked day, local time, whatever type was
                // set. The library's wheels can also set hour, minute and second.
                mDate = new GregorianCalendar(year, month, dayOfMonth);
                // The View argument is always null here, while the library passes the view given
                // to its show(View).
                mBuilder.listener.onTimeSelect(mDate.getTime(), null);
            }
        }, mDate.get(Calendar.YEAR), mDate.get(Calendar.MONTH), mDate.get(Calendar.DAY_OF_MONTH));
        if (mBuilder.startDate != null) {
            dialog.getDatePicker().setMinDate(mBuilder.startDate.getTimeInMillis());
        }
        if (mBuilder.endDate != null) {
            dialog.getDatePicker().setMaxDate(mBuilder.endDate.getTimeInMillis());
        }
        if (mBuilder.submitText != null) {
            dialog.setButton(DialogInterface.BUTTON_POSITIVE, mBuilder.submitText, dialog);
        }
        if (mBuilder.cancelText != null) {
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, mBuilder.cancelText, dialog);
        }
        dialog.setCanceledOnTouchOutside(mBuilder.outSideCancelable);
        dialog.show();
        if (mBuilder.submitColor != null) {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(mBuilder.submitColor);
        }
        if (mBuilder.cancelColor != null) {
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(mBuilder.cancelColor);
        }
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;
        private String submitText;
        private String cancelText;
        private Integer submitColor;
        private Integer cancelColor;
        private Calendar startDate;
        private Calendar endDate;
        private boolean outSideCancelable = true;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setType(boolean[] type) {
            return this;
        }

        public Builder setSubmitText(String submitText) {
            this.submitText = submitText;
            return this;
        }

        public Builder setCancelText(String cancelText) {
            this.cancelText = cancelText;
            return this;
        }

        public Builder setSubmitColor(int submitColor) {
            this.submitColor = submitColor;
            return this;
        }

        public Builder setCancelColor(int cancelColor) {
            this.cancelColor = cancelColor;
            return this;
        }

        public Builder setRangDate(Calendar startDate, Calendar endDate) {
            this.startDate = startDate;
            this.endDate = endDate;
            return this;
        }

        public Builder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
            return this;
        }

        public Builder isCenterLabel(boolean isCenterLabel) {
            return this;
        }

        public Builder isCyclic(boolean cyclic) {
            return this;
        }

        public Builder setOutSideCancelable(boolean cancelable) {
            this.outSideCancelable = cancelable;
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }
}
