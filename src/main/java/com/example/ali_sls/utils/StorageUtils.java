/*
 * Finds storage volume roots and caches them under internal, external and temp keys in a static
 * map that the path getters read. initialize has to run before those getters return anything: it
 * clears the map, fills internal and external from StorageManager volumes read through reflection,
 * and stores the app's external cache directory as temp. The byte-count helpers build a fresh
 * StatFs on Environment's external storage directory on each call and do not use the cache.
 */
package com.example.ali_sls.utils;

import android.app.Application;
import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.os.storage.StorageManager;

import androidx.annotation.NonNull;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class StorageUtils {
    private static final String
            INTERNAL_KEY = "internal",
            EXTERNAL_KEY = "external",
            TEMP_KEY = "temp";

    /**
     * Holds at most the three keys and is written only by initialize.
     */
    private static final Map<String, File> pathCache = new HashMap<>(2);

    private StorageUtils() {
    }

    public static long getExternalTotalBytes() {
        return new StatFs(getExternalStorageDir().getAbsolutePath()).getTotalBytes();
    }

    public static long getExternalAvailableBytes() {
        return new StatFs(getExternalStorageDir().getAbsolutePath()).getAvailableBytes();
    }

    public static File getExternalStorageDir() {
        return Environment.getExternalStorageDirectory();
    }

    public static File getExternalPath() {
        // Null until initialize runs, and stays null when no removable mounted volume was found.
        return pathCache.get(EXTERNAL_KEY);
    }

    public static long getExternalFreeBytes() {
        return new StatFs(getExternalStorageDir().getAbsolutePath()).getFreeBytes();
    }

    private static Map<String, File> discoverStorageVolumes() {
        Map<String, File> res = new HashMap<>(2);

        // Keyed by total space so directories that report the same size count as one volume and
        // only the first one seen is kept.
        Map<Long, File> options = new HashMap<>(10);

        try {
            File mntFile = new File("/mnt");
            if (mntFile.exists()) {
                // listFiles returns null for a directory it cannot read; the resulting exception
                // is caught below and this scan simply contributes nothing.
                for (File file : mntFile.listFiles()) {
                    if (!options.containsKey(file.getTotalSpace())) {
                        if (FileUtils.isReadWritable(file.getAbsolutePath())) {
                            options.put(file.getTotalSpace(), file);
                        }
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }


        try {
            File mntFile = new File("/storage/emulated");
            if (mntFile.exists()) {
                if (!FileUtils.isAllEmpty(mntFile.getAbsolutePath())) {
                    for (File file : mntFile.listFiles()) {
                        if (!options.containsKey(file.getTotalSpace())) {
                            if (FileUtils.isReadWritable(file.getAbsolutePath())) {
                                options.put(file.getTotalSpace(), file);
                            }
                        }
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }


        // HashMap order decides the winner: /mnt/sdcard or /mnt/internal become internal, any
        // other path becomes external, later matches overwrite earlier ones, and the loop stops
        // once both keys are set.
        for (File option : options.values()) {
            if ("/mnt/sdcard".equals(option.getAbsolutePath()) || "/mnt/internal".equals(option.getAbsolutePath())) {
                res.put(INTERNAL_KEY, option);
            } else {
                res.put(EXTERNAL_KEY, option);
            }
            if (2 == res.size()) {
                break;
            }
        }

        // With no candidates, falls back to the primary external storage directory as internal, so
        // the result always has an entry.
        if (res.isEmpty()) {
            res.put(INTERNAL_KEY, Environment.getExternalStorageDirectory());
        }
        return res;
    }

    public static File getInternalPath() {
        return pathCache.get(INTERNAL_KEY);
    }

    private static Map<String, File> discoverVolumesViaReflection(@NonNull Application context) {
        Map<String, File> res = new HashMap<>(2);
        final ArrayList<VolumeInfo> volumes = new ArrayList<>();
        final StorageManager sm = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
        try {
            Method getVolumeList = StorageManager.class.getMethod("getVolumeList");
            // Any failure in this block is printed and keeps whatever volumes were collected
            // before it.
            getVolumeList.setAccessible(true);
            Object[] files = (Object[]) getVolumeList.invoke(sm);
            if (files != null) {
                for (int i = 0; i < files.length; i++) {
                    Object object = files[i];
                    Method getPath = object.getClass().getMethod("getPath");
                    String vPath = (String) getPath.invoke(object);
                    VolumeInfo volumeInfo = new VolumeInfo(vPath);
                    File volumeFile = new File(volumeInfo.path);
                    // A volume is kept only if its path is an existing directory and its state is
                    // exactly mounted, so read-only mounts are dropped.
                    if (volumeFile.exists() && volumeFile.isDirectory()) {
                        Method isRemovable = object.getClass().getMethod("isRemovable");
                        Method getState = StorageManager.class.getMethod("getVolumeState", String.class);
                        volumeInfo.state = (String) getState.invoke(sm, volumeInfo.path);
                        if (volumeInfo.isMounted()) {
                            volumeInfo.removable = (boolean) isRemovable.invoke(object);
                            volumes.add(volumeInfo);
                        }
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        volumes.trimToSize();
        // Non-removable volumes map to internal and removable ones to external; with several of
        // one kind, the last in list order wins.
        for (VolumeInfo volumeInfo : volumes) {
            if (!volumeInfo.removable) {
                res.put(INTERNAL_KEY, new File(volumeInfo.path));
            } else {
                res.put(EXTERNAL_KEY, new File(volumeInfo.path));
            }
        }
        // Ensures an internal entry even when reflection failed outright.
        if (!res.containsKey(INTERNAL_KEY)) {
            res.put(INTERNAL_KEY, getExternalStorageDir());
        }

        return res;
    }

    public static File getTempPath() {
        return pathCache.get(TEMP_KEY);
    }

    public static long getExternalUsedBytes() {
        // Free bytes include blocks reserved for the system, so this used figure can be smaller
        // than total minus available.
        return getExternalTotalBytes() - getExternalFreeBytes();
    }

    public static boolean hasExternalPath() {
        return getExternalPath() != null;
    }

    public static boolean hasInternalPath() {
        return getInternalPath() != null;
    }

    public static boolean isExternalStorageAvailable() {
        String state = Environment.getExternalStorageState();
        // Read-only mounts count as available here, unlike VolumeInfo.isMounted, which accepts
        // only the mounted state.
        return Environment.MEDIA_MOUNTED.equals(state) || Environment.MEDIA_MOUNTED_READ_ONLY.equals(state);
    }

    public static void initialize(@NonNull Application application) {
        final Map<String, File> cache = pathCache;
        // Clearing first means a repeated call drops entries, such as external, that the new
        // discovery no longer finds.
        cache.clear();
        cache.putAll(discoverVolumesViaReflection(application));
        // getExternalCacheDir can return null when shared storage is unavailable, and getTempPath
        // then returns null.
        cache.put(TEMP_KEY, application.getExternalCacheDir());
    }

    /**
     * Filled in steps during reflection: path at construction, then state and removable only for
     * existing directories.
     */
    private static final class VolumeInfo {
        String path;
        String state;
        boolean removable;

        VolumeInfo(String path) {
            this.path = path;
        }
        boolean isMounted() {
            return Environment.MEDIA_MOUNTED.equals(state);
        }
    }
}
