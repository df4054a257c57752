// Stand-in for the support library's ContextCompat under its short name.
package android.support.v4.content;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class b extends ContextCompat {

    public static Drawable a(Context context, int id) {
        return getDrawable(context, id);
    }

    public static int b(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }

    public static int c(Context context, int id) {
        return context.getColor(id);
    }
}
