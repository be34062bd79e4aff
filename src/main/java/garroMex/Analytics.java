/*
 * Routes app analytics calls into one shared LifecycleCallbacks dispatcher. initialize sets the
 * app context, stores the token and registers an activity usage tracker whose callbacks pause or
 * stop the dispatcher and report session timing. It then picks OnlineDispatcher or EventUploader
 * and sends startup events. Most tracking methods check that the dispatcher exists and return with
 * a logged error if it doesn't; most then reject an empty id, may run EventFilter, wrap the data
 * in a JsonProvider event and pass it through dispatch with a key and an update-now flag. Page and
 * duration reports write shared preferences on the AppContext handler before calling
 * dispatcher.onStart.
 */
package garroMex;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import app.json.NullJsonProvider;
import app.json.JsonProvider;

import app.helper.LifecycleCallbacks;
import app.prefs.SharedPrefsHelper;
import app.helper.AppSettings;

import filter.EventFilter;
import cybeRio.ActivityUsageTracker;
import callback.ActivityListener;
import cybeLia.AppContext;
import jalmebex.AnalyticsTracker;
import zenviLix.AdjustTracker;
import zenviLix.DebugLog;

import org.json.JSONObject;

/**
 * {@link Analytics} monitors statistical data.
 */
public class Analytics {

	/**
	 * TAG
	 */
	private static String logTag = StringResolver.StringDecoder.decode(new byte[] {}, "");

	/**
	 * Only initialize assigns this, and only when it is still null. Until then every guarded
	 * method treats it as "not initialized". If creating the dispatcher throws, it stays null, and
	 * a later initialize call runs the whole setup block again.
	 */
	private static LifecycleCallbacks dispatcher;
	/**
	 * Counting trace ID
	 * 
	 * @param id
	 *            count id
	 * @param count
	 *            count number
	 */
	public static void trackCounter(String id, int count, boolean online) {
		// The dispatcher check comes before the id check, so a call made before initialize logs an
		// error, while an empty id after initialize returns without logging.
		if (dispatcher == null) {
			Log.e(logTag, StringResolver.StringDecoder.decode(new byte[] {}, ""));
			return;
		}

		StringBuilder response = new StringBuilder(0) ;
		response.append(StringResolver.StringDecoder.decode(new byte[] {}, "")).append(id);

		if (TextUtils.isEmpty(id)) {
			return;
		}
		// The online flag becomes dispatch's updateNow argument; trackCount passes false here.
		dispatch(StringResolver.StringDecoder.decode(new byte[] {}, ""), new dalviRio.CountedEvent(id, count), online);

		// Runs for every non-empty counter id, whatever the count, and only after the event has
		// been handed to the dispatcher.
		trackAdjustEvent(id);
	}

	/**
	 * Does not check the dispatcher, so it works before initialize as long as AppContext already
	 * holds a context.
	 */
	public static void storeValue(String message) {

		SharedPrefsHelper.putString(AppContext.getContext(), StringResolver.StringDecoder.decode(new byte[] {}, ""), message);
	}

	/**
	 * Returns AppSettings.getUidText() directly; nothing here builds a version number.
	 */
	public static String getSdkVersion() {
		return AppSettings.getUidText();
	}

	/**
	 * Key-value
	 * 
	 * @param id
	 *            event id
	 * @param label
	 *            event name
	 */
	public static void trackEventPair(String id, String label) {
		if (dispatcher == null) {
			Log.e(logTag, StringResolver.StringDecoder.decode(new byte[] {}, ""));
			return;
		}

		StringBuilder response = new StringBuilder(0) ;
		response.append(StringResolver.StringDecoder.decode(new byte[] {}, "")).append(id);

		if (TextUtils.isEmpty(id)) {
			return;
		}
		// Unlike trackCounter and trackRequest, this always passes updateNow as true, and it never
		// forwards to Adjust.
		dispatch(StringResolver.StringDecoder.decode(new byte[] {}, ""), new dalviRio.TextEvent(id, label), true);
	}

