package com.pelvania.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.pelvania.R;
import com.pelvania.model.MedalInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * One grid cell per medal: its image, name and count. Cells are not clickable.
 */
public class MedalAdapter extends RecyclerView.Adapter {
    List<MedalInfo> mList = new ArrayList<>();

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.medal_item_layout, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MedalInfo info = mList.get(position);
        Holder viewHolder = (Holder) holder;
        // The gold medal shows while loading and when the image is missing or fails to load.
        Glide.with(holder.itemView.getContext())
                .load(info.image)
                .placeholder(R.drawable.icon_gold_medal)
                .error(R.drawable.icon_gold_medal)
                .into(viewHolder.imageIv);
        viewHolder.nameTv.setText(info.name);
        // num starts as "", and an empty count shows nothing rather than a bare "x".
        if (TextUtils.isEmpty(info.num)) {
            viewHolder.numTv.setText("");
        } else {
            viewHolder.numTv.setText("x" + info.num);
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Copies the medals into the adapter's own list. Passing null throws from addAll.
     */
    public void setItems(ArrayList<MedalInfo> list) {
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    class Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.image_iv)
        ImageView imageIv;
        @BindView(R.id.name_tv)
        TextView nameTv;
        @BindView(R.id.num_tv)
        TextView numTv;

        public Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
