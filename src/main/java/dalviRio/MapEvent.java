/*
 * Turns an event name and an optional map of values into a JSONObject, with the map's entries
 * copied one by one into a nested object. Keys from StringDecoder label the name and the nested
 * object.
 */
package dalviRio;

import java.util.Iterator;
import java.util.Map;

import app.json.JsonProvider;

import strings.StringDecoder;

import org.json.JSONObject;

public class MapEvent
  extends JsonProvider
{
  String name;
  Map<String, Object> values = null;
  
  public MapEvent(String name, Map<String, Object> values)
  {
    this.name = name;
    this.values = values;
  }
  
  @Override
  public JSONObject getJson()
  {
    JSONObject json = new JSONObject();
    try
    {
      json.put(StringDecoder.decode(new byte[0], ""), this.name);
      // A null map yields JSON with only the name; an empty map yields an empty nested object.
      if (this.values != null)
      {
        JSONObject valuesJson = new JSONObject();
        Iterator<Map.Entry<String, Object>> iterator = this.values.entrySet().iterator();
        while (iterator.hasNext())
        {
          Map.Entry<String, Object> entry = iterator.next();
          // Each entry has its own try, so one value that JSONObject rejects, such as a NaN
          // double, is printed and skipped while the remaining entries are still copied.
          try
          {
            valuesJson.put(entry.getKey(), entry.getValue());
          }
          catch (Exception e)
          {
            e.printStackTrace();
          }
        }
        json.put(StringDecoder.decode(new byte[0], ""), valuesJson);
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return json;
  }
}
