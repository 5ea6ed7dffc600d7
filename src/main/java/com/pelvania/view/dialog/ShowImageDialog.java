/*
 * Displays one image full-screen and closes when the image is tapped. The constructor inflates and
 * binds the layout and sizes the container to the display's pixel width and height. It does not
 * call setView; instead onCreate removes the title bar and installs the same view with full-screen
 * layout parameters. setImage loads the image asynchronously through Glide.
 */
package com.pelvania.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.pelvania.R;

/**
 * 显示图片
 */

public class ShowImageDialog extends BaseDialog {

    @BindView(R.id.image_iv)
    ImageView imageIv;
    Context mContext;
    /**
     * Kept as a field because the view is built in the constructor but attached only in onCreate.
     */
    View view;
    @BindView(R.id.container_layout)
    RelativeLayout containerLayout;

    public ShowImageDialog(@NonNull Context context) {
        super(context);
        mContext = context;
        view = LayoutInflater.from(mContext)
                .inflate(R.layout.show_image_dialog_layout, null);
        ButterKnife.bind(this, view);
        containerLayout.setLayoutParams(new RelativeLayout.LayoutParams(mContext
                .getResources().getDisplayMetrics().widthPixels
                , mContext.getResources().getDisplayMetrics().heightPixels));
        // CENTER_INSIDE scales the image down to fit without cropping and never enlarges it.
        imageIv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(mContext
                .getResources().getDisplayMetrics().widthPixels
                , mContext.getResources().getDisplayMetrics().heightPixels);
        setContentView(view, layoutParams);
    }

    public void setImage(String path) {
        // Works before show, because imageIv is bound in the constructor.
        Glide.with(mContext).load(path).into(imageIv);
    }

    @OnClick(R.id.image_iv)
    void onClick() {
        dismiss();
    }
}
