/*
 * Robolectric tests, run with native graphics, for the theme list: choosing a preset tile or a
 * palette swatch, confirming the dialog, and checking the stored theme and the colours that the
 * preview keyboard actually draws. A tap is sent as real touch events on the list, and key colours
 * are compared pixel for pixel with the key background drawables. Turning borders off and the back
 * navigation are checked last.
 */
package com.drarivel.gujaratitypingkeyboard.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.inputmethodservice.Keyboard;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.drarivel.gujaratitypingkeyboard.Host;
import com.drarivel.gujaratitypingkeyboard.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import unnamed.KeyboardSettings;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ThemeListActivityTest {
    /** Taps the list item at position as a finger would: down and up on its centre. */
    static void tap(RecyclerView list, int position) {
        View item = list.findViewHolderForAdapterPosition(position).itemView;
        // getLeft and getTop are relative to the list, so this centre is in the list's own
        // coordinates, which is what its dispatchTouchEvent expects.
        float x = item.getLeft() + item.getWidth() / 2f, y = item.getTop() + item.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up comes 50 ms after the down at the same point, and the idle that follows lets the
        // click handler run.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The preview keyboard as drawn, and the colour a key of it shows. */
    static int keyPixel(ThemeListActivity activity, int key) throws Exception {
        // Samples a point a quarter of the way into the key from its top-left corner, away from
        // its centre.
        Bitmap drawn = BitmapFactory.decodeFile(Host.snap(activity.keyboardView, "ThemeListPreview", false).getPath());
        Keyboard.Key k = activity.keyboardView.getKeyboard().getKeys().get(key);
        return drawn.getPixel(k.x + k.width / 4, k.y + k.height / 4);
    }

    static int drawablePixel(ThemeListActivity activity, int id) {
        // The reference colour is pixel (5,5) of the decoded key background drawable.
        return BitmapFactory.decodeResource(activity.getResources(), id).getPixel(5, 5);
    }

    @Test
    public void choosingAThemeStoresItAndRepaintsThePreview() throws Exception {
        ThemeListActivity activity = Robolectric.buildActivity(ThemeListActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        KeyboardSettings settings = new KeyboardSettings(activity);
        String[] backgrounds = activity.getResources().getStringArray(R.array.background);

        // the custom tile opens the custom theme screen once storage access is granted
        shadowOf(activity.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");
        tap(activity.themeRecyclerView, 0);
        assertEquals(CustomThemeActivity.class.getName(), Host.nextStarted().getComponent().getClassName());

        tap(activity.themeRecyclerView, 4);
        // Each choice asks for confirmation; btnYes applies it.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnYes).performClick();
        Host.settle(300);
        assertEquals("theme", settings.getSelectThemeType());
        assertEquals("Razzmatazz", settings.getThemeName());
        assertEquals(backgrounds[4], settings.getBackgroundColor());
        assertEquals(View.VISIBLE, activity.keyboardPanel.getVisibility());
        // xml/qwerty's four rows share the stored keyboard height
        java.util.List<Keyboard.Key> keys = activity.keyboardView.getKeyboard().getKeys();
        // With four rows sharing the height, the last row starts at three quarters of it: 448 / 4
        // = 112, then 112 * 3 = 336.
        assertEquals(activity.getSharedPreferences("THEME_PREFS", 0).getInt("keyboard_height", 448) / 4 * 3, keys.get(keys.size() - 1).y);
        assertEquals(drawablePixel(activity, R.drawable.theme_normal_key_background_razzmatazz), keyPixel(activity, 0));

        // each palette swatch stores and shows the theme whose colours it applies; borders off drops the key backgrounds
        RecyclerView palette = activity.findViewById(R.id.color_palette);
        // Swatch positions 4, 12 and 2 pair by index with these names and key drawables.
        String[] names = {"Razzmatazz", "Link_Water", "Light_Gray"};
        int[] swatches = {4, 12, 2}, drawables = {R.drawable.theme_normal_key_background_razzmatazz,
                R.drawable.theme_normal_key_background_link_water, R.drawable.theme_normal_key_background_light_gray};
        for (int i = 0; i < swatches.length; i++) {
            // Scrolling first makes sure the swatch has a view holder for tap to find.
            palette.scrollToPosition(swatches[i]);
            shadowOf(Looper.getMainLooper()).idle();
            tap(palette, swatches[i]);
            ShadowDialog.getLatestDialog().findViewById(R.id.btnYes).performClick();
            Host.settle(300);
            assertEquals(names[i], settings.getThemeName());
            // The panel's background must equal the background array entry at the swatch's
            // position.
            assertEquals(Color.parseColor(backgrounds[swatches[i]]), ((ColorDrawable) activity.keyboardPanel.getBackground()).getColor());
            assertEquals(drawablePixel(activity, drawables[i]), keyPixel(activity, 0));
        }
        activity.showBordersSwitch.setChecked(false);
        assertEquals("not_show", settings.getShowBorder());
        // Pixel value 0 is fully transparent: with borders off, no key background is drawn there.
        assertEquals(0, keyPixel(activity, 0));

        activity.findViewById(R.id.ImageBack).performClick();
        // Two back presses lead to a start whose "screen" extra is "voice".
        activity.findViewById(R.id.ImageBack).performClick();
        assertEquals("voice", Host.nextStarted().getStringExtra("screen"));
    }
}
