package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Writes a value to a stream and reads it back.
 */
public interface Serializer<T> {
    void write(OutputStream outputStream, T object) throws IOException;

    /**
     * read must take back exactly what write produced for the same type.
     */
    T read(InputStream inputStream) throws IOException;
}
