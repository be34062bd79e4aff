/*
 * Callback interface for diagnostic logging of messages, status codes, tagged pairs, times and
 * durations, plus two level constants.
 */
package app.version;

/**
 * Sink for diagnostic log callbacks.
 */
public interface LogSink {
  int LEVEL_LOW = 1;
  int LEVEL_HIGH = 2;
  void logDebug(String message);
  void logInfo(String message);
  void logWithCode(String message, int statusCode);
  void logTagged(int how, String a, String b);
  void logTime(long timeMs);
  void logDuration(long durationMs);
}
