/*
 * Lists team members in a RecyclerView for choosing a substitute. setData hands the list, game id
 * and team id to SelectChangePlayerAdapter, and tapping a row or the cancel view closes the
 * dialog.
 */
package com.pelvania.view.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelvania.R;
import com.pelvania.model.MemberInfo;
import com.pelvania.view.adapter.SelectChangePlayerAdapter;
import com.pelvania.view.custom.KonItemClickListener;

import java.util.List;

public class ChangePlayerDialog extends BaseDialog {

    Context mContext;
    @BindView(R.id.list_rv)
    RecyclerView listRv;

    SelectChangePlayerAdapter mAdapter;

    List<MemberInfo> mList;
    int mGameId;
    int mTeamId;

    public ChangePlayerDialog(@NonNull Context context) {
        super(context);
        mContext = context;
        View view = LayoutInflater.from(mContext).inflate(R.layout.select_change_player_dialog_layout, null);
        ButterKnife.bind(this, view);
        setView(view);
        // The adapter is built during construction, so setData can be called at any time after the
        // constructor returns.
        initData();
    }

    /**
     * The ids go to the adapter along with the list; this dialog only keeps them as fields and
     * does not read them itself.
     */
    public void setData(List<MemberInfo> list, int gameId, int teamId) {
        mList = list;
        mGameId = gameId;
        mTeamId = teamId;
        mAdapter.setItems(mList, mGameId, mTeamId);
    }


    private void initData() {
        listRv.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new SelectChangePlayerAdapter();
        listRv.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new KonItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // A tap on any row closes the dialog, whatever its position.
                dismiss();
            }
        });
    }

    @OnClick(R.id.cancel_tv)
    void onClick(View view) {
        dismiss();
    }
}
