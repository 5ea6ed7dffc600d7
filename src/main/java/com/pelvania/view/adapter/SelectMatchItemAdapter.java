package com.pelvania.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelvania.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Grid of the inner match's items. Each cell chooses the kind of one item; the codes are
 * spinner position + 1, as in ConstantsMemberCategory: 1 男单, 2 女单, 3 男双, 4 女双, 5 混双,
 * 6 双打.
 */
public class SelectMatchItemAdapter extends RecyclerView.Adapter {
    /**
     * Spinner entries in code order; a new kind must be appended so the codes stay put.
     */
    private static final List<String> ITEM_KINDS = Arrays.asList("男子单打", "女子单打", "男子双打", "女子双打", "混合双打", "双打");

    /**
     * One chosen code per item, in item order. getList returns this same list.
     */
    List<Integer> mList = new ArrayList<>();

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.select_match_item_layout, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Holder viewHolder = (Holder) holder;
        viewHolder.itemTv.setText("第" + (position + 1) + "项");
        // The selection callback that follows writes back the same code.
        viewHolder.kindSp.setSelection(mList.get(position) - 1);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Sets the number of items. Items that stay keep their kind; new ones start as 男子单打 (1).
     */
    public void setItemSize(int size) {
        while (mList.size() > size) {
            mList.remove(mList.size() - 1);
        }
        while (mList.size() < size) {
            mList.add(1);
        }
        notifyDataSetChanged();
    }

    public List<Integer> getList() {
        return mList;
    }

    class Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.match_item_tv)
        TextView itemTv;
        @BindView(R.id.match_item_sp)
        Spinner kindSp;

        public Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            kindSp.setAdapter(new SpAdapter(itemView.getContext(), ITEM_KINDS));
            kindSp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // The cell's item is read when the choice arrives, so a recycled cell writes
                    // to the item it shows now.
                    int index = getAdapterPosition();
                    if (index != RecyclerView.NO_POSITION && index < mList.size()) {
                        mList.set(index, position + 1);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        }
    }
}
