/*
 * Checks, under Robolectric, that a StickerAdapter shown in a two-column grid with a stub server
 * running draws an image only in the row whose sticker key matches selectedKey. It also checks
 * that the GIF view stays hidden for a PNG sticker. The helper grid() builds the adapter, attaches
 * it as the activity's whole content and waits before the test reads the rows. The test starts the
 * server before building the grid and stops it in finally.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.keyboard.SoftKeyboard;
import com.drarivel.gujaratitypingkeyboard.Host;
import com.drarivel.gujaratitypingkeyboard.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import stubs.StubServer;

/** The sticker tab's image grid: the selected category's stickers load from the server. */
@RunWith(RobolectricTestRunner.class)
public class StickerAdapterTest {
    /**
     * Builds a Suggestion whose key is matched against the adapter's selectedKey and whose value
     * is the sticker's path.
     */
    static Suggestion sticker(String key, String value) {
        Suggestion sticker = new Suggestion();
        sticker.key = key;
        sticker.value = value;
        return sticker;
    }

    static RecyclerView grid(Activity activity) {
        // A static field, so it is set before the adapter binds any row and stays set after this
        // test ends.
        SoftKeyboard.currentTab = "sticker";
        StickerAdapter adapter = new StickerAdapter();
        adapter.context = activity.getApplication();
        adapter.stickers = new ArrayList<>();
        adapter.stickers.add(sticker("love", "sticker/love_1.png"));
        adapter.stickers.add(sticker("fun", "sticker/fun_1.png"));
        // Only the first sticker ("love") matches, so the test expects a drawable in row 0 and
        // none in row 1.
        adapter.selectedKey = "love";
        RecyclerView grid = new RecyclerView(activity);
        // Two columns put both stickers in one row, which is why the test expects exactly two
        // children.
        grid.setLayoutManager(new GridLayoutManager(activity, 2));
        grid.setAdapter(adapter);
        activity.setContentView(grid);
        // Gives the attached grid time to lay out and load images before the caller inspects the
        // rows.
        Host.settle(4000);
        return grid;
    }

    @Test
    public void loadsTheSelectedCategorysStickersFromTheServer() throws Exception {
        // Started before the grid is built so image requests have somewhere to go; the finally
        // block stops it even when an assertion fails.
        StubServer server = Host.startServer();
        try {
            RecyclerView grid = grid(Robolectric.setupActivity(Activity.class));
            assertEquals(2, grid.getChildCount());
            ImageView love = grid.getChildAt(0).findViewById(R.id.img_sticker);
            assertEquals(View.VISIBLE, love.getVisibility());
            assertNotNull(love.getDrawable());
            // The "fun" row has a different key from selectedKey, so its image view is expected to
            // stay empty.
            assertNull(((ImageView) grid.getChildAt(1).findViewById(R.id.img_sticker)).getDrawable());
            assertEquals(View.GONE, grid.getChildAt(0).findViewById(R.id.img_gif).getVisibility());
        } finally {
            server.stop();
        }
    }
}
