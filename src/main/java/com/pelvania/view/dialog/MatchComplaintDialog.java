/*
 * Collects a phone number and files a complaint about a match. The confirm button closes the
 * dialog, checks the trimmed input and calls complaint. complaint posts subgid, a fixed type of 1
 * and the number as a parameter map, then shows the server's reply or error message as a toast.
 */
package com.pelvania.view.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelvania.R;
import com.pelvania.http.Network;
import com.pelvania.http.custom.BaseDialogSubscriber;
import com.pelvania.http.custom.IonNextListener;
import com.pelvania.model.ResponseInfo;
import com.pelvania.util.UtilComm;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class MatchComplaintDialog extends BaseDialog {
    Context mContext;
    int mMatchId;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.content_et)
    EditText contentTv;

    public MatchComplaintDialog(@NonNull Context context, int matchId) {
        super(context);
        mContext = context;
        mMatchId = matchId;
        View view = LayoutInflater.from(mContext).inflate(R.layout.match_complaint_dialog_layout, null);
        ButterKnife.bind(this, view);
        setView(view);
    }

    @OnClick({R.id.confirm_btn, R.id.exit_btn})
    void onClick(View view) {
        // The dialog is dismissed before the switch, so both buttons close it, and an empty number
        // leaves only the toast behind.
        dismiss();
        switch (view.getId()) {
            case R.id.confirm_btn:
                String mobile = contentTv.getText().toString().trim();
                if (TextUtils.isEmpty(mobile)) {
                    UtilComm.showToast(mContext, "手机号码不能为空");
                    return;
                }
                complaint();
                break;
        }
    }

    private void complaint() {
        // Reads the field again instead of taking the value from onClick, trimmed the same way.
        String mobile = contentTv.getText().toString().trim();
        Map<String, String> params = new HashMap<>();
        // The match id is sent as its decimal string. The request runs on an io thread and its
        // callbacks on the main thread.
        params.put("subgid", mMatchId + "");
        params.put("type", "1");
        params.put("mobile", mobile);
        Network.getCommonApi().matchComplaint(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseDialogSubscriber<ResponseInfo<String>>(mContext, new IonNextListener<ResponseInfo<String>>() {
                    @Override
                    public void onNext(ResponseInfo<String> responseInfo) {
                        UtilComm.showToast(mContext, responseInfo.result);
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
}
