/*
 * Wraps an event name and an integer count, and getJson builds a fresh two-entry JSONObject from
 * them on each call.
 */
package dalviRio;

import app.json.JsonProvider;

import strings.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class CountedEvent
  extends JsonProvider
{
  String name;
  int value;
  
  public CountedEvent(String name, int value)
  {
    this.name = name;
    this.value = value;
  }
  
  @Override
  public JSONObject getJson()
  {
    JSONObject json = new JSONObject();
    try
    {
      json.put(StringDecoder.decode(new byte[0], ""), this.name);
      json.put(StringDecoder.decode(new byte[0], ""), this.value);
    }
    catch (JSONException e)
    {
      // A failed put is only printed, so the caller still gets whatever entries were added before
      // it.
      e.printStackTrace();
    }
    return json;
  }
}