	public static void trackEvent(String id, String value) {

		// Delegates with online set to false, so the same suffix rule for the Adjust forward
		// applies here as well.
		trackRequest(id, value, false);

	}

	/**
	 * @param openDebug
	 *            sets the debug flag.
	 */
	public static void setDebugMode(boolean openDebug) {
		// Sets DebugFlags.enabled directly and does not need initialize to have run.
		DebugFlags.enabled = openDebug;
	}

	public static void flush() {
		if (dispatcher == null) {
			return;
		}
		// Calls onDestroy but keeps the dispatcher reference, so later tracking calls still reach
		// the same object. If there is no dispatcher it returns without logging, unlike most
		// methods here.
		dispatcher.onDestroy();
	}

	public static void reportDuration(long page, String message, String url) {
		if (dispatcher == null) {
			Log.e(logTag, StringResolver.StringDecoder.decode(new byte[] {}, ""));
			return;
		}

		// page must be positive and both strings non-empty. The non-empty url is also what makes
		// the last-character check in the runnable safe.
		if (page <= 0 || TextUtils.isEmpty(message) || TextUtils.isEmpty(url)) {
			Log.e(logTag, StringResolver.StringDecoder.decode(new byte[] {}, ""));
			return;
		}

		StringResolver.StringDecoder.decode(new byte[] {}, "");
		// the values are stored on the shared handler
		AppContext.getHandler().post(new Runnable() {

			@Override
			public void run() {
				// Runs later on the handler's thread. It reads dispatcher at that point, not at
				// the time of posting.
				DebugLog.logDebug(logTag, StringResolver.StringDecoder.decode(new byte[] {}, "") + page + StringResolver.StringDecoder.decode(new byte[] {}, "") + message + StringResolver.StringDecoder.decode(new byte[] {}, "") + url);

				String cleanUrl = url;
				// get rid of final '/'
				if (cleanUrl.charAt(cleanUrl.length() - 1) == '/') {
					// Removes one trailing slash only: "a/b/" becomes "a/b", while "a//" becomes
					// "a/".
					cleanUrl = cleanUrl.substring(0, cleanUrl.length() - 1);
				}
				// String.replace works on literal text, not a regex. The two replacements run in
				// order, so the second one sees the result of the first.
				cleanUrl = cleanUrl.replace(StringResolver.StringDecoder.decode(new byte[] {}, ""), "");

				cleanUrl = cleanUrl.replace(StringResolver.StringDecoder.decode(new byte[] {}, ""), StringResolver.StringDecoder.decode(new byte[] {}, ""));
				DebugLog.logDebug(logTag, StringResolver.StringDecoder.decode(new byte[] {}, "") + cleanUrl);

				SharedPrefsHelper.putString(AppContext.getContext(), StringResolver.StringDecoder.decode(new byte[] {}, ""), cleanUrl);
				// The page value is stored twice, once as a long and once as its decimal string,
				// for example 42 and "42".
				SharedPrefsHelper.putLong(AppContext.getContext(), StringResolver.StringDecoder.decode(new byte[] {}, ""), page);
				SharedPrefsHelper.putString(AppContext.getContext(), StringResolver.StringDecoder.decode(new byte[] {}, ""), "" + page);

				SharedPrefsHelper.putString(AppContext.getContext(), StringResolver.StringDecoder.decode(new byte[] {}, ""), message);

				// Called only after all four preference writes in this same run.
				dispatcher.onStart();
			}
		});
	}

