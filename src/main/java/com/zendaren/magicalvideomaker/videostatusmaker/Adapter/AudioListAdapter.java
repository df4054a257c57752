/*
 * Shows a list of audio entries, each row with its name, a one-line album name and an optional
 * image, and highlights at most one row as playing. The constructor copies the given entries, so
 * later changes to the caller's list are not shown. setAudioPlayingPausePosition stores the
 * playing index and redraws every row. The row at that index shows the pause icon and the use
 * card, and every other row shows the play icon with its card hidden. Row and card taps pass the
 * bound position to the hosting AudioListActivity.
 */
package com.zendaren.magicalvideomaker.videostatusmaker.Adapter;

import android.content.Context;
import android.media.MediaPlayer;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendaren.magicalvideomaker.videostatusmaker.Activity.AudioListActivity;
import com.zendaren.magicalvideomaker.videostatusmaker.Model.AudioClass;
import com.zendaren.magicalvideomaker.videostatusmaker.R;

import java.util.ArrayList;

import unnamed.ha;

public class AudioListAdapter extends RecyclerView.a<AudioListAdapter.MyViewHolder> {
    private Context context;
    private ArrayList<AudioClass> audioList;
    /**
     * Both positions start at -1, which no row index can equal, so before the first call to
     * setAudioPlayingPausePosition every row shows the play icon.
     */
    private int audioPausePosition = -1;
    private int audioPlayingPosition = -1;
    MediaPlayer mp = new MediaPlayer();

    public AudioListAdapter(Context context, ArrayList<AudioClass> list) {
        // Entries are copied into a new list, so adding to or clearing the caller's list
        // afterwards does not change what this adapter shows.
        this.audioList = new ArrayList<>();
        this.context = context;
        this.audioList.addAll(list);
    }
   
    @Override
    public int getItemCount() {
        if (this.audioList != null) {
            return this.audioList.size();
        }
        return 0;
    }
    @Override 
    public void onBindViewHolder(AudioListAdapter.MyViewHolder holder, final int position) {
        final AudioClass ac = this.audioList.get(position);
        holder.audioNameTextView.setText(ac.getAudioName());
        holder.audioAlbumTextView.setText(ac.getAlbumName());
        holder.audioAlbumTextView.setMaxLines(1);
         // Rows are recycled, so a row without an image must have its image cleared here, or it
         // would keep the image of the entry it last showed.
         if (audioList.get(position).getImage() != null) {
                    try {
                        ha.b(context).a(ac.getImage()).a(holder.audioBackgroundImageView);
                    } catch (Exception e) {
                        Log.e("Errr: ", e.toString());
                    }

                } else {
                    holder.audioBackgroundImageView.setImageDrawable(null);
                }

        // Both branches set all three views because a recycled holder still carries the state of
        // the row it last showed.
        if (this.audioPlayingPosition == position) {
            holder.audioPlayImageView.setVisibility(View.GONE);
            holder.audioPauseImageView.setVisibility(View.VISIBLE);
            holder.useCardView.setVisibility(View.VISIBLE);
        } else {
            holder.audioPlayImageView.setVisibility(View.VISIBLE);
            holder.audioPauseImageView.setVisibility(View.GONE);
            // INVISIBLE, unlike GONE, keeps the card's space in the layout, so rows stay the same
            // size whether or not they are playing.
            holder.useCardView.setVisibility(View.INVISIBLE);

        }

        // The context must be an AudioListActivity, or the cast fails on tap. The position is the
        // one captured when the row was bound. A row tap plays or pauses it, and its use card
        // (shown only on the playing row) opens the cut sheet.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((AudioListActivity) context).clickedAudioPlay(position);
            }
        });

        holder.useCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((AudioListActivity) context).clickedAudioUse(position);
            }
        });
    }
    @Override 
    public AudioListAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.audio_list_adapter, parent, false));
    }

    class MyViewHolder extends RecyclerView.x {
        TextView audioNameTextView,audioAlbumTextView;
        CardView audioImageCardView,useCardView;
        ImageView audioPlayImageView,audioPauseImageView,audioBackgroundImageView;

        MyViewHolder(View view) {
            super(view);
            this.audioNameTextView = view.findViewById(R.id.tv_audio_name);
            this.audioAlbumTextView = view.findViewById(R.id.tv_audio_album);
            this.useCardView= view.findViewById(R.id.cv_play_pause);
            this.audioPlayImageView = view.findViewById(R.id.ic_action_play);
            this.audioPauseImageView = view.findViewById(R.id.ic_action_pause);
            this.audioBackgroundImageView = view.findViewById(R.id.ic_background_image);
            this.useCardView = view.findViewById(R.id.cv_use);

        }
    }

    /**
     * notifyDataSetChanged rebinds every row, so the old playing row is reset as well as the new
     * one marked. For example, passing (3, -1) shows the pause icon and use card on row 3 only,
     * and passing -1 as the playing position clears the highlight.
     */
    public void setAudioPlayingPausePosition(int audioPlayingPosition, int audioPausePosition) {
        this.audioPlayingPosition = audioPlayingPosition;
        this.audioPausePosition = audioPausePosition;
        notifyDataSetChanged();
    }
}
