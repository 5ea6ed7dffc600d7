/*
 * Lets a user enter a team for a match, with players, backup players and staff drawn from a chosen
 * club's members. Startup reads the match id and builds one adapter per section, then starts a
 * refresh whose handler loads the match detail into mInfo; reSetData hides every section and
 * setData rebuilds the category rows and the club list. Picking a club stores mClubId, reveals
 * sections and loads the club's eligible members, which are handed to all three adapters.
 * Submitting reads the selections back from the adapters, validates them, posts them as JSON and
 * finishes with RESULT_OK on success.
 */
package com.pelvania.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.canyinghao.canrefresh.CanRefreshLayout;
import com.google.gson.Gson;
import com.pelvania.R;
import com.pelvania.base.BaseActivity;
import com.pelvania.constants.ConstantsMemberCategory;
import com.pelvania.http.Network;
import com.pelvania.http.custom.BaseDialogSubscriber;
import com.pelvania.http.custom.BaseSubscriber;
import com.pelvania.http.custom.IonNextListener;
import com.pelvania.model.ClubInfo;
import com.pelvania.model.JoinMatchDetailInfo;
import com.pelvania.model.JoinMatchMembersInfo;
import com.pelvania.model.MemberInfo;
import com.pelvania.model.MemberListInfo;
import com.pelvania.model.ResponseInfo;
import com.pelvania.model.SelectPlayerInfo;
import com.pelvania.model.SingleMatchTypeInfo;
import com.pelvania.util.UtilComm;
import com.pelvania.view.adapter.SelectPlayerAdapter;
import com.pelvania.view.dialog.ClubSelectDialog;
import com.pelvania.view.dialog.DisplayTextBtnDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Also acts as the pull-to-refresh listener, so each refresh reloads the match detail through
 * getData.
 */
