package VeldaTo;

import androidx.annotation.NonNull;

import com.google.android.gms.common.internal.Preconditions;

import app.resource.ReusableResource;

/**
 * A simple implementation of {@link ReusableResource} for T objects that do not have any resources worth cleaning
 * up.
 */
public class SimpleResource<T> implements ReusableResource<T> {
  protected final T value;

  public SimpleResource(@NonNull T value) {
    this.value = Preconditions.checkNotNull(value);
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
