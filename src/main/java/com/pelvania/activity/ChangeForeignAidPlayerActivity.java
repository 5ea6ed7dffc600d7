/*
 * A screen for swapping one member of a match for another: the user searches by the typed text,
 * limited by the gender passed in, picks a result and confirms, and the swap request is sent.
 * Tapping search starts the refresh layout, whose onRefresh calls getData to fill mList and the
 * adapter. Tapping a row stores its index in mPosition and opens the confirm dialog. Confirming
 * calls changePlayer, which reads mList at mPosition together with the match and old-member ids
 * from the intent. The screen closes only when the swap succeeds.
 */
package com.pelvania.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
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

public class ChangeForeignAidPlayerActivity extends BaseActivity implements CanRefreshLayout.OnRefreshListener {


    DisplayTextBtnDialog displayTextBtnDialog;
    @BindView(R.id.list_rv)
    RecyclerView listRv;
    @BindView(R.id.refresh)
    CanRefreshLayout mCanRefreshLayout;
    JoinMatchMemberAdapter mAdapter;
    int mMatchId;
    int mGender;
    int mTeamId;
    int mMemberId;
    /**
     * Backing list for the adapter; row positions from clicks index into it, so it must hold the
     * same entries, in the same order, that the adapter was last given.
     */
    List<MemberInfo> mList = new ArrayList<>();
    /**
     * Stays -1 until a row is tapped; changePlayer is reached only through the dialog that the row
     * tap opens, after mPosition is set.
     */
    int mPosition = -1;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.search_tv)
    TextView searchTv;
    @BindView(R.id.search_et)
    EditText searchEt;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.change_foreign_aid_player_layout);
        ButterKnife.bind(this);
        getIntentParams();
        initData();
        setListener();

    }

    /**
     * Bundle.getInt returns 0 for an absent key, so any missing extra, or a missing bundle, leaves
     * that id at 0.
     */
    private void getIntentParams() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mMatchId = bundle.getInt("MatchId");
            mGender = bundle.getInt("Gender");
            mTeamId = bundle.getInt("TeamId");
            mMemberId = bundle.getInt("MemberId");
        }
    }


    private void initData() {
        titleTv.setText("更换人员");
        displayTextBtnDialog = new DisplayTextBtnDialog(this);
        // Load-more is off, so a pull or autoRefresh is the only way data is fetched.
        mCanRefreshLayout.setLoadMoreEnabled(false);
        mAdapter = new JoinMatchMemberAdapter();
        listRv.setLayoutManager(new LinearLayoutManager(this));
        listRv.setAdapter(mAdapter);


    }

    private void setListener() {
        mCanRefreshLayout.setOnRefreshListener(this);
        mAdapter.setOnItemClickListener(new KonItemClickListener() {
            @Override
            public void onItemClick(int position) {
                mPosition = position;
                // The dialog text is rebuilt on every tap because the same dialog instance is
                // reused for each row.
                displayTextBtnDialog.setTitleAndContent("人员更换", "确定更换" + mList.get(position).nickName + "主力?");
                displayTextBtnDialog.show();
            }
        });
        displayTextBtnDialog.setListener(new DisplayTextBtnDialog.OnClickListener() {
            @Override
            public void onClick(boolean confirm) {
                if (confirm) {
                    changePlayer();
                }
            }
        });
    }

    /**
     * The request body sends the current member as oldid, the chosen row's id as newid, and the
     * match id.
     */
    private void changePlayer() {
        Map<String, Integer> map = new HashMap<>();
        map.put("oldid", mMemberId);
        map.put("newid", mList.get(mPosition).id);
        map.put("matchid", mMatchId);
        Network.getCommonApi().changeForeignAid(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseDialogSubscriber(this, new IonNextListener<ResponseInfo<String>>() {
                    @Override
                    public void onNext(ResponseInfo<String> stringResponseInfo) {
                        // Shows the server's result text, then closes the screen so the user
                        // returns to the one that started it.
                        UtilComm.showToast(getApplicationContext(), stringResponseInfo.result);
                        finish();
                    }

                    @Override
                    public void onError(int code, String message) {
                        // On failure the screen stays open with the list intact, so the user can
                        // pick again and retry.
                        UtilComm.showToast(getApplicationContext(), message);
                    }

                    @Override
                    public void onCancel() {

                    }
                }));

    }

    private void getData() {
        // A pull-to-refresh also lands here, and only the search button checks for empty text, so
        // this may send an empty query.
        String mobile = searchEt.getText().toString().trim();
        Network.getCommonApi().getForeignAidList(mobile, mGender)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber(new IonNextListener<ResponseInfo<MemberListInfo>>() {
                    @Override
                    public void onNext(ResponseInfo<MemberListInfo> memberListInfoResponseInfo) {
                        // Called in both onNext and onError so the refresh spinner always stops.
                        mCanRefreshLayout.refreshComplete();
                        // Clearing first makes each search replace the previous results instead of
                        // appending to them.
                        mList.clear();
                        mList.addAll(memberListInfoResponseInfo.result.userList);
                        mAdapter.setItems(mList);

                    }

                    @Override
                    public void onError(int code, String message) {
                        mCanRefreshLayout.refreshComplete();
                        UtilComm.showToast(getApplicationContext(), message);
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

    @OnClick({R.id.back_iv, R.id.search_tv})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.search_tv:
                String  mobile = searchEt.getText().toString().trim();
                // Empty or whitespace-only input shows a prompt for a phone number and sends
                // nothing; otherwise autoRefresh triggers onRefresh, which runs getData.
                if (TextUtils.isEmpty(mobile)){
                    UtilComm.showToast(getApplicationContext(),"请输入手机号码");
                }else {
                    mCanRefreshLayout.autoRefresh();
                }
                break;
        }
    }

}