	/**
	 * Nests nine properties under one key of an outer object and sends it through sendJson.
	 * Passing null to JSONObject.put removes the key, so null currency or source fields are simply
	 * left out. A NaN or infinite eventValue makes put throw; that is caught and printed, and
	 * nothing is sent.
	 */
	private static void buildAndSendJson(String eventName, String eventTime, double eventValue, String currency, String channel, String campaign, String medium, String sourceName, String sourceId) {
		try {
			JSONObject json = new JSONObject();
			JSONObject properties = new JSONObject();
			properties.put(StringResolver.StringDecoder.decode(new byte[] {}, ""), eventTime);
			properties.put(StringResolver.StringDecoder.decode(new byte[] {}, ""), eventName);
			properties.put(StringResolver.StringDecoder.decode(new byte[] {}, ""), currency);
			properties.put(StringResolver.StringDecoder.decode(new byte[] {}, ""), channel);
			properties.put(StringResolver.StringDecoder.decode(new byte[] {}, ""), campaign);
			properties.put(StringResolver.StringDecoder.decode(new byte[] {}, ""), medium);
			properties.put(StringResolver.StringDecoder.decode(new byte[] {}, ""), eventValue);
			properties.put(StringResolver.StringDecoder.decode(new byte[] {}, ""), sourceName);
			properties.put(StringResolver.StringDecoder.decode(new byte[] {}, ""), sourceId);

			json.put(StringResolver.StringDecoder.decode(new byte[] {}, ""), StringResolver.StringDecoder.decode(new byte[] {}, ""));
			json.put(StringResolver.StringDecoder.decode(new byte[] {}, ""), properties);

			// Goes through trackJsonWithFlag with forced false. This is a second dispatch, apart
			// from the DetailedEvent the caller sends next.
			sendJson(StringResolver.StringDecoder.decode(new byte[] {}, ""), json);
		} catch (Exception e) {

			e.printStackTrace();
		}
	}

	public static void trackCommerce(String eventType, String eventName, String eventId, String eventSource, String eventTime, double eventValue) {
		// Passes null for currency, channel, campaign and medium, so the JSON copy leaves those
		// keys out.
		trackCommerceFull(eventType, eventName, eventId, eventSource, eventTime, eventValue, null, null, null, null);
	}

	public static void trackCommerceDetailed(String eventType, String eventName, String eventId, String eventSource, String eventTime, double eventValue, String currency, String channel, String campaign, String medium, String sourceName, String sourceId) {

		if (dispatcher == null) {
			Log.e(logTag, StringResolver.StringDecoder.decode(new byte[] {}, ""));
			return;
		}

		StringBuilder response = new StringBuilder(0) ;
		response.append(StringResolver.StringDecoder.decode(new byte[] {}, "")).append(eventType).append(StringResolver.StringDecoder.decode(new byte[] {}, "")).append(eventName).append(StringResolver.StringDecoder.decode(new byte[] {}, "")).append(eventTime).append(StringResolver.StringDecoder.decode(new byte[] {}, "")).append(eventValue).append(StringResolver.StringDecoder.decode(new byte[] {}, "")).append(currency).append(StringResolver.StringDecoder.decode(new byte[] {}, "")).append(sourceName);

		// The JSON copy is sent first, then the DetailedEvent with updateNow true. So one commerce
		// call produces two dispatches.
		buildAndSendJson(eventName, eventTime, eventValue, currency, channel, campaign, medium, sourceName, sourceId);
		dispatchDefault(StringResolver.StringDecoder.decode(new byte[] {}, ""), new dalviRio.DetailedEvent(eventType, eventName, eventId, eventSource, eventTime, eventValue, currency, channel, campaign, medium, sourceName, sourceId));
	}

