/*
 * Shows the match images passed in the "MatchImage" extra as a three-column grid, with refresh and
 * load-more both switched off. Tapping a cell opens ShowImageDialog with that item's image.
 * imageList backs both the adapter and the click lookup, so positions line up.
 */
package com.pelvania.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.canyinghao.canrefresh.CanRefreshLayout;
import com.pelvania.R;
import com.pelvania.base.BaseActivity;
import com.pelvania.model.ImageInfo;
import com.pelvania.view.adapter.ImageAdapter;
import com.pelvania.view.custom.KonItemClickListener;
import com.pelvania.view.dialog.ShowImageDialog;

import java.util.ArrayList;

/**
 * @describe :  比赛图片
 */

public class MatchImagesActivity extends BaseActivity {

    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.list_rv)
    RecyclerView photoFGridRv;
    @BindView(R.id.refresh)
    CanRefreshLayout mCanRefreshLayout;


    ImageAdapter mImageAdapter;
    ShowImageDialog mShowImageDialog;
    ArrayList<ImageInfo> imageList = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.match_images_layout);
        ButterKnife.bind(this);
        getIntentParams();
        initData();
        setListener();
    }

    @OnClick({R.id.back_iv})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
        }
    }


    private void getIntentParams() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Unchecked cast; when the extras exist but lack the key, getSerializable returns null
            // and imageList is set to null, replacing the empty default.
            imageList = (ArrayList<ImageInfo>) bundle.getSerializable("MatchImage");
        }
    }


    private void initData() {
        mCanRefreshLayout.setRefreshEnabled(false);
        mCanRefreshLayout.setLoadMoreEnabled(false);
        mShowImageDialog = new ShowImageDialog(this);
        titleTv.setText("比赛图片");
        mImageAdapter = new ImageAdapter();
        photoFGridRv.setLayoutManager(new GridLayoutManager(this, 3));
        mImageAdapter.setItems(imageList);
        photoFGridRv.setAdapter(mImageAdapter);
    }

    private void setListener() {
        mImageAdapter.setOnItemClickListener(new KonItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The position indexes imageList, the same list handed to the adapter in initData.
                mShowImageDialog.setImage(imageList.get(position).image);
                mShowImageDialog.show();
            }
        });
    }

}
