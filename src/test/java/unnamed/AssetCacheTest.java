/*
 * Exercises the asset caching stack: AssetCacheManager on top of a CacheManager assembled by hand
 * from a MemoryCache and a FileCache, with downloads served by a local StubServer. The main test
 * runs put, prefetch, status, remove and flush in order; writes and downloads finish on other
 * threads, so each result is polled for before it is checked. Two more tests cover a MemoryCache
 * reopened after puts made while closed, stopping an idle CacheWriter thread, and CacheRegistry
 * handing out one shared holder per store name, config and options.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.Callable;
import java.util.concurrent.PriorityBlockingQueue;

import stubs.StubServer;

@RunWith(RobolectricTestRunner.class)
public class AssetCacheTest {

    /**
     * Polls up to 200 times at 25 ms, about 5 s at most, and returns quietly on timeout; the
     * caller's next assertion is what reports a failure.
     */
    static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200 && !done.call(); i++) {
            Thread.sleep(25);
        }
    }

    /**
     * Builds the smallest request prefetch can use: an AssetStore named "ads" whose Config lists
     * one AssetFile carrying the given URLs.
     */
    static AssetRequest request(int id, String... urls) {
        AssetFile file = new AssetFile();
        file.urls = Arrays.asList(urls);
        AssetStore store = new AssetStore("ads");
        store.config = new Config();
        store.config.files = Collections.singletonList(file);
        return new AssetRequest(id, store);
    }

    @Test
    public void assetsAreCachedPrefetchedReportedAndFlushed() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        CacheManager manager = new CacheManager();
        manager.memoryCache = new MemoryCache(context.getFilesDir(), "assets", 1 << 20);
        manager.memoryCache.init();
        // The caches and the initialized flag are set directly, so the manager is used without
        // running its own setup.
        manager.fileCache = new FileCache("assets");
        manager.initialized = true;
        final AssetCacheManager cache = AssetCacheManager.getInstance();
        // This replaces the cache manager inside the shared singleton, so it carries over to any
        // later test that calls AssetCacheManager.getInstance().
        cache.cacheManager = manager;
        // Detection looks past the query and fragment, so "b.png?x=1#top" is an IMAGE, while a URL
        // with no path is UNKNOWN.
        assertEquals(AssetType.IMAGE, AssetType.detectAssetType("http://h/a/b.png?x=1#top"));
        assertEquals(AssetType.UNKNOWN, AssetType.detectAssetType("http://h"));
        // A store without a config has nothing to fetch.
        AssetRequest none = new AssetRequest(3, new AssetStore("none"));
        // With no config there are no files, so prefetch returns 0 and the request already counts
        // as complete; each one-URL request below returns 1.
        assertEquals(0, cache.prefetch(none, null));
        assertTrue(cache.isComplete(none));
        cache.remove(none);

        final String put = "http://127.0.0.1/put/logo.png";
        byte[] bytes = {1, 2, 3};
        // putAsset returns true at once, but the file only appears later, hence the polling.
        assertTrue(cache.putAsset(put, 0, bytes));
        waitFor(() -> cache.getFile(put) != null);
        File file = cache.getFile(put);
        assertArrayEquals(bytes, Files.readAllBytes(file.toPath()));
        // The stored file is named by CacheFiles.hashKey of the URL, and that key is 16 characters
        // long.
        assertEquals(CacheFiles.hashKey(put), file.getName());
        assertEquals(16, file.getName().length());

        StubServer server = StubServer.start();
        try {
            final String ok = server.url() + "files/apps/icon.png";
            final boolean[] heard = new boolean[2];
            AssetCacheManager.AssetListener listener = new AssetCacheManager.AssetListener() {
                public void onComplete() {
                    heard[0] = true;
                }

                public void onError(AssetRequest request) {
                    heard[1] = true;
                }
            };
            AssetRequest good = request(1, ok);
            // Before any prefetch the request's status is NOT_EXIST.
            assertEquals(AssetStatus.NOT_EXIST, cache.getStatus(good));
            assertEquals(1, cache.prefetch(good, listener));
            waitFor(() -> heard[0]);
            assertEquals(AssetStatus.COMPLETE, cache.getStatus(good));
            assertTrue(cache.isComplete(good));
            // A completed download is also held in the memory cache, and remove takes it out of
            // it.
            assertTrue(manager.memoryCache.isCached(ok));
            cache.remove(good);
            assertFalse(manager.memoryCache.isCached(ok));

            // A failed download is reported to the prefetch listener.
            AssetRequest bad = request(2, server.url() + "files/none.png");
            assertEquals(1, cache.prefetch(bad, listener));
            waitFor(() -> heard[1]);
            assertTrue(heard[1]);
            // A failed download leaves the status at IN_PROGRESS, so the listener's onError is the
            // only signal of the failure.
            assertEquals(AssetStatus.IN_PROGRESS, cache.getStatus(bad));
        } finally {
            // The server is stopped in finally, so a failed assertion does not leave it running
            // for later tests.
            server.stop();
        }

        cache.flush();
        // After flush the file that was put earlier can no longer be found.
        assertNull(cache.getFile(put));
    }

    @Test
    public void memoryCacheStaysReadyAfterClosedPutsAndItsWriterStops() throws Exception {
        MemoryCache memory = new MemoryCache(RuntimeEnvironment.getApplication().getFilesDir(), "closed", 1 << 20);
        memory.init();
        // Entries put while the cache is closed must not keep it from reopening; isReady is
        // checked after open.
        memory.close();
        for (int i = 0; i < 3; i++) {
            memory.putEntry("k" + i, new AssetCache.CacheEntry());
        }
        memory.open();
        assertTrue(memory.isReady());

        CacheWriter writer = new CacheWriter(new FileCache("idle"), new PriorityBlockingQueue<>());
        writer.start();
        // The stop flag is set before the interrupt, so the writer sees it when interrupted; join
        // allows up to 2 s for the thread to end.
        writer.stopRequested = true;
        writer.interrupt();
        writer.join(2000);
        assertFalse(writer.isAlive());
    }

    @Test
    public void registrySharesOneHolderPerNameConfigAndOptions() {
        CacheRegistry registry = new CacheRegistry();
        Config config = new Config();
        Options options = new Options();
        options.setHeaders(Collections.singletonMap("a", "1"));
        CacheRegistry.CacheHolder holder = registry.get("store", config, options);
        Options same = new Options();
        same.setHeaders(Collections.singletonMap("a", "1"));
        // A second Options with equal headers maps to the same holder, so holders are matched on
        // header contents, not Options identity.
        assertEquals(holder, registry.get("store", config, same));
        assertNotNull(holder.memoryCache);
        registry.clearAll();
        // clearAll closes each holder's store, and the next get for the same key builds a new
        // holder.
        assertTrue(holder.store.closed);
        assertFalse(holder == registry.get("store", config, options));
    }
}
