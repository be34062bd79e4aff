package app.vision.remote;

import androidx.annotation.RecentlyNonNull;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.tasks.Task;
import com.google.mlkit.common.model.OooO0O0_2;
import com.google.mlkit.common.model.OooO0o_2;

import java.util.Set;

/**
 * Defines an interface for remote model management operations.
 *
 * <p>The RemoteT template class entirely defines what kind of model will be managed.
 */
@KeepForSdk
public interface RemoteModelManager<RemoteT extends OooO0o_2> {

  /**
   * Initiates model download.
   *
   * @param remoteModel the remote model to download.
   * @param conditions download conditions.
   * @return task that resolves when download is complete.
   */
  @KeepForSdk
  @RecentlyNonNull
  Task<Void> download(
      @RecentlyNonNull RemoteT remoteModel, @RecentlyNonNull OooO0O0_2 conditions);

  /**
   * Gets set of downloaded remote models.
   *
   * @return task that resolves with remote models that have been downloaded.
   */
  @KeepForSdk
  @RecentlyNonNull
  Task<Set<RemoteT>> getDownloadedModels();

  /**
   * Deletes a downloaded model.
   *
   * @param remoteModel model to be deleted.
   * @return task that resolves once the specified model has been deleted.
   */
  @KeepForSdk
  @RecentlyNonNull
  Task<Void> deleteDownloadedModel(@RecentlyNonNull RemoteT remoteModel);

  /**
   * Checks if a specific model is downloaded.
   *
   * @param remoteModel model to check.
   * @return task that resolves with whether the model is downloaded.
   */
  @KeepForSdk
  @RecentlyNonNull
  Task<Boolean> isModelDownloaded(@RecentlyNonNull RemoteT remoteModel);
}
