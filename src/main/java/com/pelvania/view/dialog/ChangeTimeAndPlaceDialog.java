/*
 * Edits a match's venue, court number, date and time, and saves them to the server. setData fills
 * the fields from a TeamScoreBoardListInfo and builds the date and time pickers, whose callbacks
 * store the chosen values in the year-to-minute fields. Confirm checks both text fields, joins
 * those values into a date string and submits it with the item id. A successful response closes
 * the dialog and tells the listener true; exit closes it and tells the listener false.
 */
package com.pelvania.view.dialog;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelvania.R;
import com.pelvania.http.Network;
import com.pelvania.http.custom.BaseDialogSubscriber;
import com.pelvania.http.custom.IonNextListener;
import com.pelvania.model.ResponseInfo;
import com.pelvania.model.TeamScoreBoardListInfo;
import com.pelvania.util.UtilComm;
import com.pelvania.util.UtilDate;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class ChangeTimeAndPlaceDialog extends BaseDialog {

    Context mContext;
    @BindView(R.id.address_et)
    EditText addressEt;
    @BindView(R.id.place_et)
    EditText placeEt;
    @BindView(R.id.date_tv)
    TextView dateTv;
    @BindView(R.id.time_tv)
    TextView timeTv;

    DatePickerDialog datePicker;
    TimePickerDialog timePicker;

    /**
     * Holds the current play time only to seed the year-to-minute fields and the pickers' starting
     * values.
     */
    Calendar mCalendar;
    int mYear;
    /**
     * Kept 1-based, so January is 1, unlike Calendar.MONTH and the picker, which count from 0.
     */
    int mMonth;
    int mDay;
    int mHour;
    int mMinute;

    String dataAndTime;

    ChangeTimeAndPlaceDialog.OnClickListener mListener;

    TeamScoreBoardListInfo mInfo;
    int mId;

    public ChangeTimeAndPlaceDialog(@NonNull Context context) {
        super(context);
        mContext = context;
        View view = LayoutInflater.from(mContext).inflate(R.layout.change_time_and_place_dialog_layout, null);
        ButterKnife.bind(this, view);
        setView(view);
    }

    /**
     * Needs mInfo, so it runs only from setData; until then the pickers are null, and tapping the
     * date or time text would throw.
     */
    private void initData() {
        mCalendar = Calendar.getInstance();
        // playTime is in seconds; multiplying by 1000L in long arithmetic gives milliseconds
        // without int overflow, so 60 becomes 60000.
        mCalendar.setTimeInMillis(mInfo.playTime * 1000L);
        mYear = mCalendar.get(Calendar.YEAR);
        mMonth = mCalendar.get(Calendar.MONTH) + 1;
        mDay = mCalendar.get(Calendar.DAY_OF_MONTH);
        mHour = mCalendar.get(Calendar.HOUR_OF_DAY);
        mMinute = mCalendar.get(Calendar.MINUTE);

        dateTv.setText(UtilDate.longToStr(mInfo.playTime * 1000L, "yyyy年MM月dd日"));
        timeTv.setText(UtilDate.longToStr(mInfo.playTime * 1000L, "HH:mm"));

        // The picker is seeded directly from the Calendar, whose 0-based month it expects.
        datePicker = new DatePickerDialog(mContext, DatePickerDialog.THEME_HOLO_LIGHT, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                mYear = year;
                // The picker reports months from 0, so a reported 0 is stored and shown as 1.
                mMonth = ++month;
                mDay = dayOfMonth;
                dateTv.setText(year + "年" + mMonth + "月" + dayOfMonth + "日");
            }
        }, mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH), mCalendar.get(Calendar.DAY_OF_MONTH));
        // The final true argument selects a 24-hour clock, matching the HH:mm text set above.
        timePicker = new TimePickerDialog(mContext, TimePickerDialog.THEME_HOLO_LIGHT, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                mHour = hourOfDay;
                mMinute = minute;
                timeTv.setText(UtilComm.zeroFill(hourOfDay) + ":" + UtilComm.zeroFill(minute));
            }
        }, mCalendar.get(Calendar.HOUR_OF_DAY), mCalendar.get(Calendar.MINUTE), true);
    }

    public void setTitleAndContent(String title, String content) {

    }

    /**
     * Must be called before show and before any tap. It also fills the two text fields, stripping
     * the "号场地" suffix so only the court number is edited; "3号场地" becomes "3".
     */
    public void setData(TeamScoreBoardListInfo info, int id) {
        mInfo = info;
        mId = id;
        addressEt.setText(mInfo.playPlace);
        placeEt.setText(mInfo.playSpace.replace("号场地", ""));
        initData();
    }

    public void setListener(ChangeTimeAndPlaceDialog.OnClickListener listener) {
        mListener = listener;
    }

    @OnClick({R.id.confirm_btn, R.id.exit_btn, R.id.date_tv, R.id.time_tv})
    void onClick(View view) {

        switch (view.getId()) {
            case R.id.confirm_btn:
                if (TextUtils.isEmpty(addressEt.getText().toString().trim())) {
                    UtilComm.showToast(mContext, "场馆不能为空");
                    break;
                }
                if (TextUtils.isEmpty(placeEt.getText().toString().trim())) {
                    UtilComm.showToast(mContext, "场地不能为空");
                    break;
                }
                // The fields are joined without zero padding, so hour 9 and minute 5 give "9:5:0";
                // the seconds are always 0.
                dataAndTime = mYear + "-" + mMonth + "-" + mDay + " " + mHour + ":" + mMinute + ":0";
                submit();
                break;
            case R.id.exit_btn:
                dismiss();
                mListener.onClick(false);
                break;
            case R.id.date_tv:
                datePicker.show();
                break;
            case R.id.time_tv:
                timePicker.show();
                break;
        }
    }

    /**
     * Sends the trimmed texts, the play time as converted by UtilDate.strToLong, and the id, all
     * as string values.
     */
    private void submit() {

        Map<String, String> map = new HashMap<>();
        map.put("playPlace", addressEt.getText().toString().trim());
        map.put("playSpace", placeEt.getText().toString().trim());
        map.put("playTime", UtilDate.strToLong(dataAndTime, "yyyy-MM-dd HH:mm:ss") + "");
        map.put("subgid", mId + "");
        // The request runs on an IO thread and its callbacks come back on the main thread, where
        // the views and the dialog can be touched.
        Network.getCommonApi().modifyTimeAndPalce(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseDialogSubscriber<>(mContext, new IonNextListener<ResponseInfo<String>>() {
                    @Override
                    public void onNext(ResponseInfo<String> responseInfo) {
                        dismiss();
                        mListener.onClick(true);
                    }

                    @Override
                    public void onError(int type, String message) {
                        // On failure, the server's message is shown and the dialog stays open so
                        // the user can try again.
                        UtilComm.showToast(mContext,message);
                    }

                    @Override
                    public void onCancel() {

                    }
                }));
    }

    public interface OnClickListener {
        void onClick(boolean isConfirmed);
    }
}
