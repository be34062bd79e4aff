package com.google.mlkit.common.sdkinternal.model;

import androidx.annotation.RecentlyNonNull;
import androidx.annotation.RecentlyNullable;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.mlkit.common.MlKitException;
import com.google.mlkit.common.model.Model;

import app.vision.labeling.ModelDescriptor;

/**
 * A model validator.
 */
@KeepForSdk
public interface ModelChecker {

  /**
   * Validates the given model and returns a ModelDescriptor for it, or {@code null}. Throws a
   * MlKitException if the model is not valid.
   */
  @KeepForSdk
  @RecentlyNullable
  ModelDescriptor validate(@RecentlyNonNull Model model) throws MlKitException;
}
