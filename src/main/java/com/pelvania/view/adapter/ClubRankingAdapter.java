/*
 * Shows a club ranking list in one of two row styles picked by mUiType. Style 0 uses the home page
 * layout and large medal icons; any other value uses the full ranking layout and small medals.
 * setItems stores the style and the rows together, and getItemViewType returns the style for every
 * row, so a style change makes RecyclerView build holders from the other layout. Each row shows
 * either a medal or the rank number, then the club name, its score and a circular club icon. Taps
 * go to the listener as adapter positions.
 */
package com.pelvania.view.adapter;

import android.content.Context;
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
import com.pelvania.model.ClubInfo;
import com.pelvania.view.custom.KonItemClickListener;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class ClubRankingAdapter extends RecyclerView.Adapter {

    KonItemClickListener mListener;
    List<ClubInfo> mList = new ArrayList<>();
    /**
     * Read by getItemViewType, onBindViewHolder and setRankingIcon; only setItems changes it.
     */
    int mUiType = 0;
    Context mContext;

    public ClubRankingAdapter(Context context) {
        mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        View view = null;
        ClubRankingAdapter.Holder holder = null;
        // Both branches build the same Holder class, so both layouts need the same five view ids.
        if (type == 0) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.home_page_club_ranking_item_layout, viewGroup, false);
            holder = new ClubRankingAdapter.Holder(view);
        } else {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.club_ranking_item_layout, viewGroup, false);
            holder = new ClubRankingAdapter.Holder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ClubInfo info = mList.get(position);
        Holder viewHolder = (Holder) holder;

        // Ranks 1 to 3 get a medal instead of a number. A rank of 0 or below also lands here, and
        // setRankingIcon then sets no image, so the icon keeps whatever it showed before.
        if (info.ranking <= 3) {
            viewHolder.rankingIconIv.setVisibility(View.VISIBLE);
            viewHolder.rankingNumberTv.setVisibility(View.GONE);
            setRankingIcon(info.ranking, viewHolder.rankingIconIv);
        } else {
            viewHolder.rankingIconIv.setVisibility(View.GONE);
            viewHolder.rankingNumberTv.setVisibility(View.VISIBLE);
            viewHolder.rankingNumberTv.setText("" + info.ranking);
        }

        viewHolder.clubNameTv.setText(info.clubName);
        viewHolder.scoreTv.setText("积分:" + info.score);

        // With any other style the club icon keeps the visibility its layout gives it. The image
        // is still loaded below in either case.
        if (mUiType == 0) {
            viewHolder.clubIconIv.setVisibility(View.VISIBLE);
        }
        Glide.with(holder.itemView.getContext()).load(info.image).placeholder(R.drawable.icon_club_default).error(R.drawable.icon_club_default).bitmapTransform(new CropCircleTransformation(holder.itemView.getContext())).into(viewHolder.clubIconIv);
    }

    /**
     * Rank 3 with style 1, for example, gets icon_small_bronze_medal; ranks outside 1 to 3 leave
     * the image untouched.
     */
    private void setRankingIcon(int ranking, ImageView iconIv) {
        switch (ranking) {
            case 1:
                if (mUiType == 0) {
                    iconIv.setImageResource(R.drawable.icon_gold_medal);
                } else {
                    iconIv.setImageResource(R.drawable.icon_small_gold_medal);
                }
                break;
            case 2:
                if (mUiType == 0) {
                    iconIv.setImageResource(R.drawable.icon_silver_medal);
                } else {
                    iconIv.setImageResource(R.drawable.icon_small_silver_medal);
                }
                break;
            case 3:
                if (mUiType == 0) {
                    iconIv.setImageResource(R.drawable.icon_bronze_medal);
                } else {
                    iconIv.setImageResource(R.drawable.icon_small_bronze_medal);
                }
                break;
        }
    }

    class Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.ranking_number_tv)
        TextView rankingNumberTv;
        @BindView(R.id.ranking_icon_iv)
        ImageView rankingIconIv;
        @BindView(R.id.club_icon_iv)
        ImageView clubIconIv;
        @BindView(R.id.club_name_tv)
        TextView clubNameTv;
        @BindView(R.id.score_tv)
        TextView scoreTv;

        public Holder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition is NO_POSITION (-1) while the data is being reset, and
                    // such a tap is dropped.
                    if (mListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                        mListener.onItemClick(getAdapterPosition());
                    }
                }
            });
        }
    }

    public void setOnItemClickListener(KonItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        return mUiType;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void setItems(List<ClubInfo> list, int uiType) {
        // Set before notifyDataSetChanged so the redraw already reports the new view type.
        mUiType = uiType;
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }
}
