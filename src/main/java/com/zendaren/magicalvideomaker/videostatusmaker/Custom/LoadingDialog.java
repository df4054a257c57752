/*
 * A spinner followed by a text label, built in code rather than from a layout resource. A
 * LinearLayout's default horizontal orientation puts the label to the right of the spinner.
 */
package com.zendaren.magicalvideomaker.videostatusmaker.Custom;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Shown while the rewarded ad loads.
 */
public class LoadingDialog extends DialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(getActivity());
        // Centers the spinner and the label vertically against each other.
        layout.setGravity(Gravity.CENTER_VERTICAL);
        // These values are raw pixels rather than dp, so the spacing looks smaller on denser
        // screens.
        layout.setPadding(48, 48, 48, 48);
        layout.addView(new ProgressBar(getActivity()));
        TextView textView = new TextView(getActivity());
        textView.setText("Loading ad...");
        // Left padding only, which separates the label from the spinner.
        textView.setPadding(32, 0, 0, 0);
        layout.addView(textView);
        return layout;
    }
}
