/*
 * Lets the user pick players for each game of an entry list, with one row per game showing its
 * name and one or two player slots. A single MemberSelectDialog, built in the constructor and
 * filled by setMemberList, serves every slot: a tap sets its gender filter and selection listener
 * and then shows it. A choice is written in place into the row's SelectPlayerInfo and into the
 * tapped TextView, so getCategpryList returns the entries with the chosen players. The game type
 * decides how many slots are visible and which gender code the dialog gets.
 */
package com.pelvania.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelvania.R;
import com.pelvania.model.MemberInfo;
import com.pelvania.model.SelectPlayerInfo;
import com.pelvania.util.UtilComm;
import com.pelvania.view.dialog.MemberSelectDialog;

import java.util.ArrayList;
import java.util.List;

public class SelectPlayerAdapter extends RecyclerView.Adapter {

    List<SelectPlayerInfo> mList = new ArrayList<>();
    Context mContext;
    List<MemberInfo> mMemberList = new ArrayList<>();
    /**
     * Shared by all rows. Each tap replaces its gender and listener, so only the slot tapped last
     * receives the next selection.
     */
    MemberSelectDialog mMemberSelectDialog;

    public SelectPlayerAdapter(Context context) {
        mContext = context;
        mMemberSelectDialog = new MemberSelectDialog(mContext);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.select_player_item_layout, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SelectPlayerInfo info = mList.get(position);
        Holder viewHolder = (Holder) holder;
        viewHolder.gameTypeNameTv.setText( info.gameName );
        // Both nicknames are set whatever the type, even when the second slot is hidden below.
        viewHolder.player1Tv.setText(info.player1.nickName );
        viewHolder.player2Tv.setText(info.player2.nickName );
        // Types 1, 2, 9, 10 and 11 show one slot, and types 3, 4, 5, 7 and 8 show two. Type 6, or
        // any other value, changes neither visibility, so the row keeps what it last had.
        switch (info.type) {
            case 1:
            case 2:
                viewHolder.player1Tv.setVisibility(View.VISIBLE);
                viewHolder.player2Tv.setVisibility(View.GONE);
                break;
            case 3:
            case 4:
            case 5:
            case 7:
            case 8:
                viewHolder.player1Tv.setVisibility(View.VISIBLE);
                viewHolder.player2Tv.setVisibility(View.VISIBLE);
                break;
            case 9:
            case 10:
            case 11:
                mMemberSelectDialog.setTitle("选择工作人员");
                viewHolder.player1Tv.setVisibility(View.VISIBLE);
                viewHolder.player2Tv.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void setItems(List<SelectPlayerInfo> list) {
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }
    /**
     * Returns the adapter's own list, not a copy, so it reflects the selections made through the
     * dialog.
     */
    public List<SelectPlayerInfo> getCategpryList(){
        return mList;
    }

    class Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.game_type_name_tv)
        TextView gameTypeNameTv;
        @BindView(R.id.player_1_tv)
        TextView player1Tv;
        @BindView(R.id.player_2_tv)
        TextView player2Tv;

        public Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            player1Tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    // The row's entry is captured when the dialog opens. The selection is applied
                    // to that entry even if the list changes before it returns. A row with no
                    // position yet (before the list lays out again) opens nothing.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    final SelectPlayerInfo selectPlayerInfo = mList.get(getAdapterPosition());
                    mMemberSelectDialog.setGender(getGender(selectPlayerInfo.type, 1));
                    mMemberSelectDialog.setOnSelectedItemListener(new MemberSelectDialog.OnSelectedItemListener() {
                        @Override
                        public void onSelectedItem(MemberInfo memberInfo) {
                            // Choosing the member already in the other slot, compared by id, shows
                            // a toast and leaves both the slot and the entry unchanged.
                            if (selectPlayerInfo.player2.id == memberInfo.id) {
                                UtilComm.showToast(mContext,"请选择正确的会员参加赛事");
                            } else {
                                selectPlayerInfo.player1 = memberInfo;
                                 ((TextView)v).setText(selectPlayerInfo.player1.nickName);
                            }
                        }
                    });
                    mMemberSelectDialog.show();
                }
            });
            player2Tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    final SelectPlayerInfo selectPlayerInfo = mList.get(getAdapterPosition());
                    // choose 2 matters only for type 5, where it yields gender code 2 instead of
                    // the 1 that the first slot gets.
                    mMemberSelectDialog.setGender(getGender(selectPlayerInfo.type, 2));
                    mMemberSelectDialog.setOnSelectedItemListener(new MemberSelectDialog.OnSelectedItemListener() {
                        @Override
                        public void onSelectedItem(MemberInfo memberInfo) {
                            if (selectPlayerInfo.player1.id == memberInfo.id) {
                                UtilComm.showToast(mContext,"请选择正确的会员参加赛事");
                            } else {
                                selectPlayerInfo.player2 = memberInfo;
                                ((TextView)v).setText(selectPlayerInfo.player2.nickName);
                            }
                        }
                    });
                    mMemberSelectDialog.show();
                }
            });
        }
    }

    public void setMemberList(List<MemberInfo> list){
        mMemberList.clear();
        mMemberList.addAll(list);
        // The dialog receives mMemberList, which is cleared and refilled on each call rather than
        // replaced.
        mMemberSelectDialog.setData( mMemberList );
    }

    /**
     * Returns the gender code for the dialog. Types 1, 3 and 7 give 1; types 2, 4 and 8 give 2;
     * type 5 gives 1 for the first slot and 2 for the second; types 6, 9, 10, 11 and any unknown
     * type give 0. For example, type 5 with choose 2 takes the conditional and returns 2.
     */
    private int getGender(int singleMatchType,int choose){
        int gender = 0;
        switch (singleMatchType){
            case 1:
                gender = 1;
                break;
            case 2:
                gender = 2;
                break;
            case 3:
                gender = 1;
                break;
            case 4:
                gender = 2;
                break;
            case 5:
                gender = choose == 1 ? 1 : 2;
                break;
            case 6:
                gender = 0;
                break;
            case 7:
                gender = 1;
                break;
            case 8:
                gender = 2;
                break;
            case 9:
                gender = 0;
                break;
            case 10:
                gender = 0;
                break;
            case 11:
                gender = 0;
                break;

        }
        return gender;
    }
}
