// Stand-in for the Flurry ad SDK's native-ad render contract (not served).
package unnamed;

public interface NativeRenderable {
    boolean isRendering();

    enum RenderState {
        IDLE, RENDERING, RENDERED
    }
}
