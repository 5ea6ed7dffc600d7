/*
 * Shows clubs in a list and reports the one tapped. The dialog owns mList and gives that same list
 * to the adapter. A row tap looks up the club by position, passes it to the listener if one is
 * set, then closes the dialog.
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
import com.pelvania.model.ClubInfo;
import com.pelvania.view.adapter.DialogSelectClubAdapter;
import com.pelvania.view.custom.KonItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class ClubSelectDialog extends BaseDialog {

    Context mContext;
    @BindView(R.id.list_rv)
    RecyclerView listRv;

    /**
     * Created once and never replaced, so the adapter and the click handler keep pointing at the
     * same list.
     */
    List<ClubInfo> mList = new ArrayList<>();
    DialogSelectClubAdapter mAdapter;
    OnSelectedItemListener mListener;

    public ClubSelectDialog(@NonNull Context context) {
        super(context);
        mContext = context;
        View view = LayoutInflater.from(mContext).inflate(R.layout.club_select_dialog_layout, null);
        ButterKnife.bind(this, view);
        setView(view);
        initData();
    }

    private void initData() {
        listRv.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new DialogSelectClubAdapter();
        listRv.setAdapter(mAdapter);
        mAdapter.setItems(mList);
        mAdapter.setOnItemClickListener(new KonItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The listener is optional here; without one, a tap simply closes the dialog.
                if (mListener != null) {
                    mListener.onSelectedItem(mList.get(position));
                }
                dismiss();
            }
        });
    }

    public void setData(List<ClubInfo> list) {
        // Copying into the existing list, rather than swapping the reference, keeps mList and the
        // adapter's data in step, so a tapped position indexes the same items.
        mList.clear();
        mList.addAll(list);
        mAdapter.setItems(mList);
    }

    public void setOnSelectedItemListener(OnSelectedItemListener listener) {
        mListener = listener;
    }

    @OnClick(R.id.cancel_tv)
    void onClick() {
        dismiss();
    }


    public interface OnSelectedItemListener {
        void onSelectedItem(ClubInfo info);
    }
}
