/*
 * Shows effect entries as tiles about half the screen wide, each with an image and a name, and
 * opens a player through the hosting CategoryActivity when a tile's image is tapped.
 * addToVideoList appends entries, while replaceVideoList makes the caller's list itself the
 * backing list. Both refill tempArray with a copy of the current entries and redraw all rows. Each
 * bind sizes the image height from the entry's width field and the current screen width, and each
 * tap also advances the shared Glob.adcount counter.
 */
package com.zendaren.magicalvideomaker.videostatusmaker.Adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zendaren.magicalvideomaker.videostatusmaker.Activity.CategoryActivity;
import com.zendaren.magicalvideomaker.videostatusmaker.Custom.Glob;
import com.zendaren.magicalvideomaker.videostatusmaker.Model.EffectClass;
import com.zendaren.magicalvideomaker.videostatusmaker.R;
import com.zendaren.magicalvideomaker.videostatusmaker.Utils.Utils;

import java.util.ArrayList;
import java.util.List;

import unnamed.ha;

public class CategoryVideoListAdapter extends RecyclerView.a<CategoryVideoListAdapter.MyViewHolder> {

    Context context;
    private List<EffectClass> effectList = new ArrayList<>();
    private List<EffectClass> tempArray = new ArrayList<>();

    @Override
    public int getItemCount() {
        return this.effectList.size();
    }

    @Override
    public CategoryVideoListAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_home_video_list, parent, false));
    }

    /**
     * An entry whose width is 540 gets a tall 16:9 portrait tile, and any other width gets a wide
     * 9:16 one. For a tile 500 px wide, 540 gives 500*16/9 = 888 px and any other value gives
     * 500*9/16 = 281 px, with integer division dropping the remainder.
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

    public CategoryVideoListAdapter(Context context) {
        this.context = context;
    }

    public void addToVideoList(List<EffectClass> categoryList) {
        // Appends to whatever list effectList holds, so after replaceVideoList this writes into
        // the caller's list.
        this.effectList.addAll(categoryList);
        this.tempArray.clear();
        this.tempArray.addAll(this.effectList);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(CategoryVideoListAdapter.MyViewHolder holder, final int position) {

        int width;
        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity) this.context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Half the screen width minus 16 dp; on a 1080 px wide screen this is 540 px minus the
        // pixel size of 16 dp. The context must be an Activity, or the cast above fails.
        width = (metrics.widthPixels / 2) - Utils.dpToPx(this.context, 16.0F);

        ViewGroup.LayoutParams layoutParams = holder.effectImageView.getLayoutParams();

        EffectClass item = effectList.get(position);
        // The height alone is changed on the image's existing layout params and set back, so the
        // width comes from the row layout.
        layoutParams.height = getVideoHeight(item.getWidth(), width);
        holder.effectImageView.setLayoutParams(layoutParams);

        ha.b(this.context)
                .a(item.getImage_url())
                .a(holder.effectImageView);

        holder.effectNameTextView.setText(item.getName());
        holder.effectImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // On reaching 6 the counter goes back to 1, so from any start below 6 it cycles
                // through 1 to 5 across taps.
                Glob.adcount++;
                if (Glob.adcount == 6) {
                    Glob.adcount = 1;
                }
                ((CategoryActivity) context).checkAndOpenVideoPlayerActivity(effectList.get(position), "");
            }
        });
    }

    public void replaceVideoList(List<EffectClass> data) {
        // The list is held by reference, not copied, so later changes the caller makes show up on
        // the next redraw.
        this.effectList = data;
        this.tempArray.clear();
        this.tempArray.addAll(this.effectList);
        notifyDataSetChanged();
    }

    class MyViewHolder extends RecyclerView.x {
        ImageView effectImageView;
        LinearLayout effectGradientView, nativeAdLayout;
        TextView effectNameTextView;

        MyViewHolder(View view) {
            super(view);
            this.effectImageView = view.findViewById(R.id.iv_theme_image);
            this.effectNameTextView = view.findViewById(R.id.tv_theme_name);
            this.effectGradientView = view.findViewById(R.id.gradient_view);
            this.nativeAdLayout = view.findViewById(R.id.nativeAdLayout);
        }
    }
}
