/*
 * Lets the user pick one member from a list narrowed by gender and by a nickname search. setData
 * stores the full list. filter rebuilds the shown list from it whenever setGender is called or the
 * search text changes. A tapped row is looked up in that filtered list and passed to the
 * OnSelectedItemListener before the dialog closes.
 */
package com.pelvania.view.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelvania.R;
import com.pelvania.model.MemberInfo;
import com.pelvania.view.adapter.DialogSelectMemberAdapter;
import com.pelvania.view.custom.KonItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class MemberSelectDialog extends BaseDialog {
    Context mContext;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.list_rv)
    RecyclerView listRv;
    @BindView(R.id.search_et)
    EditText searchEt;
    DialogSelectMemberAdapter mAdapter;
    List<MemberInfo> mList = new ArrayList<>();
    /**
     * This is the list the adapter shows, so row positions from the adapter index into this list,
     * not into mList.
     */
    List<MemberInfo> mFilterList = new ArrayList<>();
    /**
     * 0 means any gender; any other value must equal MemberInfo.sex for a member to match.
     */
    int mGender = 0;
    String mKeyword = "";

    public MemberSelectDialog(@NonNull Context context) {
        super(context);
        mContext = context;
        View view = LayoutInflater.from(mContext).inflate(R.layout.member_select_dialog_layout, null);
        ButterKnife.bind(this, view);
        setView(view);
        initData();
    }

    private void initData() {
        listRv.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new DialogSelectMemberAdapter();
        listRv.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new KonItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The listener is optional, and the dialog closes on a tap whether or not one is
                // set.
                if (mListener != null) {
                    mListener.onSelectedItem(mFilterList.get(position));
                }
                dismiss();
            }
        });
        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                mKeyword = editable.toString();
                filter();
            }
        });
    }

    public void setGender(int gender) {
        mGender = gender;
        // Resets the keyword through the search box's watcher and then filters, so a gender change
        // always starts from an empty search.
        searchEt.setText("");
        filter();
    }

    public void setTitle(String title) {
        titleTv.setText(title);
    }

    /**
     * Rebuilds mFilterList from mList with a case-sensitive substring test on nickName. An empty
     * keyword matches every name, because indexOf of an empty string returns 0. Example: gender 0
     * with keyword "an" keeps "Dana" and "Jan" but not "ANN"; gender 2 with no keyword keeps only
     * members whose sex is 2.
     */
    private void filter() {
        int size = mList.size();
        mFilterList.clear();
        if (mGender == 0) {
            for (int i = 0; i < size; i++) {
                MemberInfo info = mList.get(i);
                if (info.nickName.indexOf(mKeyword) != -1) {
                    mFilterList.add(info);
                }
            }
        } else {
            if (TextUtils.isEmpty(mKeyword)) {
                for (int i = 0; i < size; i++) {
                    MemberInfo info = mList.get(i);
                    if (info.sex == mGender) {
                        mFilterList.add(info);
                    }
                }
            } else {
                for (int i = 0; i < size; i++) {
                    MemberInfo info = mList.get(i);
                    if (info.sex == mGender && info.nickName.indexOf(mKeyword) != -1) {
                        mFilterList.add(info);
                    }
                }
            }
        }
        mAdapter.setItems(mFilterList);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Only copies the list; nothing is shown until setGender or a search edit runs filter.
     */
    public void setData(List<MemberInfo> list) {
        mList.clear();
        mList.addAll(list);
    }

    OnSelectedItemListener mListener;

    public void setOnSelectedItemListener(OnSelectedItemListener listener) {
        mListener = listener;
    }

    public interface OnSelectedItemListener {
        void onSelectedItem(MemberInfo info);
    }
}
