/*
 * Supplies fixed asset file names and a task type string as public constants, so callers share one
 * spelling of each.
 */
package app.vision.labeling;

import androidx.annotation.RecentlyNonNull;

import com.google.android.gms.common.annotation.KeepForSdk;

/** Model-related constants */
@KeepForSdk
public class ModelConstants {

  @RecentlyNonNull
  @KeepForSdk
  public static final String MODEL_FILE_NAME = "model.tflite";

  @RecentlyNonNull
  @KeepForSdk
  public static final String LABELS_FILE_NAME = "labels.txt";

  @RecentlyNonNull
  @KeepForSdk
  public static final String MANIFEST_FILE_NAME = "manifest.json";

  @RecentlyNonNull
  @KeepForSdk
  public static final String TASK_TYPE = "IMAGE_LABELING";

  /**
   * Private so the class only holds static constants and is never instantiated.
   */
  private ModelConstants() {

  }
}