	/**
	 * @param id
	 *            event id
	 * @param value
	 *            event value
	 */
	public static void trackRequest(String id, String value, boolean online) {
		if (dispatcher == null) {
			Log.e(logTag, StringResolver.StringDecoder.decode(new byte[] {}, ""));
			return;
		}

		StringBuilder response = new StringBuilder(0) ;
		response.append(StringResolver.StringDecoder.decode(new byte[] {}, "")).append(id);

		if (TextUtils.isEmpty(id)) {
			return;
		}
		dispatch(StringResolver.StringDecoder.decode(new byte[] {}, ""), new dalviRio.FlaggedEvent(id, value), online);

		// Forwards to Adjust only when the id ends with the decoded suffix. Empty ids have already
		// returned above, so they never reach this point.
		if (id.endsWith(StringResolver.StringDecoder.decode(new byte[] {}, ""))) {
			trackAdjustEvent(id);
		}
	}

	public static void trackMetric(String eventType, String eventName, String eventId, String eventSource, String eventTime, float eventValue) {
		// The float is widened to double. For example, 0.1f arrives as 0.10000000149011612 in both
		// the JSON and the DetailedEvent.
		trackCommerceFull(eventType, eventName, eventId, eventSource, eventTime, eventValue, null, null, null, null);
	}

	/**
	 * upload Map
	 * 
	 * @param event
	 *            event id
	 * @param values
	 *            map content
	 */
	public static void trackMap(String event, Map<String, Object> values) {
		// Sends without forcing and with EventFilter applied.
		trackMapOptional(event, values, false);
	}

	/**
	 * upload Map
	 * 
	 * @param event
	 *            event id
	 * @param values
	 *            map content
	 * @param forced
	 *            whether force upload
	 */
	public static void trackMapOptional(String event, Map<String, Object> values, boolean forced) {
		trackMapChecked(event, values, forced, true);
	}

	/**
	 * upload JSON
	 * 
	 * @param id
	 *            event id
	 * @param json
	 *            json object
	 */
	public static void trackJson(String id, JSONObject json) {
		// Does not check the dispatcher or whether the id is empty itself; that check happens
		// further down in trackJsonWithFlag. A null json gives a wrapper that carries only the id.
		try {
			JSONObject properties = new JSONObject();
			properties.put(StringResolver.StringDecoder.decode(new byte[] {}, ""), id);
			if (json != null) {
				properties.put(StringResolver.StringDecoder.decode(new byte[] {}, ""), json);
			}
			sendJson(StringResolver.StringDecoder.decode(new byte[] {}, ""), properties);

		} catch (Exception e) {

			e.printStackTrace();
		}
	}

	/**
	 * Internal session and startup events pass applyFilter as false so EventFilter never drops
	 * them. values may be null; initialize sends one such event. An event the filter rejects is
	 * dropped with no log and no dispatch.
	 */
	public static void trackMapChecked(String event, Map<String, Object> values, boolean forced, boolean applyFilter) {
		if (dispatcher == null) {
			Log.e(logTag, StringResolver.StringDecoder.decode(new byte[] {}, ""));
			return;
		}

		StringResolver.StringDecoder.decode(new byte[] {}, "");

		if (TextUtils.isEmpty(event)) {
			return;
		}

		if (applyFilter && !EventFilter.getInstance().matchesMap(event, values)) {
			StringBuilder response1 = new StringBuilder(0) ;
			response1.append(StringResolver.StringDecoder.decode(new byte[] {}, "")).append(event);
			return;
		}

		dispatch(StringResolver.StringDecoder.decode(new byte[] {}, ""), new dalviRio.MapEvent(event, values), forced);
	}

	/**
	 * upload JSON
	 * 
	 * @param event
	 *            event id
	 * @param info
	 *            json object
	 */
	public static void trackJsonWithFlag(String event, JSONObject info, boolean forced) {
		// Accepts an empty event name and a null info object. Neither is checked before the
		// JsonEvent is built.
		if (dispatcher == null) {
			Log.e(logTag, StringResolver.StringDecoder.decode(new byte[] {}, ""));
			return;
		}

		StringResolver.StringDecoder.decode(new byte[] {}, "");

		dispatch(StringResolver.StringDecoder.decode(new byte[] {}, ""), new dalviRio.JsonEvent(event, info), forced);
	}

