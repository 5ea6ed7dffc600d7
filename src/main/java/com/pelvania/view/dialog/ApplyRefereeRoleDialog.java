/*
 * Asks for a written reason. Confirm trims the input; blank text gets a toast and the dialog stays
 * open, otherwise the dialog closes and passes the reason to the listener. Exit only closes the
 * dialog and does not notify anyone.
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
import com.pelvania.util.UtilComm;

public class ApplyRefereeRoleDialog extends BaseDialog {

    Context mContext;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.content_et)
    EditText contentTv;

    OnClickListener mListener;

    public ApplyRefereeRoleDialog(@NonNull Context context) {
        super(context);
        mContext = context;
        View view = LayoutInflater.from(mContext).inflate(R.layout.apply_referee_role_dialog_layout, null);
        ButterKnife.bind(this, view);
        setView(view);
    }

    public void setTitleAndContent(String title, String content) {
        titleTv.setText(title);
    }

    /**
     * Must be set before confirm is tapped with non-blank text, because onClick calls it without a
     * null check.
     */
    public void setListener(OnClickListener listener) {
        mListener = listener;
    }

    @OnClick({R.id.confirm_btn, R.id.exit_btn})
    void onClick(View view) {

        switch (view.getId()) {
            case R.id.confirm_btn:
                String place = contentTv.getText().toString().trim();
                if (TextUtils.isEmpty(place)) {
                    UtilComm.showToast(mContext, "申请理由不能为空");
                    break;
                }
                // The dialog closes before the listener gets the reason; the exit branch never
                // calls the listener, so callers get no signal when the user cancels.
                dismiss();
                mListener.onClick(true, place);
                break;
            case R.id.exit_btn:
                dismiss();
                break;
        }
    }

    public interface OnClickListener {
        void onClick(boolean isConfirmed, String reason);
    }
}
