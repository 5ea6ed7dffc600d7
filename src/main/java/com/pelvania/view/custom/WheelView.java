package com.pelvania.view.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.pelvania.R;
import com.pelvania.util.UtilComm;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical picker of strings. The item in the middle row is the selected one and is drawn in
 * orange, the others in grey. Dragging moves the items; on release the wheel snaps to the item
 * nearest the middle.
 */
public class WheelView extends View {
    /** Rows shown: the selected one with two above and two below. */
    private static final int VISIBLE_COUNT = 5;

    private List<String> mItems = new ArrayList<>();
    private int mSelected;
    /** Drag distance in px not yet turned into a change of mSelected, within half a row. */
    private float mOffset;
    private float mLastY;
    private int mItemHeight;
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mSelectedColor;
    private int mNormalColor;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mItemHeight = UtilComm.dip2px(context, 36);
        mPaint.setTextSize(UtilComm.dip2px(context, 16));
        mPaint.setTextAlign(Paint.Align.CENTER);
        mSelectedColor = ContextCompat.getColor(context, R.color.orange);
        mNormalColor = ContextCompat.getColor(context, R.color.grey);
    }

    /**
     * Shows the list (kept, not copied) and selects its first item.
     */
    public void setItems(List<String> items) {
        mItems = items;
        mSelected = 0;
        mOffset = 0;
        invalidate();
    }

    /**
     * The item in the middle row, or "" when there are no items.
     */
    public String getSeletedItem() {
        return mItems.isEmpty() ? "" : mItems.get(mSelected);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize(UtilComm.dip2px(getContext(), 60), widthMeasureSpec),
                resolveSize(mItemHeight * VISIBLE_COUNT, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f;
        // Baseline that centres the text vertically on a row's centre line.
        float textOffset = -(mPaint.descent() + mPaint.ascent()) / 2;
        int half = VISIBLE_COUNT / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = mSelected + i;
            if (index < 0 || index >= mItems.size()) {
                continue;
            }
            mPaint.setColor(i == 0 ? mSelectedColor : mNormalColor);
            canvas.drawText(mItems.get(index), getWidth() / 2f, centerY + i * mItemHeight + mOffset + textOffset, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mItems.isEmpty()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = event.getY();
                // Keeps a scrolling parent from taking over the drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                mOffset += event.getY() - mLastY;
                mLastY = event.getY();
                // Dragging down brings earlier items to the middle, dragging up later ones.
                while (mOffset > mItemHeight / 2f && mSelected > 0) {
                    mSelected--;
                    mOffset -= mItemHeight;
                }
                while (mOffset < -mItemHeight / 2f && mSelected < mItems.size() - 1) {
                    mSelected++;
                    mOffset += mItemHeight;
                }
                // At either end the wheel stops half a row past the last item.
                mOffset = Math.max(-mItemHeight / 2f, Math.min(mItemHeight / 2f, mOffset));
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Snaps to the item now in the middle row.
                mOffset = 0;
                invalidate();
                break;
        }
        return true;
    }
}
