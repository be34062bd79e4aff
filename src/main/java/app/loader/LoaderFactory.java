package app.loader;

import model.LoadRequest;
import model.ModelLoader;

import androidx.annotation.NonNull;

/**
 * A factory interface to create ModelLoaders
 */
public interface LoaderFactory<T, Y> {
  /**
   * Returns a non-null {@link ModelLoader} for the given load request.
   */
  @NonNull
  ModelLoader<T, Y> createLoader(@NonNull LoadRequest loadRequest);

  void teardown();

}
