/*
 * Holds a key and a value string, and getJson emits them as two entries of a freshly created
 * JSONObject.
 */
package dalviRio;

import app.json.JsonProvider;

import strings.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class PairEvent
  extends JsonProvider
{
  String key;
  String value;
  
  public PairEvent(String key, String value)
  {
    this.key = key;
    this.value = value;
  }
  
  @Override
  public JSONObject getJson()
  {
    JSONObject json = new JSONObject();
    try
    {
      json.put(StringDecoder.decode(new byte[0], ""), this.key);
      json.put(StringDecoder.decode(new byte[0], ""), this.value);
    }
    catch (JSONException e)
    {
      // Errors from put are printed, not thrown, so a partly filled object can be returned.
      e.printStackTrace();
    }
    return json;
  }
}
