/*
 * Shows a read-only title and message. setTitleAndContent fills both texts, and the cancel view is
 * the only action, which closes the dialog without any callback.
 */
package com.pelvania.view.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelvania.R;

public class DisplayTextDialog extends BaseDialog {

    Context mContext;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.content_tv)
    TextView contentTv;

    public DisplayTextDialog(@NonNull Context context) {
        super(context);
        mContext = context;
        View view = LayoutInflater.from(mContext).inflate(R.layout.display_dialog_layout, null);
        ButterKnife.bind(this, view);
        setView(view);
    }

    /**
     * Can be called before or after show, since the views are bound in the constructor.
     */
    public void setTitleAndContent(String title, String content) {
        titleTv.setText(title);
        contentTv.setText(content);
    }

    @OnClick(R.id.cancel_tv)
    void onClick() {
        dismiss();
    }

}
