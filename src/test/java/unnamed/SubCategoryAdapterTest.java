/*
 * Checks that SubCategoryAdapter shows one tab per WordGroup in a horizontal strip, with the first
 * tab selected (white text) before any tap. A tap should report the tapped position to the
 * listener and move the white text and the selected background to that tab. The tabs it leaves
 * turn grey (#464646). After attaching the strip and again after the click, the test idles
 * Robolectric's main looper so layout and posted work finish before the assertions read the views.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drarivel.gujaratitypingkeyboard.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The sticker tab's category strip, built as the keyboard's sticker icon builds it. */
@RunWith(RobolectricTestRunner.class)
public class SubCategoryAdapterTest {
    @Test
    public void showsTheCategoriesAndReportsTheTappedOne() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        // Three groups with empty item lists; the assertions read only each tab's name text.
        ArrayList<WordGroup> categories = new ArrayList<>();
        for (String name : new String[]{"Love", "Fun", "Festival"}) {
            WordGroup group = new WordGroup();
            group.name = name;
            group.items = new ArrayList<>();
            categories.add(group);
        }
        // Collects every callback so the test can check both the count and the position, not just
        // the last value.
        final List<Integer> selected = new ArrayList<>();
        RecyclerView strip = new RecyclerView(activity);
        strip.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        strip.setAdapter(new SubCategoryAdapter(activity, categories, new SubCategoryAdapter.OnCategorySelectedListener() {
            @Override
            public void onCategorySelected(int position) {
                selected.add(position);
            }
        }));
        activity.setContentView(strip);
        // Runs the pending layout pass; without it the strip would have no children to count.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(3, strip.getChildCount());
        assertEquals("Fun", ((TextView) strip.getChildAt(1).findViewById(R.id.txtTabName)).getText().toString());
        // Before any tap the first tab is already styled as selected.
        assertEquals(Color.WHITE, ((TextView) strip.getChildAt(0).findViewById(R.id.txtTabName)).getCurrentTextColor());

        // Clicks the third tab's root view, the one the adapter is expected to listen on.
        strip.getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Equality with a one-element list shows exactly one callback arrived, with position 2.
        assertEquals(List.of(2), selected);
        assertEquals(Color.WHITE, ((TextView) strip.getChildAt(2).findViewById(R.id.txtTabName)).getCurrentTextColor());
        assertEquals(Color.parseColor("#464646"), ((TextView) strip.getChildAt(0).findViewById(R.id.txtTabName)).getCurrentTextColor());
        // Compares resource ids of the background, so this passes only if the tapped tab's
        // background was created from sub_cate_round_select.
        assertEquals(R.drawable.sub_cate_round_select,
                shadowOf(strip.getChildAt(2).findViewById(R.id.rl_bg).getBackground()).getCreatedFromResId());
    }
}
