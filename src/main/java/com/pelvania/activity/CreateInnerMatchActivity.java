/*
 * Collects the settings for a club's internal match on one form and posts them as JSON to create
 * it. onCreate reads the club id from the intent extras, then fills five spinners from string
 * arrays. Spinner choices and picked dates are kept as they change, with spinner values written
 * straight into one shared GreateInnerMatchInfo; the text fields are copied into it only when
 * submit is pressed. createMatch checks the required fields in a fixed order and stops at the
 * first missing one with a toast. On server success it broadcasts a refresh action and closes the
 * screen.
 */
package com.pelvania.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemSelected;

import com.google.gson.Gson;
import com.pelvania.R;
import com.pelvania.base.BaseActivity;
import com.pelvania.http.Network;
import com.pelvania.http.custom.BaseDialogSubscriber;
import com.pelvania.http.custom.IonNextListener;
import com.pelvania.model.GreateInnerMatchInfo;
import com.pelvania.model.ResponseInfo;
import com.pelvania.util.UtilComm;
import com.pelvania.util.UtilDate;
import com.pelvania.view.adapter.SelectMatchItemAdapter;
import com.pelvania.view.adapter.SpAdapter;
import com.pelvania.view.dialog.SelectDateAndTimeDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Arrays;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class CreateInnerMatchActivity extends BaseActivity {

    @BindView(R.id.match_name_et)
    EditText matchNameEt;
    @BindView(R.id.match_introduction_et)
    EditText matchIntroductionEt;
    @BindView(R.id.place_et)
    EditText matchPlaceEt;
    @BindView(R.id.team_total_et)
    EditText teamTotalEt;
    @BindView(R.id.team_number_et)
    EditText teamNumberEt;
    @BindView(R.id.win_point_et)
    EditText winPointEt;
    @BindView(R.id.start_time_tv)
    TextView startTimeTv;
    @BindView(R.id.end_time_tv)
    TextView endTimeTv;
    @BindView(R.id.deadline_tv)
    TextView deadlineTv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.game_format_sp)
    Spinner gameFormatSp;
    @BindView(R.id.game_item_sp)
    Spinner gameItemSp;
    @BindView(R.id.game_item_innings_sp)
    Spinner gameItemInningsSp;
    @BindView(R.id.win_format_sp)
    Spinner winFormatSp;
    @BindView(R.id.qualify_number_sp)
    Spinner qualifyNumberSp;
    @BindView(R.id.team_number_layout)
    LinearLayout teamNumberLayout;
    @BindView(R.id.qualify_number_layout)
    LinearLayout qualifyNumberLayout;
    @BindView(R.id.game_rv)
    RecyclerView itemRv;

    SpAdapter gameFormatAdapter;
    SpAdapter gameItemAdapter;
    SpAdapter gameItemInningsAdapter;
    SpAdapter winFormatAdapter;
    SpAdapter qualifyNumberAdapter;

    SelectDateAndTimeDialog mSelectDateAndTimeDialog;
    SelectMatchItemAdapter mAdapter;

    List<String> gameFormatList;
    List<String> gameItemList;
    List<String> gameItemInningsList;
    List<String> winFormatList;
    List<String> qualifyNumberList;
    /**
     * Shared request object. Spinner callbacks fill winWay, gameType, groupNum, roundNum and
     * promotionNum as choices change, and createMatch adds everything else before serialising it,
     * so values persist between submit attempts.
     */
    GreateInnerMatchInfo mCreateInnerMatchInfo = new GreateInnerMatchInfo();

    /**
     * Club the new match belongs to; copied into cid on submit, and stays 0 when the intent
     * carries no extras.
     */
    int mClubId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.create_inner_match_layout);
        // Binding has to follow setContentView because it looks the annotated views up in the
        // inflated layout; initData then relies on those fields being set.
        ButterKnife.bind(this);
        getIntentParams();
        initData();
    }

    private void getIntentParams(){
        Bundle bundle = getIntent().getExtras();
        if(bundle != null){
            // getInt gives 0 when the key is absent.
            mClubId = bundle.getInt("ClubId");
        }
    }

    private void initData(){
        titleTv.setText("创建内部赛");
        // Each list backs one spinner, and the handlers turn the chosen position back into a value
        // (position + 1, or through getSize), so reordering these arrays changes what is sent.
        gameFormatList = Arrays.asList(getResources().getStringArray(R.array.game_category));
        gameItemList = Arrays.asList(getResources().getStringArray(R.array.game_item_category));
        gameItemInningsList = Arrays.asList(getResources().getStringArray(R.array.game_item_innings));
        winFormatList = Arrays.asList(getResources().getStringArray(R.array.win_format));
        qualifyNumberList = Arrays.asList(getResources().getStringArray(R.array.qualify_number));

        gameFormatAdapter = new SpAdapter(this,gameFormatList);
        gameItemAdapter = new SpAdapter(this, gameItemList);
        gameItemInningsAdapter = new SpAdapter(this, gameItemInningsList);
        winFormatAdapter = new SpAdapter(this, winFormatList);
        qualifyNumberAdapter = new SpAdapter(this, qualifyNumberList);

        gameFormatSp.setAdapter(gameFormatAdapter);
        gameItemSp.setAdapter(gameItemAdapter);
        gameItemInningsSp.setAdapter(gameItemInningsAdapter);
        winFormatSp.setAdapter(winFormatAdapter);
        qualifyNumberSp.setAdapter(qualifyNumberAdapter);

        // One dialog instance serves all three date fields; onClick swaps its listener before each
        // show.
        mSelectDateAndTimeDialog = new SelectDateAndTimeDialog(this);
        mAdapter = new SelectMatchItemAdapter();
        // Two-column grid; its item count is set by setItemSize whenever the game item spinner
        // changes.
        itemRv.setLayoutManager(new GridLayoutManager(this, 2));
        itemRv.setAdapter(mAdapter);

    }

    /**
     * All five spinners route here and are told apart by the parent's id. A Spinner also reports
     * its initial selection, so each default is written into the shared info without any user
     * action.
     */
    @OnItemSelected({R.id.game_format_sp, R.id.game_item_sp,R.id.game_item_innings_sp,R.id.qualify_number_sp,R.id.win_format_sp})
    void onItemSelected(AdapterView<?> parent, View view, int position, long id){
        switch (parent.getId()){
            case R.id.win_format_sp:
                // Positions are zero-based, so the first entry becomes winWay 1, the second 2, and
                // so on.
                mCreateInnerMatchInfo.winWay = position+1;
                break;
            case R.id.game_format_sp:
                mCreateInnerMatchInfo.gameType = position + 1;
                // Only the first and fourth formats (gameType 1 and 4) show the group team count
                // and qualifier rows; createMatch applies the same test when deciding what to
                // require and send.
                if(mCreateInnerMatchInfo.gameType == 1 || mCreateInnerMatchInfo.gameType == 4){
                    teamNumberLayout.setVisibility(View.VISIBLE);
                    qualifyNumberLayout.setVisibility(View.VISIBLE);
                }else{
                    teamNumberLayout.setVisibility(View.GONE);
                    qualifyNumberLayout.setVisibility(View.GONE);
                }

                break;
            case R.id.game_item_sp:
                // Stores the item text itself; createMatch later overwrites groupNum with the
                // team-number field's text.
                mCreateInnerMatchInfo.groupNum = gameItemList.get(position);
                // The same position also sets how many match items the grid shows, e.g. position 1
                // gives 3.
                mAdapter.setItemSize(getSize(position));
                break;
            case R.id.game_item_innings_sp:
                mCreateInnerMatchInfo.roundNum = getSize(position);
                break;
            case R.id.qualify_number_sp:
                mCreateInnerMatchInfo.promotionNum = position + 1;
                break;

        }
    }

    /**
     * Maps a spinner position to an odd count: 0→1, 1→3, 2→5, 3→7, and any other position yields
     * 0. For example, choosing the third innings entry (position 2) sets roundNum to 5.
     */
    private int getSize(int category){
        int size = 0;
        switch (category){
            case 0:
                size = 1;
                break;
            case 1:
                size = 3;
                break;
            case 2:
                size = 5;
                break;
            case 3:
                size = 7;
                break;

        }
        return size;
    }



    /**
     * Clicks on the three date fields, back, submit and the rules link all arrive here.
     */
    @OnClick({R.id.start_time_tv, R.id.end_time_tv, R.id.deadline_tv, R.id.back_iv, R.id.submit_btn,R.id.information_tv})
    void onClick(View view){
        switch (view.getId()){
            case R.id.submit_btn:
                createMatch();
                break;
            case R.id.back_iv:
                finish();
                break;
            case R.id.deadline_tv:
                // Replacing the listener on each tap makes the picked date land in the field that
                // was tapped; a cancelled dialog (isOK false) leaves the text unchanged.
                mSelectDateAndTimeDialog.setListener(new SelectDateAndTimeDialog.OnClickListener() {
                    @Override
                    public void onClick(boolean isOK, String date) {
                        if(isOK){
                            deadlineTv.setText(date);
                        }
                    }
                });
                mSelectDateAndTimeDialog.show();
                break;
            case R.id.end_time_tv:
                mSelectDateAndTimeDialog.setListener(new SelectDateAndTimeDialog.OnClickListener() {
                    @Override
                    public void onClick(boolean isOK, String date) {
                        if(isOK){
                            endTimeTv.setText(date);
                        }
                    }
                });
                mSelectDateAndTimeDialog.show();
                break;
            case R.id.start_time_tv:
                mSelectDateAndTimeDialog.setListener(new SelectDateAndTimeDialog.OnClickListener() {
                    @Override
                    public void onClick(boolean isOK, String date) {
                        if(isOK){
                            startTimeTv.setText(date);
                        }
                    }
                });
                mSelectDateAndTimeDialog.show();
                break;
            case R.id.information_tv:
                // Opens the match-rules page in WebActivity, passing its title and address as
                // extras.
                Intent intent = new Intent();
                intent.setClass(this, WebActivity.class);
                intent.putExtra("WebTitle","赛制说明");
                intent.putExtra("WebUrl","https://competition.example/Public/App/gameRule.html");
                startActivity(intent);
                break;

        }

    }

    /**
     * Copies the text fields into the shared info, then validates in this order: name,
     * introduction, start time, end time, sign-up deadline, place, team total, and for formats 1
     * and 4 the group team count. The first failure shows a toast and nothing is sent.
     */
    private void createMatch(){
        mCreateInnerMatchInfo.cid = mClubId;
        mCreateInnerMatchInfo.gameName = matchNameEt.getText().toString().trim();
        mCreateInnerMatchInfo.introduction = matchIntroductionEt.getText().toString().trim();
        mCreateInnerMatchInfo.address = matchPlaceEt.getText().toString().trim();
        mCreateInnerMatchInfo.signNum = teamTotalEt.getText().toString().trim();
        mCreateInnerMatchInfo.groupNum = teamNumberEt.getText().toString().trim();
        mCreateInnerMatchInfo.point = winPointEt.getText().toString().trim();
        // The selected match items come from the grid adapter.
        mCreateInnerMatchInfo.matchList = mAdapter.getList();
        if(TextUtils.isEmpty(mCreateInnerMatchInfo.gameName)){
            UtilComm.showToast(this, "请填写赛事名称");
        }else if(TextUtils.isEmpty(mCreateInnerMatchInfo.introduction)){
            UtilComm.showToast(this, "请填写赛事简介");
        }else if(TextUtils.isEmpty(startTimeTv.getText().toString())){
            UtilComm.showToast(this,"请选择开始时间");
        }else{
            // Each time is parsed only once its field is known to be non-empty, using the pattern
            // the field text is expected to follow. An early exit can leave some times already set
            // on the shared object; the next submit parses them again.
            mCreateInnerMatchInfo.startTime = UtilDate.strToLong(startTimeTv.getText().toString(),"yyyy年MM月dd日 HH:mm");
            if(TextUtils.isEmpty(endTimeTv.getText().toString())){
                UtilComm.showToast(this,"请选择结束时间");
            }else{
                mCreateInnerMatchInfo.endTime = UtilDate.strToLong(endTimeTv.getText().toString(),"yyyy年MM月dd日 HH:mm");
                if(TextUtils.isEmpty(deadlineTv.getText().toString())){
                    UtilComm.showToast(this, "请选择报名截止时间");
                }else{
                    mCreateInnerMatchInfo.stopTime = UtilDate.strToLong(deadlineTv.getText().toString(),"yyyy年MM月dd日 HH:mm");
                    if(TextUtils.isEmpty(mCreateInnerMatchInfo.address)) {
                        UtilComm.showToast(this, "请填写比赛场地");
                    }else if(TextUtils.isEmpty(mCreateInnerMatchInfo.signNum)) {
                        UtilComm.showToast(this, "请填写队伍数");
                    }else{
                        // The group team count is required only for formats 1 and 4. Otherwise
                        // groupNum is cleared and promotionNum reset to 0, so values from the
                        // hidden rows are not sent.
                        if(mCreateInnerMatchInfo.gameType == 1 || mCreateInnerMatchInfo.gameType == 4){
                            if(TextUtils.isEmpty(mCreateInnerMatchInfo.groupNum)) {
                                UtilComm.showToast(this, "请填写小组队伍数");
                                return;
                            }
                        }else {
                            mCreateInnerMatchInfo.groupNum = "";
                            mCreateInnerMatchInfo.promotionNum = 0;
                        }
                        Gson gson = new Gson();
                        String greateInnerMatchInfo = gson.toJson(mCreateInnerMatchInfo);
                        // The whole object goes as a JSON body declared as UTF-8.
                        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), greateInnerMatchInfo);
                        // The request runs on the IO scheduler and its callbacks are delivered on
                        // the main thread, where the toasts, broadcast and finish have to run.
                        Network.getCommonApi().createInnerMatch(requestBody)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribeOn(Schedulers.io())
                                .subscribe(new BaseDialogSubscriber(this, new IonNextListener<ResponseInfo<String>>() {
                                    @Override
                                    public void onNext(ResponseInfo<String> responseInfo) {
                                        UtilComm.showToast(getApplicationContext(), responseInfo.result);
                                        // Any receiver registered for this action can refresh its
                                        // list; the screen then closes.
                                        Intent intent = new Intent("com.update.inner_match_list");
                                        sendBroadcast(intent);
                                        finish();
                                    }

                                    @Override
                                    public void onCancel() {

                                    }

                                    @Override
                                    public void onError(int errorCode, String errorMsg) {
                                        // Shows the server's message and keeps the form open so
                                        // the user can correct it and resubmit.
                                        UtilComm.showToast(getApplicationContext(), errorMsg);
                                    }
                                }));
                    }
                }
            }
        }
    }
}
