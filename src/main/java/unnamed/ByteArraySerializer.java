/*
 * Serializer for byte arrays in the disk cache: write sends the array out unchanged and flushes
 * it, and read gathers the stream into a new array through IoUtils.copy.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Writes the bytes as they are and reads the whole stream back.
 */
public final class ByteArraySerializer implements Serializer<byte[]> {

    @Override
    public void write(OutputStream outputStream, byte[] bytes) throws IOException {
        // A null stream or a null array writes nothing and throws nothing.
        if (outputStream != null && bytes != null) {
            outputStream.write(bytes);
            outputStream.flush();
        }
    }

    @Override
    public byte[] read(InputStream inputStream) throws IOException {
        if (inputStream == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        IoUtils.copy(inputStream, out);
        return out.toByteArray();
    }
}
