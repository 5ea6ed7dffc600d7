/*
 * A vertical bottom-tab item with an icon above a title. The caller changes its look through
 * selected, passing the icon that fits the state, and sets its label with setTitle.
 */
package com.pelvania.view.custom;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelvania.R;

public class MainTabView extends LinearLayout {
    @BindView(R.id.icon_iv)
    ImageView iconIv;
    @BindView(R.id.title_tv)
    TextView titleTv;

    public MainTabView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);

        // With a null parent, the layout root's own layout_ attributes are ignored and addView
        // gives it this layout's default parameters; the bind must run before selected or setTitle
        // touch the fields.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.main_tab_view_layout, null);
        ButterKnife.bind(this, view);
        addView(view);
    }

    public void selected(int iconResId, boolean isSelected) {
        if (isSelected) {
            titleTv.setTextColor(ContextCompat.getColor(getContext(), R.color.orange));
            iconIv.setImageResource(iconResId);
        } else {
            titleTv.setTextColor(ContextCompat.getColor(getContext(), R.color.grey));
            iconIv.setImageResource(iconResId);
        }
    }

    public void setTitle(String title) {
        titleTv.setText(title);
    }
}
