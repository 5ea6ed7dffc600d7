/*
 * Shows a date picker and a 24-hour time picker, and reports the choice to a listener as formatted
 * text. The time picker is preset to the current hour and minute; the date picker keeps its own
 * default. setListener must be called before either button is pressed, because both buttons call
 * mListener.
 */
package com.pelvania.view.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TimePicker;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelvania.R;

import java.util.Calendar;

public class SelectDateAndTimeDialog extends BaseDialog {

    @BindView(R.id.date_picker)
    DatePicker datePicker;
    @BindView(R.id.time_picker)
    TimePicker timePicker;
    Context mContext;
    OnClickListener mListener;
    Calendar calendar;

    public SelectDateAndTimeDialog(@NonNull Context context) {
        super(context);
        mContext = context;
        View view = LayoutInflater.from(mContext)
                .inflate(R.layout.select_date_and_time_dialog_layout, null);
        ButterKnife.bind(this, view);
        setView(view);
        initData();
    }

    private void initData() {
        timePicker.setIs24HourView(true);
        calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        timePicker.setCurrentHour(hour);
        timePicker.setCurrentMinute(minute);
    }


    public void setListener(OnClickListener listener) {
        mListener = listener;
    }

    @OnClick({R.id.confirm_btn, R.id.exit_btn})
    void onClick(View view) {
        dismiss();
        switch (view.getId()) {
            case R.id.confirm_btn:
                int y = datePicker.getYear();
                // DatePicker months are zero-based, so one is added: index 0 is reported as month
                // 1.
                int m = datePicker.getMonth() + 1;
                int d = datePicker.getDayOfMonth();
                int hour = timePicker.getCurrentHour();
                int minute = timePicker.getCurrentMinute();
                // With year Y, month index 2, day 5 and time 14:30, the text is "Y年3月5日 14:30".
                // Hour and minute are appended as plain integers.
                mListener.onClick(true, y + "年" + m + "月" + d + "日 " + hour + ":" + minute);
                break;
            case R.id.exit_btn:
              // Exit reports false together with an empty string.
              mListener.onClick(false, "");
                break;
        }
    }


    /**
     * Receives whether confirm was pressed and, on confirm, the formatted date-time text.
     */
    public interface OnClickListener {
        void onClick(boolean iSConfirm, String data);
    }
}
