/*
 * Robolectric tests for the custom theme screen, run in native graphics mode so that bitmaps hold
 * real pixels that can be checked. They cover the wallpaper list served by the stub server, both
 * downloading a wallpaper and reusing the file already downloaded. They also cover the offline
 * screen and its retry, picking a gallery image or taking a camera photo and passing it through
 * uCrop's real screen, and setting the key colour with the colour picker. Every path ends by
 * checking what KeyboardSettings stored.
 */
package com.drarivel.gujaratitypingkeyboard.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drarivel.gujaratitypingkeyboard.Host;
import com.drarivel.gujaratitypingkeyboard.R;
import com.drarivel.gujaratitypingkeyboard.mApp;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import stubs.StubServer;
import unnamed.KeyboardSettings;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CustomThemeActivityTest {
    /**
     * Creates any missing parent folders, writes the bitmap as PNG (the quality of 100 has no
     * effect on lossless PNG) and returns the same file so the call can be chained.
     */
    private static File save(Bitmap bitmap, File file) throws Exception {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    @Test
    public void servedWallpaperBecomesTheCustomBackground() throws Exception {
        // The server is stopped in finally, so a failing assert does not leave it running.
        StubServer server = Host.startServer();
        try {
            CustomThemeActivity activity = Robolectric.buildActivity(CustomThemeActivity.class).setup().get();
            Host.settle(2000);
            RecyclerView list = activity.recyclerView;
            // The stub server answers with five wallpapers.
            assertEquals(5, list.getAdapter().getItemCount());
            shadowOf(Looper.getMainLooper()).idle();
            // Idling first lets the list lay out its rows, so the view holder at position 1
            // exists.
            list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.img_wallpaper_preview).performClick();
            Host.settle(2000);

            KeyboardSettings settings = new KeyboardSettings(activity);
            assertEquals("custom_theme", settings.getSelectThemeType());
            assertEquals("keyboard", settings.getBackgroundColor());
            assertEquals("#FFFFFF", settings.getForegroundColor());
            // the served "grass" image, downloaded where the keyboard reads it
            Bitmap stored = BitmapFactory.decodeFile(settings.getSelectBackgroundImage());
            assertEquals(Color.rgb(0x43, 0xA0, 0x47), stored.getPixel(2, 2));
            Host.snap(activity);
            // a second tap finds the downloaded file and applies it with no new download
            list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.img_wallpaper_preview).performClick();
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            server.stop();
        }
    }

    @Test
    public void unreachableServerShowsRetryThatLoadsTheList() throws Exception {
        StubServer server = Host.startServer();
        // The base URL is read before stopping, so the test can check below that the new server
        // has a different address.
        String url = KeyboardSettings.keyboardBaseUrl;
        server.stop();
        CustomThemeActivity activity = Robolectric.buildActivity(CustomThemeActivity.class).setup().get();
        Host.settle(2000);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.NoInternetlayout).getVisibility());
        assertEquals(0, activity.recyclerView.getAdapter().getItemCount());

        StubServer again = Host.startServer();
        try {
            assertTrue(!url.equals(KeyboardSettings.keyboardBaseUrl));
            // Records each insertion as "start+count"; the assert below expects exactly one
            // insertion, of five rows at position 0.
            java.util.List<String> inserted = new java.util.ArrayList<>();
            activity.recyclerView.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onItemRangeInserted(int start, int count) {
                    inserted.add(start + "+" + count);
                }
            });
            // the ripple layout hands its click listener to its child
            ((ViewGroup) activity.findViewById(R.id.refresh_layout_click)).getChildAt(0).performClick();
            Host.settle(2000);
            assertEquals(View.GONE, activity.findViewById(R.id.NoInternetlayout).getVisibility());
            assertEquals(5, activity.recyclerView.getAdapter().getItemCount());
            assertEquals(java.util.Arrays.asList("0+5"), inserted);
            // all five rows are laid out, so the end of the list asked for more: the empty answer ends the paging
            assertEquals(5, activity.recyclerView.getChildCount());
            // Reads the private allLoaded flag by reflection.
            assertTrue(org.robolectric.util.ReflectionHelpers.<Boolean>getField(activity, "allLoaded"));
        } finally {
            again.stop();
        }
    }

    /** The data folder under this test's shared storage, which has Android/data as a device's has. */
    private static void useSharedStorage() {
        // Points the app's static data directory at shared storage and creates its Android/data
        // parent so later writes there succeed.
        KeyboardSettings.dataDirectory = android.os.Environment.getExternalStorageDirectory() + "/Android/data/.Hindi Keyboard/";
        new File(KeyboardSettings.dataDirectory).getParentFile().mkdirs();
        Host.forgetEarlierApps();
    }

    /** Runs uCrop's screen on the crop the app asked for, taps its tick or its ✕, and hands the result back to the app. */
    private static Intent crop(Activity app, Intent asked, boolean tick) {
        // Checks that the intent resolves to uCrop's activity before building that activity with
        // the same intent.
        assertEquals(UCropActivity.class.getName(), app.getPackageManager().resolveActivity(asked, 0).activityInfo.name);
        UCropActivity screen = Robolectric.buildActivity(UCropActivity.class, asked).setup().get();
        Host.settle(1000);
        assertEquals("Edit Photo", ((TextView) screen.findViewById(com.yalantis.ucrop.R.id.toolbar_title)).getText().toString());
        if (tick) {
            shadowOf(screen).clickMenuItem(com.yalantis.ucrop.R.id.menu_crop);
        } else {
            // Cancels by clicking every ImageButton in the toolbar instead of looking one up by
            // id.
            ViewGroup toolbar = screen.findViewById(com.yalantis.ucrop.R.id.toolbar);
            for (int i = 0; i < toolbar.getChildCount(); i++) {
                if (toolbar.getChildAt(i) instanceof ImageButton) {
                    toolbar.getChildAt(i).performClick();
                }
            }
        }
        Host.settle(1000);
        assertTrue(screen.isFinishing());
        // Hands the crop screen's result code and intent to the app as the answer to the intent it
        // started.
        shadowOf(app).receiveResult(asked, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(screen).getResultIntent();
    }

    /**
     * Compares the four 8-bit channels one at a time (shifts 0, 8, 16 and 24), each within 15,
     * which leaves room for lossy saving and scaling. For example, 0xFF8E24AA against 0xFF9028A8
     * differs by 2, 4, 2 and 0, so it passes. The failure message shows the actual colour in hex.
     */
    private static void assertNear(int expected, int actual) {
        for (int shift = 0; shift < 32; shift += 8) {
            assertTrue(Integer.toHexString(actual), Math.abs((expected >> shift & 0xFF) - (actual >> shift & 0xFF)) < 16);
        }
    }

    @Test
    public void pickedGalleryImageIsCroppedAndBecomesTheBackground() throws Exception {
        useSharedStorage();
        CustomThemeActivity activity = Robolectric.buildActivity(CustomThemeActivity.class).setup().get();
        int purple = Color.rgb(0x8E, 0x24, 0xAA), orange = Color.rgb(0xFB, 0x8C, 0x00);
        // A 640 by 400 photo whose left half is purple and whose right half, from x 320, is
        // orange.
        Bitmap photo = Bitmap.createBitmap(640, 400, Bitmap.Config.ARGB_8888);
        photo.eraseColor(purple);
        Paint paint = new Paint();
        paint.setColor(orange);
        new Canvas(photo).drawRect(320, 0, 640, 400, paint);
        File picked = save(photo, new File(activity.getCacheDir(), "photo.png"));
        KeyboardSettings settings = new KeyboardSettings(activity);
        // Recorded so the cancelled crop can be shown to leave the background unchanged.
        String before = settings.getSelectBackgroundImage();

        // The first pass cancels the crop and the second confirms it; each pass goes through the
        // chooser and the crop screen again.
        for (boolean tick : new boolean[]{false, true}) {
            activity.findViewById(R.id.img_gallary).performClick();
            Intent chooser = Host.nextStarted();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            // Answers the chooser as a gallery would, with the file's URI as the data.
            shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
            Intent result = crop(activity, Host.nextStarted(), tick);
            if (!tick) {
                assertEquals(before, settings.getSelectBackgroundImage());
                continue;
            }
            // the crop keeps both halves, within the keyboard's width and height
            Bitmap cropped = BitmapFactory.decodeFile(UCrop.getOutput(result).getPath());
            android.content.SharedPreferences prefs = activity.getSharedPreferences("THEME_PREFS", 0);
            // The width default of 0 makes this fail unless the activity has stored a keyboard
            // width; a missing height falls back to 448.
            assertTrue(cropped.getWidth() <= prefs.getInt("keyboard_width", 0) && cropped.getHeight() <= prefs.getInt("keyboard_height", 448));
            // Sampling at a quarter and three quarters of the width, at mid height, checks that
            // both halves of the photo survived the crop.
            assertNear(purple, cropped.getPixel(cropped.getWidth() / 4, cropped.getHeight() / 2));
            assertNear(orange, cropped.getPixel(cropped.getWidth() * 3 / 4, cropped.getHeight() / 2));
        }
        // The confirmed crop is saved as Image_0.jpg in the custom theme folder.
        assertEquals(new File(mApp.customThemeDir, "Image_0.jpg").getAbsolutePath(), settings.getSelectBackgroundImage());
        assertEquals("keyboard", settings.getBackgroundColor());
        // Robolectric's MediaStore.getBitmap answers a placeholder bitmap, so only the saved file is checked
        assertTrue(BitmapFactory.decodeFile(settings.getSelectBackgroundImage()) != null);

        // key colour from the colour picker, typed in its hex field
        activity.findViewById(R.id.img_color).performClick();
        // The colour picker is the latest dialog; its hex field is found by searching its decor
        // view.
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        editText(picker.getWindow().getDecorView()).setText("#FF0000");
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("#FF0000", settings.getForegroundColor());
        // One colour choice sets both the key foreground and the top foreground.
        assertEquals("#FF0000", settings.getTopForegroundColor());
    }

    @Test
    public void cameraPhotoGoesToTheCrop() throws Exception {
        // The permissions are granted and a fake camera is registered for the capture intent, so
        // the activity finds an app to start.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA",
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");
        Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(capture, new ResolveInfo() {{
            activityInfo = new ActivityInfo();
            activityInfo.packageName = "com.example.camera";
            activityInfo.name = "Camera";
        }});
        useSharedStorage();
        CustomThemeActivity activity = Robolectric.buildActivity(CustomThemeActivity.class).setup().get();
        activity.findViewById(R.id.img_camera).performClick();
        Intent asked = Host.nextStarted();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, asked.getAction());
        // The camera is given a content URI; its last path segment is then used as the file name
        // under the data directory, which is where the test writes the photo.
        Uri output = asked.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content", output.getScheme());

        File photo = new File(KeyboardSettings.dataDirectory, output.getLastPathSegment());
        save(Bitmap.createBitmap(80, 40, Bitmap.Config.ARGB_8888), photo);
        // A camera writes to the output it was given, so the result carries no data intent.
        shadowOf(activity).receiveResult(asked, Activity.RESULT_OK, null);
        Intent crop = Host.nextStarted();
        // The crop is asked to read the very file the camera wrote.
        assertEquals(photo.getAbsolutePath(), ((Uri) crop.getParcelableExtra(UCrop.EXTRA_INPUT_URI)).getPath());
        crop(activity, crop, true);
        assertEquals(new File(mApp.customThemeDir, "Image_0.jpg").getAbsolutePath(), new KeyboardSettings(activity).getSelectBackgroundImage());
    }

    /**
     * Depth-first search that returns the first EditText found, or null if the tree has none; the
     * loop condition stops at once for views that are not groups.
     */
    private static EditText editText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = editText(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
