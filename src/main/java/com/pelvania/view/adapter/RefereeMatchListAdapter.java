/*
 * Shows a list of matches, one row each, with a poster, start date, area and game name, a colored
 * status and the two team names. setItems replaces the whole list and redraws it.
 * onCreateViewHolder inflates the same row layout for every position, and onBindViewHolder fills
 * it from the entry at that position. Each row reports taps by position to the listener in
 * mListener, which is read at tap time, so it may be set before or after rows exist.
 */
package com.pelvania.view.adapter;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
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

public class RefereeMatchListAdapter extends RecyclerView.Adapter {

    private static final int TYPE_ONGOING = 1;
    private static final int TYPE_OTHER = 2;

    public static final int TYPE_TRAILER = 1;
    public static final int TYPE_COMMON = 2;

    private int mUiType;
    private KonItemClickListener mListener;

    /**
     * Owned by the adapter: setItems copies the given list's contents into it, so later changes to
     * the caller's list are not seen.
     */
    private List<MatchInfo> mList = new ArrayList<>();
    private int size;
    private Random random;

    public RefereeMatchListAdapter() {
        // Poster target size in pixels, used as both width and height when loading.
        size = UtilComm.dip2px(App.getInstance(), 100);
        random = new Random();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.referee_match_item_layout, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MatchInfo info = mList.get(position);
        Holder viewHolder = (Holder) holder;
        // placeholder and error each call getBg on their own, so a row may show one default image
        // while loading and the other on failure. The image is cropped to fill size by size, and
        // only its left corners are rounded, with radius 10 and no margin.
        Glide.with(holder.itemView.getContext())
                .load(info.poster)
                .override(size, size)
                .centerCrop()
                .placeholder(getBg())
                .error(getBg())
                .bitmapTransform(new RoundedCornersTransformation(holder.itemView.getContext(), 10, 0, RoundedCornersTransformation.CornerType.LEFT))
                .into(viewHolder.iconIv);
        // Multiplying by 1000L makes the product a long, so a startTime such as 3,000,000 gives
        // 3,000,000,000 without int overflow.
        viewHolder.startTimeTv.setText(UtilDate.longToStr(info.startTime * 1000L, "M月dd日") + " 开始");
        viewHolder.areaAndGameNameTv.setText(info.area + info.gameName);
        getStatus(info.status, viewHolder.statusTv);
        viewHolder.teamTv.setText(info.team1 + " VS " + info.team2);
    }

    private int getBg() {
        // nextInt(2) returns 0 or 1, so each of the two default drawables is picked about half the
        // time.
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

    public void setItems(List<MatchInfo> list) {
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(KonItemClickListener listener) {
        mListener = listener;
    }

    /**
     * Maps status 1, 2 and 3 to a label and a color; any other status sets empty text and leaves
     * the color as it was.
     */
    private void getStatus(int status, TextView view) {
        String result = "";
        switch (status) {
            case 1:
                result = "未开始";
                view.setTextColor(ContextCompat.getColor(App.getInstance(), R.color.orange));
                break;
            case 2:
                result = "进行中";
                view.setTextColor(ContextCompat.getColor(App.getInstance(), R.color.blue));
                break;
            case 3:
                result = "已结束";
                view.setTextColor(ContextCompat.getColor(App.getInstance(), R.color.black));
                break;
            default:
                break;
        }
        view.setText(result);
    }

    class Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.icon_iv)
        ImageView iconIv;
        @BindView(R.id.start_time_tv)
        TextView startTimeTv;
        @BindView(R.id.area_and_game_name_tv)
        TextView areaAndGameNameTv;
        @BindView(R.id.game_status_tv)
        TextView statusTv;
        @BindView(R.id.team_tv)
        TextView teamTv;

        public Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The NO_POSITION check skips taps on a row whose position is not known, such
                    // as during a pending list update.
                    if (mListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                        mListener.onItemClick(getAdapterPosition());
                    }
                }
            });
        }
    }
}
