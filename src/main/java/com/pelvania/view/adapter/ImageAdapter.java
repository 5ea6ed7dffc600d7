/*
 * Shows images in a RecyclerView with rounded corners, sizing every image to a third of the screen
 * width less a margin. The size and the corner transformation are computed once per adapter from
 * the application instance and shared by all rows. setItems replaces the adapter's own list and
 * redraws, and row taps go to the listener as adapter positions.
 */
package com.pelvania.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.pelvania.R;
import com.pelvania.base.App;
import com.pelvania.model.ImageInfo;
import com.pelvania.util.UtilComm;
import com.pelvania.view.custom.KonItemClickListener;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class ImageAdapter extends RecyclerView.Adapter {

    List<ImageInfo> mList = new ArrayList<>();
    KonItemClickListener mListener;
    /**
     * Screen width minus 60 dp, split into three and truncated. If the screen is 1080 px wide and
     * 60 dp comes to 180 px, the width is 900 / 3 = 300.
     */
    int width = (App.getInstance().getResources().getDisplayMetrics().widthPixels - UtilComm.dip2px(App.getInstance(), 60)) / 3;
    /**
     * 0.68 of the width, truncated, so a width of 300 gives 204.
     */
    int height = (int) (width * 0.68);
    /**
     * Corner radius 20 with no margin; one instance is reused for every load.
     */
    RoundedCornersTransformation mRoundedCornersTransformation = new RoundedCornersTransformation(App.getInstance(), 20, 0);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.image_item_layout, viewGroup, false);
        return new ImageAdapter.Holder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        ImageInfo info = mList.get(position);
        Holder imageHolder = (Holder) holder;
        Glide.with(holder.itemView.getContext()).load(info.image).bitmapTransform(mRoundedCornersTransformation).placeholder(R.drawable.image_default_bg).error(R.drawable.image_default_bg).into(imageHolder.iconIv);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.image_iv)
        ImageView iconIv;

        public Holder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // Set once when the holder is built, so recycled rows keep the same size and
            // onBindViewHolder does not need to set it.
            iconIv.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                        // getAdapterPosition can be NO_POSITION (-1) while the data is being
                        // reset. That tap is not reported.
                        mListener.onItemClick(getAdapterPosition());
                    }
                }
            });
        }
    }

    public void setItems(List<ImageInfo> list) {
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(KonItemClickListener listener) {
        mListener = listener;
    }
}
