package unnamed;

import com.bumptech.glide.load.Key;

import java.security.MessageDigest;

/**
 * A {@link Key} that does not do anything.
 */
public final class EmptySignature implements Key {
  /**
   * Stateless, so one shared instance serves every caller; it adds no bytes to a digest.
   */
  private static final EmptySignature INSTANCE = new EmptySignature();

  public static EmptySignature getInstance() {
    return INSTANCE;
  }

  private EmptySignature() {
    // Do nothing.
  }

  /**
   * Ignores the given {@link MessageDigest}.
   */
  @Override
  public final void updateDiskCacheKey(MessageDigest messageDigest) {
    // Do nothing.
  }
}
