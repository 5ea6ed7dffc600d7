/*
 * Shows one web page: on create the intent's WEB_TITLE extra becomes the header and its WEB_URL
 * extra is loaded into the WebView. The back icon finishes the whole screen rather than stepping
 * back through the page history.
 */
package com.pelvania.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelvania.R;
import com.pelvania.base.BaseActivity;
import com.pelvania.constants.ConstantsParams;

/**
 * Shows the web page of the "WebUrl" extra under the "WebTitle" extra.
 */
public class WebActivity extends BaseActivity {

    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.web_view)
    WebView webView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_layout);
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        titleTv.setText(getIntent().getStringExtra(ConstantsParams.WEB_TITLE));
        // Links open in this WebView rather than in a browser.
        webView.setWebViewClient(new WebViewClient());
        // The client is set before loadUrl so that even the first page's redirects stay in this
        // view.
        webView.loadUrl(getIntent().getStringExtra(ConstantsParams.WEB_URL));
    }

    @OnClick(R.id.back_iv)
    void onClick() {
        finish();
    }
}
