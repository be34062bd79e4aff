/*
 * Measures how long the app is in use by following activity lifecycle callbacks and screen
 * broadcasts, and reports sessions, per-activity durations and periodic time slices to an
 * ActivityListener. initialize registers the receiver and the callbacks, opens the first session
 * through rotateSession and starts a repeating tick on the shared AppContext handler. Each tick
 * reports the time since lastTickTime and posts itself again, but tickTask reports only while
 * tracking is true. A resume stores a start time per activity class, and a pause removes it to
 * report a duration. The stop that brings startedCount to zero ends the session, and the next
 * resume starts a new one.
 */
package cybeRio;

import util.StringDecoder;

import callback.ActivityListener;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import garroMex.Analytics;
import cybeLia.AppContext;

import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;

import app.prefs.SharedPrefsHelper;

import jalmebex.AnalyticsTracker;

public class ActivityUsageTracker {

  /**
   * Handles the broadcasts whose actions initialize adds to its filter; only the second matched
   * action changes state here, closing the open session.
   */
  private class ScreenStateReceiver extends BroadcastReceiver {

    private String lastAction = null;

    @Override
    public void onReceive(Context context, Intent intent) {

      lastAction = intent.getAction();

      if (StringDecoder.decode(new byte[]{}, "").equals(lastAction)) {

        StringDecoder.decode(new byte[]{}, "");

        StringDecoder.decode(new byte[]{}, "");

      } else if (StringDecoder.decode(new byte[]{}, "").equals(lastAction)) {

        StringDecoder.decode(new byte[]{}, "");

        StringDecoder.decode(new byte[]{}, "");

        // The last slice is sent only while a session is open; tracking ends up false either way,
        // so tickTask stays silent until a resume rotates a session.
        if (tracking) {

          tick();
        }

        tracking = false;

      } else {

        StringDecoder.decode(new byte[]{}, "").equals(lastAction);
      }
    }
  }

  /**
   * Static, so it is shared by every instance: once any instance has initialized, initialize on
   * any other returns at once.
   */
  private static boolean initialized;

  private ScreenStateReceiver receiver;

  private ActivityListener listener;

  private Activity foregroundActivity;

  private final String logTag = StringDecoder.decode(new byte[]{}, "");

  private boolean debuggable = false;

  /**
   * While false, tickTask and reportActivity do nothing, and onActivityResumed calls rotateSession
   * to open a session.
   */
  private boolean tracking = true;

  /**
   * When true, startSession makes a fresh sessionId; a resume clears it unless the pause lasted
   * over 30 s, and checkIdleTimeout sets it again.
   */
  private boolean newSession = true;

  private boolean verbose = false;

  private boolean active = false;

  private long sessionStartTime = 0L;

  /**
   * elapsedBase and wallClockBase are paired anchors for now() and must be set together, as
   * resetTimeBase does.
   */
  private long elapsedBase = SystemClock.elapsedRealtime();

  private long wallClockBase = System.currentTimeMillis();

  private List<Activity> activityStack = null;

  /**
   * Number of activities started and not yet stopped.
   */
  private int startedCount = 0;

  private String sessionId = StringDecoder.decode(new byte[]{}, "");

  private long sessionTimestamp = 0L;

  private final Random random = new Random();

  private long lastTickTime = 0L;

  private long tickIntervalSeconds = 30; // default: 30 seconds between ticks

  /**
   * Keyed by class name, so two live instances of one class share an entry and the later resume
   * overwrites the earlier start.
   */
  private final Map<String, Long> activityStartTimes = new LinkedHashMap<String, Long>();

  private final Runnable tickTask = new Runnable() {

    @Override
    public void run() {

      if (!tracking) {

        return;
      }

      tick();
    }
  };

  /**
   * Opens a session and restarts the tick cycle; sessionId and sessionTimestamp change only when
   * newSession is true.
   */
  private void startSession() {

    sessionStartTime = now();

    random.setSeed(System.currentTimeMillis() + SystemClock.elapsedRealtime());

    if (newSession) {

      // No padding is applied: start 5000 with random 42 gives "500042", and with random 7 gives
      // "50007".
      sessionId = String.valueOf(sessionStartTime) + String.valueOf(random.nextInt(1000));

      sessionTimestamp = sessionStartTime;
    }

    // Resetting lastTickTime makes the first slice cover only time in this session.
    lastTickTime = sessionStartTime;

    tracking = true;

    scheduleTick();
  }

  /**
   * The early return makes the session total go out once per session, as now minus
   * sessionStartTime.
   */
  private void stopTracking(String reason) {
    if (!tracking) {
      return;
    }
    long t = now();

    if (listener != null) {

      long totalSessionTime = t - sessionStartTime;

      log(StringDecoder.decode(new byte[]{}, "") + reason + StringDecoder.decode(new byte[]{}, "") + totalSessionTime);

      listener.onActivityRecorded(sessionId, sessionTimestamp, totalSessionTime);
    }

    tracking = false;
  }

