/*
 * Wraps one non-null string as a Glide Key. Equality and hash come from the string, and the disk
 * cache key is updated with its UTF-8 bytes, so equal strings give identical cache keys.
 */
package unnamed;

import com.bumptech.glide.load.Key;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;

/**
 * A {@link Key} representing a single unique {@link String} identifier.
 */
public final class StringSignature implements Key {
  private final String signature;

  public StringSignature(String signature) {
    // Rejected up front so that equals, hashCode and updateDiskCacheKey can dereference the field
    // without checks.
    if (signature == null) {
      throw new NullPointerException("Signature cannot be null!");
    }
    this.signature = signature;
  }

  @Override public final boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }

    StringSignature that = (StringSignature) o;

    return signature.equals(that.signature);
  }

  @Override public final int hashCode() {
    return signature.hashCode();
  }

  @Override public final void updateDiskCacheKey(MessageDigest messageDigest)
      throws UnsupportedEncodingException {
    messageDigest.update(signature.getBytes("UTF-8"));
  }

  @Override public final String toString() {
    return "StringSignature{" + "signature='" + signature + '\'' + '}';
  }
}
