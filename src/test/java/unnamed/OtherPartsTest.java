/*
 * Gathers checks for smaller pieces: ParcelCodec writing numbered fields to a Parcel and finding
 * them again, ResponseCache entry expiry, MenuAdapter rows built from an AppCompat MenuBuilder, a
 * PromptDialog's title and positive button, and AnimationHelper.fadeIn ending with its callback
 * and a fully visible view.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.Parcel;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.view.menu.ListMenuItemView;
import androidx.appcompat.view.menu.MenuBuilder;

import com.drarivel.gujaratitypingkeyboard.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class OtherPartsTest {

    @Test
    public void parcelFieldsAndCachedResponses() {
        Parcel parcel = Parcel.obtain();
        ParcelCodec writer = new ParcelCodec(parcel);
        writer.beginField(1);
        writer.writeString("one");
        // The int, bytes and boolean written after beginField(2) belong to field 2 up to endField.
        writer.beginField(2);
        writer.writeInt(7);
        writer.writeByteArray(new byte[]{4, 5});
        writer.writeBoolean(true);
        writer.endField();
        // Rewinding to position 0 lets a second codec read the same parcel from the start.
        parcel.setDataPosition(0);
        ParcelCodec reader = new ParcelCodec(parcel);
        // findField(2) moves past field 1 to field 2, whose values are then read in the order
        // written.
        assertTrue(reader.findField(2));
        assertEquals(7, reader.readInt());
        assertArrayEquals(new byte[]{4, 5}, reader.readByteArray());
        assertTrue(reader.readBoolean());
        // An id that was never written returns false.
        assertFalse(reader.findField(3));
        parcel.recycle();

        ResponseCache.CacheEntry entry = new ResponseCache.CacheEntry();
        // expiresAt is compared with System.currentTimeMillis: a minute ahead is not expired, and
        // one millisecond ago is.
        entry.expiresAt = System.currentTimeMillis() + 60000;
        assertFalse(entry.isExpired());
        entry.expiresAt = System.currentTimeMillis() - 1;
        assertTrue(entry.isExpired());
    }

    @Test
    public void menuAdapterRows() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // MenuBuilder and the AppCompat row layout are given a context wrapped in an AppCompat
        // theme, since the plain activity does not use one.
        ContextThemeWrapper themed = new ContextThemeWrapper(activity, androidx.appcompat.R.style.Theme_AppCompat_Light);
        MenuBuilder menu = new MenuBuilder(themed);
        menu.add("A");
        menu.add("B");
        menu.add("C");
        MenuAdapter adapter = new MenuAdapter(menu, LayoutInflater.from(themed), false, androidx.appcompat.R.layout.abc_list_menu_item_layout);
        assertEquals(3, adapter.getCount());
        for (int i = 0; i < 3; i++) {
            // Each row is built fresh, with no view to reuse, and its title must match the menu
            // item at the same index.
            ListMenuItemView row = (ListMenuItemView) adapter.getView(i, null, new FrameLayout(themed));
            assertEquals(menu.getItem(i).getTitle(), ((TextView) row.findViewById(androidx.appcompat.R.id.title)).getText().toString());
        }
    }

    @Test
    public void dialogAndFade() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PromptDialog dialog = new PromptDialog(activity);
        dialog.title = "Title";
        dialog.content = "Content";
        final PromptDialog[] clicked = new PromptDialog[1];
        dialog.setPositiveButton("OK", d -> clicked[0] = d);
        dialog.show();
        // Idling the main looper runs any work that show posted before the title is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Title", ((TextView) dialog.findViewById(R.id.tvTitle)).getText().toString());
        TextView ok = dialog.findViewById(R.id.btnPositive);
        assertEquals("OK", ok.getText().toString());
        ok.performClick();
        // The click callback receives the dialog itself.
        assertSame(dialog, clicked[0]);
        dialog.dismiss();
        assertFalse(dialog.isShowing());

        View view = new View(activity);
        activity.setContentView(view);
        final boolean[] done = new boolean[1];
        AnimationHelper.fadeIn(view, AnimationHelper.shortDuration, () -> done[0] = true);
        // The looper clock moves 500 ms ahead, which the test expects to cover
        // AnimationHelper.shortDuration, so the end callback, full alpha and visibility can be
        // checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(done[0]);
        assertEquals(1f, view.getAlpha(), 0.001f);
        assertEquals(View.VISIBLE, view.getVisibility());
    }
}
