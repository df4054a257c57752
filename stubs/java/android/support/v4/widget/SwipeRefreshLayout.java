// Stand-in for the support library's SwipeRefreshLayout: a layout holding its listener, colours and refreshing flag.
package android.support.v4.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class SwipeRefreshLayout extends FrameLayout {
    private b listener;
    private int[] colorResIds;
    private boolean refreshing;
    private float downY;

    public interface b {
        void onRefresh();
    }

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setColorSchemeResources(int... colorResIds) {
        // The colours are only stored and nothing is drawn, whereas the library shows a progress
        // circle in these colours during a refresh.
        this.colorResIds = colorResIds;
    }

    public void setOnRefreshListener(b listener) {
        this.listener = listener;
    }

    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return pull(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        pull(event);
        return true;
    }

    // A downward pull of a quarter of the height starts a refresh.
    private boolean pull(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && !refreshing
                && event.getY() - downY > getHeight() / 4f && listener != null) {
            refreshing = true;
            listener.onRefresh();
            return true;
        }
        return false;
    }
}
