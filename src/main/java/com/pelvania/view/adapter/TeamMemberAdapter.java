/*
 * Lists team members in a RecyclerView, one row per MemberInfo, with a round avatar, a gender
 * icon, a nickname and a club name. Tapping a row opens MemberDetailActivity for that member.
 * setItems replaces the adapter's own list and asks for a full rebind, and onBindViewHolder fills
 * each row from that list. The inner Holder reads the same list at click time to pick the member
 * id.
 */
package com.pelvania.view.adapter;

import android.content.Context;
import android.content.Intent;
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
import com.pelvania.activity.MemberDetailActivity;
import com.pelvania.model.MemberInfo;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class TeamMemberAdapter extends RecyclerView.Adapter{

    //context
    Context mContext;
    //数据源
    List<MemberInfo> mList = new ArrayList<>();
    /**
     * Scratch value holding the gender background of the row being bound. It is rewritten on every
     * bind before Glide reads it, so no value carries over between rows.
     */
    int genderBgId;

    public TeamMemberAdapter(Context context){
        this.mContext=context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext())
                .inflate(R.layout.club_team_item_item_layout,parent,false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Holder viewHolder=(Holder)holder;
        MemberInfo item=mList.get(position);
        // Only sex 1 selects the boy icon and background; every other value, 0 included, gets the
        // girl pair.
        if(item.sex==1){
            genderBgId=R.drawable.icon_boy_bg;
            viewHolder.genderIv.setImageResource(R.drawable.icon_boy);
        }else{
            genderBgId=R.drawable.icon_girl_bg;
            viewHolder.genderIv.setImageResource(R.drawable.icon_girl);
        }
        // The gender background serves both as the placeholder while the avatar loads and as the
        // image shown when loading fails. The avatar itself is cropped to a circle.
        Glide.with(holder.itemView.getContext())
                .load(item.avatar)
                .placeholder(genderBgId)
                .error(genderBgId)
                .bitmapTransform(new CropCircleTransformation(holder.itemView.getContext()))
                .into(viewHolder.headIv);
        viewHolder.nameTv.setText(item.nickName);
        viewHolder.clubNameTv.setText(item.clubName);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * The items are copied into mList instead of keeping the caller's list, so later changes to
     * that list appear only after another setItems. A null list makes addAll throw.
     */
    public void setItems(List<MemberInfo> list){
        mList.clear();
        mList.addAll(list);
        // Every visible row rebinds, since no finer change information is given.
        notifyDataSetChanged();
    }

    /**
     * The class is inner, not static, so its click listener can read the adapter's mList.
     */
    class Holder extends RecyclerView.ViewHolder{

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
            // Fills the four @BindView fields from itemView before any bind touches them.
            ButterKnife.bind(this,itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent();
                    // The id is looked up at click time, so it follows the row's current position
                    // after setItems replaces the data; a row with no position yet (before the
                    // list lays out again) opens nothing.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // The detail screen receives the member's id under the "MemberId" extra.
                    intent.putExtra("MemberId",mList.get(getAdapterPosition()).id);
                    intent.setClass(itemView.getContext(),MemberDetailActivity.class);
                    itemView.getContext().startActivity(intent);
                }
            });
        }
    }
}
