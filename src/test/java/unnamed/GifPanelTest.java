/*
 * Runs the keyboard's GIF panel against a local stub server: Panel sends each search through
 * GifSearchPresenter and feeds the answers into GifSearchAdapter, which backs a staggered grid.
 * Searches finish asynchronously, so Panel counts presenter callbacks in answers and the tests run
 * the main looper until that count rises. The tests cover tapping category tabs, paging trending
 * results by cursor, tapping a GIF to share it as a file through the app's FileProvider, and the
 * no-results row for empty or failing searches. ApiClient.baseUrl is a static that the last test
 * changes.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drarivel.gujaratitypingkeyboard.Host;
import com.drarivel.gujaratitypingkeyboard.R;
import com.tenor.android.core.model.impl.Result;
import com.tenor.android.core.network.ApiClient;
import com.tenor.android.core.response.impl.GifsResponse;
import com.tenor.android.core.widget.adapter.AbstractRVItem;
import com.tenor.android.demo.search.widget.TenorStaggeredGridLayoutManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.StubServer;

/** The keyboard's GIF panel as SoftKeyboard drives it: category strip, grid, presenter, paging and sharing. */
@RunWith(RobolectricTestRunner.class)
public class GifPanelTest {

    /** Plays SoftKeyboard's part: the GifView the presenter answers, feeding the adapter (setupGifSearch, performGifSearch). */
    static final class Panel extends ContextWrapper implements GifView, TabCategoryAdapter.OnCategoryClickListener {
        /**
         * The presenter is built with this panel as its view, so every answer comes back through
         * onGifsLoaded or onSearchFinished.
         */
        final GifSearchPresenter presenter = new GifSearchPresenter(this);
        final GifSearchAdapter<Panel> adapter = new GifSearchAdapter<>(this);
        String query;
        /**
         * Cursor for the next page, taken from the last response; the empty string asks for the
         * first page.
         */
        String next = "";
        /**
         * Both callbacks increment this, so a waiting load ends on either results or a finished
         * search.
         */
        int answers;

        Panel(Activity activity) {
            super(activity);
        }

        void search(String query, boolean append) {
            this.query = query;
            adapter.setQuery(query);
            // A fresh search resets the cursor, clears the list and shows the loading row before
            // asking; an append keeps all three so the next page follows what is shown.
            if (!append) {
                next = "";
                adapter.clearList();
                adapter.notifyListLoading();
            }
            // Any casing of "Trending" goes to the trending feed; every other word is a search.
            if (query.equalsIgnoreCase("Trending")) {
                presenter.loadTrending(next, append);
            } else {
                presenter.searchGifs(query, next, append);
            }
        }

        @Override
        public void onCategorySelected(CategoryItem categoryItem) {
            search(categoryItem.label, false);
        }

        @Override
        public void onGifsLoaded(GifsResponse response, boolean append) {
            next = response.getNext();
            List<AbstractRVItem> items = new ArrayList<>();
            for (Result result : response.getResults()) {
                // Each GIF is numbered by its index within this page, so numbering restarts at 0
                // on every page.
                items.add(new GifItem<>(result).setRelativePosition(items.size()));
            }
            adapter.insert(items, append);
            answers++;
        }

        @Override
        public void onSearchFinished(boolean append) {
            // Only a fresh search swaps the list for the empty row; a finished append leaves the
            // items already shown, which the last test relies on.
            if (!append) {
                adapter.notifyListEmpty();
            }
            answers++;
        }

        @Override
        public android.content.Context getContext() {
            return getBaseContext();
        }
    }

    private StubServer server;
    private Activity activity;
    private Panel panel;
    private RecyclerView grid;

    @Before
    public void setUp() throws Exception {
        server = Host.startServer();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        panel = new Panel(activity);
        grid = new RecyclerView(activity);
        grid.addItemDecoration(new GifSearchItemDecoration(4));
        grid.setAdapter(panel.adapter);
        grid.setLayoutManager(new TenorStaggeredGridLayoutManager());
        activity.setContentView(grid);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Runs the main looper until the condition holds (background HTTP and Glide have finished), for up to 10 s. */
    private static void await(BooleanSupplier condition) {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Host.settle(100);
        }
    }

    private List<String> ids() {
        List<String> ids = new ArrayList<>();
        for (AbstractRVItem item : panel.adapter.getList()) {
            // Rows that are not GifItem are recorded as "type" plus their view type, so the
            // no-results row reads "type1".
            ids.add(item instanceof GifItem ? item.getId() : "type" + item.getType());
        }
        return ids;
    }

    /** Searches as SoftKeyboard does and waits for the presenter's answer. */
    private void load(String query, boolean append) {
        int before = panel.answers;
        panel.search(query, append);
        await(() -> panel.answers > before);
    }

