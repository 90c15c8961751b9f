package unnamed;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public interface AssetCache {
    boolean isReady();

    void clear();

    void save();

    void init();

    CacheEntry getEntry(String key);

    void putEntry(String key, CacheEntry entry);

    void removeEntry(String key);

    boolean isCached(String key);

    void open();

    void close();

    interface AssetCacheListener {
        void onStatusChanged(String key, int status);
    }

    /**
     * Equality, hashing and ordering all use key alone, so key must be non-null.
     */
    final class CacheEntry implements Comparable {
        public String key;
        public int assetType;
        public File file;
        public long expiryTime;
        public ByteArrayInputStream data;
        public long size;
        public long lastAccessTime;
        public int listenerCount;
        List<AssetCacheListener> listeners = new ArrayList<>(1);
        int status;

        @Override
        public final int compareTo(Object another) {
            return this.key.compareTo(((CacheEntry) another).key);
        }

        final boolean isExpired() {
            // An expiryTime of zero or less means the entry never expires.
            return expiryTime > 0 && System.currentTimeMillis() > expiryTime;
        }

        final void addListener(AssetCacheListener listener) {
            if (listener != null) {
                this.listeners.add(listener);
                // listenerCount is tracked next to the list and counts every listener ever added.
                listenerCount++;
            }
        }

        final void addListeners(List<AssetCacheListener> list) {
            if (list != null) {
                this.listeners.addAll(list);
                listenerCount += list.size();
            }
        }

        public final void setStatus(int status) {
            this.status = status;
            // Listeners hear only COMPLETE or FAILED; on COMPLETE each is removed after notifying,
            // on FAILED all stay so a retry can notify them again.
            if (status == EntryStatus.COMPLETE || status == EntryStatus.FAILED) {
                if (listeners != null && !listeners.isEmpty()) {
                    final Iterator<AssetCacheListener> iterator = listeners.iterator();
                    while (iterator.hasNext()) {
                        final AssetCacheListener listener = iterator.next();
                        if (listener != null) {
                            listener.onStatusChanged(key, status);
                            if (status == EntryStatus.COMPLETE) {
                                iterator.remove();
                            }
                        }
                    }
                }

            }
        }

        public static final class CacheEntrySerializer implements Serializer{
            /**
             * Writes the entry's fields to the output stream
             *
             * @param outputStream the stream to write into
             * @param object       the entry to serialize
             * @throws IOException if writing to the stream failed
             */
            @Override
            public final void write(OutputStream outputStream, Object object) throws IOException {
                CacheEntry entry = (CacheEntry) object;
                if (outputStream == null || entry == null) {
                    return;
                }
                // Overrides close so the caller's stream stays open.
                final DataOutputStream dos = new DataOutputStream(outputStream) {
                    /**
                     * The wrapped stream is left open for its owner to close
                     */
                    @Override
                    public final void close() {
                    }
                };
                dos.writeUTF(entry.key);
                dos.writeInt(entry.assetType - 1);
                dos.writeLong(entry.size);
                dos.writeLong(entry.lastAccessTime);
                dos.writeLong(entry.expiryTime);
                dos.writeInt(entry.listenerCount);
                dos.writeInt(entry.status - 1);
                dos.flush();
            }

            /**
             * Reads an entry's fields from the input stream
             *
             * @param inputStream the stream to read the entry from
             * @return an object filled with the data from the stream
             * @throws IOException if reading from the stream failed
             */
            @Override
            public final Object read(InputStream inputStream) throws IOException {
                if (inputStream == null) {
                    return null;
                }
                final DataInputStream dataInputStream = new DataInputStream(inputStream) {
                    /**
                     * The wrapped stream is left open for its owner to close
                     */
                    @Override
                    public final void close() {
                    }
                };

                final CacheEntry entry = new CacheEntry();
                entry.key=dataInputStream.readUTF();
                // Maps the stored index back through AssetType; an index past the table yields 0.
                entry.assetType=AssetType.getAssetTypeAt(dataInputStream.readInt());
                entry.size=dataInputStream.readLong();
                entry.lastAccessTime=dataInputStream.readLong();
                entry.expiryTime=dataInputStream.readLong();
                entry.listenerCount=dataInputStream.readInt();
                entry.status=EntryStatus.getStatusAt(dataInputStream.readInt());
                return entry;
            }
        }

        @Override
        public final boolean equals(Object obj) {
            if (obj instanceof CacheEntry) {
                return key.equals(((CacheEntry) obj).key);
            }
            return false;
        }

        @Override
        public final int hashCode() {
            return key.hashCode();
        }


    }
}
