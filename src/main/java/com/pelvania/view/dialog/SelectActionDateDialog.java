/*
 * Lets the user pick a weekday plus a start and end time of day from wheels, and reports the
 * choice as one string. initData fills the hour wheels with 24 entries and the minute wheels with
 * 60 from UtilComm.zeroFill, and the weekday wheel from the week string array. Confirm builds the
 * result string; exit reports false with an empty string.
 */
package com.pelvania.view.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelvania.R;
import com.pelvania.util.UtilComm;
import com.pelvania.view.custom.WheelView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SelectActionDateDialog extends BaseDialog {
    Context mContext;
    @BindView(R.id.week_wheel_view)
    WheelView weekWv;
    @BindView(R.id.start_hour_wv)
    WheelView startHourWv;
    @BindView(R.id.start_minute_wv)
    WheelView startMinuteWv;
    @BindView(R.id.end_hour_wv)
    WheelView endHourWv;
    @BindView(R.id.end_minute_wv)
    WheelView endMinuteWv;
    /**
     * Shared by the start and end wheels, and built only once in initData.
     */
    List<String> hourList = new ArrayList<>();
    List<String> minuteList = new ArrayList<>();

    public SelectActionDateDialog(@NonNull Context context) {
        super(context);
        mContext = context;
        View view = LayoutInflater.from(mContext).inflate(R.layout.select_action_date_dialog_layout, null);
        ButterKnife.bind(this, view);
        setView(view);
        initData();
    }

    private void initData() {
        for (int i = 0; i < 24; i++) {
            hourList.add(UtilComm.zeroFill(i) + "");
        }
        for (int i = 0; i < 60; i++) {
            minuteList.add(UtilComm.zeroFill(i) + "");
        }
        weekWv.setItems(Arrays.asList(mContext.getResources().getStringArray(R.array.week)));
        startHourWv.setItems(hourList);
        startMinuteWv.setItems(minuteList);

        endHourWv.setItems(hourList);
        endMinuteWv.setItems(minuteList);
    }

    OnClickListener mListener;

    public void setListener(OnClickListener listener) {
        mListener = listener;
    }

    @OnClick({R.id.confirm_btn, R.id.exit_btn})
    void onClick(View view) {
        // Both buttons dismiss first and then call mListener without a null check, so setListener
        // must be called before either button is clicked.
        dismiss();
        switch (view.getId()) {
            case R.id.confirm_btn:
                // The string has the form "<weekday> <start hour>:<start minute>-<end hour>:<end
                // minute>", built from each wheel's selected text.
                mListener.onClick(true, weekWv.getSeletedItem() + " " + startHourWv.getSeletedItem() + ":" + startMinuteWv.getSeletedItem() + "-" + endHourWv.getSeletedItem() + ":" + endMinuteWv.getSeletedItem());
                break;
            case R.id.exit_btn:
                mListener.onClick(false, "");
                break;
        }
    }

    public interface OnClickListener {
        void onClick(boolean confirm, String time);
    }
}
