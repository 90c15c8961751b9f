package unnamed;

/**
 * A named asset store and the config of the files it holds; open until closed.
 */
public final class AssetStore {
    public final String name;
    public Config config;
    public boolean closed;

    public AssetStore(String name) {
        this.name = name;
    }

    public void close() {
        // Only sets the flag; config stays as it is.
        closed = true;
    }
}
