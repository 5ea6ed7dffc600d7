/*
 * Shows clubs in a RecyclerView, one row each with a circular icon, a name, a number and a
 * category label. setItems replaces the adapter's own list and redraws everything.
 * onBindViewHolder fills a row from the ClubInfo at its position and turns the numeric type into a
 * label through getClubType. Row taps are passed as adapter positions to the listener set by
 * setOnItemClickListener, if there is one.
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

public class ClubListAdapter extends RecyclerView.Adapter {

    /**
     * Owned by the adapter and changed only through setItems.
     */
    List<ClubInfo> mList = new ArrayList<>();
    Context mContext;
    private KonItemClickListener mListener;

    public ClubListAdapter(Context context) {
        mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.club_item_layout, viewGroup, false);
        return new ClubListAdapter.Holder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ClubInfo info = mList.get(position);
        Holder clubHolder = (Holder) holder;
        clubHolder.clubNameTv.setText(info.clubName);
        // Prefixing an empty string passes a String; passing the int itself to setText would be
        // taken as a string resource id.
        clubHolder.clubNumberTv.setText("" + info.num);
        clubHolder.clubCategoryTv.setText(getClubType(info.type));
        // A new CropCircleTransformation is built for every bind. The default club icon shows
        // while the image loads and when loading fails.
        Glide.with(holder.itemView.getContext()).load(info.image).placeholder(R.drawable.icon_club_default).error(R.drawable.icon_club_default).bitmapTransform(new CropCircleTransformation(holder.itemView.getContext())).into(clubHolder.iconIv);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.icon_iv)
        ImageView iconIv;
        @BindView(R.id.club_name_tv)
        TextView clubNameTv;
        @BindView(R.id.club_number_tv)
        TextView clubNumberTv;
        @BindView(R.id.club_category_tv)
        TextView clubCategoryTv;

        public Holder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // The listener is set once per holder and reads mListener at tap time, so a listener
            // set later still receives taps.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                        // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while the data
                        // is being reset. That tap is not reported.
                        mListener.onItemClick(getAdapterPosition());
                    }
                }
            });
        }
    }

    public void setItems(List<ClubInfo> list) {
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(KonItemClickListener listener) {
        mListener = listener;
    }

    /**
     * Maps 1, 2 and 3 to their labels; any other value gives an empty string, so the category text
     * is blank.
     */
    private String getClubType(int type) {
        String result = "";
        switch (type) {
            case 1:
                result = "大众";
                break;
            case 2:
                result = "大学生";
                break;
            case 3:
                result = "名人";
                break;
        }
        return result;
    }
}
