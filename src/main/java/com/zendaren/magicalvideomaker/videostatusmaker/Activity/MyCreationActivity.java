/*
 * Lists the video files saved in the app's external directory in a two-column staggered grid, with
 * null placeholders placed in the displayed list for ad slots. A tap hands a path to
 * checkAndOpenVideoPlayerActivity, and a long press starts a contextual action mode in which taps
 * toggle paths in downloadedVideos_multiselect. The delete action removes the selected files after
 * a confirmation dialog; ending the action mode clears the selection and redraws through
 * refreshAdapter. A result with request code DELETED_VIDEO and RESULT_OK rebuilds the list from
 * disk.
 */
package com.zendaren.magicalvideomaker.videostatusmaker.Activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.zendaren.magicalvideomaker.videostatusmaker.Adapter.MyCreationAdapter;
import com.zendaren.magicalvideomaker.videostatusmaker.Custom.RecyclerItemClickListener;
import com.zendaren.magicalvideomaker.videostatusmaker.Custom.VideoThemeItemDecoration;
import com.zendaren.magicalvideomaker.videostatusmaker.R;
import com.zendaren.magicalvideomaker.videostatusmaker.Utils.BaseActivity;
import com.zendaren.magicalvideomaker.videostatusmaker.Utils.Utils;

import java.io.File;
import java.util.ArrayList;

public class MyCreationActivity extends BaseActivity {

    RecyclerView myCreationRecyclerView;
    RelativeLayout videoErrorView;
    LinearLayout top_ll, createll;
    ActionMode mActionMode;
    MyCreationAdapter myCreationAdapter;
    Menu context_menu;
    /**
     * Request code that onActivityResult matches; a screen started with it that returns RESULT_OK
     * makes this screen reload from disk.
     */
    public static int DELETED_VIDEO = 12;

    Handler adHandler = new Handler();
    /**
     * Real file paths only; the adapter is given downloadedVideos_ad, the same paths with null ad
     * slots mixed in, so adapter positions index that list and not this one.
     */
    ArrayList<String> downloadedVideos = new ArrayList<>();
    ArrayList<String> downloadedVideos_ad = new ArrayList<>();
    /**
     * Replaced with a new list rather than cleared, on the first long press and when action mode
     * ends, so refreshAdapter has to hand the adapter the current reference.
     */
    ArrayList<String> downloadedVideos_multiselect = new ArrayList<>();

    boolean isMultiSelect = false;

    private ActionMode.Callback mActionModeCallback = new ActionMode.Callback() {
        @Override
        public boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
            MenuInflater inflater = actionMode.getMenuInflater();
            inflater.inflate(R.menu.menu_multi_select, menu);
            context_menu = menu;
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
            // Returning false tells the framework that the menu was left unchanged.
            return false;
        }

