/*
 * Shows sponsors as rows with a name and a Glide-loaded icon, and reports row taps through an
 * optional KonItemClickListener. setItems replaces the whole backing list and redraws. Each Holder
 * binds its views with ButterKnife in its constructor. Being an inner class, the Holder reads the
 * adapter's listener at click time, so the listener may be set before or after rows exist.
 */
package com.pelvania.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.pelvania.R;
import com.pelvania.base.App;
import com.pelvania.model.SponsorsInfo;
import com.pelvania.util.UtilComm;
import com.pelvania.view.custom.KonItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class MatchDetailSponsorsAdapter extends RecyclerView.Adapter {
    List<SponsorsInfo> mList = new ArrayList<>();
    KonItemClickListener mListener;
    /**
     * Computed once per adapter from 60 via UtilComm.dip2px and passed as both width and height of
     * every icon request, so Glide sizes every icon to the same square.
     */
    int size = UtilComm.dip2px(App.getInstance(), 60.0F);
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sponsors_item_layout, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SponsorsInfo info = mList.get(position);
        Holder viewHolder = (Holder)holder;
        viewHolder.nameTv.setText(info.name);
        // Glide ties the load to the row's context, and loading into a recycled ImageView replaces
        // the request it still held for its earlier row.
        Glide.with(holder.itemView.getContext())
                .load(info.image)
                .override(size,size)
                .into(viewHolder.iconIv);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
    public void setItems(List<SponsorsInfo> list){
        // Copies the elements into the adapter's own list, so later changes to the caller's list
        // are not seen, and a null list makes addAll throw; notifyDataSetChanged then redraws
        // every row.
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }
    public void setOnItemClickListener(KonItemClickListener listener){
        mListener = listener;
    }
    class Holder extends RecyclerView.ViewHolder{
        @BindView(R.id.sponsors_icon_iv)
        ImageView iconIv;
        @BindView(R.id.sponsors_name_tv)
        TextView nameTv;
        public Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mListener != null && getAdapterPosition() != RecyclerView.NO_POSITION){
                        // Not NO_POSITION (-1), as when the row was removed before the next layout.
                        mListener.onItemClick(getAdapterPosition());
                    }
                }
            });

        }
    }
}
