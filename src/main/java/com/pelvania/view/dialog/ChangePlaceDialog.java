/*
 * Asks for a match venue name and reports back through its listener. Confirm with non-blank
 * trimmed text closes the dialog and sends true with the name; exit closes it and sends false with
 * an empty string.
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

public class ChangePlaceDialog extends BaseDialog {

    Context mContext;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.content_et)
    EditText contentTv;

    ChangePlaceDialog.OnClickListener mListener;

    public ChangePlaceDialog(@NonNull Context context) {
        super(context);
        mContext = context;
        View view = LayoutInflater.from(mContext).inflate(R.layout.change_place_dialog_layout, null);
        ButterKnife.bind(this, view);
        setView(view);
    }

    public void setTitleAndContent(String title, String content) {
        titleTv.setText(title);
    }

    /**
     * Required before either button is tapped, since both branches call it without a null check.
     */
    public void setListener(ChangePlaceDialog.OnClickListener listener) {
        mListener = listener;
    }

    @OnClick({R.id.confirm_btn, R.id.exit_btn})
    void onClick(View view) {

        // Each tap closes the dialog, but for blank input: then only the toast appears, the
        // dialog stays open for the venue, and the listener is not called.
        switch (view.getId()) {
            case R.id.confirm_btn:
                // Trimming makes input of only spaces count as empty, so "  " becomes "" and is
                // refused.
                String place = contentTv.getText().toString().trim();
                if (TextUtils.isEmpty(place)) {
                    UtilComm.showToast(mContext, "比赛场馆不能为空");
                    break;
                }
                dismiss();
                mListener.onClick(true, place);
                break;
            case R.id.exit_btn:
                dismiss();
                // Cancel sends an empty string, so callers must read the flag, not the text, to
                // detect a cancel.
                mListener.onClick(false, "");
                break;
        }
    }

    public interface OnClickListener {
        void onClick(boolean isConfirmed, String place);
    }
}
