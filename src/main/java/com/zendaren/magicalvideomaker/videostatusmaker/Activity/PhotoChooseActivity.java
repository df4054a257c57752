/*
 * Lets the user pick a single image from the device's external image store and returns its file
 * path to the caller. A loader queries the image store, and onLoadFinished groups the rows into
 * folderData by parent directory. One grid then switches between a folder adapter and a per-folder
 * image adapter, while a horizontal strip mirrors selectionData. Both lists are shared by the
 * three adapters. Each selection records a folder index and a file index into folderData, so those
 * indices are valid only until the next load rebuilds it. The done button returns the first
 * selection's path as the "imgUrl" extra with RESULT_OK.
 */
package com.zendaren.magicalvideomaker.videostatusmaker.Activity;

import android.app.LoaderManager;
import android.content.CursorLoader;
import android.content.Intent;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.zendaren.magicalvideomaker.videostatusmaker.Custom.ItemOffsetDecoration;
import com.zendaren.magicalvideomaker.videostatusmaker.Model.FolderData;
import com.zendaren.magicalvideomaker.videostatusmaker.Model.ImageData;
import com.zendaren.magicalvideomaker.videostatusmaker.Model.SelectionData;
import com.zendaren.magicalvideomaker.videostatusmaker.R;
import com.zendaren.magicalvideomaker.videostatusmaker.Utils.BaseActivity;

import java.io.File;
import java.util.ArrayList;

import unnamed.ha;

/**
 * Implements the loader callbacks so that initLoader in onCreate leads to onCreateLoader and then
 * to onLoadFinished.
 */
public class PhotoChooseActivity extends BaseActivity implements LoaderManager.LoaderCallbacks<Cursor> {
    GridView gridView;
    ImageView iv_back, iv_done;
    CustomListAdapter customListAdapter;
    CustomImageAdepter customImageAdepter;
    MyRecycleviewAdepter myRecycleviewAdepter;
    RecyclerView recyclerView;
    TextView tv_title;
    ProgressBar progress_photochoose;
    /**
     * Holds one entry per parent directory, in the order each directory first appears in the
     * cursor. onLoadFinished replaces the whole list.
     */
    ArrayList<FolderData> folderData = new ArrayList<>();
    /**
     * Holds picked images as folder index, file index and path. The grid's click handler refuses
     * to add a second entry, so it holds at most one through that path.
     */
    ArrayList<SelectionData> selectionData = new ArrayList<>();
    /**
     * Holds the result of the latest folder scan in onLoadFinished. It is true only when the
     * current image's directory already has an entry.
     */
    Boolean boolean_folder = false;
    /**
     * These defaults are overwritten in onCreate with the dimension resources. They are reapplied
     * whenever the grid switches adapters.
     */
    int gethorizontalSpacing = 10, getverticalSpacing = 5;

