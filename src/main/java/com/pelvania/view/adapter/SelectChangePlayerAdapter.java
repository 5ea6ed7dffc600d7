package com.pelvania.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.pelvania.R;
import com.pelvania.activity.ChangeBackupPlayerActivity;
import com.pelvania.activity.ChangeForeignAidPlayerActivity;
import com.pelvania.model.MemberInfo;
import com.pelvania.view.custom.KonItemClickListener;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

/**
 * Lists a team's players for a substitution. Each row offers a backup or a foreign-aid
 * replacement; either opens the matching change screen for that player and then reports the row
 * position to the listener.
 */
public class SelectChangePlayerAdapter extends RecyclerView.Adapter {
    List<MemberInfo> mList = new ArrayList<>();
    KonItemClickListener mListener;
    /**
     * Sent as "MatchId" and "TeamId" to the change screens.
     */
    int mGameId;
    int mTeamId;
    /**
     * Set on every bind before it is used, so it carries nothing from one row to the next.
     */
    int genderBgId;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.select_change_player_item_layout, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MemberInfo info = mList.get(position);
        Holder viewHolder = (Holder) holder;
        if (info.sex == 1) {
            genderBgId = R.drawable.icon_boy_bg;
        } else {
            genderBgId = R.drawable.icon_girl_bg;
        }
        Glide.with(holder.itemView.getContext())
                .load(info.avatar)
                .placeholder(genderBgId)
                .error(genderBgId)
                .bitmapTransform(new CropCircleTransformation(holder.itemView.getContext()))
                .into(viewHolder.headIv);
        viewHolder.nameTv.setText(info.nickName);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Copies the players and keeps the game and team they play for. Passing a null list throws
     * from addAll.
     */
    public void setItems(List<MemberInfo> list, int gameId, int teamId) {
        mGameId = gameId;
        mTeamId = teamId;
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
        @BindView(R.id.name_tv)
        TextView nameTv;
        @BindView(R.id.backup_btn)
        Button backupBtn;
        @BindView(R.id.foreign_aid_btn)
        Button foreignAidBtn;

        public Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            backupBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    changePlayer(v.getContext(), ChangeBackupPlayerActivity.class);
                }
            });
            foreignAidBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    changePlayer(v.getContext(), ChangeForeignAidPlayerActivity.class);
                }
            });
        }

        /**
         * Opens the change screen with the four extras it reads: the player is the one replaced,
         * and his sex decides which players are offered.
         */
        private void changePlayer(Context context, Class<?> screen) {
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            MemberInfo info = mList.get(position);
            Intent intent = new Intent();
            intent.putExtra("MatchId", mGameId);
            intent.putExtra("Gender", info.sex);
            intent.putExtra("TeamId", mTeamId);
            intent.putExtra("MemberId", info.id);
            intent.setClass(context, screen);
            context.startActivity(intent);
            if (mListener != null) {
                mListener.onItemClick(position);
            }
        }
    }
}
