// Stand-in for Parceler's Parcels.unwrap (org.parceler.Parcels): gives back the object bnj carries.
package unnamed;

import android.os.Parcelable;

public class ParcelableUnwrapper {
    /** unwrap */
    public static Object unwrap(Parcelable parcelable) {
        // A null argument throws here, where Parceler's unwrap gives null.
        return ((bnj) parcelable).object;
    }
}
