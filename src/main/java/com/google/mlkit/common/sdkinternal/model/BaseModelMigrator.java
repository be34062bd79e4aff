package com.google.mlkit.common.sdkinternal.model;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import androidx.annotation.RecentlyNonNull;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.util.Base64Utils;
import com.google.android.gms.common.util.VisibleForTesting;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.mlkit.common.sdkinternal.SdkExecutors;

import java.io.File;
import java.util.concurrent.Executor;

/** Provides shared utilities for migrating models from legacy storage locations. */
@KeepForSdk
public abstract class BaseModelMigrator {
    private final TaskCompletionSource<Void> completionSource = new TaskCompletionSource<>();
    private final Context context;
    /** The model's options. */
    @RecentlyNonNull
    @KeepForSdk
    protected final ModelOptions options;
    private final Executor executor;

    @KeepForSdk
    protected BaseModelMigrator(@RecentlyNonNull Context context, @RecentlyNonNull ModelOptions options) {
        this.context = context;
        this.options = options;
        this.executor = SdkExecutors.getExecutor();
    }

    /**
     * The parent directory where model files are stored. The directory may not exist; if the caller
     * intends to create files in this directory, it is their responsibility to do so.
     */
    @RecentlyNonNull
    @KeepForSdk
    @VisibleForTesting
    public File getModelDirectory() {
        String modelName = getModelName();
        // API 21 and up keeps models in the no-backup files directory; older versions use a
        // private app directory, which getDir creates if missing.
        return Build.VERSION.SDK_INT >= 21 ? new File(context.getNoBackupFilesDir(), modelName) : context.getApplicationContext().getDir(modelName, 0);
    }

    /**
     * A handle to monitor completion of the migration process. The task completes with a null
     * result once all model files have been processed.
     */
    @RecentlyNonNull
    @KeepForSdk
    public Task<Void> getCompletionTask() {
        return completionSource.getTask();
    }

    /** Deletes all model files and directories for this model type on the executor. */
    @KeepForSdk
    public void deleteAllModelFiles() {
        executor.execute(() -> {
            File modelDirectory = getModelDirectory();
            File[] files = modelDirectory.listFiles();
            // listFiles returns null when the directory is missing or unreadable; then nothing is
            // deleted, but the task still completes.
            if (files != null) {
                for (File file : files) {
                    deleteModelFile(file);
                }
                deleteEmptyDirectory(modelDirectory);
            }
            // Runs on every path; a second call to deleteAllModelFiles on the same instance would
            // make setResult throw.
            completionSource.setResult(null);
        });
    }

    /** Deletes a single model file. */
    @KeepForSdk
    protected abstract void deleteModelFile(@RecentlyNonNull File file);

    /**
     * The model name is used to store models in a specific directory by this name.
     */
    @RecentlyNonNull
    @KeepForSdk
    @VisibleForTesting
    protected abstract String getModelName();

    /**
     * Deletes a directory if it's empty.
     *
     * @param directory directory to delete
     */
    @KeepForSdk
    protected static void deleteEmptyDirectory(@RecentlyNonNull File directory) {
        File[] files = directory.listFiles();
        // A null listing is treated like an empty one, so deletion is still attempted and only a
        // failure is logged.
        if (files == null || files.length == 0) {
            if (!directory.delete()) {
                String path = String.valueOf(directory);
                Log.e("MlKitLegacyMigration", new StringBuilder(path.length() + 31).append("Error deleting model directory ").append(path).toString());
            }
        }
    }

    /**
     * Checks whether the input string is of the form "{base64}+{base64}", a convention for safely
     * storing arbitrary unchecked strings into filenames.
     */
    @KeepForSdk
    protected static boolean isUrlSafeBase64Pair(@RecentlyNonNull String text) {
        // Limit -1 keeps trailing empty parts, so "a+b+" splits into three and is rejected instead
        // of passing as two.
        String[] parts = text.split("\\+", -1);
        if (parts.length != 2) {
            return false;
        }
        try {
            // Decoded bytes are discarded; only whether each half decodes matters.
            Base64Utils.decodeUrlSafeNoPadding(parts[0]);
            Base64Utils.decodeUrlSafeNoPadding(parts[1]);
            return true;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    /**
     * Moves a single model file from the source to the destination, logging any errors.
     *
     * @param oldFile source file to move
     * @param newFile destination for move
     */
    @KeepForSdk
    @VisibleForTesting
    public static void moveModelFile(@RecentlyNonNull File oldFile, @RecentlyNonNull File newFile) {
        if (!oldFile.exists()) {
            return;
        }
        // An existing destination is never overwritten; the rename is skipped and the source is
        // deleted below instead.
        if (!newFile.exists() && !oldFile.renameTo(newFile)) {
            String oldPath = String.valueOf(oldFile);
            String newPath = String.valueOf(newFile);
            Log.e("MlKitLegacyMigration", new StringBuilder(oldPath.length() + 28 + newPath.length()).append("Error moving model file ").append(oldPath).append(" to ").append(newPath).toString());
        }
        // The source is still present here only if the rename was skipped or failed.
        if (!oldFile.exists()) {
            return;
        }
        if (!oldFile.delete()) {
            String path = String.valueOf(oldFile);
            Log.e("MlKitLegacyMigration", new StringBuilder(path.length() + 26).append("Error deleting model file ").append(path).toString());
        }
    }
}
