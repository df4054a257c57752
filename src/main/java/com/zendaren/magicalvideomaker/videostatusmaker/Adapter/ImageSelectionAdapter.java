/*
 * Shows a row of numbered slots, one per string in imageArray, each numbered from 1. setImages
 * treats the strings as file paths and shows each one decoded as a bitmap, while setImagesText
 * stores the strings but leaves every slot without an image. The showImages flag set by those two
 * calls picks which mode binding uses. A tap on a slot passes its index to the hosting
 * VideoCreatingActivity.
 */
package com.zendaren.magicalvideomaker.videostatusmaker.Adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendaren.magicalvideomaker.videostatusmaker.Activity.VideoCreatingActivity;
import com.zendaren.magicalvideomaker.videostatusmaker.R;

import java.util.ArrayList;

public class ImageSelectionAdapter extends RecyclerView.a<ImageSelectionAdapter.MyViewHolder> {
    private Context context;
    private ArrayList<String> imageArray = new ArrayList<>();
    boolean showImages;

    class MyViewHolder extends RecyclerView.x {
        ImageView selectedImageView;
        FrameLayout selectImageLayout;
        TextView txtNumber;

        MyViewHolder(View view) {
            super(view);
            this.selectedImageView = view.findViewById(R.id.iv_selected);
            this.selectImageLayout = view.findViewById(R.id.fl_image_select);
            txtNumber = view.findViewById(R.id.txtNumber);
        }
    }

    public ImageSelectionAdapter(Context context) {
        this.context = context;
    }

    public int getItemCount() {
        if (this.imageArray != null) {
            return this.imageArray.size();
        }
        return 0;
    }

    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // Numbers are 1-based: position 0 shows "1" and position 4 shows "5".
        holder.txtNumber.setText(String.valueOf(position + 1));

        if (showImages && this.imageArray.get(position) != "") {
            BitmapFactory.Options bmOptions = new BitmapFactory.Options();
            // The file is decoded at full size with default options. If it cannot be decoded,
            // decodeFile returns null and the slot is left blank.
            Bitmap bitmap = BitmapFactory.decodeFile(this.imageArray.get(position), bmOptions);
            holder.selectedImageView.setImageBitmap(bitmap);
        } else {
            // Recycled slots must be cleared here, or they would keep a bitmap from an earlier
            // bind.
            holder.selectedImageView.setImageDrawable(null);
        }
        holder.selectedImageView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                ((VideoCreatingActivity) ImageSelectionAdapter.this.context).clickedOnImageSelectionAdapter(position);
            }
        });
    }

    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.image_selection_adapter_layout, parent, false));
    }

    public void setImages(ArrayList<String> imageArray) {
        // The caller's list is held by reference, so later edits to it appear after the next
        // redraw.
        this.imageArray = imageArray;
        showImages = true;
        notifyDataSetChanged();
    }

    public void setImagesText(ArrayList<String> text) {
        // Uses the same field as setImages. With showImages false, no slot shows a bitmap.
        this.imageArray = text;
        showImages = false;
        notifyDataSetChanged();
    }
}
