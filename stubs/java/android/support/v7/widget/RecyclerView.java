// Stand-in for the support library's RecyclerView: plain, no recycling. On setAdapter and notifyDataSetChanged it
// creates and binds a holder for every position and lays them out in the manager's orientation and span count.
package android.support.v7.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class RecyclerView extends ViewGroup {
    private a adapter;
    private LayoutManager layoutManager;
    private final List<ItemDecoration> decorations = new ArrayList<>();
    private final List<OnItemTouchListener> touchListeners = new ArrayList<>();

    /** Adapter. */
    public static abstract class a<VH extends x> {
        private RecyclerView recyclerView;

        public abstract int getItemCount();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public int getItemViewType(int position) {
            return 0;
        }

        public final void notifyDataSetChanged() {
            if (recyclerView != null) {
                // Rebinds every position at once, whereas the library only marks the items stale
                // and rebinds them at the next layout pass.
                recyclerView.bindAll();
            }
        }
    }

    /** ViewHolder. */
    public static abstract class x {
        public final View itemView;

        public x(View itemView) {
            this.itemView = itemView;
        }
    }

    public static abstract class LayoutManager {
        final int spanCount;
        int orientation;

        LayoutManager(int spanCount, int orientation) {
            this.spanCount = spanCount;
            this.orientation = orientation;
        }
    }

    public static abstract class ItemDecoration {
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent) {
        }
    }

    public interface OnItemTouchListener {
        boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent event);
    }

    public static class ItemAnimator {
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLayoutManager(LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        requestLayout();
    }

    public void setAdapter(a adapter) {
        this.adapter = adapter;
        // A null adapter throws here, while the library accepts null and clears the list.
        adapter.recyclerView = this;
        bindAll();
    }

    /**
     * The animator is ignored, so changes never animate.
     */
    public void setItemAnimator(ItemAnimator animator) {
    }

    /** addItemDecoration. */
    public void a(ItemDecoration decoration) {
        decorations.add(decoration);
        requestLayout();
    }

    /** addOnItemTouchListener. */
    public void a(OnItemTouchListener listener) {
        touchListeners.add(listener);
    }

    @SuppressWarnings("unchecked")
    void bindAll() {
        // There is no recycling or scrolling: every rebind drops all children and creates one
        // holder per position, whereas the library creates only enough holders to fill the visible
        // area and reuses them.
        removeAllViews();
        for (int position = 0; position < adapter.getItemCount(); position++) {
            x holder = adapter.onCreateViewHolder(this, adapter.getItemViewType(position));
            adapter.onBindViewHolder(holder, position);
            addView(holder.itemView);
        }
    }

    public View findChildViewUnder(float x, float y) {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (x >= child.getLeft() && x < child.getRight() && y >= child.getTop() && y < child.getBottom()) {
                return child;
            }
        }
        return null;
    }

    public int getChildAdapterPosition(View child) {
        return indexOfChild(child);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        for (OnItemTouchListener listener : touchListeners) {
            if (listener.onInterceptTouchEvent(this, event)) {
                return true;
            }
        }
        return super.dispatchTouchEvent(event);
    }

    private boolean horizontal() {
        return layoutManager != null && layoutManager.orientation == LinearLayoutManager.HORIZONTAL;
    }

    private int spans() {
        return layoutManager == null || horizontal() ? 1 : layoutManager.spanCount;
    }

    private Rect offsets(View child) {
        Rect rect = new Rect();
        for (ItemDecoration decoration : decorations) {
            Rect one = new Rect();
            decoration.getItemOffsets(one, child, this);
            rect.left += one.left;
            rect.top += one.top;
            rect.right += one.right;
            rect.bottom += one.bottom;
        }
        return rect;
    }

    // Measures and, when layout is true, places the children: a row for a horizontal manager, else each child
    // goes to the shortest of the span columns. Returns the content size along the scrolling axis.
    private int arrange(int width, int height, boolean layout) {
        int spans = spans();
        int cell = (width - getPaddingLeft() - getPaddingRight()) / spans;
        int[] ends = new int[spans];
        int along = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            Rect o = offsets(child);
            LayoutParams lp = child.getLayoutParams();
            if (horizontal()) {
                int h = height - getPaddingTop() - getPaddingBottom() - o.top - o.bottom;
                child.measure(lp.width >= 0 ? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY)
                                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                        getChildMeasureSpec(MeasureSpec.makeMeasureSpec(Math.max(h, 0), MeasureSpec.AT_MOST), 0, lp.height));
                int left = getPaddingLeft() + along + o.left;
                if (layout) {
                    child.layout(left, getPaddingTop() + o.top, left + child.getMeasuredWidth(), getPaddingTop() + o.top + child.getMeasuredHeight());
                }
                along += o.left + child.getMeasuredWidth() + o.right;
            } else {
                child.measure(MeasureSpec.makeMeasureSpec(Math.max(cell - o.left - o.right, 0), MeasureSpec.EXACTLY),
                        getChildMeasureSpec(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0, lp.height));
                int column = 0;
                for (int c = 1; c < spans; c++) {
                    // Each child goes to the shortest column, so rows need not line up;
                    // GridLayoutManager instead puts position i in column i % spanCount, row by
                    // row.
                    if (ends[c] < ends[column]) {
                        column = c;
                    }
                }
                int left = getPaddingLeft() + column * cell + o.left;
                int top = getPaddingTop() + ends[column] + o.top;
                if (layout) {
                    child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
                }
                ends[column] += o.top + child.getMeasuredHeight() + o.bottom;
                along = Math.max(along, ends[column]);
            }
        }
        return along;
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int width = MeasureSpec.getSize(widthSpec);
        int height = MeasureSpec.getSize(heightSpec);
        int along = arrange(width, height, false);
        if (horizontal()) {
            int tallest = 0;
            for (int i = 0; i < getChildCount(); i++) {
                tallest = Math.max(tallest, getChildAt(i).getMeasuredHeight() + offsets(getChildAt(i)).top + offsets(getChildAt(i)).bottom);
            }
            setMeasuredDimension(resolveSize(along + getPaddingLeft() + getPaddingRight(), widthSpec),
                    resolveSize(tallest + getPaddingTop() + getPaddingBottom(), heightSpec));
        } else {
            setMeasuredDimension(width, resolveSize(along + getPaddingTop() + getPaddingBottom(), heightSpec));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        arrange(r - l, b - t, true);
    }
}
