/*
 * Keeps a singleton that chooses how hosts are tried and stores per-host score history.
 * startRequest builds a FirstWinProxyTask on the first call and whenever more than five minutes
 * have passed since the last race; otherwise it builds a StaggeredProxyTask. Tasks read scores
 * through getTotalCount, append a fresh Stat per host via addStat, fill in counts and call
 * saveHistory, which writes JSON into shared preferences; the constructor reads it back. Results
 * reach the callback only from the most recently started task.
 */
package Dorlebex;

import androidx.collection.ArrayMap;
import app.prefs.SharedPrefsHelper;

import net.Response;

import app.AppState;

import zenviLix.DebugLog;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import strings.StringDecoder;


public class ProxyManager
{
	private static String TAG;

	static {
		TAG = "WSNetProxyMgr";
		TAG = StringDecoder.decode(new byte[]{},"");
	}

	private static ProxyManager INSTANCE;

	private long lastRefreshTime = 0;
	/**
	 * 300000 ms, counted from construction or from the last race started after it.
	 */
	private static final long REFRESH_INTERVAL_MS = 1000 * 60 * 5;

	String[] hosts;

	private boolean firstRun = true;
	private Callback callback;

	private ProxyTask currentTask;

	public interface Callback {
		void onFailed();

		void onSucceeded(ProxyCall call, Response result);
	}

	public static class Stat
	{
		public int count;

		public void setCount(int count) {
			this.count = count;
		}
	}

	private static final int MAX_HISTORY_SIZE = 10;

	/**
	 * Maps each host to its Stats in insertion order; addStat trims each list to ten. It is saved
	 * as a JSON object of int arrays keyed by host.
	 */
	private final Map<String, List<Stat>> history = new ArrayMap();

	private void loadHistory() {
		String saved = SharedPrefsHelper.getString(AppState.getApplication(), StringDecoder.decode(new byte[]{},""), "");
		try {
			JSONObject json = new JSONObject(saved);
			Iterator<String> proxys = json.keys();
			while (proxys.hasNext()) {
				String proxy = proxys.next();
				List<Stat> proxyHistory = new LinkedList<>();
				this.history.put(proxy, proxyHistory);
				JSONArray proxyHistoryJson = json.optJSONArray(proxy);
				if (proxyHistoryJson!=null) {
					for (int i=0; i<proxyHistoryJson.length(); i++)
					{
						Stat stat = new Stat();
						stat.count = proxyHistoryJson.optInt(i, 0);
						proxyHistory.add(stat);
					}
				}
			}
		} catch (JSONException e) {
			// If the stored text is missing or not valid JSON, the exception is printed and
			// history keeps only the hosts parsed before it.
			e.printStackTrace();
		}
	}

	protected ProxyManager()
	{
		lastRefreshTime = System.currentTimeMillis();
		loadHistory();
	}

	public static ProxyManager getInstance()
	{
		if (INSTANCE == null)
			INSTANCE = new ProxyManager();
		return INSTANCE;
	}


	/**
	 * Appends a Stat with count 0, creating the host's list on first use; the task sets the count
	 * later.
	 */
	Stat addStat(String proxy)
	{
		Stat stat = new Stat();
		List<Stat> proxyHistory;
		if (!this.history.containsKey(proxy)) {
			proxyHistory = new LinkedList<>();
			this.history.put(proxy, proxyHistory);
		} else {
			proxyHistory = this.history.get(proxy);
		}
		proxyHistory.add(stat);
		// drop only the oldest entry once the limit is passed
		if (proxyHistory.size() > MAX_HISTORY_SIZE) {
			proxyHistory.remove(0);
		}
		return stat;
	}

	public void reset() {
	}

	public void saveHistory() {
		try {
			JSONObject histJson = new JSONObject();
			for (Map.Entry<String, List<Stat>> historyEntry : this.history.entrySet()) {
				String proxy = historyEntry.getKey();
				JSONArray proxyHistoryJson = new JSONArray();
				histJson.put(proxy, proxyHistoryJson);
				for (Stat stat : historyEntry.getValue()) {
					proxyHistoryJson.put(stat.count);
				}
			}
			SharedPrefsHelper.putString(AppState.getApplication(), StringDecoder.decode(new byte[]{},""), histJson.toString());
		}
		catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void onTaskFailed(ProxyTask task) {
		// A task from an earlier startRequest can still report, and comparing it against
		// currentTask drops its result.
		if (this.currentTask != task) {
			return;
		}
		if (this.callback !=null) {
			this.callback.onFailed();
		}
	}

	public void onTaskSucceeded(ProxyTask task, ProxyCall call, Response result) {
		if (this.currentTask != task) {
			return;
		}
		DebugLog.logInfo(TAG, task.getKey() + StringDecoder.decode(new byte[]{},"") + task.current.host);
		if (this.callback !=null) {
			this.callback.onSucceeded(call, result);
		}
	}

	public void startRequest(String[] hosts, Callback callback) {
		this.callback = callback;
		// hosts must be set before prepareCandidates runs, because that method reads it.
		this.hosts = hosts;
		// race all hosts on the first run and after the refresh interval, otherwise launch them one after another
		if (firstRun) {
			firstRun = false;
			currentTask = new FirstWinProxyTask(this);
		} else {
			// Example: if the manager is constructed at minute 0, the first request races. A
			// request at minute 6 races again and resets the clock, and one at minute 8 is
			// staggered.
			if (System.currentTimeMillis() - lastRefreshTime > REFRESH_INTERVAL_MS) {
				currentTask = new FirstWinProxyTask(this);
				lastRefreshTime = System.currentTimeMillis();
			} else {
				currentTask = new StaggeredProxyTask(this);
			}
		}
		currentTask.prepareCandidates();
	}

	/**
	 * Sums the stored counts over the host's kept entries; an unknown host gives 0.
	 */
	public int getTotalCount(String host) {
		if (!this.history.containsKey(host)) {
			return 0;
		}
		List<Stat> proxyHistory = this.history.get(host);
		if (proxyHistory == null) {
			return 0;
		}
		int result = 0;
		for (Stat stat : proxyHistory) {
			if (stat == null) {
				continue;
			}
			result += stat.count;
		}
		return result;
	}
}
