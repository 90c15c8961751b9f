/*
 * Declares a keyed read and write interface over a parcel-like store and leaves every operation
 * abstract for subclasses. The only concrete parts are the three maps handed in at construction,
 * which subclasses reach through protected fields.
 */
package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcelable;

import androidx.collection.ArrayMap;

import java.lang.reflect.Method;

/**
 * Reads and writes keyed fields of a parcel-like store; children share the caches of the read
 * and write methods and the parcelizer classes.
 */
public abstract class ParcelCodecBase {
    protected final ArrayMap<String, Method> readMethods;
    protected final ArrayMap<String, Method> writeMethods;
    protected final ArrayMap<String, Class> parcelizers;

    /**
     * The maps are stored as given, not copied, so a child built with the same three maps sees
     * every entry its parent adds.
     */
    public ParcelCodecBase(ArrayMap<String, Method> readMethods, ArrayMap<String, Method> writeMethods,
                           ArrayMap<String, Class> parcelizers) {
        this.readMethods = readMethods;
        this.writeMethods = writeMethods;
        this.parcelizers = parcelizers;
    }

    /**
     * Only the signatures of the key methods are fixed here; how a key is located or bracketed is
     * left to each subclass.
     */
    public abstract boolean findField(int key);

    public abstract void beginField(int key);

    public abstract void endField();

    protected abstract ParcelCodecBase createChild();

    public abstract void writeByteArray(byte[] val);

    public abstract void writeInt(int val);

    public abstract void writeLong(long val);

    public abstract void writeFloat(float val);

    public abstract void writeString(String val);

    public abstract void writeStrongBinder(IBinder val);

    public abstract void writeParcelable(Parcelable val);

    public abstract void writeBoolean(boolean val);

    public abstract void writeBundle(Bundle val);

    /**
     * Protected, so only this hierarchy and this package can call it; callers elsewhere use the
     * public typed methods.
     */
    protected abstract void writeCharSequence(CharSequence val);

    protected abstract CharSequence readCharSequence();

    public abstract int readInt();

    public abstract long readLong();

    public abstract float readFloat();

    public abstract String readString();

    public abstract IBinder readStrongBinder();

    public abstract byte[] readByteArray();

    public abstract <T extends Parcelable> T readParcelable();

    public abstract Bundle readBundle();

    public abstract boolean readBoolean();
}
