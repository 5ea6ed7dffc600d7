/*
 * Plain Dialog subclass built from a Context; it adds no behaviour beyond the base Dialog.
 */
package com.pelvania.http.custom;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;

public class ProgressDialog extends Dialog {

    public ProgressDialog(@NonNull Context context) {
        super(context);
    }

    private void initView() {

    }
}
