/*
 * Shows a list of match places and hands the tapped one to an optional listener before closing;
 * the cancel text just closes the dialog. It reuses the club selection layout and sets its own
 * title.
 */
package com.pelvania.view.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelvania.R;
import com.pelvania.model.MatchPlacerInfo;
import com.pelvania.view.adapter.DialogSelectPlaceAdapter;
import com.pelvania.view.custom.KonItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class PlaceSelectDialog extends BaseDialog {
    Context mContext;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.list_rv)
    RecyclerView listRv;
    DialogSelectPlaceAdapter mAdapter;
    List<MatchPlacerInfo> mList = new ArrayList<>();

    public PlaceSelectDialog(@NonNull Context context) {
        super(context);
        mContext = context;
        View view = LayoutInflater.from(mContext).inflate(R.layout.club_select_dialog_layout, null);
        ButterKnife.bind(this, view);
        setView(view);
        initData();
    }

    private void initData() {
        titleTv.setText("选择比赛场地");
        listRv.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new DialogSelectPlaceAdapter();
        listRv.setAdapter(mAdapter);
        // The adapter is given mList itself. setData refills that same list in place, so row
        // positions in the click handler line up with mList.
        mAdapter.setItems(mList);
        mAdapter.setOnItemClickListener(new KonItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (mListener != null) {
                    mListener.onSelectedItem(mList.get(position));
                }
                dismiss();
            }
        });
    }

    public void setData(List<MatchPlacerInfo> list) {
        mList.clear();
        mList.addAll(list);
        // Hands the refilled list to the adapter again after the in-place update.
        mAdapter.setItems(mList);
    }

    OnSelectedItemListener mListener;

    public void setOnSelectedItemListener(OnSelectedItemListener listener) {
        mListener = listener;
    }

    public interface OnSelectedItemListener {
        void onSelectedItem(MatchPlacerInfo info);
    }

    @OnClick(R.id.cancel_tv)
    void onClick() {
        dismiss();
    }
}
