/*
 * Backs a RecyclerView list of editable event rows, each holding a place and a play time. The
 * caller adds empty rows, replaces them from a list, or removes them all. Each row's holder writes
 * user edits straight into the matching ActionPlaceAndTimeInfo in mList, so getList reflects edits
 * without a save step. The place and date pickers are single dialogs shared by every row: a row's
 * click installs its own listener just before showing the dialog, so the choice lands in whichever
 * row opened it last.
 */
package com.pelvania.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelvania.R;
import com.pelvania.model.ActionPlaceAndTimeInfo;
import com.pelvania.model.MatchPlacerInfo;
import com.pelvania.view.dialog.PlaceSelectDialog;
import com.pelvania.view.dialog.SelectActionDateDialog;

import java.util.ArrayList;
import java.util.List;

//添加比赛地点时间的adapter
public class InputPlaceAndTimeAdapter extends RecyclerView.Adapter {
    /**
     * One entry per row, in display order; holders index it by their current adapter position.
     */
    List<ActionPlaceAndTimeInfo> mList = new ArrayList<>();
    /**
     * Adapter-owned copy of the selectable places, handed to the place dialog.
     */
    List<MatchPlacerInfo> mPlaceList = new ArrayList<>();

    SelectActionDateDialog mSelectActionDataDialog;
    PlaceSelectDialog mPlaceSelectDialog;

    /**
     * Both dialogs are built once here from the given context and reused for every row.
     */
    public InputPlaceAndTimeAdapter(Context activity) {
        mPlaceSelectDialog = new PlaceSelectDialog(activity);
        mSelectActionDataDialog = new SelectActionDateDialog(activity);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.club_time_and_place_item, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Holder viewHolder = (Holder) holder;
        // Setting the text fires the row's text watcher; because the text equals the stored place,
        // that watcher keeps the row's placeId.
        viewHolder.placeEt.setText(mList.get(position).place);
        viewHolder.timeTv.setText(mList.get(position).playTime);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }


    //添加一项
    public void addItems() {
        // The new row starts with ActionPlaceAndTimeInfo's defaults, and the full refresh shows it
        // at the end.
        ActionPlaceAndTimeInfo actionTime = new ActionPlaceAndTimeInfo();
        mList.add(actionTime);
        notifyDataSetChanged();
    }

    //从列表上重新赋值
    public void addItems(List<ActionPlaceAndTimeInfo> list) {
        // Copies the given elements into the existing list rather than adopting the caller's list,
        // so later changes to the argument's order or size do not reach the adapter; the elements
        // themselves are shared.
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    //设置比赛地点列表
    public void setPlaceList(List<MatchPlacerInfo> list) {
        mPlaceList.clear();
        mPlaceList.addAll(list);
        mPlaceSelectDialog.setData(mPlaceList);
    }


    //全部删除
    public void deleteAll() {
        mList.clear();
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, not a copy; structural changes made through it are not shown until
     * the adapter is notified.
     */
    public List<ActionPlaceAndTimeInfo> getList() {
        return mList;
    }

    class Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.show_place_list_tv)
        TextView showPlaceListTv;
        @BindView(R.id.action_place_et)
        EditText placeEt;
        @BindView(R.id.action_time_tv)
        TextView timeTv;
        @BindView(R.id.delete_iv)
        ImageView deleteIv;

        public Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            showPlaceListTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Replaces the shared dialog's listener on each click, so only the most
                    // recently clicked row receives the selection.
                    mPlaceSelectDialog.setOnSelectedItemListener(new PlaceSelectDialog.OnSelectedItemListener() {
                        @Override
                        public void onSelectedItem(MatchPlacerInfo placerInfo) {
                            // Stores both the id and the name, then shows the name; that setText
                            // triggers the text watcher, which sees the matching name and keeps
                            // this id.
                            mList.get(getAdapterPosition()).placeId = placerInfo.id;
                            mList.get(getAdapterPosition()).place = placerInfo.name;
                            placeEt.setText(placerInfo.name);

                        }
                    });
                    mPlaceSelectDialog.show();
                }
            });


            timeTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mSelectActionDataDialog.setListener(new SelectActionDateDialog.OnClickListener() {
                        @Override
                        public void onClick(boolean isConfirm, String dateStr) {
                            // A cancelled dialog leaves both the shown time and the stored
                            // playTime unchanged.
                            if (isConfirm) {
                                timeTv.setText(dateStr);
                                mList.get(getAdapterPosition()).playTime = dateStr;
                            }
                        }
                    });
                    mSelectActionDataDialog.show();
                }
            });
            deleteIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes by the row's current position. The full refresh renumbers the rows
                    // that follow; a row with no position yet (a second tap before the list lays
                    // out again) removes nothing.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    mList.remove(getAdapterPosition());
                    notifyDataSetChanged();
                }
            });
            placeEt.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Typing a name by hand that differs from the stored one clears placeId to 0,
                    // so an id chosen from the list is kept only while the text still matches that
                    // place's name.
                    if (!s.toString().equals(mList.get(getAdapterPosition()).place)) {
                        mList.get(getAdapterPosition()).placeId = 0;
                    }
                    mList.get(getAdapterPosition()).place = s.toString();
                }
            });
        }
    }
}