public class ApplyJoinMatchActivity extends BaseActivity implements CanRefreshLayout.OnRefreshListener{
    @BindView(R.id.back_up_player_container_layout)
    LinearLayout backUpPlayerContainerLayout;
    @BindView(R.id.team_name_et)
    EditText teamNameEt;
    @BindView(R.id.back_up_player_rv)
    RecyclerView bachUpPlayerRv;
    @BindView(R.id.submit_btn)
    Button submitBtn;
    @BindView(R.id.staff_rv)
    RecyclerView staffRv;
    @BindView(R.id.join_player_container_layout)
    LinearLayout joinPlayerContainerLayout;
    @BindView(R.id.staff_container_layout)
    LinearLayout staffContainerLayout;
    @BindView(R.id.player_rv)
    RecyclerView playerRv;
    @BindView(R.id.select_club_tv)
    TextView selectClubTv;
    @BindView(R.id.refresh)
    CanRefreshLayout mCanRefreshLayout;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.entry_fee_tv)
    TextView entryFeeTv;
    @BindView(R.id.match_name_tv)
    TextView matchNameTv;
    /**
     * One adapter per section; submit reads each section's selections back through
     * getCategpryList.
     */
    SelectPlayerAdapter mCameCategoryAdapter;
    SelectPlayerAdapter mBackUpCategoryAdapter;
    SelectPlayerAdapter mStaffCategoryAdapter;
    List<SelectPlayerInfo> mGameCategoryList = new ArrayList<>();
    List<SelectPlayerInfo> mBackUpCategoryList = new ArrayList<>();
    List<SelectPlayerInfo> mStaffCategoryList = new ArrayList<>();
    /**
     * The same list instance is given to all three adapters, so getMemberList refills it in place
     * rather than replacing it.
     */
    List<MemberInfo> mMemberList = new ArrayList<>();
    /**
     * Starts as an empty object so the club listener can read category before the first load
     * finishes; getData then replaces it.
     */
    JoinMatchDetailInfo mInfo = new JoinMatchDetailInfo();
    /**
     * Stays 0 when the launching intent carries no extras.
     */
    int mMatchId;
    ClubSelectDialog mClubSelectDialog;
    /**
     * 0 means no club chosen; reSetData puts it back to 0 after every reload of the match detail.
     */
    int mClubId;
    /**
     * A new dialog is built on each member-list failure.
     */
    DisplayTextBtnDialog dialog;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.apply_join_match_layout);
        ButterKnife.bind(this);
        // The match id must be read before the refresh starts, because getData sends it.
        getIntentParams();
        initData();
        // initData must run first, since this registers a listener on the club dialog that
        // initData creates.
        setListener();
        // The refresh listener registered in setListener is this activity, so the first load of
        // the match detail starts here.
        mCanRefreshLayout.autoRefresh();
    }

    private void getIntentParams() {
        Bundle bundle = getIntent().getExtras();
        if(bundle != null){
            mMatchId = bundle.getInt("MatchId");
        }
    }

    private void initData(){
        // Only pull-to-refresh is used; the screen has no paging.
        mCanRefreshLayout.setLoadMoreEnabled(false);
        titleTv.setText("报名");
        mClubSelectDialog = new ClubSelectDialog(this);
        playerRv.setLayoutManager(new LinearLayoutManager(this));
        mCameCategoryAdapter = new SelectPlayerAdapter(this);
        playerRv.setAdapter(mCameCategoryAdapter);

        bachUpPlayerRv.setLayoutManager(new LinearLayoutManager(this));
        mBackUpCategoryAdapter = new SelectPlayerAdapter(this);
        bachUpPlayerRv.setAdapter(mBackUpCategoryAdapter);

        staffRv.setLayoutManager(new LinearLayoutManager(this));
        mStaffCategoryAdapter = new SelectPlayerAdapter(this);
        staffRv.setAdapter(mStaffCategoryAdapter);
    }
    private void setListener() {
        mCanRefreshLayout.setOnRefreshListener(this);
        mClubSelectDialog.setOnSelectedItemListener(new ClubSelectDialog.OnSelectedItemListener() {
            @Override
            public void onSelectedItem(ClubInfo info) {
                // Choosing a club shows the backup section and, unless category is 2, the staff
                // section; the player section and submit button stay hidden until the member list
                // arrives.
                backUpPlayerContainerLayout.setVisibility(View.VISIBLE);
                if(mInfo.category == 2){
                    staffContainerLayout.setVisibility(View.GONE);
                }else{
                    staffContainerLayout.setVisibility(View.VISIBLE);
                }
                // Stored before getMemberList, which sends it with the match id.
                mClubId = info.id;
                selectClubTv.setText(info.clubName);
                getMemberList();
            }
        });
    }
    /**
     * Expects mInfo, its backupList and its matchList to be non-null, since the category builders
     * call size() on those lists.
     */
    private void setData(){
        matchNameTv.setText(mInfo.gameName);
        entryFeeTv.setText(mInfo.price);
        mClubSelectDialog.setData(mInfo.clubList);
        addGameCategory();
        addBackUpCategory();
        addStaffCategory();
    }

    /**
     * The staff section is always the same three roles, whatever the server returned; no sort
     * value is set on these rows.
     */
    private void addStaffCategory() {
        mStaffCategoryList.clear();
        SelectPlayerInfo item = new SelectPlayerInfo();
        item.type = ConstantsMemberCategory.LEAFER;
        item.gameName = "领队";
        mStaffCategoryList.add(item);

        item = new SelectPlayerInfo();
        item.type = ConstantsMemberCategory.COACH;
        item.gameName = "教练";
        mStaffCategoryList.add(item);

        item = new SelectPlayerInfo();
        item.type = ConstantsMemberCategory.MEDICAL;
        item.gameName = "医护";
        mStaffCategoryList.add(item);

        mStaffCategoryAdapter.setItems(mStaffCategoryList);
    }

    /**
     * One row per backup type from the server; unlike game rows, sort is not copied, so submitted
     * backup entries carry the default sort.
     */
    private void addBackUpCategory() {
        mBackUpCategoryList.clear();
        for(int i = 0,length = mInfo.backupList.size();i<length;i++){
            SingleMatchTypeInfo backUpInfo = mInfo.backupList.get(i);
            SelectPlayerInfo item = new SelectPlayerInfo();
            item.type = backUpInfo.type;
            item.gameName = backUpInfo.name;
            mBackUpCategoryList.add(item);
        }
        mBackUpCategoryAdapter.setItems(mBackUpCategoryList);
    }

    /**
     * One row per match type, keeping sort so each submitted player entry can be matched to its
     * event.
     */
    private void addGameCategory() {
        mGameCategoryList.clear();
        for(int i = 0,length = mInfo.matchList.size();i<length;i++){
            SingleMatchTypeInfo categoryInfo = mInfo.matchList.get(i);
            SelectPlayerInfo item = new SelectPlayerInfo();
            item.type = categoryInfo.type;
            item.gameName = categoryInfo.name;
            item.sort = categoryInfo.sort;
            mGameCategoryList.add(item);
        }
        mCameCategoryAdapter.setItems(mGameCategoryList);
    }
    @OnClick({R.id.submit_btn, R.id.select_club_tv,R.id.back_iv})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit_btn:
                submit();
                break;
            case R.id.select_club_tv:
                mClubSelectDialog.show();
                break;
            case R.id.back_iv:
                // Same result as the hardware back key in onKeyDown.
                setResult(RESULT_CANCELED,null);
                this.finish();
                break;
        }
    }

    /**
     * Builds the request from the three sections, returning with a toast on the first failed
     * check, so nothing is sent unless every check passes.
     */
    private void submit(){
        JoinMatchMembersInfo submitInfo = new JoinMatchMembersInfo();
        submitInfo.cid = mClubId;
        submitInfo.gid = mMatchId;
        submitInfo.teamName = teamNameEt.getText().toString();
        // Relies on player1 and player2 being non-null on every row; an empty slot is one whose id
        // is 0.
        for(int i = 0;i<mCameCategoryAdapter.getCategpryList().size();i++){
            SelectPlayerInfo matchInfo = mCameCategoryAdapter.getCategpryList().get(i);
            // The four doubles types need both slots filled, the two singles types need player1,
            // and any other type has no requirement. Example: a MEN_DOUBLE row with player1 id 12
            // and player2 id 0 shows the doubles toast and aborts.
            if(matchInfo.type == ConstantsMemberCategory.MIXED_DOUBLE || matchInfo.type == ConstantsMemberCategory.MEN_DOUBLE
                    || matchInfo.type == ConstantsMemberCategory.WOMEN_DOUBLE || matchInfo.type == ConstantsMemberCategory.DOUBLE){
                if(matchInfo.player1.id == 0 || matchInfo.player2.id == 0){
                    UtilComm.showToast(ApplyJoinMatchActivity.this,"请选择参加双打比赛的球员");
                    return;
                }
            }else{
                if(matchInfo.type == ConstantsMemberCategory.MEN_SINGLE || matchInfo.type == ConstantsMemberCategory.WOMEN_SINGLE){
                    if(matchInfo.player1.id == 0){
                        UtilComm.showToast(ApplyJoinMatchActivity.this,"请选择参加单打比赛的球员");
                        return;
                    }
                }
            }
            // Each filled slot becomes its own entry, so a full doubles pair adds two entries with
            // the same type and sort.
            if(matchInfo.player1.id>0){
                SingleMatchTypeInfo itemInfo = new SingleMatchTypeInfo();
                itemInfo.name = matchInfo.player1.nickName;
                itemInfo.sort = matchInfo.sort;
                itemInfo.type = matchInfo.type;
                itemInfo.uid = matchInfo.player1.id;
                submitInfo.playerList.add(itemInfo);
            }
            if(matchInfo.player2.id>0){
                SingleMatchTypeInfo itemInfo = new SingleMatchTypeInfo();
                itemInfo.name = matchInfo.player2.nickName;
                itemInfo.sort = matchInfo.sort;
                itemInfo.type = matchInfo.type;
                itemInfo.uid = matchInfo.player2.id;
                submitInfo.playerList.add(itemInfo);
            }
        }

        //收集备份球员数据
        for(int i = 0;i < mBackUpCategoryAdapter.getCategpryList().size();i++){
            // Backup slots are optional: empty ones are skipped and nothing is validated.
            SelectPlayerInfo matchInfo = mBackUpCategoryAdapter.getCategpryList().get(i);
            if(matchInfo.player1.id>0){
                SingleMatchTypeInfo itemInfo = new SingleMatchTypeInfo();
                itemInfo.name = matchInfo.player1.nickName;
                itemInfo.sort = matchInfo.sort;
                itemInfo.type = matchInfo.type;
                itemInfo.uid = matchInfo.player1.id;
                submitInfo.backupList.add(itemInfo);
            }
            if(matchInfo.player2.id>0){
                SingleMatchTypeInfo itemInfo = new SingleMatchTypeInfo();
                itemInfo.name = matchInfo.player2.nickName;
                itemInfo.sort = matchInfo.sort;
                itemInfo.type = matchInfo.type;
                itemInfo.uid = matchInfo.player2.id;
                submitInfo.backupList.add(itemInfo);
            }
        }
        //收集工作人员数据
        if(mInfo.category != 2){
            // Every staff role must have player1 chosen, so all three roles are required; the
            // staff section is neither read nor checked when category is 2.
            for(int i = 0;i<mStaffCategoryAdapter.getCategpryList().size();i++){
                SelectPlayerInfo matchInfo = mStaffCategoryAdapter.getCategpryList().get(i);
                if(matchInfo.player1.id == 0){
                    UtilComm.showToast(ApplyJoinMatchActivity.this,"请选择工作人员");
                    return;
                }
                if(matchInfo.player1.id>0){
                    SingleMatchTypeInfo itemInfo = new SingleMatchTypeInfo();
                    itemInfo.name = matchInfo.player1.nickName;
                    itemInfo.sort = matchInfo.sort;
                    itemInfo.type = matchInfo.type;
                    itemInfo.uid = matchInfo.player1.id;
                    submitInfo.staffList.add(itemInfo);
                }
            }
        }
        // The team name is checked after the selections, so a missing-player toast appears before
        // an empty-name toast.
        if(TextUtils.isEmpty(submitInfo.teamName)){
            UtilComm.showToast(ApplyJoinMatchActivity.this,"请填写队伍名");
            return;
        }
        Gson gson = new Gson();
        // The whole JoinMatchMembersInfo, including its three lists, is serialized as the request
        // body.
        String json = gson.toJson(submitInfo);
        //封装的JSON数据拿post的请求方式放进去
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        // The request runs on the io scheduler and the callbacks run on the main thread, so they
        // can touch views and finish the activity.
        Network.getCommonApi()
                .applyJoinMatch(requestBody)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseDialogSubscriber<ResponseInfo<String>>(this, new IonNextListener<ResponseInfo<String>>() {

                    @Override
                    public void onNext(ResponseInfo<String> responseInfo) {
                        // The text shown on success is the result string the server returned.
                        UtilComm.showToast(getApplicationContext(),responseInfo.result);
                        setResult(RESULT_OK,null);
                        ApplyJoinMatchActivity.this.finish();
                    }

                    @Override
                    public void onError(int errCode, String msg) {
                        // On failure the activity stays open with every selection kept, so the
                        // user can submit again.
                        UtilComm.showToast(getApplicationContext(),msg);
                    }

                    @Override
                    public void onCancel() {

                    }

                }));
    }


    /**
     * After each reload the club choice is cleared and all sections hidden, so the user must pick
     * a club again before sections reappear and members load.
     */
    private void reSetData() {
        joinPlayerContainerLayout.setVisibility(View.GONE);
        staffContainerLayout.setVisibility(View.GONE);
        backUpPlayerContainerLayout.setVisibility(View.GONE);
        submitBtn.setVisibility(View.GONE);
        selectClubTv.setText("");
        mClubId = 0;
    }


    @Override
    public void onRefresh() {
        getData();
    }

    private void getData() {
        Network.getCommonApi()
                .getJoinMatchDetail(mMatchId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<>(new IonNextListener<ResponseInfo<JoinMatchDetailInfo>>() {
                    @Override
                    public void onNext(ResponseInfo<JoinMatchDetailInfo> responseInfo) {
                        // Called on both success and error so the refresh indicator always stops.
                        mCanRefreshLayout.refreshComplete();
                        // mInfo must be replaced before reSetData and setData, which read it.
                        mInfo = responseInfo.result;
                        reSetData();
                        setData();
                    }

                    @Override
                    public void onError(int errCode, String msg) {
                        mCanRefreshLayout.refreshComplete();
                    }

                    @Override
                    public void onCancel() {

                    }
                }));
    }

    /**
     * Uses the current mClubId and mMatchId, so it must run after a club has been chosen.
     */
    private void getMemberList(){
        Network.getCommonApi()
                .getCanJoinMemberList(mClubId,mMatchId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseDialogSubscriber<>(this, new IonNextListener<ResponseInfo<MemberListInfo>>() {

                    @Override
                    public void onNext(ResponseInfo<MemberListInfo> responseInfo) {
                        // The player section and submit button become visible only once members
                        // have loaded.
                        joinPlayerContainerLayout.setVisibility(View.VISIBLE);
                        submitBtn.setVisibility(View.VISIBLE);
                        // Refills the shared list so all three adapters see the same members.
                        mMemberList.clear();
                        mMemberList.addAll(responseInfo.result.userList);
                        mCameCategoryAdapter.setMemberList(mMemberList);
                        mBackUpCategoryAdapter.setMemberList(mMemberList);
                        mStaffCategoryAdapter.setMemberList(mMemberList);
                    }

                    @Override
                    public void onError(int errCode, String msg) {
                        UtilComm.showToast(getApplicationContext(),msg);
                        // On failure the user either retries the same request (ok) or closes the
                        // screen.
                        dialog = new DisplayTextBtnDialog(ApplyJoinMatchActivity.this);
                        dialog.setTitleAndContent("提示","获取成员信息失败请重试");
                        dialog.setListener(new DisplayTextBtnDialog.OnClickListener() {
                            @Override
                            public void onClick(boolean ok) {
                                if(ok){
                                    getMemberList();
                                }else{
                                    ApplyJoinMatchActivity.this.finish();
                                }
                            }
                        });
                        dialog.show();

                    }

                    @Override
                    public void onCancel() {

                    }

                }));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key finishes with RESULT_CANCELED, matching the back icon, and returns false
        // after finishing.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(RESULT_CANCELED,null);
            this.finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
