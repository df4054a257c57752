// Stand-in for the design library's BottomSheetDialogFragment: a framework DialogFragment.
package android.support.design.widget;

import android.app.DialogFragment;

public class b extends DialogFragment {
}
