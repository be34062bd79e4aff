/*
 * Holds an event's type, name, id, source, time and numeric value, optionally with currency,
 * channel, campaign, medium and source name and id, and turns them into a JSONObject through
 * getJson. Each constructor stores its arguments directly. The two longer constructors also record
 * AppHelper.hasSpecialInterface() when DebugFlags.enabled is set, and getJson adds that flag under
 * the same condition. Fields that are not set stay null, or false for the flag.
 */
package dalviRio;

import app.json.JsonProvider;

import app.helper.AppHelper;

import garroMex.DebugFlags;

import strings.StringDecoder;

import org.json.JSONObject;

public class DetailedEvent
  extends JsonProvider
{
  String eventType;
  String eventName;
  String eventId;
  String eventSource;
  String eventTime;
  double eventValue;
  String currency;
  String channel;
  String campaign;
  String medium;
  String sourceName;
  String sourceId;
  /**
   * Stays false when the six-argument constructor is used or DebugFlags.enabled was off at
   * construction.
   */
  boolean adTrackingLimited;
  
  /**
   * Leaves currency, channel, campaign, medium, sourceName and sourceId null, and JSONObject.put
   * with a null value removes the key, so those entries are absent from getJson's output.
   */
  public DetailedEvent(String eventType, String eventName, String eventId, String eventSource, String eventTime, double eventValue)
  {
    this.eventType = eventType;
    this.eventName = eventName;
    this.eventId = eventId;
    this.eventSource = eventSource;
    this.eventTime = eventTime;
    this.eventValue = eventValue;
  }
  
  public DetailedEvent(String eventType, String eventName, String eventId, String eventSource, String eventTime, double eventValue, String currency, String channel, String campaign, String medium)
  {
    this.eventType = eventType;
    this.eventName = eventName;
    this.eventId = eventId;
    this.eventSource = eventSource;
    this.eventTime = eventTime;
    this.eventValue = eventValue;
    this.currency = currency;
    this.channel = channel;
    this.campaign = campaign;
    this.medium = medium;
    // The value is captured here once; getJson reports this stored value rather than asking
    // AppHelper again.
    if (DebugFlags.enabled) {
      this.adTrackingLimited = AppHelper.hasSpecialInterface();
    }
  }
  
  public DetailedEvent(String eventType, String eventName, String eventId, String eventSource, String eventTime, double eventValue, String currency, String channel, String campaign, String medium, String sourceName, String sourceId)
  {
    this.eventType = eventType;
    this.eventName = eventName;
    this.eventId = eventId;
    this.eventSource = eventSource;
    this.eventTime = eventTime;
    this.eventValue = eventValue;
    this.currency = currency;
    this.channel = channel;
    this.campaign = campaign;
    this.medium = medium;
    this.sourceName = sourceName;
    this.sourceId = sourceId;
    if (DebugFlags.enabled) {
      this.adTrackingLimited = AppHelper.hasSpecialInterface();
    }
  }
  
  @Override
  public JSONObject getJson()
  {
    JSONObject json = new JSONObject();
    try
    {
      json.put(StringDecoder.decode(new byte[0], ""), this.eventType);
      json.put(StringDecoder.decode(new byte[0], ""), this.eventName);
      json.put(StringDecoder.decode(new byte[0], ""), this.eventId);
      json.put(StringDecoder.decode(new byte[0], ""), this.eventSource);
      json.put(StringDecoder.decode(new byte[0], ""), this.eventTime);
      // JSONObject.put rejects NaN or infinite doubles with a JSONException, which the catch below
      // turns into a printed trace and an object missing this entry and every later one.
      json.put(StringDecoder.decode(new byte[0], ""), this.eventValue);
      json.put(StringDecoder.decode(new byte[0], ""), this.currency);
      json.put(StringDecoder.decode(new byte[0], ""), this.channel);
      json.put(StringDecoder.decode(new byte[0], ""), this.campaign);
      json.put(StringDecoder.decode(new byte[0], ""), this.medium);
      json.put(StringDecoder.decode(new byte[0], ""), this.sourceName);
      json.put(StringDecoder.decode(new byte[0], ""), this.sourceId);
      // DebugFlags.enabled is checked again at serialization time, so the key is written only if
      // the flag is on now; an object built while the flag was off then writes false.
      if (DebugFlags.enabled) {
        json.put(StringDecoder.decode(new byte[0], ""), this.adTrackingLimited);
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return json;
  }
}
