/*
 * Pairs two Class objects into one value whose equality and hash depend on both, in order, so (A,
 * B) and (B, A) are different keys. The fields can be changed through set, so one instance can be
 * reused for lookups.
 */
package unnamed;

/**
 * Get unique key by two class.
 */
public final class MultiClassKey {
    private Class<?> first;
    private Class<?> second;

    public MultiClassKey() {
    }

    /**
     * Initialize class keys.
     */
    public MultiClassKey(Class<?> first, Class<?> second) {
        set(first, second);
    }

    /**
     * Sets the two classes of this key.
     */
    public final void set(Class<?> first, Class<?> second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final String toString() {
        return "MultiClassKey{" + "first=" + first + ", second=" + second + '}';
    }

    @Override public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        MultiClassKey that = (MultiClassKey) o;

        if (!first.equals(that.first)) {
            return false;
        }
        return second.equals(that.second);
    }

    /**
     * Both fields are dereferenced here and in equals, so they must be set before the key is
     * hashed or compared.
     */
    @Override public final int hashCode() {
        int result = first.hashCode();
        result = 31 * result + second.hashCode();
        return result;
    }
}
