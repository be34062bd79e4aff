/*
 * Decides which classes and fields Gson skips, using version annotations, field modifiers,
 * @Expose, inner, anonymous or local classes, and exclusion strategies kept separately for
 * serialization and deserialization. Every with and disable method returns a changed copy made by
 * a shallow clone, so DEFAULT and other instances are never changed by them. As a
 * TypeAdapterFactory, create returns null for classes that are not skipped. Otherwise it returns
 * an adapter that writes null or skips the value read, and delegates to the next factory for any
 * direction that is not skipped.
 */
package norbeRex;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import com.google.gson.ExclusionStrategy;
import com.google.gson.TypeAdapterFactory;

import com.google.gson.annotations.Since;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.Until;

import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import com.google.gson.reflect.TypeToken;

public final class Excluder
  implements TypeAdapterFactory, Cloneable
{
  private static final double IGNORE_VERSION = -1.0D;
  public static final Excluder DEFAULT = new Excluder();
  private double version = -1.0D;
  // transient | static
  private int modifiers = 136;
  private boolean serializeInnerClasses = true;
  private boolean requireExpose;
  /**
   * These start as immutable empty lists; withExclusionStrategy replaces them with new ArrayLists
   * before adding, since adding to these would fail and adding to a list shared with the clone's
   * source would affect both.
   */
  private List<ExclusionStrategy> serializationStrategies = Collections.emptyList();
  private List<ExclusionStrategy> deserializationStrategies = Collections.emptyList();
  
  private boolean isExcludedClass(Class<?> paramClass)
  {
    if ((this.version != -1.0D) && (!isVersionInRange((Since)paramClass.getAnnotation(Since.class), (Until)paramClass.getAnnotation(Until.class)))) {
      return true;
    }
    if ((!this.serializeInnerClasses) && (isInnerClass(paramClass))) {
      return true;
    }
    return isAnonymousOrLocal(paramClass);
  }
  
  private boolean isSinceApplicable(Since paramSince)
  {
    return (paramSince == null) || (!(paramSince.value() > this.version));
  }
  
  /**
   * A true flag picks the serialization list and false picks the deserialization list; the first
   * strategy that skips the class decides.
   */
  private boolean isStrategyExcluded(Class<?> paramClass, boolean paramBoolean)
  {
    Iterator<ExclusionStrategy> localIterator = (paramBoolean ? this.serializationStrategies : this.deserializationStrategies).iterator();
    while (localIterator.hasNext()) {
      if (localIterator.next().shouldSkipClass(paramClass)) {
        return true;
      }
    }
    return false;
  }
  
  private boolean isVersionInRange(Since paramSince, Until paramUntil)
  {
    return (isSinceApplicable(paramSince)) && (isUntilApplicable(paramUntil));
  }
  
  private boolean isUntilApplicable(Until paramUntil)
  {
    return (paramUntil == null) || (!(paramUntil.value() <= this.version));
  }
  
  private boolean isStaticClass(Class<?> paramClass)
  {
    // 0x8 is the static bit of java.lang.reflect.Modifier.
    return (paramClass.getModifiers() & 0x8) != 0;
  }
  
  private boolean isInnerClass(Class<?> paramClass)
  {
    return (paramClass.isMemberClass()) && (!isStaticClass(paramClass));
  }
  
  private boolean isAnonymousOrLocal(Class<?> paramClass)
  {
    // Enums are left out because a constant with its own body belongs to an anonymous class under
    // the language rules, and such enum values must still be handled.
    return (!Enum.class.isAssignableFrom(paramClass)) && ((paramClass.isAnonymousClass()) || (paramClass.isLocalClass()));
  }
  
  @Override
  public <T> TypeAdapter<T> create(final Gson paramGson, final TypeToken<T> paramTypeToken)
  {
    Class<? super T> localClass = paramTypeToken.getRawType();
    // Class-level exclusion applies to both directions, while strategies are checked per
    // direction, so a type can be skipped for writing only or for reading only.
    final boolean excluded = isExcludedClass(localClass);
    final boolean skipSerialize = (excluded) || (isStrategyExcluded(localClass, true));
    final boolean skipDeserialize = (excluded) || (isStrategyExcluded(localClass, false));
    // Returning null tells Gson this factory does not handle the type, so Gson moves on to later
    // factories.
    if ((!skipSerialize) && (!skipDeserialize)) {
      return null;
    }
    return new TypeAdapter<T>()
    {
      private TypeAdapter<T> delegate;
      
      @Override
      public void write(JsonWriter paramJsonWriter, T paramValue)
        throws IOException
      {
        if (skipSerialize)
        {
          // A skipped type is written as JSON null instead of being left out.
          paramJsonWriter.nullValue();
          return;
        }
        getDelegate().write(paramJsonWriter, paramValue);
      }
      
      @Override
      public T read(JsonReader paramJsonReader)
        throws IOException
      {
        if (skipDeserialize)
        {
          // The whole value, including nested objects or arrays, is consumed so the reader is
          // positioned on the next token.
          paramJsonReader.skipValue();
          return null;
        }
        return getDelegate().read(paramJsonReader);
      }
      
      // resolved lazily, skipping this factory
      private TypeAdapter<T> getDelegate()
      {
        TypeAdapter<T> localAdapter = this.delegate;
        if (localAdapter == null)
        {
          localAdapter = paramGson.getDelegateAdapter(Excluder.this, paramTypeToken);
          this.delegate = localAdapter;
        }
        return localAdapter;
      }
    };
  }
  
  /**
   * Replaces the default transient-and-static mask rather than adding to it. Calling with no
   * arguments excludes no field by its modifiers, and withModifiers(Modifier.STATIC) stops
   * excluding transient fields.
   */
  public Excluder withModifiers(int... paramVarArgs)
  {
    Excluder localExcluder = copy();
    localExcluder.modifiers = 0;
    int j = paramVarArgs.length;
    for (int i = 0; i < j; i = i + 1)
    {
      int k = paramVarArgs[i];
      localExcluder.modifiers |= k;
    }
    return localExcluder;
  }
  
  public Excluder withVersion(double paramDouble)
  {
    Excluder localExcluder = copy();
    localExcluder.version = paramDouble;
    return localExcluder;
  }
  
  /**
   * The same strategy can be registered for either direction or both, and the copy gets new lists,
   * so this instance's lists stay unchanged.
   */
  public Excluder withExclusionStrategy(ExclusionStrategy paramResponseCallback, boolean serialization, boolean deserialization)
  {
    Excluder localExcluder = copy();
    if (serialization)
    {
      localExcluder.serializationStrategies = new ArrayList<>(this.serializationStrategies);
      localExcluder.serializationStrategies.add(paramResponseCallback);
    }
    if (deserialization)
    {
      localExcluder.deserializationStrategies = new ArrayList<>(this.deserializationStrategies);
      localExcluder.deserializationStrategies.add(paramResponseCallback);
    }
    return localExcluder;
  }
  
  public Excluder disableInnerClassSerialization()
  {
    Excluder localExcluder = copy();
    localExcluder.serializeInnerClasses = false;
    return localExcluder;
  }
  
  /**
   * Shallow clone: the strategy lists are shared until a with method replaces them. Since Excluder
   * implements Cloneable, the AssertionError path cannot occur.
   */
  protected Excluder copy()
  {
    try
    {
      Excluder localExcluder = (Excluder)super.clone();
      return localExcluder;
    }
    catch (CloneNotSupportedException localCloneNotSupportedException)
    {
      throw new AssertionError(localCloneNotSupportedException);
    }
  }
  
  /**
   * Public form of the class check used by create, for the single direction given by the flag
   * (true for serialization).
   */
  public boolean excludesClass(Class<?> paramClass, boolean paramBoolean)
  {
    return (isExcludedClass(paramClass)) || (isStrategyExcluded(paramClass, paramBoolean));
  }
  
  public boolean excludesField(Field paramField, boolean paramBoolean)
  {
    // With the default mask, a transient field has modifier bit 0x80, which shares a bit with 136,
    // so it is excluded here.
    if ((this.modifiers & paramField.getModifiers()) != 0) {
      return true;
    }
    if ((this.version != -1.0D) && (!isVersionInRange((Since)paramField.getAnnotation(Since.class), (Until)paramField.getAnnotation(Until.class)))) {
      return true;
    }
    if (paramField.isSynthetic()) {
      return true;
    }
    if (this.requireExpose)
    {
      Expose localExpose = (Expose)paramField.getAnnotation(Expose.class);
      // When expose is required, a field without @Expose is always excluded, and one with
      // @Expose(serialize = false) is excluded only when serializing.
      if ((localExpose == null) || ((paramBoolean) && (!localExpose.serialize())) || ((!paramBoolean) && (!localExpose.deserialize()))) {
        return true;
      }
    }
    // These checks look at the field's declared type, not at the class that declares the field.
    if ((!this.serializeInnerClasses) && (isInnerClass(paramField.getType()))) {
      return true;
    }
    if (isAnonymousOrLocal(paramField.getType())) {
      return true;
    }
    List<ExclusionStrategy> localList = paramBoolean ? this.serializationStrategies : this.deserializationStrategies;
    if (!localList.isEmpty())
    {
      // FieldAttributes is built only when at least one strategy exists for this direction.
      FieldAttributes localFieldAttributes = new FieldAttributes(paramField);
      Iterator<ExclusionStrategy> localIterator = localList.iterator();
      while (localIterator.hasNext()) {
        if (localIterator.next().shouldSkipField(localFieldAttributes)) {
          return true;
        }
      }
    }
    return false;
  }
  
  public Excluder withExposeRequired()
  {
    Excluder localExcluder = copy();
    localExcluder.requireExpose = true;
    return localExcluder;
  }
  
  /**
   * Sends the standard clone through copy, so callers get the same shallow copy.
   */
  @Override
  protected Object clone()
    throws CloneNotSupportedException
  {
    return copy();
  }
}