    @Test
    public void categoryTapSearchesItsWordAndPagesGoOnFromTheCursor() {
        RecyclerView strip = new RecyclerView(activity);
        strip.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        // The check on the tapped tab's text colour below shows the first colour, white, is the
        // selected tab's colour.
        TabCategoryAdapter tabs = new TabCategoryAdapter(new ArrayList<>(Arrays.asList(new CategoryItem("Trending"),
                new CategoryItem("Festival"), new CategoryItem("Good Morning"))), 0xFFFFFFFF, 0xFF424242);
        tabs.categoryListener = panel;
        strip.setAdapter(tabs);
        activity.setContentView(strip);
        // Letting the strip lay out first means view holders exist for the taps below.
        Host.settle(200);

        int before = panel.answers;
        // Tab 1 is "Festival"; tapping it searches that label, and the expected ids are the stub
        // server's answer.
        strip.findViewHolderForAdapterPosition(1).itemView.performClick();
        await(() -> panel.answers > before);
        assertEquals(Arrays.asList("25", "26", "33"), ids());
        Host.settle(200);
        assertEquals(0xFFFFFFFF, ((TextView) strip.findViewHolderForAdapterPosition(1).itemView).getCurrentTextColor());

        strip.findViewHolderForAdapterPosition(2).itemView.performClick();
        // The count is still compared with the same starting value, so this waits for the second
        // answer.
        await(() -> panel.answers > before + 1);
        assertEquals(Arrays.asList("3"), ids());

        // Trending has 40 GIFs: pages of 18 follow the cursor, and past the end nothing is added again.
        load("Trending", false);
        // The first trending page holds 18 GIFs, ids 1 to 18, so the cursor becomes "18".
        assertEquals("18", panel.next);
        // Three appends: ids 19 to 36, then 37 to 40, then a call past the end that adds nothing,
        // leaving 40 items.
        load("Trending", true);
        load("Trending", true);
        load("Trending", true);
        assertEquals(40, panel.adapter.getItemCount());
        // Positions 17 and 18 hold ids 18 and 19, showing the second page continues straight on
        // from the first.
        assertEquals(Arrays.asList("18", "19"), ids().subList(17, 19));
        assertEquals("40", ids().get(39));
    }

    @Test
    public void tappedGifIsRegisteredDownloadedAndSentAsGif() throws Exception {
        load("Trending", false);

        GifViewHolder<?> first = (GifViewHolder<?>) grid.findViewHolderForAdapterPosition(0);
        // The URL is passed as the failure message so a mismatch shows what was served.
        assertTrue(first.gifUrl, first.gifUrl.startsWith(server.url() + "files/gifs/"));
        // Glide shows the served GIF, the spinner goes and the cell takes the GIF's 16:12 shape.
        await(() -> first.loadingView.getVisibility() == View.GONE);
        assertNotNull(first.gifImage.getDrawable());
        // Height follows the GIF's 16:12 ratio; for example, a 400 px wide cell should be 300 px
        // tall.
        assertEquals(Math.round(first.gifImage.getWidth() * 12 / 16f), first.gifImage.getHeight());
        GifViewHolder<?> cell = (GifViewHolder<?>) grid.findViewHolderForAdapterPosition(4);
        // Position 4 is the fifth trending GIF, id "5", which the final check expects to lead the
        // feed.
        cell.itemView.performClick();
        Intent[] sent = new Intent[1];
        // The download and the share happen after the click, so the test polls until an intent has
        // been started.
        await(() -> (sent[0] = Host.nextStarted()) != null);

        assertEquals(Intent.ACTION_SEND, sent[0].getAction());
        assertEquals("image/gif", sent[0].getType());
        Uri stream = sent[0].getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.drarivel.gujaratitypingkeyboard.fileprovider", stream.getAuthority());
        assertTrue(stream.getPath(), stream.getPath().endsWith("/tenor/tenor.gif"));
        File shared = new File(activity.getFilesDir(), "tenor/tenor.gif");
        // The shared file must match the served blue.gif byte for byte.
        assertArrayEquals(Files.readAllBytes(new File(StubServer.DATA, "gifs/blue.gif").toPath()), Files.readAllBytes(shared.toPath()));

        // The share was registered: the shared GIF now leads the trending feed.
        load("Trending", false);
        assertEquals("5", ids().get(0));
    }

    @Test
    public void emptyOrFailedSearchShowsTheNoResultsRow() {
        // A word with no matches leaves only the no-results row.
        load("xyzzy", false);
        assertEquals(Arrays.asList("type1"), ids());
        assertNotNull(grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.no_results));

        // Pointing the API at a missing path makes the search fail, and a failure shows the same
        // single row.
        ApiClient.baseUrl = server.url() + "missing/";
        load("love", false);
        assertEquals(Arrays.asList("type1"), ids());

        // A failed next page keeps the page already shown.
        ApiClient.baseUrl = server.url() + "gif/";
        load("love", false);
        ApiClient.baseUrl = server.url() + "missing/";
        load("love", true);
        assertEquals(Arrays.asList("1", "17", "18", "31"), ids());
    }
}
