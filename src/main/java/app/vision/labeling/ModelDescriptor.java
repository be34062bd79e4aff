/*
 * Immutable value holder: the constructor stores a name, URI, hash string and manager object in
 * final fields, and each getter returns the stored reference unchanged, with no validation or
 * copying.
 */
package app.vision.labeling;

import android.net.Uri;

import androidx.annotation.RecentlyNonNull;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.mlkit.common.sdkinternal.OooOOOO_2;

/** Model descriptor type. */
@KeepForSdk
public class ModelDescriptor {
  private final String name;
  private final Uri uri;
  private final String hash;
  private final OooOOOO_2 manager;

  /**
   * Arguments are stored as given; non-null is only declared by annotation and is not checked
   * here.
   */
  @KeepForSdk
  public ModelDescriptor(
      @RecentlyNonNull String name,
      @RecentlyNonNull Uri uri,
      @RecentlyNonNull String hash,
      @RecentlyNonNull OooOOOO_2 manager) {
    this.name = name;
    this.uri = uri;
    this.hash = hash;
    this.manager = manager;
  }

  @KeepForSdk
  public @RecentlyNonNull String getHash() {
    return hash;
  }

  @KeepForSdk
  public @RecentlyNonNull String getName() {
    return name;
  }

  @KeepForSdk
  public @RecentlyNonNull OooOOOO_2 getManager() {
    return manager;
  }

  @KeepForSdk
  public @RecentlyNonNull Uri getUri() {
    return uri;
  }
}
