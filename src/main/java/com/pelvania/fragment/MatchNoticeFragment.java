/*
 * Lists matches from getNoticeMatchList whose results wait for confirmation, fetched in one
 * request with no paging. Tapping a row saves its matchid in mMatchId and shows a summary of the
 * row in a shared two-button dialog. The button pressed sends confirmMatchResult with status 1 or
 * 2, and a success reloads the list. Refresh and load-more both call getData, whose reply replaces
 * the whole list.
 */
package com.pelvania.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.canyinghao.canrefresh.CanRefreshLayout;
import com.pelvania.R;
import com.pelvania.http.Network;
import com.pelvania.http.custom.BaseDialogSubscriber;
import com.pelvania.http.custom.BaseSubscriber;
import com.pelvania.http.custom.IonNextListener;
import com.pelvania.model.NoticeMatchInfo;
import com.pelvania.model.NoticeMatchListInfo;
import com.pelvania.model.ResponseInfo;
import com.pelvania.util.UtilComm;
import com.pelvania.view.adapter.NoticeMatchAdapter;
import com.pelvania.view.custom.KonItemClickListener;
import com.pelvania.view.dialog.DisplayTextBtnDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class MatchNoticeFragment extends Fragment implements CanRefreshLayout.OnRefreshListener, CanRefreshLayout.OnLoadMoreListener {

    @BindView(R.id.list_rv)
    RecyclerView listRv;
    @BindView(R.id.refresh)
    CanRefreshLayout mCanRefreshLayout;

    NoticeMatchAdapter mAdapter;
    List<NoticeMatchInfo> mList = new ArrayList<>();
    /**
     * Set on each row tap and read by confirmMatchResult, so the dialog's answer applies to the
     * row tapped last.
     */
    int mMatchId;

    /**
     * One dialog is reused for every row; its title and content are replaced before each show.
     */
    DisplayTextBtnDialog dialog;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.notice_match_list_layout, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
        setListener();
        mCanRefreshLayout.autoRefresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the list every time the fragment resumes, for example when the user returns from
        // another screen.
        mCanRefreshLayout.autoRefresh();
    }

    private void initData() {
        // The dialog must exist before setListener attaches its click listener.
        dialog = new DisplayTextBtnDialog(getActivity());
        dialog.setBtnText("同意", "申诉");
        listRv.setVisibility(View.VISIBLE);
        mAdapter = new NoticeMatchAdapter(getActivity());
        listRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        listRv.setAdapter(mAdapter);
    }


    private void setListener() {
        dialog.setListener(new DisplayTextBtnDialog.OnClickListener() {
            @Override
            public void onClick(boolean isCheck) {
                // isCheck picks the status sent: true sends 1 and false sends 2.
                if (isCheck) {
                    confirmMatchResult(1);
                } else {
                    confirmMatchResult(2);
                }
            }
        });
        mCanRefreshLayout.setOnLoadMoreListener(this);
        mCanRefreshLayout.setOnRefreshListener(this);
        mAdapter.setOnItemClickListener(new KonItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // position indexes mList, which holds the same rows given to the adapter.
                NoticeMatchInfo noticeMatchInfo = mList.get(position);
                mMatchId = noticeMatchInfo.matchid;
                StringBuffer stringBuffer = new StringBuffer();
                stringBuffer.append(noticeMatchInfo.gameName + "(" + noticeMatchInfo.matchName + ")" + "\n");
                stringBuffer.append("获胜队伍：" + noticeMatchInfo.winTeam + "\n");
                // One line per score entry, numbered from 1; for example, two entries give lines
                // numbered 1 and 2.
                for (int i = 0; i < noticeMatchInfo.scoreList.size(); i++) {
                    stringBuffer.append("第" + (i + 1) + "局比分：" + noticeMatchInfo.scoreList.get(i).score + "\n");
                }
                dialog.setTitleAndContent("待确认比赛结果", stringBuffer.toString());
                dialog.show();
            }
        });
    }

    private void confirmMatchResult(int status) {
        // On success the server's result string is shown as a toast and the list reloads; on error
        // the message is toasted and the rows stay as they are.
        Network.getCommonApi().confirmMatchResult(mMatchId, status).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new BaseDialogSubscriber<ResponseInfo<String>>(getActivity(), new IonNextListener<ResponseInfo<String>>() {
                    @Override
                    public void onNext(ResponseInfo<String> responseInfo) {
                        UtilComm.showToast(getActivity(), responseInfo.result);
                        mCanRefreshLayout.autoRefresh();
                    }

                    @Override
                    public void onError(int type, String message) {
                        UtilComm.showToast(getActivity(), message);
                    }

                    @Override
                    public void onCancel() {
                    }
                }));
    }

    private void getData() {
        Network.getCommonApi().getNoticeMatchList().observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<ResponseInfo<NoticeMatchListInfo>>(new IonNextListener<ResponseInfo<NoticeMatchListInfo>>() {
                    @Override
                    public void onNext(ResponseInfo<NoticeMatchListInfo> responseInfo) {
                        // Both indicators end because either gesture may have started this call;
                        // the rows are then replaced, not appended.
                        mCanRefreshLayout.refreshComplete();
                        mCanRefreshLayout.loadMoreComplete();
                        mList.clear();
                        mList.addAll(responseInfo.result.matchList);
                        mAdapter.setItems(mList);
                    }

                    @Override
                    public void onError(int type, String message) {
                        // On failure the rows already shown are kept.
                        mCanRefreshLayout.refreshComplete();
                        mCanRefreshLayout.loadMoreComplete();
                    }

                    @Override
                    public void onCancel() {
                    }
                }));
    }

    /**
     * Load-more simply repeats the full request, and its reply ends the load-more as well.
     */
    @Override
    public void onLoadMore() {
        getData();
    }

    @Override
    public void onRefresh() {
        getData();
    }
}
