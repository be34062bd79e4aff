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
  boolean adTrackingLimited;
  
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
    JSONObject localJSONObject = new JSONObject();
    try
    {
      localJSONObject.put(StringDecoder.decode(new byte[0], ""), this.eventType);
      localJSONObject.put(StringDecoder.decode(new byte[0], ""), this.eventName);
      localJSONObject.put(StringDecoder.decode(new byte[0], ""), this.eventId);
      localJSONObject.put(StringDecoder.decode(new byte[0], ""), this.eventSource);
      localJSONObject.put(StringDecoder.decode(new byte[0], ""), this.eventTime);
      localJSONObject.put(StringDecoder.decode(new byte[0], ""), this.eventValue);
      localJSONObject.put(StringDecoder.decode(new byte[0], ""), this.currency);
      localJSONObject.put(StringDecoder.decode(new byte[0], ""), this.channel);
      localJSONObject.put(StringDecoder.decode(new byte[0], ""), this.campaign);
      localJSONObject.put(StringDecoder.decode(new byte[0], ""), this.medium);
      localJSONObject.put(StringDecoder.decode(new byte[0], ""), this.sourceName);
      localJSONObject.put(StringDecoder.decode(new byte[0], ""), this.sourceId);
      if (DebugFlags.enabled) {
        localJSONObject.put(StringDecoder.decode(new byte[0], ""), this.adTrackingLimited);
      }
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
    return localJSONObject;
  }
}
