/*
 * Fills a template slot the way a user does: tap the slot, pick a photo in PhotoChooseActivity,
 * crop it in CropActivity, and return. The gallery first lists folders, opens one to show its
 * images, and Done returns the single selection as "imgUrl". The template screen forwards that
 * path to the crop screen as "mUrl", and the crop's "cropUrl" result fills the tapped slot.
 * Activity results are passed by hand with receiveResult, in the same order the real screens would
 * send them.
 */
package com.zendaren.magicalvideomaker.videostatusmaker.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.widget.GridView;
import android.widget.ImageView;

import com.zendaren.magicalvideomaker.videostatusmaker.Crop.CropActivity;
import com.zendaren.magicalvideomaker.videostatusmaker.R;

import com.zendaren.magicalvideomaker.videostatusmaker.Model.FolderData;
import com.zendaren.magicalvideomaker.videostatusmaker.Model.ImageData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import host.Host;

/** A slot is filled from the gallery through the crop screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SlotTest {

    @Before
    public void setUp() throws Exception {
        Host.setUp();
    }

    private static PhotoChooseActivity gallery(Intent intent) {
        PhotoChooseActivity gallery = Robolectric.buildActivity(PhotoChooseActivity.class, intent).setup().get();
        // The device has two picture folders, Camera and Pictures, so two grid cells mean the
        // folder list is loaded.
        Host.waitFor(() -> gallery.gridView.getChildCount() == 2);
        return gallery;
    }

    private static void openFolder(PhotoChooseActivity gallery, String name) {
        // Folder rows sit in the grid at the same index as in folderData, so the matching index is
        // the cell to click. If no name matches, the method returns without clicking anything.
        for (int i = 0; i < gallery.folderData.size(); i++) {
            if (gallery.folderData.get(i).getFolderName().endsWith(name)) {
                Host.waitFor(() -> true);
                gallery.gridView.getChildAt(i).performClick();
                // Waits until the grid has switched to the image adapter and shows at least one
                // image.
                Host.waitFor(() -> gallery.gridView.getAdapter() == gallery.customImageAdepter && gallery.gridView.getChildCount() > 0);
                return;
            }
        }
    }

    @Test
    public void aPickedAndCroppedPhotoFillsTheSlot() {
        VideoCreatingActivity creating = Host.openTemplate(1);
        RecyclerView slots = creating.findViewById(R.id.rv_image_selection);
        slots.getChildAt(0).findViewById(R.id.iv_selected).performClick();
        Intent pick = shadowOf(creating).getNextStartedActivity();
        PhotoChooseActivity gallery = gallery(pick);
        openFolder(gallery, "Pictures");
        gallery.gridView.getChildAt(0).performClick();
        gallery.findViewById(R.id.iv_done).performClick();
        String picked = shadowOf(gallery).getResultIntent().getStringExtra("imgUrl");
        // The gallery's result is handed back with the original request, and the template screen
        // then starts the crop screen.
        shadowOf(creating).receiveResult(pick, Activity.RESULT_OK, shadowOf(gallery).getResultIntent());

        Intent cropIntent = shadowOf(creating).getNextStartedActivity();
        assertEquals(picked, cropIntent.getParcelableExtra("mUrl").toString());
        CropActivity crop = Robolectric.buildActivity(CropActivity.class, cropIntent).setup().get();
        crop.findViewById(R.id.imgDone).performClick();
        Intent cropped = shadowOf(crop).getResultIntent();
        Bitmap saved = BitmapFactory.decodeFile(cropped.getStringExtra("cropUrl"));
        // The saved crop keeps a 540 by 960 shape within one pixel. For example, a height of 960
        // gives a width of 540.
        assertEquals(540 * saved.getHeight() / 960, saved.getWidth(), 1);
        shadowOf(creating).receiveResult(cropIntent, Activity.RESULT_OK, cropped);

        Host.waitFor(() -> true);
        ImageView slot = slots.getChildAt(0).findViewById(R.id.iv_selected);
        assertEquals(saved.getWidth(), ((BitmapDrawable) slot.getDrawable()).getBitmap().getWidth());
        // Only the tapped slot is filled, and slot 1 stays without a drawable.
        assertNull(((ImageView) slots.getChildAt(1).findViewById(R.id.iv_selected)).getDrawable());
    }

    @Test
    public void doneNeedsOneImageAndRefusesASecond() {
        PhotoChooseActivity gallery = gallery(new Intent());
        Map<String, Integer> folders = new HashMap<>();
        for (FolderData folder : gallery.folderData) {
            folders.put(new File(folder.getFolderName()).getName(), folder.getImageData().size());
        }
        // Folders are keyed by the last path part. Camera holds two images and Pictures one.
        assertEquals(Map.of("Camera", 2, "Pictures", 1), folders);
        gallery.findViewById(R.id.iv_done).performClick();
        assertEquals("Please select image", ShadowToast.getTextOfLatestToast());
        openFolder(gallery, "Camera");
        gallery.gridView.getChildAt(0).performClick();
        gallery.gridView.getChildAt(1).performClick();
        // The second pick is refused with a toast, and only the first stays selected.
        assertEquals("You can't select more than one image.", ShadowToast.getTextOfLatestToast());
        assertEquals(1, gallery.selectionData.size());
        gallery.onBackPressed();
        // Back from a folder returns the grid to the folder list instead of leaving the screen.
        assertEquals(gallery.customListAdapter, gallery.gridView.getAdapter());
        gallery.findViewById(R.id.iv_done).performClick();
        String picked = shadowOf(gallery).getResultIntent().getStringExtra("imgUrl");
        for (FolderData folder : gallery.folderData) {
            for (ImageData image : folder.getImageData()) {
                // The selected flag is set on the picked path alone, across all folders.
                assertEquals(image.getImagePath().equals(picked), image.getSelected());
            }
        }
    }
}
