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
    JSONObject localJSONObject = new JSONObject();
    try
    {
      localJSONObject.put(StringDecoder.decode(new byte[0], ""), this.name);
      if (this.values != null)
      {
        JSONObject localValuesObject = new JSONObject();
        Iterator<Map.Entry<String, Object>> localIterator = this.values.entrySet().iterator();
        while (localIterator.hasNext())
        {
          Map.Entry<String, Object> localEntry = localIterator.next();
          try
          {
            localValuesObject.put(localEntry.getKey(), localEntry.getValue());
          }
          catch (Exception localException)
          {
            localException.printStackTrace();
          }
        }
        localJSONObject.put(StringDecoder.decode(new byte[0], ""), localValuesObject);
      }
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
    return localJSONObject;
  }
}
