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
    JSONObject localJSONObject = new JSONObject();
    try
    {
      localJSONObject.put(StringDecoder.decode(new byte[0], ""), this.name);
      if (this.extras != null) {
        localJSONObject.put(StringDecoder.decode(new byte[0], ""), this.extras);
      }
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
    return localJSONObject;
  }
}
