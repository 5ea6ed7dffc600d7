/*
 * Shows update notes from a VersionInfo and reports confirm or exit to a listener. A checkbox
 * stores a flag keyed by version. setData must be called before the checkbox is toggled, and
 * setListener before either button is pressed, because those handlers dereference mInfo and
 * mListener.
 */
package com.pelvania.view.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.pelvania.R;
import com.pelvania.model.VersionInfo;
import com.pelvania.util.UtilComm;

/**
 * 更新内容提示
 */

public class UpdateInfoDialog extends BaseDialog {

    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.content_tv)
    TextView contentTv;
    VersionInfo mInfo;
    OnClickListener mListener;
    Context mContext;

    public UpdateInfoDialog(@NonNull Context context) {
        super(context);
        mContext = context;
        View view = LayoutInflater.from(mContext)
                .inflate(R.layout.update_info_dialog_layout, null);
        ButterKnife.bind(this, view);
        setView(view);
    }

    /**
     * Only the info text is shown; titleTv keeps the layout's text.
     */
    public void setData(VersionInfo info) {
        mInfo = info;
        contentTv.setText(info.info);
    }

    public void setListener(OnClickListener listener) {
        mListener = listener;
    }

    /**
     * The flag is saved under the version number as a string key and is the inverse of the check
     * state. For version 12, checking saves "12" as false and unchecking saves it as true.
     */
    @OnCheckedChanged(R.id.check)
    void onCheckChanged(CompoundButton buttonView, boolean isChecked) {
      if (isChecked){
          UtilComm.saveSpData(mContext,mInfo.version+"",false);
      }else {
          UtilComm.saveSpData(mContext,mInfo.version+"",true);
      }
    }

    @OnClick({R.id.confirm_btn, R.id.exit_btn})
    void onClick(View view) {
        // dismiss runs before the listener, so the callback runs after the dialog has been
        // dismissed.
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
        void onClick(boolean iSConfirm);
    }
}