        @Override
        public boolean onActionItemClicked(ActionMode actionMode, MenuItem menuItem) {
            switch (menuItem.getItemId()) {
                case R.id.action_delete:
                    // With nothing selected, the delete item does nothing but still reports the
                    // click as handled.
                    if (downloadedVideos_multiselect.size() > 0) {
                        final Dialog dialog = new Dialog(MyCreationActivity.this);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        dialog.setContentView(R.layout.dialog_delete);
                        dialog.findViewById(R.id.bt_cancel).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        dialog.findViewById(R.id.bt_yes).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                int deletedCount = 0;
                                for (int i = 0; i < downloadedVideos_multiselect.size(); i++) {
                                    File fileToBeDelete = new File(downloadedVideos_multiselect.get(i));
                                    // A file that is already gone also counts as deleted and
                                    // leaves the list, while a failed delete keeps it shown and
                                    // out of the count. Example: 3 selected, one missing and one
                                    // that fails to delete, the toast reads 2.
                                    if (!fileToBeDelete.exists() || fileToBeDelete.delete()) {
                                        // Each path occurs once, so one remove takes it out; the
                                        // null ad slots stay in place and the later entries shift
                                        // left.
                                        myCreationAdapter.videosList.remove(downloadedVideos_multiselect.get(i));
                                        deletedCount++;
                                    }
                                }
                                dialog.dismiss();
                                Toast.makeText(getApplicationContext(), deletedCount + " Video Deleted Successfully", Toast.LENGTH_SHORT).show();
                                if (mActionMode != null) {
                                    // Finishing the mode runs onDestroyActionMode, which clears
                                    // the selection and redraws.
                                    mActionMode.finish();
                                    top_ll.setVisibility(View.VISIBLE);
                                }
                            }
                        });
                        dialog.show();

                    }
                    return true;
                default:
                    break;
            }
            return false;
        }

        @Override
        public void onDestroyActionMode(ActionMode actionMode) {
            mActionMode = null;
            isMultiSelect = false;
            // A fresh empty list is what refreshAdapter then hands to the adapter, so every item
            // is drawn unselected.
            downloadedVideos_multiselect = new ArrayList<>();
            refreshAdapter();
            top_ll.setVisibility(View.VISIBLE);
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mycreation);
        videoErrorView = findViewById(R.id.rv_no_video_view);
        top_ll = findViewById(R.id.top_ll);
        createll = findViewById(R.id.createll);


        createll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // NEW_TASK with CLEAR_TASK starts CategoryActivity in a new task and clears every
                // activity of the current one, the home screen included.
                startActivity(new Intent(MyCreationActivity.this, CategoryActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                finish();
            }
        });

        fetchDownloadedVideosList();

    }


    void fetchDownloadedVideosList() {
        myCreationRecyclerView = findViewById(R.id.rv_video_list);
        downloadedVideos.clear();
        downloadedVideos_ad.clear();
        // Re-reads the directory on each call; listFiles() gives null when the directory is
        // missing or cannot be read, which ends in the empty view.
        File downloadedVideosDirectory = new File(Utils.getExternalDirectoryPath(MyCreationActivity.this));
        File[] videoFiles = downloadedVideosDirectory.listFiles();
        if (videoFiles != null) {
            for (File videoFile : videoFiles) {
                if (Utils.isVideoFile(videoFile.getPath())) {
                    // Files of 1024 bytes or less are skipped, for example a 0-byte file.
                    if (videoFile.length() > 1024.0) {
                        downloadedVideos.add(videoFile.getPath());
                    }
                }
            }
        }
        if (downloadedVideos.size() == 0) {
            // No qualifying files: the empty view is shown and the grid hidden.
            videoErrorView.setVisibility(View.VISIBLE);
            myCreationRecyclerView.setVisibility(View.GONE);

        } else {
            StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2,
                    StaggeredGridLayoutManager.VERTICAL);
            myCreationRecyclerView.setLayoutManager(staggeredGridLayoutManager);
            // a null entry before every fourth video marks an ad slot
            for (int i = 0; i < downloadedVideos.size(); i++) {
                if (i % 4 == 0) {
                    downloadedVideos_ad.add(null);
                }
                // Example: 5 videos give null, v0, v1, v2, v3, null, v4, which is size 7 with ad
                // slots at positions 0 and 5.
                downloadedVideos_ad.add(downloadedVideos.get(i));
            }
            Log.e("fetchDownloadedVideo", "" + downloadedVideos.size());
            Log.e("fetchDownloadedVideoAD", "" + downloadedVideos_ad.size());
            Log.e("fetchDownloadedVideoMUl", "" + downloadedVideos_multiselect.size());
            // A reload keeps the decoration and the click listener that the first load added.
            boolean firstLoad = myCreationAdapter == null;
            // Each load builds a new adapter that holds the current selection list.
            myCreationAdapter = new MyCreationAdapter(MyCreationActivity.this, downloadedVideos_ad, downloadedVideos_multiselect);
            if (firstLoad) myCreationRecyclerView.a(new VideoThemeItemDecoration(this, 8));
            myCreationRecyclerView.setAdapter(myCreationAdapter);

            if (firstLoad) myCreationRecyclerView.a(new RecyclerItemClickListener(MyCreationActivity.this, myCreationRecyclerView, new RecyclerItemClickListener.OnItemClickListener() {
                @Override
                public void onItemClick(View view, final int position) {
                    // Ad slot positions hold null and ignore taps, in normal mode and in selection
                    // mode alike.
                    if (downloadedVideos_ad.get(position) != null) {
                        if (isMultiSelect) {
                            //if multiple video is selected
                            multi_select(position);
                        } else {
                            checkAndOpenVideoPlayerActivity(null, downloadedVideos_ad.get(position));
                        }
                    }
                }

                @Override
                public void onItemLongClick(View view, int position) {
                    // The first long press starts selection with an empty list and opens the
                    // action mode; later long presses only toggle.
                    if (!isMultiSelect) {
                        top_ll.setVisibility(View.VISIBLE);
                        downloadedVideos_multiselect = new ArrayList<String>();
                        isMultiSelect = true;

                        if (mActionMode == null) {
                            mActionMode = startActionMode(mActionModeCallback);
                        }
                    }
                    // The long press also toggles the pressed item, so that item starts out
                    // selected.
                    multi_select(position);
                }
            }));
        }
    }


    /**
     * Toggles the path at this position in or out of the selection and shows the count as the
     * title, for example "2 Videos"; outside action mode it does nothing.
     */
    public void multi_select(int position) {
        if (mActionMode != null) {
            top_ll.setVisibility(View.GONE);
            if (downloadedVideos_multiselect.contains(downloadedVideos_ad.get(position)))
                downloadedVideos_multiselect.remove(downloadedVideos_ad.get(position));
            else
                downloadedVideos_multiselect.add(downloadedVideos_ad.get(position));
            if (downloadedVideos_multiselect.size() > 0)
                mActionMode.setTitle("" + downloadedVideos_multiselect.size() + " Videos");
            else
                mActionMode.setTitle("0 Videos");

            refreshAdapter();

        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == DELETED_VIDEO) {
                // Rebuilds both lists and the adapter from the files on disk.
                fetchDownloadedVideosList();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any callbacks still queued on adHandler once the activity is destroyed.
        adHandler.removeCallbacksAndMessages(null);
    }

    public void refreshAdapter() {

        // top_ll is hidden exactly while an action mode is active.
        if (mActionMode == null) {
            top_ll.setVisibility(View.VISIBLE);
        } else {
            top_ll.setVisibility(View.GONE);
        }

        // Both lists are assigned again before notifying, because the selection list may have been
        // replaced by a new object since the adapter was built.
        myCreationAdapter.selected_videolist = downloadedVideos_multiselect;
        myCreationAdapter.videosList = downloadedVideos_ad;
        myCreationAdapter.notifyDataSetChanged();
    }

}
