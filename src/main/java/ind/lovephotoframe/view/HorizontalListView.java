/*
 * Keeps one child per adapter item and rebuilds them during layout only after the DataSetObserver
 * has set mChanged. Every layout measures the children at the view's height, places them left to
 * right, and records the total width in mContentWidth. Touches never reach the children: all of
 * them go to a GestureDetector. Its scroll moves the view's scroll offset within the content, and
 * its tap is mapped to a child position.
 */
package ind.lovephotoframe.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * An AdapterView that lays its adapter's views side by side. A drag scrolls them, a tap calls the
 * OnItemClickListener with the tapped position, and a data change rebinds them.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {
    private ListAdapter mAdapter;
    /**
     * Set by the observer and cleared once onLayout has rebuilt the children, so layouts with
     * unchanged data reuse the existing views.
     */
    private boolean mChanged;
    /**
     * The sum of the children's widths from the last layout; the scroll clamp reads it.
     */
    private int mContentWidth;
    private final GestureDetector mGesture;

    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            mChanged = true;
            requestLayout();
            invalidate();
        }

        @Override
        public void onInvalidated() {
            onChanged();
        }
    };

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mGesture = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Accepting the down keeps the rest of the gesture coming, because
                // dispatchTouchEvent returns this result.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Scrolling stops at the end of the content. For example, 1000 px of content in a
                // 400 px view allows offsets from 0 to 600; content narrower than the view allows
                // no scrolling.
                int max = Math.max(0, mContentWidth - getWidth());
                // distanceX is the last position minus the new one, so a finger moving left
                // scrolls further right.
                scrollTo(Math.max(0, Math.min(max, getScrollX() + (int) distanceX)), 0);
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Adding the scroll offset turns the tap into content coordinates, which is where
                // the children are laid out.
                float x = e.getX() + getScrollX();
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    if (x >= child.getLeft() && x < child.getRight()) {
                        // The child index is the adapter position, because the children are added
                        // in adapter order.
                        performItemClick(child, i, mAdapter.getItemId(i));
                        return true;
                    }
                }
                // A tap past the last child selects nothing.
                return false;
            }
        });
    }

    @Override
    public ListAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        mAdapter.registerDataSetObserver(mObserver);
        // Old views are dropped so the new adapter's getView is never handed another adapter's
        // views.
        removeAllViewsInLayout();
        // Marks the data as changed and asks for a layout, which builds the children.
        mObserver.onChanged();
    }

    @Override
    public View getSelectedView() {
        // No selection is kept, so there is never a selected view and setSelection does nothing.
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mAdapter == null) {
            return;
        }
        if (mChanged) {
            // All new views are obtained before any child is removed, because getView is handed
            // the current child at the same index to reuse.
            View[] views = new View[mAdapter.getCount()];
            for (int i = 0; i < views.length; i++) {
                views[i] = mAdapter.getView(i, i < getChildCount() ? getChildAt(i) : null, this);
            }
            removeAllViewsInLayout();
            for (View view : views) {
                LayoutParams params = view.getLayoutParams();
                // Views without layout params get wrap-content width and full height. The true
                // flag avoids a new layout request while inside this one.
                addViewInLayout(view, -1, params != null ? params : new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT), true);
            }
            mChanged = false;
        }
        int x = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // With an UNSPECIFIED parent spec, a fixed width in the params is used exactly and
            // wrap-content lets the child choose its width. The height is always forced to the
            // view's height.
            child.measure(getChildMeasureSpec(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0, child.getLayoutParams().width),
                    MeasureSpec.makeMeasureSpec(bottom - top, MeasureSpec.EXACTLY));
            // Children are laid out in content coordinates starting at x = 0; the scroll offset,
            // not their position, shifts them on screen.
            child.layout(x, 0, x + child.getMeasuredWidth(), bottom - top);
            x += child.getMeasuredWidth();
        }
        mContentWidth = x;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Skipping super keeps every touch here, so the children get no clicks or presses of their
        // own.
        return mGesture.onTouchEvent(event);
    }
}
