/*
 * Base for the app's dialogs: it clears the window background and, on first creation, shows the
 * view a subclass stored with setView.
 */
package com.pelvania.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;

import com.pelvania.R;

public class BaseDialog extends Dialog {
    private View mView;

    public BaseDialog(@NonNull Context context) {
        super(context);
        getWindow().setBackgroundDrawableResource(R.color.transparent);
    }

    public void setView(View view) {
        mView = view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before content is set, which is why this comes ahead
        // of setContentView; setView must also be called before the first show.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (mView != null) {
            setContentView(mView);
        }
    }
}
