/*
 * Shows a list of MatchInfo rows in a RecyclerView using two row layouts. setItems replaces the
 * list and sets the UI mode. In trailer mode, getItemViewType picks the ongoing layout for status
 * 3 rows and the common layout for all others; in any other mode it always picks the common
 * layout. onCreateViewHolder inflates the layout for that type, and onBindViewHolder fills it: it
 * loads the poster with Glide, formats the times and sets the status label through getStatus. A
 * tap on a row is passed to the listener from setOnItemClickListener as that row's adapter
 * position.
 */
package com.pelvania.view.adapter;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.pelvania.R;
import com.pelvania.base.App;
import com.pelvania.model.MatchInfo;
import com.pelvania.util.UtilComm;
import com.pelvania.util.UtilDate;
import com.pelvania.view.custom.KonItemClickListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class JoinMatchListAdapter extends RecyclerView.Adapter {
    /**
     * These are the row view types returned by getItemViewType. They share the values 1 and 2 with
     * the UI modes below, but they are a separate set.
     */
    private static final int TYPE_ONGOING = 1;
    private static final int TYPE_OTHER = 2;
    /**
     * These are the UI modes that callers pass to setItems.
     */
    public static final int TYPE_TRAILER = 1;
    public static final int TYPE_COMMON = 2;
    private List<MatchInfo> mList = new ArrayList<>();
    private KonItemClickListener mListener;

    /**
     * Holds the mode from the last setItems call. It is 0 until then, which matches neither mode
     * constant, so every row would use the common layout.
     */
    private int mUiType;
    /**
     * The width and height passed to Glide's override for common-row posters. It is computed once
     * per adapter from 100 through UtilComm.dip2px.
     */
    private int size = UtilComm.dip2px(App.getInstance(), 100);

    private Random random = new Random();

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // Any type other than TYPE_ONGOING, including TYPE_OTHER, gets the common layout and a
        // Holder. Passing false to inflate lets RecyclerView attach the row itself.
        if (viewType == TYPE_ONGOING) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.match_item_ongoing_layout, parent, false);
            holder = new OngoingHolder(v);
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.match_item_layout, parent, false);
            holder = new Holder(v);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder rh, int i) {
        MatchInfo info = mList.get(i);

        // The holder's class chooses the branch, not the view type. The two stay in step because
        // onCreateViewHolder picks the class from the type.
        if (rh instanceof JoinMatchListAdapter.Holder) {
            JoinMatchListAdapter.Holder holder = (JoinMatchListAdapter.Holder) rh;
            // The common poster is scaled to size by size and center-cropped, then given rounded
            // corners (radius 10, margin 0) on the left side only.
            Glide.with(rh.itemView.getContext())
                    .load(info.poster)
                    .override(size, size)
                    .bitmapTransform(new CenterCrop(rh.itemView.getContext()), new RoundedCornersTransformation(rh.itemView.getContext(), 10, 0, RoundedCornersTransformation.CornerType.LEFT))
                    .placeholder(getBg())
                    .error(getBg())
                    .into(holder.iconIv);

            // Multiplying by 1000L makes the product a long even if startTime is an int. For
            // example, 1,500,000,000 × 1000 overflows an int but fits in a long.
            holder.startTimeTv.setText(UtilDate.longToStr(info.startTime * 1000L, "M月dd日") + " 开始");
            holder.gameNameTv.setText(info.gameName);
            holder.areTv.setText(info.area);
            getStatus(info.status, holder.statusTv);

            // The quota text defaults to info.num in every mode. The trailer branch only changes
            // it for status 4, where it becomes the ranking; for example, ranking 3 gives "第3名".
            holder.quotaTv.setText(info.num);
            if (mUiType == TYPE_TRAILER) {
                if (info.status == 1) {
                    holder.quotaTv.setText(info.num);
                } else if (info.status == 4) {
                    holder.quotaTv.setText("第" + info.ranking + "名");
                }

            }
            // A non-empty role clears the quota text and shows info.stage. An empty or null role
            // clears the stage text instead. Both branches set a value, so nothing from the item
            // this view last showed is left behind.
            if (TextUtils.isEmpty(info.role)) {
                holder.stageTv.setText("");
            } else {

                holder.quotaTv.setText("");
                holder.stageTv.setText(info.stage);
            }

        } else {
            OngoingHolder holder = (OngoingHolder) rh;
            // Ongoing posters only get the left rounded corners. They skip the override size and
            // the center crop used for common rows.
            Glide.with(rh.itemView.getContext())
                    .load(info.poster)
                    .bitmapTransform(new RoundedCornersTransformation(rh.itemView.getContext(), 10, 0, RoundedCornersTransformation.CornerType.LEFT))
                    .placeholder(getBg())
                    .error(getBg())
                    .into(holder.iconIv);

            holder.startTimeAndPlaceTv.setText(UtilDate.longToStr(info.startTime * 1000L, "yyyy年MM月dd日 HH:mm") + " 开始");
            holder.gameNameTv.setText(info.gameName);
            holder.nextMatchStartTimeTv.setText(UtilDate.longToStr(info.nextTime * 1000L, "M月dd日"));
            getStatus(info.status, holder.statusTv);

            // Status 1 shows num and status 3 shows nextMsg. Every other status falls back to the
            // ranking label.
            if (info.status == 1) {
                holder.promptTv.setText(info.num);
            } else if (info.status == 3) {
                holder.promptTv.setText(info.nextMsg);
            } else {
                holder.promptTv.setText("第" + info.ranking + "名");
            }
        }
    }

    /**
     * Returns one of two default drawables at random. placeholder and error each call it, so the
     * two may differ for a single load.
     */
    private int getBg() {
        int i = random.nextInt(2);
        if (i == 0) {
            return R.drawable.icon_match_default_1;
        } else {
            return R.drawable.icon_match_default_2;
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (mUiType == TYPE_TRAILER) {
            // Only status 3 in trailer mode maps to the ongoing layout. For example, status 1
            // gives TYPE_OTHER and status 3 gives TYPE_ONGOING.
            return mList.get(position).status != 3 ? TYPE_OTHER : TYPE_ONGOING;
        } else {
            return TYPE_OTHER;
        }
    }

    /**
     * The elements are copied into mList, so later changes to the caller's list do not reach the
     * adapter until setItems runs again. notifyDataSetChanged then rebinds every row and asks for
     * its view type again.
     */
    public void setItems(List<MatchInfo> list, int uiType) {
        mUiType = uiType;
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(KonItemClickListener listener) {
        mListener = listener;
    }

    class Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.icon_iv)
        ImageView iconIv;
        @BindView(R.id.start_time_tv)
        TextView startTimeTv;
        @BindView(R.id.game_name_tv)
        TextView gameNameTv;
        @BindView(R.id.area_tv)
        TextView areTv;
        @BindView(R.id.game_status_tv)
        TextView statusTv;
        @BindView(R.id.quota_tv)
        TextView quotaTv;
        @BindView(R.id.match_stage_tv)
        TextView stageTv;

        public Holder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition is read when the tap happens, not saved at bind time, so
                    // the listener gets the row's current index. OngoingHolder applies the same
                    // check.
                    if (null != mListener && getAdapterPosition() != RecyclerView.NO_POSITION) {
                        mListener.onItemClick(getAdapterPosition());
                    }
                }
            });
        }

    }

    class OngoingHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.icon_iv)
        ImageView iconIv;
        @BindView(R.id.start_time_and_place_tv)
        TextView startTimeAndPlaceTv;
        @BindView(R.id.game_name_tv)
        TextView gameNameTv;
        @BindView(R.id.next_match_start_time_tv)
        TextView nextMatchStartTimeTv;
        @BindView(R.id.game_status_tv)
        TextView statusTv;
        @BindView(R.id.prompt_tv)
        TextView promptTv;

        public OngoingHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != mListener && getAdapterPosition() != RecyclerView.NO_POSITION) {
                        mListener.onItemClick(getAdapterPosition());
                    }
                }
            });
        }

    }

    /**
     * Sets the label text and color for status codes 1 to 5: orange for 1, blue for 3 and black
     * for 2, 4 and 5. Any other code leaves the label empty and keeps whatever color the TextView
     * already had. Colors are looked up through the App instance.
     */
    private void getStatus(int status, TextView tv) {
        String statusName = "";
        switch (status) {
            case 1:
                statusName = "报名中";
                tv.setTextColor(ContextCompat.getColor(App.getInstance(), R.color.orange));
                break;
            case 2:
                statusName = "已报满";
                tv.setTextColor(ContextCompat.getColor(App.getInstance(), R.color.black));
                break;
            case 3:
                statusName = "进行中";
                tv.setTextColor(ContextCompat.getColor(App.getInstance(), R.color.blue));
                break;
            case 4:
                statusName = "已结束";
                tv.setTextColor(ContextCompat.getColor(App.getInstance(), R.color.black));
                break;
            case 5:
                statusName = "已截止";
                tv.setTextColor(ContextCompat.getColor(App.getInstance(), R.color.black));
                break;
        }

        tv.setText(statusName);
    }
}
