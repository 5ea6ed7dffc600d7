/*
 * Lists substitute players for a match and lets the user swap one of them in for the member named
 * in the intent. onCreate reads the match, gender, team and member ids, builds the adapter and a
 * confirmation dialog, and starts an automatic refresh whose onRefresh runs getData to fill mList
 * from the backup list request. Tapping a row stores its index in mPosition and opens the dialog;
 * confirming calls changePlayer, which sends the old and new ids and closes the screen when the
 * server accepts. mList and mPosition are shared between the load, the tap and the confirmation.
 */
package com.pelvania.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.canyinghao.canrefresh.CanRefreshLayout;
import com.pelvania.R;
import com.pelvania.base.BaseActivity;
import com.pelvania.http.Network;
import com.pelvania.http.custom.BaseDialogSubscriber;
import com.pelvania.http.custom.BaseSubscriber;
import com.pelvania.http.custom.IonNextListener;
import com.pelvania.model.MemberInfo;
import com.pelvania.model.MemberListInfo;
import com.pelvania.model.ResponseInfo;
import com.pelvania.util.UtilComm;
import com.pelvania.view.adapter.JoinMatchMemberAdapter;
import com.pelvania.view.custom.KonItemClickListener;
import com.pelvania.view.dialog.DisplayTextBtnDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择要更换的队员页面
 */

public class ChangeBackupPlayerActivity extends BaseActivity implements CanRefreshLayout.OnRefreshListener {

    /**
     * Taken from the intent extras, and each stays 0 if no extras arrive; mMemberId is sent as the
     * player being replaced, and the other three are sent with the backup list request.
     */
    int mGender, mTeamId, mMemberId, mMatchId;
    /**
     * The same list object is handed to the adapter and indexed by position on a tap, so rows and
     * positions stay in step after each reload.
     */
    List<MemberInfo> mList = new ArrayList<>();

    @BindView(R.id.list_rv)
    RecyclerView listRv;
    @BindView(R.id.refresh)
    CanRefreshLayout mCanRefreshLayout;
    @BindView(R.id.title_tv)
    TextView titleTv;

    DisplayTextBtnDialog displayTextBtnDialog;
    /**
     * Stays -1 until a row is tapped; the dialog is only shown after a tap sets it, so
     * changePlayer reads a tapped index.
     */
    int mPosition = -1;
    JoinMatchMemberAdapter mAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.change_backup_player_layout);
        ButterKnife.bind(this);

        getIntentParams();
        // initData must run before setListener, which attaches listeners to the adapter and dialog
        // that initData creates.
        initData();
        setListener();
        mCanRefreshLayout.autoRefresh();
    }

    private void getIntentParams() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mMatchId = bundle.getInt("MatchId");
            mGender = bundle.getInt("Gender");
            mTeamId = bundle.getInt("TeamId");
            mMemberId = bundle.getInt("MemberId");
        }
    }

    private void initData(){
        titleTv.setText("更换人员");
        displayTextBtnDialog = new DisplayTextBtnDialog(this);
        mCanRefreshLayout.setLoadMoreEnabled(false);
        mAdapter = new JoinMatchMemberAdapter();
        listRv.setLayoutManager(new LinearLayoutManager(this));
        listRv.setAdapter(mAdapter);
    }

    private void setListener(){
        mCanRefreshLayout.setOnRefreshListener(this);
        mAdapter.setOnItemClickListener(new KonItemClickListener() {
            @Override
            public void onItemClick(int position) {
                mPosition = position;
                // The tapped row's nickName is put into the confirmation message.
                displayTextBtnDialog.setTitleAndContent("人员更换", "确定更换" + mList.get(position).nickName + "主力?");
                displayTextBtnDialog.show();
            }
        });
        displayTextBtnDialog.setListener(new DisplayTextBtnDialog.OnClickListener() {
            @Override
            public void onClick(boolean type) {
                // true means the user confirmed; any other answer does nothing here.
                if (type) {
                    changePlayer();
                }
            }
        });
    }



    private void changePlayer(){
        Map<String,Integer> map = new HashMap<>();
        // oldid is the member from the intent and newid is the tapped row's id.
        map.put("oldid",mMemberId);
        map.put("newid",mList.get(mPosition).id);
        Network.getCommonApi().changeBackup(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseDialogSubscriber(this, new IonNextListener<ResponseInfo<String>>() {
                    @Override
                    public void onNext(ResponseInfo<String> responseInfo) {
                        UtilComm.showToast(getApplicationContext(), responseInfo.result);
                        // On success the screen closes; on error it stays open so another row can
                        // be chosen.
                        finish();
                    }

                    @Override
                    public void onError(int errorNo, String strMsg) {
                        UtilComm.showToast(getApplicationContext(), strMsg);
                    }

                    @Override
                    public void onCancel() {

                    }
                }));
    }

    private void getData() {
        Network.getCommonApi().getBackupList(mMatchId, mGender, mTeamId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber(new IonNextListener<ResponseInfo<MemberListInfo>>() {
                    @Override
                    public void onNext(ResponseInfo<MemberListInfo> responseInfo) {
                        mCanRefreshLayout.refreshComplete();
                        // Clearing before adding makes a refresh replace the rows rather than
                        // append duplicates; the list is then handed to the adapter.
                        mList.clear();
                        mList.addAll(responseInfo.result.userList);
                        mAdapter.setItems(mList);
                    }

                    @Override
                    public void onError(int errorNo, String strMsg) {
                        // Completing the refresh on error too stops the indicator, and the
                        // previous rows stay in place.
                        mCanRefreshLayout.refreshComplete();
                        UtilComm.showToast(getApplicationContext(), strMsg);
                    }

                    @Override
                    public void onCancel() {

                    }
                }));
    }

    @Override
    public void onRefresh() {
        getData();
    }

    @OnClick(R.id.back_iv)
    void onClick(){
        finish();
    }
}
