package com.google.mlkit.common.sdkinternal.model;

import androidx.annotation.Nullable;
import androidx.annotation.RecentlyNonNull;
import androidx.annotation.RecentlyNullable;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.mlkit.common.model.Model;

import java.io.File;

/**
 * Loads a model file.
 */
@KeepForSdk
public interface ModelFileLoader {

  /**
   * Loads the model stored in a given file and returns an object describing the loading result.
   */
  @KeepForSdk
  @RecentlyNonNull
  ModelLoadResult loadModel(@RecentlyNonNull File modelFile, @RecentlyNonNull Model model);

  /** Result of a model loading attempt. */
  @KeepForSdk
  public static class ModelLoadResult {

    /**
     * The status of the model loading operation.
     */
    @KeepForSdk
    public enum ResultCode {
      @RecentlyNonNull
      @KeepForSdk
      OK,
      @RecentlyNonNull
      @KeepForSdk
      TFLITE_VERSION_INCOMPATIBLE,
      @RecentlyNonNull
      @KeepForSdk
      MODEL_FORMAT_INVALID
    }

    /**
     * One shared success result that carries no message, so getMessage() returns null on it.
     */
    @RecentlyNonNull
    @KeepForSdk
    public static final ModelLoadResult SUCCESS = new ModelLoadResult(ModelLoadResult.ResultCode.OK, null);
    // The status of the model loading
    private final ResultCode status;
    // The message from the model loading
    @Nullable private final String message;

    @KeepForSdk
    public boolean isSuccessful() {
      // Only OK counts as success, so TFLITE_VERSION_INCOMPATIBLE and MODEL_FORMAT_INVALID both
      // report false.
      return status == ResultCode.OK;
    }

    /**
     * Creates a ModelLoadResult instance referencing a loading success if {@link ResultCode} is OK
     * and an unsuccessful loading otherwise.
     *
     * @param resultCode status of the loading attempt
     * @param message message from the loading
     */
    @KeepForSdk
    public ModelLoadResult(@RecentlyNonNull ResultCode resultCode, @Nullable String message) {
      this.status = resultCode;
      // The message is stored as given and may be null for any status, not just OK.
      this.message = message;
    }

    /** Returns the ResultCode describing the model loading */
    @KeepForSdk
    @RecentlyNonNull
    public ResultCode getStatus() {
      return status;
    }

    /** Returns the message describing the model loading */
    @KeepForSdk
    @RecentlyNullable
    public String getMessage() {
      return message;
    }
  }
}
