// Stand-in for ExoPlayer (com.google.android.exoplayer2, not served by any registry): a cache in a
// folder. Each resource is kept whole in one file named by the SHA-1 of its key; each writer writes
// a file of its own, "<sha1>.<n>.part", that takes the resource's name once it is committed.
package com.google.android.exoplayer2.upstream.cache;

import com.google.android.exoplayer2.database.DatabaseProvider;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.NavigableSet;
import java.util.TreeSet;

public final class SimpleCache implements Cache {
    private static final String PART = ".part";
    private static final String EXO = ".exo";
    private final File cacheDir;

    public SimpleCache(File cacheDir, CacheEvictor evictor, DatabaseProvider databaseProvider) {
        this.cacheDir = cacheDir;
        cacheDir.mkdirs();
    }

    private File fileOf(String key) {
        try {
            StringBuilder name = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(key.getBytes(StandardCharsets.UTF_8))) {
                name.append(String.format("%02x", b));
            }
            return new File(cacheDir, name + EXO);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public synchronized NavigableSet<CacheSpan> getCachedSpans(String key) {
        NavigableSet<CacheSpan> spans = new TreeSet<>();
        File file = fileOf(key);
        if (file.isFile()) {
            spans.add(new CacheSpan(key, 0, file.length(), file));
        }
        return spans;
    }

    @Override
    public synchronized void removeSpan(CacheSpan span) {
        span.file.delete();
    }

    /** A resource is either cached whole or not at all. */
    @Override
    public synchronized boolean isCached(String key, long position, long length) {
        return fileOf(key).isFile();
    }

    @Override
    public synchronized File startFile(String key, long position, long length) throws IOException {
        if (!cacheDir.isDirectory() && !cacheDir.mkdirs()) {
            throw new IOException("Failed to create cache directory: " + cacheDir);
        }
        String name = fileOf(key).getName();
        return File.createTempFile(name.substring(0, name.length() - EXO.length()) + ".", PART, cacheDir);
    }

    @Override
    public synchronized void commitFile(File file, long length) throws IOException {
        String name = file.getName();
        File done = new File(cacheDir, name.substring(0, name.indexOf('.')) + EXO);
        if (file.length() != length || !file.renameTo(done)) {
            throw new IOException("Failed to commit " + file);
        }
    }
}
