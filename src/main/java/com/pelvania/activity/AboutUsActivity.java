/*
 * Shows the about screen with a fixed title, the app name from resources and the version name from
 * the package manager. The back icon closes the screen.
 */
package com.pelvania.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelvania.R;
import com.pelvania.base.BaseActivity;
import com.pelvania.util.UtilComm;

/**
 * About screen: app name, version name and what the app is for.
 */
public class AboutUsActivity extends BaseActivity {

    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.app_name_tv)
    TextView appNameTv;
    @BindView(R.id.version_tv)
    TextView versionTv;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_layout);
        // Binding needs the layout set just above and must come before initData, whose view fields
        // are null until bound.
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        titleTv.setText("关于我们");
        appNameTv.setText(R.string.app_name);
        // When the package info cannot be read, getVersionName gives "", so only the prefix shows.
        versionTv.setText("版本 " + UtilComm.getVersionName(getApplicationContext()));
    }

    @OnClick(R.id.back_iv)
    void onClick() {
        finish();
    }
}
