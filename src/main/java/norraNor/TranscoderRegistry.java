/*
 * Keeps an ordered list of registrations, each holding a source class, a result class and a
 * transcoder. It answers two lookups: which result classes can serve a requested type, and which
 * transcoder converts one type to another. Both lookups first check whether the data class is
 * already assignable to the requested class; if so, no conversion is needed. Otherwise entries are
 * scanned in registration order. Every public method is synchronized on the registry.
 */
package norraNor;

import strings.StringDecoder;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import transcoder.ResourceTranscoder;

public class TranscoderRegistry {
  private final List<Entry<?, ?>> entries = new ArrayList<Entry<?, ?>>();

  @SuppressWarnings("unchecked")
  @NonNull
  public synchronized <Z, R> List<Class<R>> getTranscodeClasses(@NonNull Class<Z> dataClass,
      @NonNull Class<R> transcodeClass) {
    List<Class<R>> transcodeClasses = new ArrayList<>();
    // If the data already fits the requested class, that class is the only answer and the entries
    // are not consulted.
    if (transcodeClass.isAssignableFrom(dataClass)) {
      transcodeClasses.add(transcodeClass);
      return transcodeClasses;
    }

    for (Entry<?, ?> entry : entries) {
      // The contains check lists each result class once, even when several registrations produce
      // it.
      if (entry.handles(dataClass, transcodeClass)
          && !transcodeClasses.contains((Class<R>) entry.resourceClass)) {
        transcodeClasses.add((Class<R>) entry.resourceClass);
      }
    }
    return transcodeClasses;
  }

  @SuppressWarnings("unchecked")
  public synchronized <Z, R> void register(@NonNull Class<Z> dataClass,
      @NonNull Class<R> transcodeClass, @NonNull ResourceTranscoder<Z, R> transcoder) {
    // Duplicates are not rejected. getTranscoder returns the first match, so the earliest matching
    // registration wins.
    entries.add(new Entry(dataClass, transcodeClass, transcoder));
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public synchronized <Z, R> ResourceTranscoder<Z, R> getTranscoder(@NonNull Class<Z> dataClass,
      @NonNull Class<R> transcodeClass) {
    if (transcodeClass.isAssignableFrom(dataClass)) {
      return IdentityTranscoder.identity();
    }
    for (Entry<?, ?> entry : entries) {
      if (entry.handles(dataClass, transcodeClass)) {
        return (ResourceTranscoder<Z, R>) entry.transcoder;
      }
    }

    // Thrown when neither the identity case nor any entry matches.
    throw new IllegalArgumentException(StringDecoder.decode(new byte[]{}, "") + dataClass
        + StringDecoder.decode(new byte[]{}, "") + transcodeClass);
  }

  private static final class Entry<Z, R> {
    final Class<Z> sourceClass;
    final Class<R> resourceClass;
    final ResourceTranscoder<Z, R> transcoder;

    Entry(
        @NonNull Class<Z> sourceClass,
        @NonNull Class<R> resourceClass,
        @NonNull ResourceTranscoder<Z, R> transcoder) {
      this.sourceClass = sourceClass;
      this.resourceClass = resourceClass;
      this.transcoder = transcoder;
    }

    public boolean handles(@NonNull Class<?> dataClass, @NonNull Class<?> transcodeClass) {
      // An entry matches when the data is a subtype of its source class and its result class is a
      // subtype of the requested class. For example, source Object with result String handles data
      // Integer requested as CharSequence.
      return sourceClass.isAssignableFrom(dataClass) && transcodeClass.isAssignableFrom(
          resourceClass);
    }
  }
}
