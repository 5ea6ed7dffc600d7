/*
 * Lets the user set start and end times for each stage of a match and posts the schedule to the
 * server. setData loads the stages into the adapter and shows the match's overall window. The
 * confirm button reads the edited stages back from the adapter, checks them in list order, fills
 * mInfo and calls submit. submit sends mInfo as JSON and reports success through the listener set
 * by setListener.
 */
package com.pelvania.view.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.pelvania.R;
import com.pelvania.http.Network;
import com.pelvania.http.custom.BaseDialogSubscriber;
import com.pelvania.http.custom.IonNextListener;
import com.pelvania.model.GenerationScheduleInfo;
import com.pelvania.model.MatchStageInfo;
import com.pelvania.model.MatchStageListInfo;
import com.pelvania.model.ResponseInfo;
import com.pelvania.util.UtilComm;
import com.pelvania.util.UtilDate;
import com.pelvania.view.adapter.InputGameCycleAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class GenerationScheduleDialog extends BaseDialog {
    Context mContext;
    @BindView(R.id.list_rv)
    RecyclerView listRv;
    @BindView(R.id.match_start_time_tv)
    TextView matchStartTimeTv;
    @BindView(R.id.match_end_time_tv)
    TextView matchEndTimeTv;
    InputGameCycleAdapter mAdapter;
    List<MatchStageInfo> mList = new ArrayList<>();
    MatchStageListInfo mMatchStageListInfo = new MatchStageListInfo();
    GenerationScheduleInfo mInfo = new GenerationScheduleInfo();
    int mMatchId;
    /**
     * Scratch values for the check loop in onClick. lastEndTime carries the previous stage's end
     * from one pass to the next and keeps its value between clicks, so it is only read when i > 0.
     */
    long tempStartTime, tempEndTime, lastEndTime;

    public GenerationScheduleDialog(@NonNull Context context) {
        super(context);
        mContext = context;
        View view = LayoutInflater.from(mContext).inflate(R.layout.generation_schedule_dialog_layout, null);
        ButterKnife.bind(this, view);
        setView(view);
        initData();
    }

    private void initData() {
        mAdapter = new InputGameCycleAdapter(mContext);
        listRv.setLayoutManager(new LinearLayoutManager(mContext));
        listRv.setAdapter(mAdapter);
    }

    /**
     * Both match times must be non-empty numeric strings. An empty one dismisses the dialog with
     * an error toast and skips the rest, and a non-numeric one makes Long.valueOf throw. The
     * stages reach the adapter before these checks run.
     */
    public void setData(MatchStageListInfo info, int matchId) {
        mMatchStageListInfo = info;
        mMatchId = matchId;
        mList.clear();
        mList.addAll(mMatchStageListInfo.levelList);
        mMatchId = matchId;
        mAdapter.setItems(mList);
        if (!TextUtils.isEmpty(mMatchStageListInfo.startTime)) {
            // The value is scaled by 1000 only for display. onClick compares stage times with the
            // unscaled value, so stage times must use the same unit.
            matchStartTimeTv.setText("赛事开始时间：" + UtilDate.longToStr(Long.valueOf(mMatchStageListInfo.startTime) * 1000l, "yyyy年MM月dd日 HH:mm"));
        } else {
            dismiss();
            UtilComm.showToast(mContext, "数据有误，请联系工作人员");
            return;
        }
        if (!TextUtils.isEmpty(mMatchStageListInfo.endTime)) {
            matchEndTimeTv.setText("赛事结束时间：" + UtilDate.longToStr(Long.valueOf(mMatchStageListInfo.endTime) * 1000l, "yyyy年MM月dd日 HH:mm"));
        } else {
            dismiss();
            UtilComm.showToast(mContext, "数据有误，请联系工作人员");
            return;
        }
    }

    @OnClick({R.id.confirm_btn, R.id.exit_btn})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.confirm_btn:
                if (TextUtils.isEmpty(mMatchStageListInfo.endTime) || TextUtils.isEmpty(mMatchStageListInfo.startTime)) {
                    dismiss();
                    UtilComm.showToast(mContext, "数据有误，请联系工作人员");
                    return;
                }
                // Stages are checked in list order, and the first failure shows a toast and
                // returns without submitting. Each stage needs both times, must lie inside the
                // match window, must end strictly after it starts, and may not start before the
                // previous stage ends; stages that touch are allowed. Example: match 1000–5000,
                // stage A 1000–2000, stage B 1500–3000. A passes and sets lastEndTime to 2000,
                // then B fails because 2000 > 1500. B set to 2000–3000 would pass.
                List<MatchStageInfo> list = mAdapter.getList();
                for (int i = 0; i < list.size(); i++) {
                    if (TextUtils.isEmpty(list.get(i).startTime)) {
                        UtilComm.showToast(mContext, "请填写完整");
                        return;
                    }
                    if (TextUtils.isEmpty(list.get(i).endTime)) {
                        UtilComm.showToast(mContext, "请填写完整");
                        return;
                    }
                    // A non-numeric entry makes Long.valueOf throw NumberFormatException here.
                    tempStartTime = Long.valueOf(list.get(i).startTime);
                    tempEndTime = Long.valueOf(list.get(i).endTime);
                    if (Long.valueOf(mMatchStageListInfo.startTime) > tempStartTime) {
                        UtilComm.showToast(mContext, list.get(i).name + "的开始时间不能小于赛事开始时间");
                        return;
                    }
                    if (Long.valueOf(mMatchStageListInfo.endTime) < tempEndTime) {
                        UtilComm.showToast(mContext, list.get(i).name + "的结束时间不能大于赛事结束时间");
                        return;
                    }
                    if (tempEndTime < tempStartTime) {
                        UtilComm.showToast(mContext, list.get(i).name + "的开始时间不能大于结束时间");
                        return;
                    }
                    if (tempEndTime == tempStartTime) {
                        UtilComm.showToast(mContext, list.get(i).name + "的开始时间和结束时间不能相同");
                        return;
                    }
                    if (i > 0 && lastEndTime > tempStartTime) {
                        UtilComm.showToast(mContext, list.get(i).name + "的开始时间不能小于上一阶段的结束时间");
                        return;
                    }
                    lastEndTime = tempEndTime;
                }
                mInfo.gid = mMatchId;
                mInfo.timeList = list;
                // submit only starts the request, and the dialog closes at once. The success toast
                // and the listener call come later on the main thread.
                submit();
                dismiss();
                break;
            case R.id.exit_btn:
                dismiss();
                break;
        }
    }

    OnClickListener mListener;

    public void setListener(OnClickListener listener) {
        mListener = listener;
    }

    /**
     * Sends mInfo as a UTF-8 JSON body, with the request on an io thread and the callbacks on the
     * main thread. On error only the message is shown and the listener is not called.
     */
    private void submit() {
        Gson gson = new Gson();
        String content = gson.toJson(mInfo);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), content);
        Network.getCommonApi().generationSchedule(body)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseDialogSubscriber<ResponseInfo<String>>(mContext, new IonNextListener<ResponseInfo<String>>() {
                    @Override
                    public void onNext(ResponseInfo<String> responseInfo) {
                        UtilComm.showToast(mContext, responseInfo.result);
                        // This call has no null check, so setListener must be called before a
                        // schedule is confirmed.
                        mListener.onClick(true);
                        dismiss();
                    }

                    @Override
                    public void onError(int code, String msg) {
                        UtilComm.showToast(mContext, msg);
                    }

                    @Override
                    public void onCancel() {

                    }
                }));
    }

    public interface OnClickListener {
        void onClick(boolean confirm);
    }
}
