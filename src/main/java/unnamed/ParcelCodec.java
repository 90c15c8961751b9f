/*
 * Reads and writes values in an android.os.Parcel as a sequence of fields, each led by a two-int
 * header: the field's total byte size and its integer key. On write, beginField closes the
 * previous field and reserves a header, and endField goes back to patch in the size once the body
 * is written. On read, findField walks the headers from readPos, jumping by each size, until it
 * reaches the wanted key. Child codecs share the same Parcel and reflection maps but get their own
 * start and end bounds.
 */
package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.SparseIntArray;

import androidx.collection.ArrayMap;

import java.lang.reflect.Method;

public final class ParcelCodec extends ParcelCodecBase {

    private final Parcel parcel;
    private final int startPos;
    private final int endPos;
    /**
     * Maps each written field key to the position of its header, so endField can patch the size.
     */
    private final SparseIntArray offsets = new SparseIntArray();
    private final String prefix;
    /**
     * Key of the field being written; -1 until beginField is first called.
     */
    private int openFieldKey = -1;
    private int readPos = 0;
    /**
     * Key from the header findField read last; -1 before any header is read.
     */
    private int currentKey = -1;

    private ParcelCodec(Parcel parcel, int startPos, int endPos,
                        String prefix,
                        ArrayMap<String, Method> readMethods,
                        ArrayMap<String, Method> writeMethods,
                        ArrayMap<String, Class> parcelizers) {
        super(readMethods, writeMethods, parcelizers);
        this.parcel = parcel;
        this.startPos = startPos;
        this.endPos = endPos;
        this.readPos = this.startPos;
        this.prefix = prefix;
    }

    public ParcelCodec(Parcel parcel) {
        this(parcel, parcel.dataPosition(), parcel.dataSize(), "",
                new ArrayMap<String, Method>(),
                new ArrayMap<String, Method>(),
                new ArrayMap<String, Class>());
    }

    /**
     * Leaves the parcel just past the header read last, so on true the next read starts at the
     * field's body. Keys are compared as strings, so the walk stops early once the current key
     * sorts after the wanted one: with currentKey 9 and key 10, "9" sorts after "10" and the
     * result is false.
     */
    @Override
    public final boolean findField(int key) {
        while (readPos < endPos) {
            if (currentKey == key) return true;
            if (String.valueOf(currentKey).compareTo(String.valueOf(key)) > 0) return false;
            parcel.setDataPosition(readPos);
            int size = parcel.readInt();
            currentKey = parcel.readInt();
            readPos += size;
        }
        return currentKey == key;
    }

    /**
     * Closes any open field, records where this header starts, then writes a placeholder size of 0
     * followed by the key.
     */
    @Override
    public final void beginField(int key) {
        endField();
        openFieldKey = key;
        offsets.put(key, parcel.dataPosition());
        writeInt(0);
        writeInt(key);
    }

    @Override
    public final void endField() {
        // A negative openFieldKey means no field has been started yet.
        if (openFieldKey < 0) return;
        // The size covers the whole field including its 8-byte header; a header at 100 followed by
        // one long leaves the position at 116, so 16 is written.
        int headerPos = offsets.get(openFieldKey);
        int position = parcel.dataPosition();
        parcel.setDataPosition(headerPos);
        int size = position - headerPos;
        parcel.writeInt(size);
        parcel.setDataPosition(position);
    }

    /**
     * A child starts at the current position. Its end is the parent's end until the parent has
     * read a header, and the parent's next header offset after that, which bounds it to the
     * current field.
     */
    @Override
    protected final ParcelCodecBase createChild() {
        return new ParcelCodec(parcel,
                parcel.dataPosition(),
                readPos == startPos ? endPos : readPos,
                prefix + "  ", readMethods, writeMethods, parcelizers);
    }

    /**
     * Writes a length and then the array, and Parcel.writeByteArray stores its own length as well;
     * readByteArray consumes both. A null array is written as -1 and read back as null.
     */
    @Override
    public final void writeByteArray(byte[] val) {
        if (val != null) {
            parcel.writeInt(val.length);
            parcel.writeByteArray(val);
        } else {
            parcel.writeInt(-1);
        }
    }

    @Override
    public final void writeInt(int val) {
        parcel.writeInt(val);
    }

    @Override
    public final void writeLong(long val) {
        parcel.writeLong(val);
    }

    @Override
    public final void writeFloat(float val) {
        parcel.writeFloat(val);
    }

    @Override
    public final void writeString(String val) {
        parcel.writeString(val);
    }

    @Override
    public final void writeStrongBinder(IBinder val) {
        parcel.writeStrongBinder(val);
    }

    @Override
    public final void writeParcelable(Parcelable val) {
        parcel.writeParcelable(val, 0);
    }

    /**
     * Stored as an int, 1 or 0; readBoolean treats any non-zero int as true.
     */
    @Override
    public final void writeBoolean(boolean val) {
        parcel.writeInt(val ? 1 : 0);
    }

    @Override
    public final void writeBundle(Bundle val) {
        parcel.writeBundle(val);
    }

    @Override
    protected final void writeCharSequence(CharSequence val) {
        TextUtils.writeToParcel(val, parcel, 0);
    }

    @Override
    protected final CharSequence readCharSequence() {
        return TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel);
    }

    @Override
    public final int readInt() {
        return parcel.readInt();
    }

    @Override
    public final long readLong() {
        return parcel.readLong();
    }

    @Override
    public final float readFloat() {
        return parcel.readFloat();
    }

    @Override
    public final String readString() {
        return parcel.readString();
    }

    @Override
    public final IBinder readStrongBinder() {
        return parcel.readStrongBinder();
    }

    @Override
    public final byte[] readByteArray() {
        int length = parcel.readInt();
        if (length < 0) {
            return null;
        }
        byte[] bytes = new byte[length];
        parcel.readByteArray(bytes);
        return bytes;
    }

    /**
     * This codec's class loader resolves the stored Parcelable and Bundle classes.
     */
    @Override
    public final <T extends Parcelable> T readParcelable() {
        return parcel.readParcelable(getClass().getClassLoader());
    }

    @Override
    public final Bundle readBundle() {
        return parcel.readBundle(getClass().getClassLoader());
    }

    @Override
    public final boolean readBoolean() {
        return parcel.readInt() != 0;
    }
}
