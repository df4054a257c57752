/*
 * Checks the save screen with a sample video placed where the renderer writes its output. On
 * create, SaveVideoActivity moves that file into the external creations directory and records the
 * new path in newFilePath. The share buttons send that copy: WhatsApp only when its launcher
 * activity is installed, and any other app through a content URI. Recreating the screen afterwards
 * points it at a render that no longer exists, and nothing may be announced or shared.
 */
package com.zendaren.magicalvideomaker.videostatusmaker.Activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

import com.zendaren.magicalvideomaker.videostatusmaker.Model.EffectClass;
import com.zendaren.magicalvideomaker.videostatusmaker.R;
import com.zendaren.magicalvideomaker.videostatusmaker.Utils.BaseActivity;
import com.zendaren.magicalvideomaker.videostatusmaker.Utils.StringUtils;
import com.zendaren.magicalvideomaker.videostatusmaker.Utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

/** The render is saved into the creations folder, plays, and is shared. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SaveTest {

    @Test
    public void theRenderIsSavedAndSharedThroughTheFileProvider() throws Exception {
        // The sample mp4 is written to the output path the renderer uses, so the screen has real
        // bytes to copy.
        File render = new File(Utils.getOutputFileName(RuntimeEnvironment.getApplication()));
        byte[] video = Files.readAllBytes(new File("stubs/host/data/templates/pink_portrait/output.mp4").toPath());
        Files.write(render.toPath(), video);
        EffectClass effect = new EffectClass();
        effect.setWidth(540);
        // The static selected effect is set before the screen is built, and only its width is
        // given.
        BaseActivity.selectedEffectClass = effect;
        ActivityController<SaveVideoActivity> controller = Robolectric.buildActivity(SaveVideoActivity.class,
                new Intent().putExtra(StringUtils.SAVED_FILE_PATH, render.getPath())).setup();
        SaveVideoActivity save = controller.get();

        // The render is moved, not kept: the original is gone and the copy holds the same bytes.
        assertFalse(render.exists());
        File saved = new File(save.newFilePath);
        // getExternalDirectoryPath ends with a separator, so one is added to the parent before
        // comparing.
        assertEquals(Utils.getExternalDirectoryPath(save), saved.getParent() + File.separator);
        assertArrayEquals(video, Files.readAllBytes(saved.toPath()));
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_later).performClick();

        save.findViewById(R.id.iv_whatsapp).performClick();
        // Without WhatsApp installed, the button starts nothing.
        assertNull(shadowOf(save).getNextStartedActivity());
        ComponentName whatsapp = new ComponentName("com.whatsapp", "com.whatsapp.Main");
        // Registering a main launcher activity for the package makes WhatsApp count as installed.
        // The next tap wraps a share aimed at it in a chooser.
        shadowOf(save.getPackageManager()).addActivityIfNotPresent(whatsapp);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(save.getPackageManager()).addIntentFilterForActivity(whatsapp, launcher);
        save.findViewById(R.id.iv_whatsapp).performClick();
        Intent toWhatsapp = shadowOf(save).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.whatsapp", toWhatsapp.getPackage());

        save.findViewById(R.id.iv_more).performClick();
        Intent share = shadowOf(save).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // Sharing uses a content URI, and reading it back through the resolver must give the
        // video's bytes.
        assertEquals("content", uri.getScheme());
        try (InputStream in = save.getContentResolver().openInputStream(uri)) {
            assertArrayEquals(video, in.readAllBytes());
        }

        save.findViewById(R.id.cv_next).performClick();
        // Next leads on to the category screen for another video.
        assertEquals(CategoryActivity.class.getName(), shadowOf(save).getNextStartedActivity().getComponent().getClassName());

        // Turning the screen opens it again on the render that is gone: the copy fails, so no save is told and no
        // missing file is shared.
        int toasts = ShadowToast.shownToastCount();
        SaveVideoActivity turned = controller.recreate().get();
        // The toast count must not change, so the failed copy announces no save.
        assertEquals(toasts, ShadowToast.shownToastCount());
        turned.findViewById(R.id.iv_more).performClick();
        assertNull(shadowOf(turned).getNextStartedActivity());
    }
}
