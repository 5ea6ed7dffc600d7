/*
 * A text tab with an underline: selected turns the title orange and shows the line, or turns it
 * grey and hides the line, and setTitle sets the label.
 */
package com.pelvania.view.custom;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelvania.R;

public class TabView extends LinearLayout {
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.line_view)
    View lineIv;

    public TabView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);

        View view = LayoutInflater.from(getContext()).inflate(R.layout.tab_view_layout, null);
        // Binds the title and line fields from the inflated view; they stay null until this runs,
        // so it must happen before any call to selected or setTitle.
        ButterKnife.bind(this, view);
        addView(view);
    }

    public void selected( boolean isSelected) {
        if (isSelected) {
            titleTv.setTextColor(ContextCompat.getColor(getContext(), R.color.orange));
            lineIv.setVisibility(View.VISIBLE);
        } else {
            titleTv.setTextColor(ContextCompat.getColor(getContext(), R.color.grey));
            // INVISIBLE rather than GONE keeps the line's space, so the tab's height stays the
            // same in both states.
            lineIv.setVisibility(View.INVISIBLE);
        }
    }

    public void setTitle(String title) {
        titleTv.setText(title);
    }
}
