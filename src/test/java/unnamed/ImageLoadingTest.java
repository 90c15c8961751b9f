/*
 * Checks image-loading helpers: a size-bounded LruCache with an eviction callback, the shared
 * byte-array pool, disk-cache key signatures and MultiClassKey equality, and three input stream
 * wrappers that catch read errors, limit reads after a mark or enforce an expected length.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ImageLoadingTest {

    @Test
    public void cachesPoolsAndKeys() throws Exception {
        final List<String> evicted = new ArrayList<>();
        // Capacity 10 is measured by getItemSize, here the string length, so each four-character
        // entry costs 4.
        LruCache<String, String> cache = new LruCache<String, String>(10) {
            @Override
            protected int getItemSize(String item) {
                return item.length();
            }

            @Override
            protected void onItemEvicted(String key, String item) {
                evicted.add(key);
            }
        };
        cache.put("a", "aaaa");
        cache.put("b", "bbbb");
        // Reading "a" makes it the most recent, so adding "c" brings the total to 12, over 10, and
        // evicts "b", the least recently used.
        cache.get("a");
        cache.put("c", "cccc");
        assertEquals("[b]", evicted.toString());
        assertNull(cache.get("b"));
        // An item as large as the whole capacity is reported evicted under its own key, "a" and
        // "c" stay, and put returns null.
        assertNull(cache.put("big", "0123456789"));
        assertEquals("[b, big]", evicted.toString());

        ByteArrayPool pool = ByteArrayPool.getInstance();
        byte[] buffer = pool.acquireBytes();
        // The pool hands out 64 KiB buffers.
        assertEquals(64 * 1024, buffer.length);
        assertTrue(pool.releaseBytes(buffer));
        // A released buffer comes back on the next acquire; a buffer of another size is refused
        // with false.
        assertSame(buffer, pool.acquireBytes());
        assertFalse(pool.releaseBytes(new byte[10]));

        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        EmptySignature.getInstance().updateDiskCacheKey(digest);
        new StringSignature("v1").updateDiskCacheKey(digest);
        // EmptySignature adds nothing to the digest and StringSignature adds the UTF-8 bytes of
        // its string, since the result equals the SHA-256 of "v1" alone.
        assertArrayEquals(MessageDigest.getInstance("SHA-256").digest("v1".getBytes(StandardCharsets.UTF_8)), digest.digest());
        assertEquals(new StringSignature("v1"), new StringSignature("v1"));
        Context context = RuntimeEnvironment.getApplication();
        // Repeated calls return the same signature instance.
        assertSame(AppVersionSignature.getSignature(context), AppVersionSignature.getSignature(context));
        assertEquals(new MultiClassKey(String.class, Integer.class), new MultiClassKey(String.class, Integer.class));
        // MultiClassKey equality depends on class order.
        assertNotEquals(new MultiClassKey(String.class, Integer.class), new MultiClassKey(Integer.class, String.class));
    }

    @Test
    public void streamWrappersKeepTheirLimitsAndErrors() throws Exception {
        final IOException broken = new IOException("broken");
        ExceptionCatchingInputStream catching = ExceptionCatchingInputStream.obtain(new InputStream() {
            @Override
            public int read() throws IOException {
                throw broken;
            }
        });
        // A failing read returns -1 instead of throwing, and the exception is kept for the caller
        // to check.
        assertEquals(-1, catching.read());
        assertSame(broken, catching.exception);
        catching.release();
        // A wrapper obtained after release starts with no exception recorded.
        assertNull(ExceptionCatchingInputStream.obtain(new ByteArrayInputStream(new byte[1])).exception);

        MarkLimitInputStream limited = new MarkLimitInputStream(new ByteArrayInputStream(new byte[]{1, 2, 3, 4}));
        // After mark(2) only two bytes can be read: a 10-byte read gets 2, the next read gets -1,
        // and reset goes back to the first byte, 1.
        limited.mark(2);
        assertEquals(2, limited.read(new byte[10], 0, 10));
        assertEquals(-1, limited.read());
        limited.reset();
        assertEquals(1, limited.read());

        // The stream is told to expect 5 bytes but holds 2: the first read returns them, and the
        // next read, reaching the end early, throws IOException instead of returning -1.
        InputStream shortStream = ExpectedLengthInputStream.wrap(new ByteArrayInputStream(new byte[2]), 5);
        assertEquals(2, shortStream.read(new byte[10]));
        try {
            shortStream.read(new byte[10]);
            fail("a short stream must fail");
        } catch (IOException expected) {
        }
    }

    @Test
    public void expectedLengthCountsSingleByteReadsAsOneByte() throws Exception {
        // Bytes of value 0 count as data, one byte per read, so two reads use up the expected
        // length and the third returns -1 without failing.
        InputStream in = ExpectedLengthInputStream.wrap(new ByteArrayInputStream(new byte[]{0, 0}), 2);
        assertEquals(0, in.read());
        assertEquals(0, in.read());
        assertEquals(-1, in.read());
    }
}
