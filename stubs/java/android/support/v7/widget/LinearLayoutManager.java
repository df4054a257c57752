// Stand-in for the support library's LinearLayoutManager.
package android.support.v7.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    public LinearLayoutManager(Context context) {
        this(context, VERTICAL, false);
    }

    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        // reverseLayout is ignored, unlike the library, which lays items out from the end when it
        // is true.
        super(1, orientation);
    }

    /** setOrientation. */
    public void b(int orientation) {
        this.orientation = orientation;
    }
}
