/*
 * Shows player avatars in a RecyclerView built from MemberInfo items. setItems copies the list and
 * redraws every row. Each bind picks a background drawable from info.sex, and Glide then loads the
 * avatar as a circle, using that background as both the placeholder and the error image. A tap
 * passes the row's adapter position to the listener.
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
import com.pelvania.model.MemberInfo;
import com.pelvania.view.custom.KonItemClickListener;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class MatchDetailPlayerAdapter extends RecyclerView.Adapter {
    List<MemberInfo> mList = new ArrayList<>();
    Context mContext;
    boolean mFromMatch = false;
    /**
     * A scratch value that is overwritten on every bind, so it carries nothing from one row to the
     * next.
     */
    int genderBgId;
    private KonItemClickListener mListener;

    public MatchDetailPlayerAdapter(Context context) {
        mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.match_join_player_item_layout, parent, false);
        return new Holder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder rh, int i) {
        MemberInfo info = mList.get(i);
        Holder holder = (Holder) rh;
        // Only sex 1 picks the boy background. Any other value, including 0, picks the girl
        // background.
        if (info.sex == 1) {
            genderBgId = R.drawable.icon_boy_bg;
        } else {
            genderBgId = R.drawable.icon_girl_bg;
        }
        Glide.with(rh.itemView.getContext())
                .load(info.avatar)
                .placeholder(genderBgId)
                .error(genderBgId)
                .bitmapTransform(new CropCircleTransformation(rh.itemView.getContext()))
                .into(holder.headIv);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * The elements are copied into mList and every row is rebound, so later edits to the caller's
     * list do not show until setItems runs again.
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

        /**
         * ButterKnife.bind must run before the click listener could fire, so that headIv is set by
         * the time onBindViewHolder uses it.
         */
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
