package VeldaTo;

import androidx.annotation.NonNull;

import util.Checks;

import engine.Resource;

/**
 * A simple implementation of {@link Resource} for T objects that do not have any resources worth cleaning
 * up.
 */
public class SimpleResource<T> implements Resource<T> {
  protected final T value;

  public SimpleResource(@NonNull T value) {
    this.value = Checks.checkNotNull(value);
  }

  @NonNull
  @Override
  public Class<T> getResourceClass() {
    @SuppressWarnings("unchecked")
    Class<T> result = (Class<T>) value.getClass();
    return result;
  }

  @NonNull
  @Override
  public final T get() {
    return value;
  }

  @Override
  public final int getSize() {
    return 1;
  }

  @Override
  public void recycle() {
    // Do nothing.
  }
}
