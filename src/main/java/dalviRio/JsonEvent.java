/*
 * Pairs an event name with an optional JSONObject of extras, and getJson writes the name and nests
 * the extras object only when it is non-null.
 */
package dalviRio;

import app.json.JsonProvider;

import strings.StringDecoder;

import org.json.JSONObject;

public class JsonEvent
  extends JsonProvider
{
  String name;
  JSONObject extras = null;
  
  public JsonEvent(String name, JSONObject extras)
  {
    this.name = name;
    this.extras = extras;
  }
  
  @Override
  public JSONObject getJson()
  {
    JSONObject json = new JSONObject();
    try
    {
      json.put(StringDecoder.decode(new byte[0], ""), this.name);
      // Skipping a null extras object leaves output with only the name entry instead of failing.
      if (this.extras != null) {
        json.put(StringDecoder.decode(new byte[0], ""), this.extras);
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return json;
  }
}
