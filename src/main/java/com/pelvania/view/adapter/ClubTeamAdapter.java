package com.pelvania.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelvania.R;
import com.pelvania.constants.ConstantsParams;
import com.pelvania.http.Network;
import com.pelvania.http.custom.BaseDialogSubscriber;
import com.pelvania.http.custom.IonNextListener;
import com.pelvania.model.ClubTeamInfo;
import com.pelvania.model.ResponseInfo;
import com.pelvania.util.UtilComm;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the teams signed up for a match, each with its members in a nested list. A manager (role
 * 1) also gets a cancel button per team; a cancelled team makes the match screens reload.
 */
public class ClubTeamAdapter extends RecyclerView.Adapter {

    List<ClubTeamInfo> mList = new ArrayList<>();
    /**
     * Used for the request's loading dialog, the toasts and the broadcast, so it must be the
     * screen's activity.
     */
    Context mContext;
    /**
     * 1 is a manager; any other value hides the cancel buttons.
     */
    int mRole;

    public ClubTeamAdapter(Context context) {
        mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.club_team_item_layout, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ClubTeamInfo info = mList.get(position);
        Holder viewHolder = (Holder) holder;
        viewHolder.teamNameTv.setText(info.teamName);
        viewHolder.cancelBtn.setVisibility(mRole == 1 ? View.VISIBLE : View.GONE);
        viewHolder.memberAdapter.setItems(info.userList);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Copies the teams and keeps the viewer's role for every row. Passing a null list throws
     * from addAll.
     */
    public void setItems(List<ClubTeamInfo> list, int role) {
        mRole = role;
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Cancels one team's sign-up. On success the server's text is shown and the
     * "com.update.match_info" broadcast makes the team list and the match detail reload.
     */
    private void cancelTeam(int teamId) {
        Network.getCommonApi().cancelJoinMatch(teamId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseDialogSubscriber<>(mContext, new IonNextListener<ResponseInfo<String>>() {
                    @Override
                    public void onNext(ResponseInfo<String> responseInfo) {
                        UtilComm.showToast(mContext, responseInfo.result);
                        Intent intent = new Intent(ConstantsParams.UPDATE_MATCH_INFO);
                        mContext.sendBroadcast(intent);
                    }

                    @Override
                    public void onError(int code, String message) {
                        UtilComm.showToast(mContext, message);
                    }

                    @Override
                    public void onCancel() {

                    }
                }));
    }

    class Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.team_name_tv)
        TextView teamNameTv;
        @BindView(R.id.cancel_team_btn)
        Button cancelBtn;
        @BindView(R.id.member_list_rv)
        RecyclerView memberListRv;
        /**
         * One member adapter per row; it opens the member detail screen on a tap by itself.
         */
        TeamMemberAdapter memberAdapter;

        public Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            memberAdapter = new TeamMemberAdapter(mContext);
            memberListRv.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
            memberListRv.setNestedScrollingEnabled(false);
            memberListRv.setAdapter(memberAdapter);
            cancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The team is looked up at click time, so it follows the row's current data.
                    if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                        cancelTeam(mList.get(getAdapterPosition()).teamId);
                    }
                }
            });
        }
    }
}
