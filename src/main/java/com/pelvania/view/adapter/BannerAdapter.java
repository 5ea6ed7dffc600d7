/*
 * Supplies the pages of a banner ViewPager from a list of BannerInfo, with one inflated image page
 * per entry. The constructor fixes one image size and one rounded-corner transformation, and every
 * page reuses both. instantiateItem inflates a page, loads the entry's image with Glide, adds the
 * page to the container and returns the page itself as its key; isViewFromObject and destroyItem
 * rely on that key. Tapping a page whose entry has a URL opens WebActivity with the entry's title
 * and URL.
 */
package com.pelvania.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.pelvania.R;
import com.pelvania.activity.WebActivity;
import com.pelvania.model.BannerInfo;
import com.pelvania.util.UtilComm;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class BannerAdapter extends PagerAdapter {
    Context mContext;                                    //上下文
    List<BannerInfo> mList;
    RelativeLayout.LayoutParams lp;           //子视图的布局参数
    RoundedCornersTransformation mRoundedCornersTransformation;
    int width;

    /**
     * 构造函数
     *
     * @param list      列表
     * @param ctx       上下文
     */
    public BannerAdapter(List<BannerInfo> list, Context ctx) {
        mList = list;
        mContext = ctx;
        // Width is the screen width in pixels less 28 dp, as converted by UtilComm. The height
        // keeps a 55:23 ratio but divides first in integer maths, so a width of 1052 gives 1052 /
        // 55 = 19, then 19 * 23 = 437.
        width = mContext.getResources().getDisplayMetrics().widthPixels - UtilComm.dip2px(mContext, 28);
        lp = new RelativeLayout.LayoutParams(width, width / 55 * 23);
        mRoundedCornersTransformation = new RoundedCornersTransformation(mContext, UtilComm.px2dip(mContext, 40), 0);
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        BannerInfo info = mList.get(position);
        View view = LayoutInflater.from(mContext).inflate(R.layout.banner_item_layout, null);
        ImageView imageView = view.findViewById(R.id.banner_iv);
        imageView.setLayoutParams(lp);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        Glide.with(mContext).load(info.image).bitmapTransform(mRoundedCornersTransformation).placeholder(R.drawable.home_banner).error(R.drawable.home_banner).into(imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the entry at click time, and opens nothing when its URL is null or empty.
                if (!TextUtils.isEmpty(mList.get(position).url)) {
                    Intent intent = new Intent();
                    intent.setClass(mContext, WebActivity.class);
                    intent.putExtra("WebTitle", mList.get(position).title);
                    intent.putExtra("WebUrl", mList.get(position).url);
                    mContext.startActivity(intent);
                }
            }
        });
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
