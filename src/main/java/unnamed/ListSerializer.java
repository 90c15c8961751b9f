/*
 * Turns a whole list into an int count followed by each item's own encoding, and reads it back in
 * the same order.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Writes a list as its size followed by each item through the item serializer.
 */
public final class ListSerializer<T> implements Serializer<List<T>> {
    private final Serializer<T> itemSerializer;

    public ListSerializer(Serializer<T> itemSerializer) {
        this.itemSerializer = itemSerializer;
    }

    @Override
    public void write(OutputStream outputStream, List<T> list) throws IOException {
        if (outputStream == null) {
            return;
        }
        DataOutputStream dos = new DataOutputStream(outputStream);
        // A null list is written as count 0, so it reads back as an empty list, not null.
        dos.writeInt(list == null ? 0 : list.size());
        // Items are written to the raw stream, not to dos, so the count is pushed out first to
        // keep it ahead of them.
        dos.flush();
        if (list != null) {
            for (T item : list) {
                itemSerializer.write(outputStream, item);
            }
        }
    }

    @Override
    public List<T> read(InputStream inputStream) throws IOException {
        if (inputStream == null) {
            return null;
        }
        int count = new DataInputStream(inputStream).readInt();
        // A negative count from a damaged stream makes this constructor throw
        // IllegalArgumentException.
        List<T> list = new ArrayList<T>(count);
        for (int i = 0; i < count; i++) {
            list.add(itemSerializer.read(inputStream));
        }
        return list;
    }
}