  private void registerLifecycleCallbacks(Application application) {
    application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {

      @Override
      public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        log(StringDecoder.decode(new byte[]{}, "") + activity.getComponentName().getClassName());
      }

      @Override
      public void onActivityDestroyed(Activity activity) {
        log(StringDecoder.decode(new byte[]{}, "") + activity.getComponentName().getClassName());
      }

      @Override
      public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
      }

      @Override
      public void onActivityPaused(Activity activity) {
        try {
          if (listener != null) {
            listener.onActivityPaused(activity);
          }
          StringDecoder.decode(new byte[]{}, "");
          StringDecoder.decode(new byte[]{}, "");
          // Saves the pause time under a preference key that onActivityResumed reads back to
          // measure the gap.
          SharedPrefsHelper.putLong(AppContext.getContext(), StringDecoder.decode(new byte[]{}, ""), System.currentTimeMillis());
        } catch (Exception e) {
        }
        String className = activity.getComponentName().getClassName();
        log(StringDecoder.decode(new byte[]{}, "") + className);
        recordActivityEnd(className);
        if (listener != null) {
          listener.onSessionPaused();
        }

      }

      @Override
      public void onActivityResumed(Activity activity) {
        try {
          if (listener != null) {
            listener.onActivityResumed(activity);
          }
          StringDecoder.decode(new byte[]{}, "");
          StringDecoder.decode(new byte[]{}, "");
          long pauseTime = SharedPrefsHelper.getLong(AppContext.getContext(), StringDecoder.decode(new byte[]{}, ""), 0L);
          long currentTime = System.currentTimeMillis();
          // If the key was never written, the default 0 makes the gap huge, so a new session
          // follows.
          long pauseDuration = currentTime - pauseTime;
          StringDecoder.decode(new byte[]{}, "");
          new StringBuilder().append(StringDecoder.decode(new byte[]{}, "")).append(pauseDuration);
          newSession = false;
          // Pause at 10000 and resume at 45000 gives 35000, above 30000, so a fresh session id is
          // marked.
          if (pauseDuration > (30 * 1000)) {
            Analytics.trackMapChecked(StringDecoder.decode(new byte[]{}, ""), null, true, false);
            SharedPrefsHelper.putLong(AppContext.getContext(), StringDecoder.decode(new byte[]{}, ""), System.currentTimeMillis());
            try {
              AnalyticsTracker.logEvent(AppContext.getContext(), StringDecoder.decode(new byte[]{}, ""));
              StringDecoder.decode(new byte[]{}, "");
              StringDecoder.decode(new byte[]{}, "");
            } catch (Exception e) {
              e.printStackTrace();
            }
            newSession = true;
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
        String className = activity.getComponentName().getClassName();

        log(StringDecoder.decode(new byte[]{}, "") + className);

        activityStartTimes.put(className, now());

        // After the last stop, tracking is false, and this resume starts the next session.
        if (!tracking) {
          rotateSession();
        }

        // rotateSession has just reset lastTickTime, so this triggers only when a running session
        // went more than ten seconds past a tick interval without a tick.
        checkIdleTimeout();

        if (startedCount < 0) {
          startedCount = 0;
        }

      }

      @Override
      public void onActivityStarted(Activity activity) {
        log(StringDecoder.decode(new byte[]{}, "") + activity.getComponentName().getClassName());
        startedCount += 1;

      }

      @Override
      public void onActivityStopped(Activity activity) {
        log(StringDecoder.decode(new byte[]{}, "") + activity.getComponentName().getClassName());
        startedCount -= 1;
        // Only the stop that brings the count to zero ends the session.
        if (startedCount == 0) {
          stopTracking(StringDecoder.decode(new byte[]{}, ""));
        }

      }
    });
  }

  /**
   * Durations that end after the session closed are dropped here; callers check the listener
   * first.
   */
  private void reportActivity(String sessionId, long sessionTimestamp, String activityName, long startTime,
      long duration) {

    if (!tracking) {

      return;
    }

    listener.onActivityTimed(sessionId, sessionTimestamp, activityName, startTime, duration);
  }

  /**
   * The listener hears onSessionStopped before startSession opens the next session.
   */
  private void rotateSession() {

    log(StringDecoder.decode(new byte[]{}, "") + sessionStartTime);

    ActivityListener listenerSnap = listener;

    if (listenerSnap != null) {

      listenerSnap.onSessionStopped();
    }

    startSession();
  }

  /**
   * With the default 30 s interval the limit is 40000 ms, so an idle gap of 41000 ms forces a new
   * session id.
   */
  private void checkIdleTimeout() {

    long idleDuration = now() - lastTickTime;

    if (idleDuration > ((tickIntervalSeconds + 10) * 1000L)) {

      newSession = true;

      startSession();
    }
  }

  private void resetTimeBase() {

    elapsedBase = SystemClock.elapsedRealtime();

    wallClockBase = System.currentTimeMillis();
  }

  private Activity getTopActivity() {

    // The end of the list counts as the top; a null or empty list gives null.
    return activityStack != null && activityStack.size() > 0

        ? activityStack.get(activityStack.size() - 1)

        : null;
  }

  private boolean removeActivity(Activity activity) {

    return activityStack != null && activityStack.size() > 0 && activityStack.remove(activity);
  }

  /**
   * A name with no stored start unboxes a null Long, which throws; the catch swallows it, so
   * nothing is reported, but the tick below still runs.
   */
  private void recordActivityEnd(String activityName) {

    try {

      if (!TextUtils.isEmpty(activityName)) {

        Long start = activityStartTimes.remove(activityName);

        long startMillis = start.longValue();

        long duration = now() - startMillis;

        ActivityListener listenerSnap = listener;

        if (listenerSnap != null) {

          reportActivity(sessionId, sessionTimestamp, activityName, startMillis, duration);
        }
      }
    } catch (Exception ignored) {
    }

    // Sends the slice up to this pause and restarts the tick timer.
    tick();
  }

  /**
   * Wall-clock base plus elapsed realtime since the anchor: with base 1000, elapsedBase 200 and
   * realtime 700 this returns 1500. Wall-clock changes after the anchor do not move it.
   */
  private long now() {

    long sinceBoot = SystemClock.elapsedRealtime() - elapsedBase;

    return wallClockBase + sinceBoot;
  }

  private boolean isDebuggable(Context context) {

    ApplicationInfo appinfo = context.getApplicationInfo();

    return (appinfo.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
  }

  private void log(String message) {
  }

  /**
   * Removes any pending tickTask before posting, so one call never leaves two queued from itself;
   * handler errors are ignored.
   */
  private void scheduleTick() {

    try {

      AppContext.getHandler().removeCallbacks(tickTask);

    } catch (Exception ignored) {
    }

    try {

      // 延迟in ms

      AppContext.getHandler().postDelayed(tickTask, tickIntervalSeconds * 1000L);

    } catch (Exception ignored) {
    }
  }

  /**
   * lastTickTime advances only when a listener exists, so without one the next slice starts from
   * the older point.
   */
  private void tick() {

    StringDecoder.decode(new byte[]{}, "");
    try {

      long currentTime = now();

      ActivityListener snapshotListener = listener;
      if (snapshotListener != null) {
        long timeSinceLastTick = currentTime - lastTickTime;

        snapshotListener.onSessionRecorded(sessionId, sessionTimestamp, lastTickTime, timeSinceLastTick);

        lastTickTime = currentTime;

        new StringBuilder().append(StringDecoder.decode(new byte[]{}, "")).append(timeSinceLastTick);
      }

    } catch (Exception e) {
      Log.e(logTag, StringDecoder.decode(new byte[]{}, ""));
      e.printStackTrace();
    }

    // Reposts even after a failure, so the cycle keeps running.
    scheduleTick();
  }

  public void initialize(Context appGlobalContext, ActivityListener listener) {

    if (initialized) {
      // 防止多次注册

      Log.e(logTag, StringDecoder.decode(new byte[]{}, ""));
      return;
    }

    // Anchors are set before rotateSession so the first session start uses current clocks.
    resetTimeBase();

    receiver = new ScreenStateReceiver();

    IntentFilter filter = new IntentFilter();
    filter.addAction(StringDecoder.decode(new byte[]{}, ""));
    filter.addAction(StringDecoder.decode(new byte[]{}, ""));
    filter.addAction(StringDecoder.decode(new byte[]{}, ""));

    appGlobalContext.getApplicationContext().registerReceiver(receiver, filter);

    // Assumes the application context is an Application instance; otherwise the cast throws.
    Application application = (Application) appGlobalContext.getApplicationContext();

    debuggable = isDebuggable(appGlobalContext);

    if (activityStack != null) {

      activityStack.clear();
    }

    activityStack = new LinkedList<Activity>();

    // Set before rotateSession so the listener gets onSessionStopped and the first session's
    // events.
    this.listener = listener;

    rotateSession();

    registerLifecycleCallbacks(application);

    AppContext.getHandler().postDelayed(tickTask, tickIntervalSeconds * 1000L);

    initialized = true;
  }

  private void attachApplication(Application application) {

  }

  private void releaseResources() {

  }
}
