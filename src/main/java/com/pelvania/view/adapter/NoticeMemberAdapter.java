/*
 * Shows members as rows with a circular avatar, a gender icon, nickname, club and role label, and
 * reports taps by position to an optional KonItemClickListener. onBindViewHolder chooses the
 * gender drawables from sex, hands one to Glide as placeholder and error image, and maps identity
 * to a label through getMemberType. setItems replaces the list and redraws everything.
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
import com.pelvania.model.MemberInfo;
import com.pelvania.view.custom.KonItemClickListener;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class NoticeMemberAdapter extends RecyclerView.Adapter {
    List<MemberInfo> mList = new ArrayList<>();
    Context mContext;
    /**
     * Holds the gender background chosen in the last onBindViewHolder call; it is overwritten for
     * each row before Glide reads it.
     */
    int genderBgId;
    KonItemClickListener mListener;
    public NoticeMemberAdapter(Context context){
        mContext = context;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.notice_member_item_layout, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MemberInfo info = mList.get(position);
        Holder viewHolder = (Holder)holder;
        // Only sex 1 selects the boy drawables; every other value, including 0 or unknown codes,
        // falls to the girl drawables.
        if(info.sex == 1){
            genderBgId = R.drawable.icon_boy_bg;
            viewHolder.genderIv.setImageResource(R.drawable.icon_boy);
        }else {
            genderBgId = R.drawable.icon_girl_bg;
            viewHolder.genderIv.setImageResource(R.drawable.icon_girl);
        }
        // The gender background shows while the avatar loads and stays if it fails. The result is
        // cropped to a circle. Loading into a recycled ImageView replaces its earlier request.
        Glide.with(holder.itemView.getContext())
                .load(info.avatar)
                .placeholder(genderBgId)
                .error(genderBgId)
                .bitmapTransform(new CropCircleTransformation(holder.itemView.getContext()))
                .into(viewHolder.headIv);
        viewHolder.nameTv.setText(info.nickName);
        viewHolder.clubNameTv.setText(info.clubName);
        // An identity code with no label gives an empty string, so the role text is cleared rather
        // than left from a recycled row.
        viewHolder.roleTv.setText(getMemberType(info.identity));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
    public void setItems(List<MemberInfo> list){
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }
    public void setOnItemClickListener(KonItemClickListener listener){
        mListener = listener;
    }
    class Holder extends RecyclerView.ViewHolder{
        @BindView(R.id.head_iv)
        ImageView headIv;
        @BindView(R.id.gender_iv)
        ImageView  genderIv;
        @BindView(R.id.club_name_tv)
        TextView  clubNameTv;
        @BindView(R.id.name_tv)
        TextView  nameTv;
        @BindView(R.id.role_tv)
        TextView  roleTv;
        public Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mListener != null && getAdapterPosition() != RecyclerView.NO_POSITION){
                        mListener.onItemClick(getAdapterPosition());
                    }
                }
            });
        }
    }
    /**
     * Maps identity codes to Chinese labels: 1 to 5 give member, referee, medical staff, team
     * leader and coach, and 10 to 12 give creator, administrator and not reviewed. Any other code,
     * such as 6, returns "".
     */
    private String getMemberType(int type) {
        String result = "";
        switch (type) {
            case 1:
                result = "会员";
                break;
            case 2:
                result = "裁判";
                break;
            case 3:
                result = "医护";
                break;
            case 4:
                result = "领队";
                break;
            case 5:
                result = "教练";
                break;
            case 10:
                result = "创建人";
                break;
            case 11:
                result = "管理员";
                break;
            case 12:
                result = "未审核";
                break;
        }
        return result;
    }
}
