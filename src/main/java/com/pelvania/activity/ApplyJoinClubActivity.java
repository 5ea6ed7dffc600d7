/*
 * Screen where the user applies to join a club. It reads the club id from the launching intent and
 * fills a spinner with application types from a string-array resource. On submit it sends the club
 * id and the chosen type to the join endpoint and shows the server's result text as a toast. The
 * back icon closes the screen.
 */
package com.pelvania.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemSelected;

import com.google.common.collect.ImmutableMap;
import com.pelvania.R;
import com.pelvania.base.BaseActivity;
import com.pelvania.http.Network;
import com.pelvania.http.custom.BaseDialogSubscriber;
import com.pelvania.http.custom.IonNextListener;
import com.pelvania.model.ResponseInfo;
import com.pelvania.util.UtilComm;
import com.pelvania.view.adapter.SpAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 申请加入俱乐部
 */
public class ApplyJoinClubActivity extends BaseActivity {
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.position_sp)
    Spinner positionSp;

    private SpAdapter mAdapter;
    /**
     * Stays 0 when the intent has no extras; Bundle.getInt also yields 0 when the ClubId key is
     * missing.
     */
    private int mClubId = 0;
    /**
     * One-based type code sent to the server: spinner index 0 maps to 1, index 2 to 3. It starts
     * at 1 to match the spinner's initially selected first item.
     */
    private int mPosition = 1;
    private List<String> mList = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.apply_join_club_layout);
        ButterKnife.bind(this);
        getIntentParams();
        initData();
    }

    private void getIntentParams(){
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mClubId = bundle.getInt("ClubId");
        }
    }

    private void initData(){
        titleTv.setText("申请加入");
        String[] applyCategory = getResources().getStringArray(R.array.apply_category_type);
        // Arrays.asList gives a fixed-size list backed by the resource array, so items cannot be
        // added or removed later.
        mList = Arrays.asList(applyCategory);
        mAdapter = new SpAdapter(this,mList);
        positionSp.setAdapter(mAdapter);
    }

    private void submit(){
        // Both values travel as strings in the request map, e.g. cid "12" and type "2". The call
        // runs on the io scheduler, and results arrive on the main thread.
        Network.getCommonApi()
                .applyJoinClub(ImmutableMap.of("cid", mClubId + "", "type", mPosition + ""))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseDialogSubscriber<>(this, new IonNextListener<ResponseInfo<String>>() {
                    @Override
                    public void onNext(ResponseInfo<String> clubDetailInfoResponseInfo) {
                        // result holds the server's message text, which is shown as is.
                        UtilComm.showToast(getApplicationContext(),clubDetailInfoResponseInfo.result);
                    }

                    @Override
                    public void onError(int errorCode, String msg) {

                    }

                    @Override
                    public void onCancel() {

                    }
                }));
    }

    @OnClick({R.id.submit_btn,R.id.back_iv})
    void onClick(View view){
        switch (view.getId()){
            case R.id.submit_btn:
                submit();
                break;
            case R.id.back_iv:
                finish();
                break;
        }
    }

    @OnItemSelected(R.id.position_sp)
    void onItemSelected(AdapterView<?> parent, View view,int position,long id){
        // Converts the zero-based spinner index into the one-based type code that submit sends.
        mPosition = position + 1;
    }
}
