/*
 * Shows a row of club icons in a RecyclerView built from ClubInfo items. setItems copies the given
 * list and redraws every row. Each row loads info.image through Glide, cropped to a circle, and
 * shows a default club drawable while loading or if loading fails. A tap reports the row's adapter
 * position to the listener set through setOnItemClickListener.
 */
package com.pelvania.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.pelvania.R;
import com.pelvania.model.ClubInfo;
import com.pelvania.view.custom.KonItemClickListener;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class MatchDetailClubAdapter extends RecyclerView.Adapter {
    /**
     * Changed only by setItems, which replaces its whole contents.
     */
    List<ClubInfo> mList = new ArrayList<>();
    KonItemClickListener mListener;
    Context mContext;

    public MatchDetailClubAdapter(Context context) {
        mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // There is a single view type, so viewType is ignored.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.match_join_club_item_layout, parent, false);
        return new MatchDetailClubAdapter.Holder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder rh, int i) {
        ClubInfo info = mList.get(i);
        Holder holder = (Holder) rh;
        // The placeholder shows until the image arrives, and the error drawable replaces it if
        // loading fails. The circle crop applies to the loaded bitmap.
        Glide.with(rh.itemView.getContext())
                .load(info.image)
                .placeholder(R.drawable.icon_club_default)
                .error(R.drawable.icon_club_default)
                .bitmapTransform(new CropCircleTransformation(rh.itemView.getContext()))
                .into(holder.clubIconIv);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * The elements are copied into mList, so the caller can change its list afterward without
     * affecting the rows until the next setItems.
     */
    public void setItems(List<ClubInfo> list) {
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(KonItemClickListener listener) {
        mListener = listener;
    }

    class Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.club_icon_iv)
        ImageView clubIconIv;

        public Holder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position can be NO_POSITION (-1) if the row was removed before layout
                    // ran. That tap is not reported.
                    if (null != mListener && getAdapterPosition() != RecyclerView.NO_POSITION) {
                        mListener.onItemClick(getAdapterPosition());
                    }
                }
            });
        }

    }
}
