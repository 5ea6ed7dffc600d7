/*
 * Shows a message, taken from a string resource id, over a transparent window background. A tap
 * outside does not close it, but the back key does.
 */
package com.pelvania.view.dialog;

import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.pelvania.R;

public class IndicatorDialog extends BaseDialog {
    private TextView promptTv;
    private View rootView;

    public IndicatorDialog(Context context, int msgId) {
        super(context);
        getWindow().setBackgroundDrawableResource(R.color.transparent);
        rootView = LayoutInflater.from(context).inflate(R.layout.indicator_dialog_layout, null);
        promptTv = rootView.findViewById(R.id.prompt_tv);
        promptTv.setText(msgId);
        setView(rootView);
        setCanceledOnTouchOutside(false);
    }

    /**
     * Back dismisses the dialog directly and returns false rather than passing to the superclass;
     * other keys get the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dismiss();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
