/*
 * Shows saved videos as tiles about half the screen wide and puts an ad row wherever videosList
 * holds null. getItemViewType maps each null entry to AD_TYPE and every other entry to
 * CONTENT_TYPE. onCreateViewHolder inflates the footer layout for ad rows and the video layout
 * otherwise. onBindViewHolder either sizes the tile, loads its preview and shows the check mark
 * for selected paths, or loads a native ad into the row. The constructor reverses both given lists
 * in place.
 */
package com.zendaren.magicalvideomaker.videostatusmaker.Adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zendaren.magicalvideomaker.videostatusmaker.Custom.FacebookAds;
import com.zendaren.magicalvideomaker.videostatusmaker.Model.EffectClass;
import com.zendaren.magicalvideomaker.videostatusmaker.R;
import com.zendaren.magicalvideomaker.videostatusmaker.Utils.Utils;

import java.util.Collections;
import java.util.List;

import unnamed.ha;

public class MyCreationAdapter extends RecyclerView.a<MyCreationAdapter.MyViewHolder> {

    public List<String> videosList;
    public List<String> selected_videolist;
    Context context;
    EffectClass effectClass = new EffectClass();

    /**
     * The view type values only need to differ; getItemViewType and onCreateViewHolder compare
     * against these same fields.
     */
    private int AD_TYPE = 0;
    private int CONTENT_TYPE = 1;


    @Override
    public int getItemCount() {
        return this.videosList.size();
    }

    /**
     * A width of 540 gives a 16:9 portrait tile, and anything else a 9:16 wide one. A 500 px tile
     * gives 888 px or 281 px.
     */
    private int getVideoHeight(int VideoWidth, int width) {
        int height;
        if (VideoWidth == 540) {
            height = (width * 16) / 9;
        } else {
            height = (width * 9) / 16;
        }

        return height;
    }

    @Override
    public MyCreationAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == CONTENT_TYPE) {

            return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.mycreation_video_list, parent, false));

        } else {

            return new MyCreationAdapter.MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.footer_layout, parent, false));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry marks an ad slot, so null entries in videosList are valid input here.
        if (videosList.get(position) == null) {
            return AD_TYPE;
        } else {
            return CONTENT_TYPE;

        }
    }

    @Override
    public void onBindViewHolder(MyCreationAdapter.MyViewHolder holder, final int position) {


        if (getItemViewType(position) == CONTENT_TYPE) {

            int width;
            DisplayMetrics metrics = new DisplayMetrics();
            ((Activity) this.context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
            width = (metrics.widthPixels / 2) - Utils.dpToPx(this.context, 16.0F);

            ViewGroup.LayoutParams layoutParams = holder.effectImageView.getLayoutParams();

            // The width is read from the video at this path, so a video 540 wide gets the tall
            // tile.
            layoutParams.height = getVideoHeight(Utils.getVideoWidth(this.videosList.get(position)), width);
            holder.effectImageView.setLayoutParams(layoutParams);

            ha.b(this.context)
                    .a(this.videosList.get(position))
                    .a(holder.effectImageView);

            // Matching uses String.equals, so the same path string in the selected list marks the
            // tile. That list is held by reference, so selection changes made elsewhere show on
            // the next bind.
            if (selected_videolist.contains(videosList.get(position))) {
                holder.iv_select.setVisibility(View.VISIBLE);
            } else {
                holder.iv_select.setVisibility(View.GONE);
            }
        }else{
            // The ad is loaded again on every bind of an ad row, including when it scrolls back
            // into view.
            FacebookAds.loadNativeFB(context,holder.nativeAdLayout);

        }
    }

    class MyViewHolder extends RecyclerView.x {
        ImageView effectImageView;
        ImageView iv_select;
        LinearLayout nativeAdLayout;

        MyViewHolder(View view) {
            super(view);
            // Ids missing from the inflated layout leave their field null, and bind uses only the
            // fields that belong to the row's own type.
            this.effectImageView = view.findViewById(R.id.iv_theme_image);
            this.iv_select = view.findViewById(R.id.iv_select);
            this.nativeAdLayout = view.findViewById(R.id.nativeAdLayout);
        }
    }

    public MyCreationAdapter(Context context, List<String> videosList, List<String> selectedVideoList) {
        this.context = context;
        this.videosList = videosList;
        selected_videolist = selectedVideoList;

        // Both lists must be non-null; their sizes are read here before anything else.
        Log.e("mfetchDownloadedVideo", videosList.size() + "");
        Log.e("mfetchDownloadedVideoAD", selectedVideoList.size() + "");
        // Collections.reverse reorders the caller's own lists in place, so the caller also sees
        // the reversed order.
        Collections.reverse(videosList);
        Collections.reverse(selectedVideoList);
    }

}
