package com.drarivel.gujaratitypingkeyboard.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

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
    private static File save(Bitmap bitmap, File file) throws Exception {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    @Test
    public void servedWallpaperBecomesTheCustomBackground() throws Exception {
        StubServer server = Host.startServer();
        try {
            CustomThemeActivity activity = Robolectric.buildActivity(CustomThemeActivity.class).setup().get();
            Host.settle(2000);
            RecyclerView list = activity.recyclerView;
            assertEquals(5, list.getAdapter().getItemCount());
            shadowOf(Looper.getMainLooper()).idle();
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
        } finally {
            server.stop();
        }
    }

    @Test
    public void unreachableServerShowsRetryThatLoadsTheList() throws Exception {
        StubServer server = Host.startServer();
        String url = KeyboardSettings.keyboardBaseUrl;
        server.stop();
        CustomThemeActivity activity = Robolectric.buildActivity(CustomThemeActivity.class).setup().get();
        Host.settle(2000);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.NoInternetlayout).getVisibility());
        assertEquals(0, activity.recyclerView.getAdapter().getItemCount());

        StubServer again = Host.startServer();
        try {
            assertTrue(!url.equals(KeyboardSettings.keyboardBaseUrl));
            // the ripple layout hands its click listener to its child
            ((ViewGroup) activity.findViewById(R.id.refresh_layout_click)).getChildAt(0).performClick();
            Host.settle(2000);
            assertEquals(View.GONE, activity.findViewById(R.id.NoInternetlayout).getVisibility());
            assertEquals(5, activity.recyclerView.getAdapter().getItemCount());
        } finally {
            again.stop();
        }
    }

    @Test
    public void pickedGalleryImageIsCroppedAndBecomesTheBackground() throws Exception {
        CustomThemeActivity activity = Robolectric.buildActivity(CustomThemeActivity.class).setup().get();
        activity.findViewById(R.id.img_gallary).performClick();
        Intent chooser = Host.nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());

        Bitmap photo = Bitmap.createBitmap(80, 40, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        File picked = save(photo, new File(activity.getCacheDir(), "photo.png"));
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        Intent crop = Host.nextStarted();
        assertEquals(UCropActivity.class.getName(), crop.getComponent().getClassName());
        // the user's crop: the left half of the picked image, saved where uCrop was told to
        Uri input = crop.getParcelableExtra(UCrop.EXTRA_INPUT_URI);
        Uri output = crop.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        Bitmap source = BitmapFactory.decodeFile(input.getPath());
        File cropped = save(Bitmap.createBitmap(source, 0, 0, 40, 40), new File(output.getPath()));
        shadowOf(activity).receiveResult(crop, Activity.RESULT_OK,
                new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, Uri.fromFile(cropped)));
        shadowOf(Looper.getMainLooper()).idle();

        KeyboardSettings settings = new KeyboardSettings(activity);
        assertEquals(new File(mApp.b, "Image_0.jpg").getAbsolutePath(), settings.getSelectBackgroundImage());
        assertEquals("keyboard", settings.getBackgroundColor());
        // Robolectric's MediaStore.getBitmap answers a placeholder bitmap, so only the saved file is checked
        assertTrue(BitmapFactory.decodeFile(settings.getSelectBackgroundImage()) != null);

        // key colour from the colour picker, typed in its hex field
        activity.findViewById(R.id.img_color).performClick();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        editText(picker.getWindow().getDecorView()).setText("#FF0000");
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("#FF0000", settings.getForegroundColor());
        assertEquals("#FF0000", settings.getTopForegroundColor());
    }

    @Test
    public void cameraPhotoGoesToTheCrop() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA",
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");
        Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(capture, new ResolveInfo() {{
            activityInfo = new ActivityInfo();
            activityInfo.packageName = "com.example.camera";
            activityInfo.name = "Camera";
        }});
        // the folder under this test's shared storage, which has Android/data as a device's has
        KeyboardSettings.dataDirectory = android.os.Environment.getExternalStorageDirectory() + "/Android/data/.Hindi Keyboard/";
        new File(KeyboardSettings.dataDirectory).getParentFile().mkdirs();
        Host.forgetEarlierApps();
        CustomThemeActivity activity = Robolectric.buildActivity(CustomThemeActivity.class).setup().get();
        activity.findViewById(R.id.img_camera).performClick();
        Intent asked = Host.nextStarted();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, asked.getAction());
        Uri output = asked.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content", output.getScheme());

        File photo = new File(KeyboardSettings.dataDirectory, output.getLastPathSegment());
        save(Bitmap.createBitmap(80, 40, Bitmap.Config.ARGB_8888), photo);
        shadowOf(activity).receiveResult(asked, Activity.RESULT_OK, null);
        Intent crop = Host.nextStarted();
        assertEquals(UCropActivity.class.getName(), crop.getComponent().getClassName());
        assertEquals(photo.getAbsolutePath(), ((Uri) crop.getParcelableExtra(UCrop.EXTRA_INPUT_URI)).getPath());
    }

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
