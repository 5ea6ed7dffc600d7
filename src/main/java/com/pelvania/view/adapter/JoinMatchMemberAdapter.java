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
import com.pelvania.model.MemberInfo;
import com.pelvania.view.custom.KonItemClickListener;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

/**
 * Lists match players with circular avatar, gender icon, nickname and club name. A row tap
 * reports the adapter position; the signed-player screen opens the member, the change screens
 * pick the replacement.
 */
public class JoinMatchMemberAdapter extends RecyclerView.Adapter {
    List<MemberInfo> mList = new ArrayList<>();
    KonItemClickListener mListener;
    /**
     * Set on every bind before it is used, so it carries nothing from one row to the next.
     */
    int genderBgId;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.join_match_member_item_layout, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MemberInfo info = mList.get(position);
        Holder viewHolder = (Holder) holder;
        // Only sex 1 gets the boy assets. Any other value gets the girl assets.
        if (info.sex == 1) {
            genderBgId = R.drawable.icon_boy_bg;
            viewHolder.genderIv.setImageResource(R.drawable.icon_boy);
        } else {
            genderBgId = R.drawable.icon_girl_bg;
            viewHolder.genderIv.setImageResource(R.drawable.icon_girl);
        }
        Glide.with(holder.itemView.getContext())
                .load(info.avatar)
                .placeholder(genderBgId)
                .error(genderBgId)
                .bitmapTransform(new CropCircleTransformation(holder.itemView.getContext()))
                .into(viewHolder.headIv);
        viewHolder.nameTv.setText(info.nickName);
        viewHolder.clubNameTv.setText(info.clubName);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Copies the entries in order, so a position still indexes the caller's list. Passing null
     * throws from addAll.
     */
    public void setItems(List<MemberInfo> list) {
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(KonItemClickListener listener) {
        mListener = listener;
    }

    class Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.head_iv)
        ImageView headIv;
        @BindView(R.id.gender_iv)
        ImageView genderIv;
        @BindView(R.id.name_tv)
        TextView nameTv;
        @BindView(R.id.club_name_tv)
        TextView clubNameTv;

        public Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The callers index their own lists with this position, so a removed row
                    // (NO_POSITION) is not reported.
                    if (mListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                        mListener.onItemClick(getAdapterPosition());
                    }
                }
            });
        }
    }
}
