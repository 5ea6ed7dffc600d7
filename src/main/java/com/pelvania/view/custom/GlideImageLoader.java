/*
 * Draws each carousel banner for the banner library. The item passed in is cast to BannerInfo, and
 * the view is sized and padded from the screen width. Glide then loads the image with rounded
 * corners and a fallback drawable, and a tap opens the item's link in WebActivity.
 */
package com.pelvania.view.custom;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.pelvania.R;
import com.pelvania.activity.WebActivity;
import com.pelvania.model.BannerInfo;
import com.pelvania.util.UtilComm;
import com.youth.banner.loader.ImageLoader;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * 用于轮播图
 */

public class GlideImageLoader extends ImageLoader {
    @Override
    public void displayImage(final Context context, Object path, ImageView imageView) {

        // The banner library hands each item over as an Object, so anything other than a
        // BannerInfo throws ClassCastException here.
        final BannerInfo info = (BannerInfo) path;

        int screenWidth = context.getResources().getDisplayMetrics().widthPixels - UtilComm.dip2px(context, 28);
        imageView.setPadding(UtilComm.dip2px(context, 10), 0, UtilComm.dip2px(context, 10), 0);
        // Integer division runs first, so the height only roughly keeps a 55:23 ratio; a width of
        // 1000 px gives 1000 / 55 = 18, then 18 * 23 = 414 px.
        imageView.setLayoutParams(new RelativeLayout.LayoutParams(screenWidth, screenWidth / 55 * 23));
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        Glide.with(context).load(info.image)
                .bitmapTransform(new RoundedCornersTransformation(context, UtilComm.px2dip(context, 40), 0))
                .placeholder(R.drawable.home_banner)
                .error(R.drawable.home_banner)
                .into(imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap does nothing when url is null or empty; otherwise the title and url go to
                // WebActivity as the WebTitle and WebUrl extras.
                if (!TextUtils.isEmpty(info.url)) {
                    Intent intent = new Intent();
                    intent.setClass(context, WebActivity.class);
                    intent.putExtra("WebTitle", info.title);
                    intent.putExtra("WebUrl", info.url);
                    context.startActivity(intent);
                }
            }
        });
    }

}
