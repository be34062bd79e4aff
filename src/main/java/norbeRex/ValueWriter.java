/*
 * Abstract base for writers that consume a value from a JsonReader, with a shared static
 * nullWriter slot.
 */
package norbeRex;

import java.io.IOException;

import com.google.gson.stream.JsonReader;

public abstract class ValueWriter
{
  public static ValueWriter nullWriter;
  
  public ValueWriter() {}
  
  public abstract void write(JsonReader paramJsonReader)
    throws IOException;
}