	/**
	 * upload JSON
	 * 
	 * @param eventId
	 *            event id
	 * @param info
	 *            json object
	 */
	public static void sendJson(String eventId, JSONObject info) {
		// Fixes forced to false, so JSON sent this way, including from buildAndSendJson and
		// trackJson, never asks for an immediate update.
		trackJsonWithFlag(eventId, info, false);
	}

	/**
	 * Add the event based on the "condition".
	 */
	public static void trackFiltered(String action, String providerInfo, boolean updateNow) {
		// Unlike trackMapChecked, this always applies the filter; there is no flag to skip it.
		if (dispatcher == null) {
			Log.e(logTag, StringResolver.StringDecoder.decode(new byte[] {}, ""));
			return;
		}

		StringResolver.StringDecoder.decode(new byte[] {}, "");

		if (TextUtils.isEmpty(action)) {
			return;
		}
		// condition matching
		if (!EventFilter.getInstance().matchesString(action, providerInfo)) {
			StringBuilder response1 = new StringBuilder(0) ;
			response1.append(StringResolver.StringDecoder.decode(new byte[] {}, "")).append(action);
			return;
		}

		dispatch(StringResolver.StringDecoder.decode(new byte[] {}, ""), new dalviRio.PairEvent(action, providerInfo), updateNow);
	}

	public static void trackSimple(String message, String statusMsg) {
		// Sends without asking for an immediate update.
		trackFiltered(message, statusMsg, false);
	}

	private static void dispatchDefault(String key, JsonProvider info) {

		// Always asks for an immediate update. Both commerce paths use this.
		dispatch(key, info, true);
	}

	/**
	 * All calls to the dispatcher's onDataLoaded pass through here. The repeated null check gives
	 * every caller the same logged error.
	 */
	private static void dispatch(String key, JsonProvider info, boolean updateNow) {
		if (dispatcher == null) {
			Log.e(logTag, StringResolver.StringDecoder.decode(new byte[] {}, ""));
			return;
		}

		dispatcher.onDataLoaded(key, info, updateNow);
	}

	/**
	 * Close/start the data collection.
	 */
	public static void setActive(boolean active) {
		StringBuilder response = new StringBuilder(0) ;
		response.append(StringResolver.StringDecoder.decode(new byte[] {}, "")).append(active);

		if (dispatcher == null) {
			Log.e(logTag, StringResolver.StringDecoder.decode(new byte[] {}, ""));
			return;
		}
		// The flag goes straight to the dispatcher. How data collection honours it depends on the
		// dispatcher chosen at startup.
		dispatcher.setActive(active);
	}

