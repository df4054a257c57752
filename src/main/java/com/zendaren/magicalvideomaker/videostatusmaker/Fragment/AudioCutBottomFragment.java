/*
 * Shows a bottom panel for picking a start point in an audio track with a range seekbar.
 * onCreateView reads the duration and fixed gap from the arguments, binds the views, and calls
 * setCrystalSeekbarListeners, which sets up the seekbar and the time labels. When the user
 * releases a thumb, the final value listener refreshes the start and end labels and reports the
 * start second to a hosting AudioListActivity. The use button reports the current start second
 * again and closes the panel, while other host activities get no callbacks and the panel still
 * closes.
 */
package com.zendaren.magicalvideomaker.videostatusmaker.Fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.crystal.crystalrangeseekbar.widgets.CrystalRangeSeekbar;
import com.zendaren.magicalvideomaker.videostatusmaker.Activity.AudioListActivity;
import com.zendaren.magicalvideomaker.videostatusmaker.R;

import java.text.DecimalFormat;

import unnamed.ra;
import unnamed.rb;

public class AudioCutBottomFragment extends android.support.design.widget.b {
    TextView audioEndTextView;
    Button cancelButton;

    CrystalRangeSeekbar crystalRangeSeekbar;

    TextView cutEndTextView;

    TextView cutStartTextView;

    /**
     * Track length as read from the arguments; it is divided by 1000 before being shown or passed
     * to the seekbar, so 95000 becomes 95 seconds.
     */
    private int duration;
    /**
     * Seconds value from the "fixGap" argument, passed to the seekbar and shown as the first cut
     * end label.
     */
    private int fixedGap;

    Button useButton;

    /**
     * Formats whole seconds as mm:ss below 3599 and as hh:mm:ss from 3599 up, with each part
     * zero-padded to two digits. The digits parsed from the template are all zero, so they add
     * nothing. For example, 125 gives 2 minutes and 5 seconds, "02:05"; 3599 takes the long branch
     * and gives "00:59:59"; 3725 gives 62 total minutes, so 1 hour, 2 minutes and 5 seconds,
     * "01:02:05".
     */
    public String makeTimeFormatFromSeconds(int totalSeconds) {
        String format;
        DecimalFormat decimalFormat = new DecimalFormat("00");
        if (totalSeconds < 3599) {
            format = "00:00";
            int minutes = (totalSeconds / 60) + Integer.parseInt(format.substring(0, 1));
            int seconds = (totalSeconds % 60) + Integer.parseInt(format.substring(3, 4));
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(decimalFormat.format(minutes));
            stringBuilder.append(":");
            stringBuilder.append(decimalFormat.format(seconds));
            return stringBuilder.toString();
        }
        format = "00:00:00";
        int totalMinutes = (totalSeconds / 60) + Integer.parseInt(format.substring(0, 1));
        int seconds = (totalSeconds % 60) + Integer.parseInt(format.substring(6, 7));
        int hours = (totalMinutes / 60) + Integer.parseInt(format.substring(0, 1));
        int minutes = totalMinutes % 60;
        minutes += Integer.parseInt(format.substring(3, 4));
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(decimalFormat.format(hours));
        stringBuilder.append(":");
        stringBuilder.append(decimalFormat.format(minutes));
        stringBuilder.append(":");
        stringBuilder.append(decimalFormat.format(seconds));
        return stringBuilder.toString();
    }

    void onClickCancelButton() {
        dismiss();
    }

    /**
     * Hands the left thumb's current value, truncated to an int, to the host only when the host is
     * an AudioListActivity, then closes the panel in every case.
     */
    void onClickUseButton() {
        if (getActivity() instanceof AudioListActivity) {
            ((AudioListActivity) getActivity()).audioSelected(this.crystalRangeSeekbar.getSelectedMinValue().intValue());
        }
        dismiss();
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_audio_cut_bottom, container, false);
        this.audioEndTextView = rootView.findViewById(R.id.tv_audio_end);
        this.cancelButton = rootView.findViewById(R.id.bt_close);
        this.crystalRangeSeekbar = rootView.findViewById(R.id.rangeSeekbar);
        this.cutEndTextView = rootView.findViewById(R.id.tv_cut_end);
        this.cutStartTextView = rootView.findViewById(R.id.tv_cut_start);
        this.useButton = rootView.findViewById(R.id.bt_trim);
        // Assumes the arguments were set with "duration" and "fixGap"; getInt returns 0 for a
        // missing key.
        Bundle arguments = getArguments();
        this.duration = arguments.getInt("duration");
        this.fixedGap = arguments.getInt("fixGap");
        // Must run after the views above are bound, since it writes to the seekbar and the labels.
        setCrystalSeekbarListeners();
        this.cancelButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                AudioCutBottomFragment.this.onClickCancelButton();
            }
        });
        this.useButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                AudioCutBottomFragment.this.onClickUseButton();
            }
        });
        return rootView;
    }

    void setCrystalSeekbarListeners() {
        // Integer division drops the remainder, so 95999 becomes 95.
        int durationSeconds = this.duration / 1000;
        this.crystalRangeSeekbar.c(this.fixedGap);
        this.crystalRangeSeekbar.b(durationSeconds);
        this.crystalRangeSeekbar.a(0.0f);
        this.crystalRangeSeekbar.setLeft(0);
        this.crystalRangeSeekbar.setRight(12);
        this.crystalRangeSeekbar.b();
        // The track end label shows the full length, and the cut end label starts at the fixed
        // gap, so a gap of 30 shows "00:30".
        this.audioEndTextView.setText(makeTimeFormatFromSeconds(durationSeconds));
        this.cutEndTextView.setText(makeTimeFormatFromSeconds(this.fixedGap));
        // Live drag updates are only logged; the labels and the host are left alone until the
        // final value listener fires.
        this.crystalRangeSeekbar.setOnRangeSeekbarChangeListener(new ra() {
            public void valueChanged(Number minValue, Number maxValue) {
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("valueChanged");
                stringBuilder.append(minValue);
                stringBuilder.append(" ");
                stringBuilder.append(maxValue);
                Log.d("CHANGE: ", stringBuilder.toString());
            }
        });
        this.crystalRangeSeekbar.setOnRangeSeekbarFinalValueListener(new rb() {
            public void finalValue(Number minValue, Number maxValue) {
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("finalValue");
                stringBuilder.append(minValue);
                stringBuilder.append(" ");
                stringBuilder.append(maxValue);
                Log.d("CHANGE: ", stringBuilder.toString());
                // Both labels follow the released thumbs, with values truncated to whole seconds
                // before formatting.
                AudioCutBottomFragment.this.cutStartTextView.setText(AudioCutBottomFragment.this.makeTimeFormatFromSeconds(minValue.intValue()));
                AudioCutBottomFragment.this.cutEndTextView.setText(AudioCutBottomFragment.this.makeTimeFormatFromSeconds(maxValue.intValue()));
                // Only the start second reaches the host, and only when the host is an
                // AudioListActivity; the end value is used for the label alone.
                if (AudioCutBottomFragment.this.getActivity() instanceof AudioListActivity) {
                    ((AudioListActivity) AudioCutBottomFragment.this.getActivity()).changedAudioStartTime(minValue.intValue());
                }
            }
        });
    }
}
