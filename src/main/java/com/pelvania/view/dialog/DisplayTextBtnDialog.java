/*
 * Shows a title and message with two buttons whose labels can be changed. Either tap closes the
 * dialog and tells the listener which button was pressed: true for confirm, false for exit.
 */
package com.pelvania.view.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelvania.R;

public class DisplayTextBtnDialog extends BaseDialog {

    Context mContext;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.content_tv)
    TextView contentTv;
    @BindView(R.id.confirm_btn)
    TextView confirmTv;
    @BindView(R.id.exit_btn)
    TextView exitTv;

    OnClickListener mListener;

    public DisplayTextBtnDialog(@NonNull Context context) {
        super(context);
        mContext = context;
        View view = LayoutInflater.from(mContext).inflate(R.layout.display_btn_dialog_layout, null);
        ButterKnife.bind(this, view);
        setView(view);
    }

    public void setTitleAndContent(String title, String content) {
        titleTv.setText(title);
        contentTv.setText(content);
    }

    public void setListener(OnClickListener listener) {
        mListener = listener;
    }

    /**
     * A null or empty argument keeps that button's current label, so setBtnText(null, "OK")
     * changes only the exit button.
     */
    public void setBtnText(String left,String right){
        if(!TextUtils.isEmpty(left)){
            confirmTv.setText(left);
        }
        if(!TextUtils.isEmpty(right)){
            exitTv.setText(right);
        }
    }

    @OnClick({R.id.confirm_btn, R.id.exit_btn})
    void onClick(View view) {

        // The dialog closes first for both buttons; the listener must be set beforehand because it
        // is called without a null check.
        dismiss();
        switch (view.getId()) {
            case R.id.confirm_btn:
                mListener.onClick(true);
                break;
            case R.id.exit_btn:
                mListener.onClick(false);
                break;
        }
    }

    public interface OnClickListener {
        void onClick(boolean isConfirmed);
    }
}
