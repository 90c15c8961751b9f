package unnamed;

/**
 * Makes the serializer for a given data version.
 */
public interface SerializerFactory<T> {
    /**
     * version selects the format; data must be read with the version it was written with.
     */
    Serializer<T> create(int version);
}
