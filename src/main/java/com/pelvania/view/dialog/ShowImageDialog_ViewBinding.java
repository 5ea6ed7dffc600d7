/*
 * Binds ShowImageDialog's image view and container layout by id, forwards image clicks to the
 * dialog's onClick, and undoes all of this in unbind. The one-argument constructor searches the
 * dialog window's decor view. The two-argument constructor accepts any root that contains both
 * ids. The findRequired calls throw with a message naming the field when a view is missing.
 */
package com.pelvania.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvania.R;

public class ShowImageDialog_ViewBinding implements Unbinder {
    private ShowImageDialog target;

    /**
     * Kept so unbind can detach the click listener from the same view.
     */
    private View imageIvView;

    @UiThread
    public ShowImageDialog_ViewBinding(ShowImageDialog target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ShowImageDialog_ViewBinding(final ShowImageDialog target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.image_iv, "field 'imageIv' and method 'onClick'");
        target.imageIv = Utils.castView(view, R.id.image_iv, "field 'imageIv'", ImageView.class);
        imageIvView = view;
        // The debouncing listener drops rapid repeat clicks before forwarding one to
        // target.onClick().
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
        target.containerLayout = Utils.findRequiredViewAsType(source, R.id.container_layout, "field 'containerLayout'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ShowImageDialog target = this.target;
        // unbind may run only once; a second call finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imageIv = null;
        target.containerLayout = null;

        imageIvView.setOnClickListener(null);
        imageIvView = null;
    }
}