	/**
	 * @param eventId
	 *            event id
	 * @param jsonText
	 *            JSON text of the event content
	 * @param forced
	 */
	public static void trackJsonString(String eventId, String jsonText, boolean forced) {
		if (dispatcher == null) {
			Log.e(logTag, StringResolver.StringDecoder.decode(new byte[] {}, ""));
			return;
		}

		StringResolver.StringDecoder.decode(new byte[] {}, "");

		try {
			// Malformed text throws here. The exception is printed and no event is dispatched.
			JSONObject json = new JSONObject(jsonText);
			trackJsonWithFlag(eventId, json, forced);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Count trace ID
	 * 
	 * @param id
	 *            count id
	 * @param count
	 *            count number
	 */
	public static void trackCount(String id, int count) {
		// Always passes online as false.
		trackCounter(id, count, false);
	}

	/**
	 *initailize the application
	 */
	public static void init(Application application) {
		String apiKey = ReportConfig.getToken();
		// Falls back to the decoded default when ReportConfig holds no token, for example on first
		// launch.
		initialize(application, TextUtils.isEmpty(apiKey) ? StringResolver.StringDecoder.decode(new byte[] {}, "") : apiKey);
	}

	/**
	 * Report the page
	 */
	public static void reportPage(String page, String message) {
		if (dispatcher == null) {
			Log.e(logTag, StringResolver.StringDecoder.decode(new byte[] {}, ""));
			return;
		}

		// Both values must be non-empty. This also keeps the trailing-character check in the
		// runnable from failing on an empty string.
		if (TextUtils.isEmpty(page) || TextUtils.isEmpty(message)) {
			Log.e(logTag, StringResolver.StringDecoder.decode(new byte[] {}, ""));
			return;
		}

		StringResolver.StringDecoder.decode(new byte[] {}, "");
		// the values are stored on the shared handler
		AppContext.getHandler().post(new Runnable() {

			@Override
			public void run() {
				DebugLog.logDebug(logTag, StringResolver.StringDecoder.decode(new byte[] {}, "") + page + StringResolver.StringDecoder.decode(new byte[] {}, "") + message);

				String cleanMessage = message;
				// get rid of final '/'
				if (cleanMessage.charAt(cleanMessage.length() - 1) == '/') {
					// Only the stored copy loses its trailing slash. The debug log and the
					// AnalyticsTracker call use the original, so "home/" is stored as "home" but
					// recorded as "home/".
					cleanMessage = cleanMessage.substring(0, cleanMessage.length() - 1);
				}

				SharedPrefsHelper.putString(AppContext.getContext(), StringResolver.StringDecoder.decode(new byte[] {}, ""), cleanMessage);
				DebugLog.logDebug(logTag, StringResolver.StringDecoder.decode(new byte[] {}, "") + message);
				SharedPrefsHelper.putString(AppContext.getContext(), StringResolver.StringDecoder.decode(new byte[] {}, ""), page);
				// dispatcher.onStart runs before the AnalyticsTracker call, so a failure there
				// cannot stop the dispatcher from starting.
				dispatcher.onStart();

				try {
					AnalyticsTracker.recordEventWithValue(AppContext.getContext(), StringResolver.StringDecoder.decode(new byte[] {}, ""), message);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * initialize configuration parameters
	 * 
	 * @param application
	 *            Application instance
	 * @param uid
	 *            unique id
	 */
	public static void initialize(Application application, String uid) {
		// The context is replaced on every call. Everything else runs only while no dispatcher
		// exists, so repeated calls do not register a second tracker.
		AppContext.setContext(application);
		if (dispatcher == null) {
			// The token is saved before the dispatcher is chosen below, and that choice consults
			// ReportConfig.
			ReportConfig.setToken(uid);
			StringBuilder response = new StringBuilder(0) ;
			response.append(StringResolver.StringDecoder.decode(new byte[] {}, "")).append(uid);
			// Records the initialization time in epoch milliseconds.
			SharedPrefsHelper.putLong(AppContext.getContext(), StringResolver.StringDecoder.decode(new byte[] {}, ""), System.currentTimeMillis());
			try {
				// The tracker is registered before the dispatcher is created. Callbacks that fire
				// in between fall through the null checks: pausing logs an error, stopping is
				// skipped, and session map events return early. Any failure to register is
				// swallowed silently.
				new ActivityUsageTracker().initialize(application, new ActivityListener() {
					@Override
					public void onSessionPaused() {
						pauseDispatch();
					}

					@Override
					public void onActivityResumed(Activity activity) {
					}

					@Override
					public void onActivityRecorded(String sessionId, long sessionTimestamp, long totalSessionTime) {
						try {
							// The long is cast to int, so a value above 2147483647 wraps to a
							// negative number.
							AnalyticsTracker.recordEventWithParams(AppContext.getContext(), StringResolver.StringDecoder.decode(new byte[] {}, ""), new HashMap<>(), (int) totalSessionTime);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onSessionRecorded(String sessionId, long sessionTimestamp, long lastTickTime, long sinceLastTick) {
						try {
							AnalyticsTracker.recordEventWithParams(AppContext.getContext(), StringResolver.StringDecoder.decode(new byte[] {}, ""), new HashMap<>(), (int) sinceLastTick);
						} catch (Exception e) {
							e.printStackTrace();
						}
						try {
							// Errors from this call are ignored without even being printed.
							AnalyticsTracker.logEvent(AppContext.getContext(), StringResolver.StringDecoder.decode(new byte[] {}, ""));
						} catch (Exception e) {

						}

						try {
							Map<String, Object> values = new HashMap<String, Object>();
							JSONObject session = new JSONObject();
							session.put(StringResolver.StringDecoder.decode(new byte[] {}, ""), sessionId);
							session.put(StringResolver.StringDecoder.decode(new byte[] {}, ""), sessionTimestamp);
							session.put(StringResolver.StringDecoder.decode(new byte[] {}, ""), lastTickTime);
							// Converts by dividing by 1000.0, so 1500 becomes 1.5.
							double seconds = sinceLastTick / 1000.0;

							session.put(StringResolver.StringDecoder.decode(new byte[] {}, ""), seconds);
							values.put(StringResolver.StringDecoder.decode(new byte[] {}, ""), session);
							// Forced, with the filter off, so session reports are never dropped by
							// EventFilter.
							trackMapChecked(StringResolver.StringDecoder.decode(new byte[] {}, ""), values, true, false);
							StringBuilder response = new StringBuilder(0) ;
							response.append(StringResolver.StringDecoder.decode(new byte[] {}, "")).append(seconds);
						} catch (Exception e) {

						}
					}

					@Override
					public void onSessionStopped() {
						if (dispatcher != null) {
							dispatcher.onStop();
						}
					}

					@Override
					public void onActivityTimed(String taskId, long startTime, String label, long endTime, long elapsed) {

					}

					@Override
					public void onActivityPaused(Activity activity) {

					}
				});

			} catch (Exception e) {
			}

			try {
				// ReportConfig.tokenMatches() decides between the online dispatcher and the
				// uploader. If either constructor throws, the exception is swallowed and
				// dispatcher stays null.
				if (shouldUseOnlineDispatcher()) {
					dispatcher = new OnlineDispatcher();
					StringBuilder onlineResponse = new StringBuilder(0) ;
					onlineResponse.append(StringResolver.StringDecoder.decode(new byte[] {}, "")).append(uid);
				} else {
					dispatcher = new EventUploader();
					StringBuilder uploaderResponse = new StringBuilder(0) ;
					uploaderResponse.append(StringResolver.StringDecoder.decode(new byte[] {}, "")).append(uid);
				}
			} catch (Exception e) {

			}

			try {
				// The anonymous HashMap subclass fills two entries in its instance initializer.
				// The map is then sent unforced with the filter off.
				Map<String, Object> values = new HashMap<String, Object>() {
					{
						put(StringResolver.StringDecoder.decode(new byte[] {}, ""), StringResolver.StringDecoder.decode(new byte[] {}, ""));
						put(StringResolver.StringDecoder.decode(new byte[] {}, ""), StringResolver.StringDecoder.decode(new byte[] {}, ""));
					}
				};
				trackMapChecked(StringResolver.StringDecoder.decode(new byte[] {}, ""), values, false, false);
			} catch (Exception e) {
				e.printStackTrace();
			}

			// The second startup event carries no map, is forced and skips the filter.
			trackMapChecked(StringResolver.StringDecoder.decode(new byte[] {}, ""), null, true, false);

			try {
				AnalyticsTracker.logEvent(AppContext.getContext(), StringResolver.StringDecoder.decode(new byte[] {}, ""));
				StringResolver.StringDecoder.decode(new byte[] {}, "");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * No filter is applied, and updateNow is always true; the condition string goes into the event
	 * unchecked.
	 */
	public static void trackNamed(String event, String condition) {

		if (dispatcher == null) {
			Log.e(logTag, StringResolver.StringDecoder.decode(new byte[] {}, ""));
			return;
		}

		StringBuilder response = new StringBuilder(0) ;
		response.append(StringResolver.StringDecoder.decode(new byte[] {}, "")).append(event);

		if (TextUtils.isEmpty(event)) {
			return;
		}

		dispatch(StringResolver.StringDecoder.decode(new byte[] {}, ""), new dalviRio.NamedEvent(event, condition), true);
	}

	/**
	 * The JSON copy gets null for sourceName and sourceId, so those keys are left out. The
	 * DetailedEvent uses the ten-argument constructor.
	 */
	public static void trackCommerceFull(String eventType, String eventName, String eventId, String eventSource, String eventTime, double eventValue, String currency, String channel, String campaign, String medium) {
		if (dispatcher == null) {
			Log.e(logTag, StringResolver.StringDecoder.decode(new byte[] {}, ""));
			return;
		}

		StringBuilder response = new StringBuilder(0) ;
		response.append(StringResolver.StringDecoder.decode(new byte[] {}, "")).append(eventType).append(StringResolver.StringDecoder.decode(new byte[] {}, "")).append(eventName).append(StringResolver.StringDecoder.decode(new byte[] {}, "")).append(eventTime).append(StringResolver.StringDecoder.decode(new byte[] {}, "")).append(eventValue);

		buildAndSendJson(eventName, eventTime, eventValue, currency, channel, campaign, medium, null, null);
		dispatchDefault(StringResolver.StringDecoder.decode(new byte[] {}, ""), new dalviRio.DetailedEvent(eventType, eventName, eventId, eventSource, eventTime, eventValue, currency, channel, campaign, medium));
	}

	/**
	 * puase the program
	 */
	private static void pauseDispatch() {
		// Reached only from the tracker's onSessionPaused callback.
		StringResolver.StringDecoder.decode(new byte[] {}, "");
		if (dispatcher == null) {
			Log.e(logTag, StringResolver.StringDecoder.decode(new byte[] {}, ""));
			return;
		}
		dispatcher.onPause();
	}

	/**
	 * resume the program
	 */
	private static void resumeDispatch() {
		StringResolver.StringDecoder.decode(new byte[] {}, "");
		if (dispatcher != null) {
			dispatcher.onResume();
		}
	}

	/**
	 * String update
	 * 
	 * @param eventId
	 *            event id
	 * @param jsonText
	 *            JSON text of the event content
	 */
	public static void trackStringEvent(String eventId, String jsonText) {

		// Sends without forcing.
		trackJsonString(eventId, jsonText, false);
	}

	public static void sendPending() {
		if (dispatcher == null) {
			Log.e(logTag, StringResolver.StringDecoder.decode(new byte[] {}, ""));
			return;
		}
		StringResolver.StringDecoder.decode(new byte[] {}, "");
		// Sends an empty NullJsonProvider with updateNow true. This asks the dispatcher to act now
		// without adding any new data.
		dispatch(StringResolver.StringDecoder.decode(new byte[] {}, ""), new NullJsonProvider(), true);
	}

	/**
	 * @return stored value
	 */
	public static String getStoredValue() {
		// Returns an empty string when nothing has been stored.
		return SharedPrefsHelper.getString(AppContext.getContext(), StringResolver.StringDecoder.decode(new byte[] {}, ""), "");
	}

	private static void trackAdjustEvent(String id) {
		// Adjust failures are caught and printed, so tracking callers never see an exception from
		// this forward.
		try {
			AdjustTracker.trackEventByName(id);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static boolean shouldUseOnlineDispatcher() {
		// Depends entirely on ReportConfig and is read once, during initialize, to choose the
		// dispatcher type.
		return ReportConfig.tokenMatches();
	}

	public static void setSandbox(boolean isSandbox) {

	}

	public static void clearSession() {

	}

}