    @Override
    public void onBackPressed() {
        // Compares references. When the grid shows folders, back leaves the activity; otherwise it
        // is showing one folder's images, so back restores the folder view. Before any load both
        // sides are null, and they compare equal, so back still exits.
        if (customListAdapter == gridView.getAdapter()) {
            super.onBackPressed();
        } else {
            tv_title.setText("Gallery");
            gridView.setHorizontalSpacing(gethorizontalSpacing);
            gridView.setVerticalSpacing(getverticalSpacing);
            gridView.setAdapter(customListAdapter);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photochoose);
        this.gridView = findViewById(R.id.gridview);
        this.recyclerView = findViewById(R.id.recyclerView);
        // getDimension returns pixels as a float, and the cast truncates, so 10.75 becomes 10.
        this.gethorizontalSpacing = (int) getResources().getDimension(R.dimen.horizontalSpacing);
        this.getverticalSpacing = (int) getResources().getDimension(R.dimen.verticalSpacing);
        this.gridView.setHorizontalSpacing(gethorizontalSpacing);
        this.gridView.setVerticalSpacing(getverticalSpacing);

        this.tv_title = findViewById(R.id.tv_title);
        this.iv_done = findViewById(R.id.iv_done);
        this.iv_back = findViewById(R.id.iv_back);
        // Starts loader 0 without arguments. The grid gets no adapter until onLoadFinished runs.
        getLoaderManager().initLoader(0, null, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(PhotoChooseActivity.this, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.a(new ItemOffsetDecoration(10));
        // onLoadFinished calls notifyDataSetChanged on this adapter, so it must be created before
        // a load result is delivered.
        myRecycleviewAdepter = new MyRecycleviewAdepter();
        recyclerView.setAdapter(myRecycleviewAdepter);
        this.progress_photochoose = findViewById(R.id.progress_photochoose);
        this.tv_title.setText("Gallery");
        this.iv_back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                PhotoChooseActivity.this.onBackPressed();
            }
        });
        this.iv_done.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Only the first selection's path is returned. With nothing selected, a toast is
                // shown and the activity stays open.
                if (PhotoChooseActivity.this.selectionData.size() >= 1) {
                    // The button is hidden and progress is shown just before finish, so the result
                    // is set only once per tap.
                    PhotoChooseActivity.this.iv_done.setVisibility(View.GONE);
                    PhotoChooseActivity.this.progress_photochoose.setVisibility(View.VISIBLE);

                    Intent intent = new Intent();
                    intent.putExtra("imgUrl", PhotoChooseActivity.this.selectionData.get(0).getFilepath());
                    PhotoChooseActivity.this.setResult(RESULT_OK, intent);
                    PhotoChooseActivity.this.finish();
                } else {
                    Toast.makeText(PhotoChooseActivity.this.getApplicationContext(), "Please select image", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    public android.content.Loader<Cursor> onCreateLoader(int i, Bundle bundle) {
        // A null projection and selection ask for every column of every image. The "date_added"
        // sort defaults to ascending, so images are listed oldest first and folders appear in
        // order of their oldest image.
        return new CursorLoader(this, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, "date_added");
    }

    /**
     * Rebuilds folderData from scratch on every load, so any folder index held by an adapter or a
     * SelectionData refers to the list built here. The selection is cleared with it.
     */
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        int folderIndex;
        folderData = new ArrayList<>();
        selectionData.clear();
        myRecycleviewAdepter.notifyDataSetChanged();
        // getColumnIndexOrThrow throws IllegalArgumentException if the cursor lacks the column.
        int dataColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        int bucketNameColumn = cursor.getColumnIndexOrThrow("bucket_display_name");
        boolean_folder = false;
        int previousFolderIndex = 0;
        while (cursor.moveToNext()) {
            String imagePath = cursor.getString(dataColumn);
            // The parent directory's absolute path is the folder key, so two directories with the
            // same name in different places stay separate.
            File parentFile = new File(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA))).getParentFile();
            int scanIndex = 0;
            // Scans folderData in order for the key. For example, /a/1.jpg, /b/2.jpg, /a/3.jpg
            // give /a then /b on the first two rows; the third row matches index 0 and yields
            // /a:[1,3], /b:[2].
            while (true) {
                if (scanIndex < folderData.size()) {
                    if (folderData.get(scanIndex).getFolderName().equals(parentFile.getAbsolutePath())) {
                        boolean_folder = true;
                        folderIndex = scanIndex;
                        break;
                    } else {
                        // The flag is reset on each mismatch so that after the scan it reflects
                        // only whether a match was found. With an empty list it keeps the false
                        // set before the loop.
                        boolean_folder = false;
                        scanIndex++;
                    }
                } else {
                    // Not a match, so folderIndex is not used: a new folder is appended below
                    // instead.
                    folderIndex = previousFolderIndex;
                    break;
                }
            }
            if (boolean_folder) {
                // Builds a copy of the folder's list plus the new image, then stores it with
                // setImageData.
                ArrayList<ImageData> imageList = new ArrayList<>();
                imageList.addAll(folderData.get(folderIndex).getImageData());
                imageList.add(new ImageData(imagePath, false));
                folderData.get(folderIndex).setImageData(imageList);
            } else {
                // A new folder always starts with exactly one image, so every entry has a first
                // image for the folder grid.
                ArrayList<ImageData> newImageList = new ArrayList<>();
                newImageList.add(new ImageData(imagePath, false));
                FolderData newFolder = new FolderData();
                newFolder.setFolderName(parentFile.getAbsolutePath());
                newFolder.setImageData(newImageList);
                folderData.add(newFolder);
            }
            previousFolderIndex = folderIndex;
        }
        // A fresh folder adapter, title and spacing are applied on every load, so a reload returns
        // the grid to the folder view.
        this.customListAdapter = new CustomListAdapter();
        this.gridView.setHorizontalSpacing(gethorizontalSpacing);
        this.gridView.setVerticalSpacing(getverticalSpacing);
        this.tv_title.setText("Gallery");
        this.gridView.setAdapter(customListAdapter);
    }

    public void onLoaderReset(Loader<Cursor> loader) {
    }

    class CustomListAdapter extends BaseAdapter {
        LayoutInflater layoutInflater = LayoutInflater.from(PhotoChooseActivity.this.getApplicationContext());
        SparseBooleanArray sparseBooleanArray = new SparseBooleanArray();

        class ViewHolder {
            ImageView imageView;
            public TextView tv_count;
            public TextView tv_folder_name;

            ViewHolder() {
            }
        }

        CustomListAdapter() {
        }

        /**
         * getItem and getItemId return fixed values; getView reads folderData by position instead.
         */
        public Object getItem(int i) {
            return null;
        }

        public long getItemId(int i) {
            return 0;
        }

        public int getCount() {
            return folderData.size();
        }

        public View getView(final int position, View view, ViewGroup viewGroup) {
            ViewHolder viewHolder;
            View rowView;
            // A new cell is inflated only when no recycled view is offered. Otherwise its
            // ViewHolder is read back from the tag.
            if (view == null) {
                rowView = layoutInflater.inflate(R.layout.adepter_folder, viewGroup, false);
                viewHolder = new ViewHolder();
                viewHolder.imageView = rowView.findViewById(R.id.imageview);
                viewHolder.tv_folder_name = rowView.findViewById(R.id.tv_foldername);
                viewHolder.tv_count = rowView.findViewById(R.id.tv_count);
                rowView.setTag(viewHolder);

            } else {
                viewHolder = (ViewHolder) view.getTag();
                rowView = view;
            }
            // Passes the path of the folder's first image, which exists because folders are
            // created with one.
            ha.b(PhotoChooseActivity.this.getApplicationContext()).a(folderData.get(position).getImageData().get(0).getImagePath()).a(viewHolder.imageView);
            final File file = new File(folderData.get(position).getFolderName());
            // Shows only the last segment of the folder key, while the count below is the folder's
            // image total.
            viewHolder.tv_folder_name.setText(file.getName());
            viewHolder.tv_count.setText(folderData.get(position).getImageData().size() + "");
            // The listener is set again on every bind because cells are recycled, and the captured
            // position must be this bind's.
            rowView.setOnClickListener(new View.OnClickListener() {

                public void onClick(View view) {
                    // Swaps the grid to a new image adapter for this folder index. onBackPressed
                    // detects the swap by reference.
                    PhotoChooseActivity.this.customImageAdepter = new CustomImageAdepter(position);
                    PhotoChooseActivity.this.gridView.setHorizontalSpacing(gethorizontalSpacing);
                    PhotoChooseActivity.this.gridView.setVerticalSpacing(gethorizontalSpacing);
                    PhotoChooseActivity.this.tv_title.setText(file.getName());
                    PhotoChooseActivity.this.gridView.setAdapter(customImageAdepter);
                }
            });
            return rowView;
        }
    }

    class CustomImageAdepter extends BaseAdapter {
        private LayoutInflater mInflater;
        /**
         * Indexes into folderData, so it stays meaningful only until the next load replaces that
         * list.
         */
        int rootPosition;

        class ViewHolder {
            ImageView imageView;
            private ImageView iv_select;

            ViewHolder() {
            }
        }

        CustomImageAdepter(int i) {
            this.rootPosition = i;
            this.mInflater = LayoutInflater.from(PhotoChooseActivity.this);
        }

        public int getCount() {
            return folderData.get(this.rootPosition).getImageData().size();
        }

        public Object getItem(int i) {
            return folderData.get(this.rootPosition).getImageData().get(i);
        }

        public long getItemId(int i) {
            return i;
        }

        int getRootPosition() {
            return this.rootPosition;
        }

        public View getView(final int position, View view, ViewGroup viewGroup) {
            ViewHolder viewHolder;
            View rowView;
            if (view == null) {
                rowView = this.mInflater.inflate(R.layout.adepter_image, viewGroup, false);
                viewHolder = new ViewHolder();
                viewHolder.imageView = rowView.findViewById(R.id.imageview);
                viewHolder.iv_select = rowView.findViewById(R.id.iv_select);
                rowView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
                rowView = view;
            }
            ha.a(PhotoChooseActivity.this).a(folderData.get(this.rootPosition).getImageData().get(position).getImagePath()).a(viewHolder.imageView);
            // The overlay is set from the image's selected flag on every bind, because a recycled
            // cell may still show the previous image's state.
            if (folderData.get(this.rootPosition).getImageData().get(position).getSelected()) {
                viewHolder.iv_select.setVisibility(View.VISIBLE);
            } else {
                viewHolder.iv_select.setVisibility(View.GONE);
            }
            rowView.setOnClickListener(new View.OnClickListener() {

                public void onClick(View view) {
                    // Tapping a selected image clears its flag and empties the whole selection.
                    // Tapping another image while one is picked shows a toast and returns before
                    // the strip refresh.
                    if (folderData.get(rootPosition).getImageData().get(position).getSelected()) {
                        PhotoChooseActivity.this.folderData.get(rootPosition).getImageData().get(position).setSelected(false);
                        PhotoChooseActivity.this.selectionData.clear();
                        viewHolder.iv_select.setVisibility(View.GONE);
                    } else if (PhotoChooseActivity.this.selectionData.size() >= 1) {
                        Toast.makeText(PhotoChooseActivity.this.getApplicationContext(), "You can't select more than one image.", Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        PhotoChooseActivity.this.folderData.get(rootPosition).getImageData().get(position).setSelected(true);
                        // Stores both indices so the strip can later clear this image's flag
                        // without searching.
                        PhotoChooseActivity.this.selectionData.add(new SelectionData(rootPosition, position, folderData.get(rootPosition).getImageData().get(position).getImagePath()));
                        viewHolder.iv_select.setVisibility(View.VISIBLE);
                    }
                    // Refreshes the strip so it matches selectionData after a select or deselect.
                    PhotoChooseActivity.this.myRecycleviewAdepter.notifyDataSetChanged();
                }
            });
            return rowView;
        }

        /**
         * Removes selection entries whose path matches filePath, ignoring case, and refreshes the
         * strip.
         */
        void recycleviewremoveitem(String filePath) {
            for (int i = 0; i < PhotoChooseActivity.this.selectionData.size(); i++) {
                if (PhotoChooseActivity.this.selectionData.get(i).getFilepath().equalsIgnoreCase(filePath)) {
                    PhotoChooseActivity.this.selectionData.remove(i);
                }
                PhotoChooseActivity.this.myRecycleviewAdepter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Draws one strip cell per selectionData entry, in selection order.
     */
    public class MyRecycleviewAdepter extends RecyclerView.a<MyRecycleviewAdepter.ViewHolder> {
        public int getItemCount() {
            return PhotoChooseActivity.this.selectionData.size();
        }

        public void onBindViewHolder(ViewHolder viewHolder, int position) {
            ha.b(PhotoChooseActivity.this.getApplicationContext()).a(selectionData.get(position).getFilepath()).a(viewHolder.imageView);
            viewHolder.imageView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    // Clears the flag through the stored indices. The image grid is refreshed only
                    // if it is showing that folder, and then the entry is removed from the
                    // selection.
                    folderData.get(selectionData.get(position).getFolderIndex()).getImageData().get(selectionData.get(position).getFileIndex()).setSelected(false);
                    if (customImageAdepter.getRootPosition() == selectionData.get(position).getFolderIndex()) {
                        PhotoChooseActivity.this.customImageAdepter.notifyDataSetChanged();
                    }
                    selectionData.remove(position);
                    myRecycleviewAdepter.notifyDataSetChanged();
                }
            });
        }

        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            // Each strip cell is inflated from adepter_image_recycle, and the holder below keeps
            // its image view.
            View rowView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adepter_image_recycle, viewGroup, false);
            return new ViewHolder(rowView);
        }

        class ViewHolder extends RecyclerView.x {
            ImageView imageView;

            ViewHolder(View view) {
                super(view);
                this.imageView = view.findViewById(R.id.imageview);
            }
        }
    }
}
