/*
 * Reports a GIF cell's resized height and resize mode, keyed by GIF id.
 */
package unnamed;

public interface GifSizeListener {

    void onSizeChanged(String gifId, int height, int mode);
}
