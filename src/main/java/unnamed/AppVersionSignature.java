/*
 * Builds one cache signature per package name from the app's versionCode and keeps it in a static
 * map, so later calls for the same package return the same Key. If the package info cannot be
 * read, a random UUID string is used instead, and it stays fixed once cached.
 */
package unnamed;

import com.bumptech.glide.load.Key;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Provides a signature per package based on the current versionCode, or a random one if the
 * package info can't be read.
 */
public final class AppVersionSignature {

  private static final ConcurrentHashMap<String, Key> signatureCache = new ConcurrentHashMap<>();

  public static Key getSignature(Context context) {
    String packageName = context.getPackageName();
    Key result = signatureCache.get(packageName);
    if (result == null) {
      result = createSignature(context);
      // Two threads can both miss and build a Key; putIfAbsent keeps the first stored one and both
      // callers return that one.
      Key existingResult = signatureCache.putIfAbsent(packageName, result);
      if (existingResult != null) {
        result = existingResult;
      }
    }
    return result;
  }

  private static Key createSignature(Context context) {
    PackageInfo packageInfo = null;
    try {
      packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }
    String versionCode = packageInfo != null ? String.valueOf(packageInfo.versionCode) : UUID.randomUUID().toString();
    return new StringSignature(versionCode);
  }
}
