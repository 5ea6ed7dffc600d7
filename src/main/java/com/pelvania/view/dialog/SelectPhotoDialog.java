/*
 * Offers to pick an existing photo or take a new one, then hands the work to the hosting activity.
 * Picking starts the system photo chooser with ConstantsApp.GET_PHOTO. Taking a photo first
 * requests storage read and write permissions through AndPermission. Once granted, it launches the
 * camera to write fileName under UtilRes.getRootPath(), using ConstantsApp.TAKE_PHOTO. Both
 * requests pass the context as a BaseActivity, so the dialog must be created with one.
 */
package com.pelvania.view.dialog;

import android.Manifest;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelvania.R;
import com.pelvania.base.BaseActivity;
import com.pelvania.constants.ConstantsApp;
import com.pelvania.util.UtilComm;
import com.pelvania.util.UtilRes;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import java.util.List;

/**
 * 选择照片
 */

public class SelectPhotoDialog extends BaseDialog {

    @BindView(R.id.title_tv)
    TextView titleTv;
    Context mContext;

    /**
     * Output file name for the camera, joined to the root path with "/".
     */
    String mFileName;

    public SelectPhotoDialog(@NonNull Context context, String fileName) {
        super(context);
        mContext = context;
        mFileName = fileName;
        View view = LayoutInflater.from(mContext)
                .inflate(R.layout.select_photo_dialog_layout, null);
        ButterKnife.bind(this, view);
        setView(view);
    }

    public void setTitleAndContent(String title) {
        titleTv.setText(title);
    }

    @OnClick({R.id.cancel_tv, R.id.selet_photo_tv, R.id.take_photo_tv})
    void onClick(View view) {
        // The dialog closes for all three options; cancel does nothing more.
        dismiss();
        switch (view.getId()) {
            case R.id.selet_photo_tv:
                // The cast throws ClassCastException if the dialog was built with a context that
                // is not a BaseActivity.
                UtilComm.getSystemPhoto((BaseActivity) mContext, ConstantsApp.GET_PHOTO);
                break;
            case R.id.take_photo_tv:
                checkPermission();
                break;
            default:
                break;
        }
    }

    private void checkPermission() {
        AndPermission.with(mContext)
                .requestCode(ConstantsApp.REQUEST_CODE_PERMISSION)
                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .callback(new PermissionListener() {
                    @Override
                    public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
                        // Example: fileName "a.jpg" gives getRootPath() + "/a.jpg" as the camera
                        // target.
                        UtilComm.getSystemCamera((BaseActivity) mContext, UtilRes.getRootPath()
                                + "/" + mFileName, ConstantsApp.TAKE_PHOTO);
                    }

                    @Override
                    public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
                        // On denial the user sees a toast and no camera is started.
                        UtilComm.showToast(mContext, "您已拒绝权限，无法使用相机");
                    }
                })
                .start();
    }

}
