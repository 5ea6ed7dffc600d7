/*
 * Stand-in for com.canyinghao's CanRefreshLayout (not served): a layout around one content view.
 * A pull down at the top refreshes, and a pull up at the end, or a list scrolled to its end, loads
 * more, each while enabled; a line of text shows while refreshing or loading.
 */
package com.canyinghao.canrefresh;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.TextView;

public class CanRefreshLayout extends FrameLayout {

    public interface OnRefreshListener {
        void onRefresh();
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    private final int mTouchSlop;
    private final TextView mHeader;
    private final TextView mFooter;
    private View mContent;
    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private boolean mRefreshEnabled = true;
    private boolean mLoadMoreEnabled = true;
    private boolean mRefreshing;
    private boolean mLoadingMore;
    private float mDownY;

    public CanRefreshLayout(Context context) {
        this(context, null);
    }

    public CanRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mHeader = stateLine(context, "正在刷新…", Gravity.TOP);
        mFooter = stateLine(context, "正在加载…", Gravity.BOTTOM);
    }

    private TextView stateLine(Context context, String text, int gravity) {
        TextView line = new TextView(context);
        line.setText(text);
        line.setGravity(Gravity.CENTER);
        line.setTextColor(Color.WHITE);
        line.setBackgroundColor(Color.DKGRAY);
        line.setVisibility(GONE);
        line.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, gravity));
        return line;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The first child is taken as the content, and the two text lines are added after it. The
        // library instead finds its header, content and footer among its children by the ids
        // can_refresh_header, can_content_view and can_refresh_footer.
        mContent = getChildAt(0);
        addView(mHeader);
        addView(mFooter);
        if (mContent instanceof RecyclerView) {
            ((RecyclerView) mContent).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                        loadMore();
                    }
                }
            });
        }
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
    }

    public void setRefreshEnabled(boolean enabled) {
        mRefreshEnabled = enabled;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        mLoadMoreEnabled = enabled;
    }

    /**
     * Shows refreshing and asks the listener to refresh, as a pull would.
     */
    public void autoRefresh() {
        mRefreshing = true;
        mHeader.setVisibility(VISIBLE);
        if (mRefreshListener != null) {
            mRefreshListener.onRefresh();
        }
    }

    public void refreshComplete() {
        mRefreshing = false;
        mHeader.setVisibility(GONE);
    }

    public void loadMoreComplete() {
        mLoadingMore = false;
        mFooter.setVisibility(GONE);
    }

    private void loadMore() {
        if (!mLoadMoreEnabled || mLoadingMore || mRefreshing) {
            return;
        }
        mLoadingMore = true;
        mFooter.setVisibility(VISIBLE);
        if (mLoadMoreListener != null) {
            mLoadMoreListener.onLoadMore();
        }
    }

    private boolean pulledDown(float dy) {
        return dy > mTouchSlop && mRefreshEnabled && !mRefreshing && !mContent.canScrollVertically(-1);
    }

    private boolean pulledUp(float dy) {
        return -dy > mTouchSlop && mLoadMoreEnabled && !mLoadingMore && !mContent.canScrollVertically(1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (mContent == null) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = event.getY();
            return false;
        }
        float dy = event.getY() - mDownY;
        return event.getActionMasked() == MotionEvent.ACTION_MOVE && (pulledDown(dy) || pulledUp(dy));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            float dy = event.getY() - mDownY;
            // A release past the touch slop only shows the text line, and nothing follows the
            // finger. The library instead drags its header or footer view into sight while the
            // user pulls.
            if (pulledDown(dy)) {
                autoRefresh();
            } else if (pulledUp(dy)) {
                loadMore();
            }
        }
        return true;
    }
}
