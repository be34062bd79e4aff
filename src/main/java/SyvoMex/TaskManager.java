/*
 * Keeps two ordered chains of ad adapters behind a singleton that is created on first use: tasks
 * hold MediationAdapter objects reported through RequestListener, and items hold
 * InterstitialMediationAdapter objects reported through TaskListener. The load methods rebuild a
 * chain from configuration entries, picking an adapter class by unit id and falling back to one
 * default adapter, then call load on each adapter when the network is up. The complete methods
 * show the first adapter able to show. If none can, they try any ready adapter and then a
 * standalone manager, and they reload the whole chain when it is used up. Every adapter in a chain
 * reports through one shared internal callback, which forwards to the outside listener and, after
 * a success, may reload the chain again.
 */
package SyvoMex;

import Strings.StringDecoder;

import config.Config;

import MeldeRix.RewardedAdManager;
import MeldeRix.RetryingAdLoader;

import app.listener.RequestListener;
import app.listener.TaskListener;

import adevents.InterstitialCallback;
import adevents.RewardedCallback;

import adinfo.InterstitialAdInfo;
import adinfo.RewardedAdInfo;

import syleTo.InterstitialMediationAdapter;
import syleTo.MediationAdapter;

import fenriVex.InterstitialAdapter;
import fenriVex.MiscInterstitialAdapter;
import fenriVex.MiscRewardedAdapter;
import fenriVex.RewardedAdapter;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class TaskManager {

    /**
     * Set by the first getInstance call and reused after that.
     */
    private static TaskManager instance;
    private final String name = StringDecoder.decode(new byte[]{}, "");
    /**
     * Outside listener for the task chain; while it is null, task events are dropped after the
     * internal reload step.
     */
    private RequestListener taskListener;
    private TaskListener itemListener;

    /**
     * Shared by every task adapter. It looks up the listener when each event fires, so calling
     * setTaskListener later also affects adapters that were built earlier.
     */
    private RequestListener taskCallback;
    private TaskListener itemCallback;
    /**
     * Created in the constructor and never set to null, but empty until reset or a load call;
     * while it is empty, canHandleTask and completeTask go straight to RewardedAdManager.
     */
    private List<MediationAdapter> tasks = null;
    private List<InterstitialMediationAdapter> items = null;
    /**
     * Set by completeTask only when it reloaded the chain, and cleared at the start of the next
     * completeTask. While it is true, each task onSuccess reloads every task adapter again.
     */
    private boolean tasksStarted = false;
    private boolean itemsStarted = false;

    private TaskManager() {
        tasks = new ArrayList();
        taskCallback = new RequestListener() {
            @Override
            public void onStart(MediationAdapter adapter) {
                if (getTaskListener() != null) {
                    getTaskListener().onStart(adapter);
                }
            }

            @Override
            public void onSuccess(MediationAdapter adapter) {
                if (getTaskListener() != null) {
                    getTaskListener().onSuccess(adapter);
                }
                // Runs after the listener is notified, so the listener sees the success before the
                // chain restarts.
                startTasks();
            }

            @Override
            public void onFailure(MediationAdapter adapter) {
                if (getTaskListener() != null) {
                    getTaskListener().onFailure(adapter);
                }
            }

            @Override
            public void onCancel(MediationAdapter adapter) {
                if (getTaskListener() != null) {
                    getTaskListener().onCancel(adapter);
                }
            }
        };
        items = new ArrayList();
        // Same forwarding pattern as the task callback, but with no cancel event.
        itemCallback = new TaskListener() {
            @Override
            public void onStart(InterstitialMediationAdapter adapter) {
                if (getItemListener() != null) {
                    getItemListener().onStart(adapter);
                }
            }

            @Override
            public void onSuccess(InterstitialMediationAdapter adapter) {
                if (getItemListener() != null) {
                    getItemListener().onSuccess(adapter);
                }
                // Reloads the item chain only when itemsStarted is set.
                startItems();
            }

            @Override
            public void onFailure(InterstitialMediationAdapter adapter) {
                if (getItemListener() != null) {
                    getItemListener().onFailure(adapter);
                }
            }
        };
    }

    /**
     * When this is false, the load methods build adapters but do not call load on them.
     */
    private boolean hasConnection() {
        return Config.isNetworkAvailable();
    }

    /**
     * Does nothing unless the last completeTask requested a reload; otherwise calls reload on
     * every adapter in list order.
     */
    private void startTasks() {

        if (tasksStarted) {
            if (this.tasks != null && this.tasks.size() > 0) {
                for (int i = 0; i < this.tasks.size(); i++) {
                    MediationAdapter adapter = this.tasks.get(i);
                    adapter.reload();
                }
            }
        }
    }

    /**
     * Item counterpart of startTasks, gated by itemsStarted.
     */
    private void startItems() {
        if (itemsStarted) {
            if (this.items != null && this.items.size() > 0) {
                for (int i = 0; i < this.items.size(); i++) {
                    InterstitialMediationAdapter adapter = this.items.get(i);
                    adapter.reload();
                }
            }
        }

    }

    /**
     * Fallback used by completeTask when its own pass showed nothing. It uses isReady rather than
     * canShow, so it can still show an adapter that the first pass skipped. At most one adapter is
     * shown, the first ready one in list order; with none ready, RewardedAdManager gets the same
     * group.
     */
    private void dispatchToTask(String group) {
        boolean isShows = false;
        if (this.tasks != null && this.tasks.size() > 0) {
            for (int i = 0; i < this.tasks.size(); i++) {
                MediationAdapter adapter = this.tasks.get(i);
                if (adapter.isReady()){
                    adapter.show(group);
                    isShows = true;
                    break;
                }
            }
        }

        if (!isShows) {
            RewardedAdManager.getInstance().show(group);
        }
    }

    /**
     * The instance starts with both chains empty; reset or a load method must run before the
     * chains hold adapters.
     */
    public static TaskManager getInstance() {
        if (instance == null) {
            instance = new TaskManager();
        }
        return instance;
    }

    /**
     * Item counterpart of dispatchToTask: the first adapter whose isReady is true is shown,
     * otherwise RetryingAdLoader shows the group.
     */
    private void dispatchToItem(String group) {
        boolean isShows = false;
        if (this.items != null && this.items.size() > 0) {
            for (int i = 0; i < this.items.size(); i++) {
                InterstitialMediationAdapter adapter = this.items.get(i);
                if (adapter.isReady()){
                    adapter.show(group);
                    isShows = true;
                    break;
                }
            }
        }

        if (!isShows) {
            RetryingAdLoader.getInstance().show(group);
        }
    }

    /**
     * Once the flag is true it stays true, so the result is true when any adapter is ready. For
     * readiness [false, true, false] the flag goes false, true, true. RewardedAdManager is
     * consulted only when the list is empty; a non-empty list with nothing ready returns false.
     */
    public boolean canHandleTask(String group) {
        boolean isReady = false;
        if (this.tasks != null && this.tasks.size() > 0) {
            for (int i = 0; i < this.tasks.size(); i++) {
                MediationAdapter adapter = this.tasks.get(i);
                if (adapter.isReady() || isReady) {
                    isReady = true;
                } else {
                    isReady = false;
                }
            }
        } else {
            isReady = RewardedAdManager.getInstance().isReady(group);
        }
        return isReady;
    }

    public TaskListener getItemListener() {
        return itemListener;
    }

    public void setItemListener(TaskListener itemListener) {
        this.itemListener = itemListener;
    }

    /**
     * Replaces any listener, including one installed by setRewardedCallback; null silences task
     * events.
     */
    public void setTaskListener(RequestListener taskListener) {
        this.taskListener = taskListener;
    }

    public RequestListener getTaskListener() {
        return taskListener;
    }

    // The rewarded chain's events: loaded, rewarded (the chain's success), failed, closed
    public void setRewardedCallback(final RewardedCallback callback) {
        // Wraps each adapter in a new RewardedAdInfo per event. The callback is dereferenced on
        // every event, so it must not be null.
        setTaskListener(new RequestListener() {
            @Override
            public void onStart(MediationAdapter adapter) {
                callback.onAdLoaded(new RewardedAdInfo(adapter));
            }

            @Override
            public void onSuccess(MediationAdapter adapter) {
                callback.onAdRewarded(new RewardedAdInfo(adapter));
            }

            @Override
            public void onFailure(MediationAdapter adapter) {
                callback.onAdFailed(new RewardedAdInfo(adapter));
            }

            @Override
            public void onCancel(MediationAdapter adapter) {
                callback.onAdClosed(new RewardedAdInfo(adapter));
            }
        });
    }

    // The interstitial chain's events: loaded, closed (the chain's success), failed
    public void setInterstitialCallback(final InterstitialCallback callback) {
        // Installs the item listener, replacing any earlier one; each event gets a fresh
        // InterstitialAdInfo.
        setItemListener(new TaskListener() {
            @Override
            public void onStart(InterstitialMediationAdapter adapter) {
                callback.onAdLoaded(new InterstitialAdInfo(adapter));
            }

            @Override
            public void onSuccess(InterstitialMediationAdapter adapter) {
                callback.onAdClosed(new InterstitialAdInfo(adapter));
            }

            @Override
            public void onFailure(InterstitialMediationAdapter adapter) {
                callback.onAdFailed(new InterstitialAdInfo(adapter));
            }
        });
    }

    /**
     * Same rule as canHandleTask: true if any item adapter is ready, and RetryingAdLoader is asked
     * only when the list is empty.
     */
    public boolean canHandleItem(String group) {
        boolean isReady = false;
        if (this.items != null && this.items.size() > 0) {
            for (int i = 0; i < this.items.size(); i++) {
                InterstitialMediationAdapter adapter = this.items.get(i);
                if (adapter.isReady() || isReady) {
                    isReady = true;
                } else {
                    isReady = false;
                }
            }
        } else {
            isReady = RetryingAdLoader.getInstance().isReady(group);
        }
        return isReady;
    }

    /**
     * Swaps both chains for one default adapter each, wired to the internal callbacks. It neither
     * loads them nor touches the started flags.
     */
    public void reset() {
        tasks.clear();
        MediationAdapter adapter = new RewardedAdapter(Config.getContext(), StringDecoder.decode(new byte[]{}, ""));
        adapter.setCallback(taskCallback);
        tasks.add(adapter);

        items.clear();
        InterstitialMediationAdapter adapter2 = new InterstitialAdapter(Config.getContext(), StringDecoder.decode(new byte[]{}, ""));
        adapter2.setCallback(itemCallback);
        items.add(adapter2);
    }

    /**
     * Rebuilds the item chain from config entries, one adapter per entry in array order, and then
     * loads them all if the network is up. A null or empty array, or an exception escaping the
     * per-entry handling, leaves exactly one default InterstitialAdapter.
     */
    public void loadItems(JSONArray arr) {
        String TAG = StringDecoder.decode(new byte[]{}, "");

        try {

            if (arr != null && arr.length() > 0) {
                items.clear();
                for (int i = 0; i < arr.length(); i++) {
                    // A non-object element yields null here; the opt call below then throws
                    // NullPointerException into the inner catch. That entry still produces an
                    // adapter, with the initial unit id and sizes of -1.
                    JSONObject json = arr.optJSONObject(i);
                    String unitId = StringDecoder.decode(new byte[]{}, "");
                    int width = -1;
                    int height = -1;
                    try {
                        // A value that is not a String throws ClassCastException before width and
                        // height are read, so both stay -1 for that entry.
                        unitId = (String) json.opt(StringDecoder.decode(new byte[]{}, ""));

                        Object wObj = json.opt(StringDecoder.decode(new byte[]{}, ""));
                        if (wObj != null) {
                            String wText = wObj.toString();
                            try {
                                // Parsing through double accepts numbers and numeric strings, and
                                // the cast truncates toward zero: 320 or "320.9" gives 320, and
                                // "-2.5" gives -2. A missing key leaves -1.
                                width = (int) Double.parseDouble(wText);
                            } catch (Exception ignored) {
                                // a non-numeric value keeps the default
                            }
                        }

                        Object hObj = json.opt(StringDecoder.decode(new byte[]{}, ""));
                        if (hObj != null) {
                            String hText = hObj.toString();
                            try {
                                height = (int) Double.parseDouble(hText);
                            } catch (Exception ignored) {
                                // a non-numeric value keeps the default
                            }
                        }

                        StringBuilder builder = new StringBuilder();
                        builder.append(StringDecoder.decode(new byte[]{}, "")).append(unitId).append(StringDecoder.decode(new byte[]{}, "")).append(width).append(StringDecoder.decode(new byte[]{}, "")).append(height);


                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // The unit id alone picks the class. Only a match on the second comparison
                    // gives MiscInterstitialAdapter; the first match and every other id both give
                    // InterstitialAdapter.
                    if (TextUtils.equals(unitId, StringDecoder.decode(new byte[]{}, ""))) {
                        InterstitialAdapter adapter = new InterstitialAdapter(Config.getContext(), unitId);
                        adapter.setWidth(width);
                        adapter.setHeight(height);
                        // Wiring to itemCallback is what lets this adapter's events reach the item
                        // listener and trigger startItems.
                        adapter.setCallback(itemCallback);
                        items.add(adapter);
                    } else if (TextUtils.equals(unitId, StringDecoder.decode(new byte[]{}, ""))) {
                        MiscInterstitialAdapter adapter = new MiscInterstitialAdapter(Config.getContext(), unitId);
                        adapter.setWidth(width);
                        adapter.setHeight(height);
                        adapter.setCallback(itemCallback);
                        items.add(adapter);
                    } else {
                        InterstitialAdapter adapter = new InterstitialAdapter(Config.getContext(), unitId);
                        adapter.setWidth(width);
                        adapter.setHeight(height);
                        adapter.setCallback(itemCallback);
                        items.add(adapter);
                    }
                }
            } else {

                // A null or empty config still leaves one adapter, so the chain is never left
                // empty by this method.
                items.clear();
                InterstitialMediationAdapter adapter = new InterstitialAdapter(Config.getContext(), StringDecoder.decode(new byte[]{}, ""));
                adapter.setCallback(itemCallback);
                items.add(adapter);
            }
        } catch (Exception e) {
            // Drops any adapters already added from this array and falls back to the single
            // default one.
            items.clear();
            InterstitialMediationAdapter adapter = new InterstitialAdapter(Config.getContext(), StringDecoder.decode(new byte[]{}, ""));
            adapter.setCallback(itemCallback);
            items.add(adapter);
        }

        // Without a connection, the adapters are built but load is not called here.
        if (hasConnection() && items != null && items.size() > 0) {
            for (int i = 0; i < items.size(); i++) {
                InterstitialMediationAdapter adapter = items.get(i);
                adapter.load();
            }
        }
    }

    /**
     * Same parsing and fallback as loadItems, but it builds the task chain with RewardedAdapter,
     * or MiscRewardedAdapter on the second unit-id match, wired to taskCallback.
     */
    public void loadTasks(JSONArray arr) {
        String TAG = StringDecoder.decode(new byte[]{}, "");

        try {

            if (arr != null && arr.length() > 0) {
                tasks.clear();
                for (int i = 0; i < arr.length(); i++) {
                    JSONObject json = arr.optJSONObject(i);
                    String unitId = StringDecoder.decode(new byte[]{}, "");
                    int width = -1;
                    int height = -1;
                    try {
                        // A non-string value or a null element lands in the inner catch and keeps
                        // the initial unit id with sizes of -1.
                        unitId = (String) json.opt(StringDecoder.decode(new byte[]{}, ""));

                        Object wObj = json.opt(StringDecoder.decode(new byte[]{}, ""));
                        if (wObj != null) {
                            String wText = wObj.toString();
                            try {
                                width = (int) Double.parseDouble(wText);
                            } catch (Exception ignored) {
                                // a non-numeric value keeps the default
                            }
                        }

                        Object hObj = json.opt(StringDecoder.decode(new byte[]{}, ""));
                        if (hObj != null) {
                            String hText = hObj.toString();
                            try {
                                height = (int) Double.parseDouble(hText);
                            } catch (Exception ignored) {
                                // a non-numeric value keeps the default
                            }
                        }

                        StringBuilder builder = new StringBuilder();
                        builder.append(StringDecoder.decode(new byte[]{}, "")).append(unitId).append(StringDecoder.decode(new byte[]{}, "")).append(width).append(StringDecoder.decode(new byte[]{}, "")).append(height);


                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // As with items, the first match and the else branch build the same
                    // RewardedAdapter class.
                    if (TextUtils.equals(unitId, StringDecoder.decode(new byte[]{}, ""))) {
                        RewardedAdapter adapter = new RewardedAdapter(Config.getContext(), unitId);
                        adapter.setWidth(width);
                        adapter.setHeight(height);
                        adapter.setCallback(taskCallback);
                        tasks.add(adapter);
                    } else if (TextUtils.equals(unitId, StringDecoder.decode(new byte[]{}, ""))) {
                        MiscRewardedAdapter adapter = new MiscRewardedAdapter(Config.getContext(), unitId);
                        adapter.setWidth(width);
                        adapter.setHeight(height);
                        adapter.setCallback(taskCallback);
                        tasks.add(adapter);
                    } else {
                        RewardedAdapter adapter = new RewardedAdapter(Config.getContext(), unitId);
                        adapter.setWidth(width);
                        adapter.setHeight(height);
                        adapter.setCallback(taskCallback);
                        tasks.add(adapter);
                    }
                }
            } else {
                // A null or empty array replaces the chain with one default RewardedAdapter.
                tasks.clear();
                MediationAdapter adapter = new RewardedAdapter(Config.getContext(), StringDecoder.decode(new byte[]{}, ""));
                adapter.setCallback(taskCallback);
                tasks.add(adapter);
            }
        } catch (Exception e) {
            // Any exception outside the per-entry catch discards the adapters built so far.
            tasks.clear();
            MediationAdapter adapter = new RewardedAdapter(Config.getContext(), StringDecoder.decode(new byte[]{}, ""));
            adapter.setCallback(taskCallback);
            tasks.add(adapter);
        }

        // Adapters are only loaded here when the network is available.
        if (hasConnection() && tasks != null && tasks.size() > 0) {
            for (int i = 0; i < tasks.size(); i++) {
                MediationAdapter adapter = tasks.get(i);
                adapter.load();
            }
        }
    }

    /**
     * Map-based variant of loadTasks with the same rules. Map.get returns null for a missing key,
     * leaving -1, and a null map in the list throws NullPointerException into the inner catch.
     */
    public void loadTaskMaps(List<Map<String, Object>> arr) {
        String TAG = StringDecoder.decode(new byte[]{}, "");

        try {

            if (arr != null && arr.size() > 0) {
                tasks.clear();
                for (int i = 0; i < arr.size(); i++) {
                    Map<String, Object> json = arr.get(i);
                    String unitId = StringDecoder.decode(new byte[]{}, "");
                    int width = -1;
                    int height = -1;
                    try {
                        // A non-string value throws ClassCastException, so the entry keeps its
                        // initial unit id and skips the size parsing.
                        unitId = (String) json.get(StringDecoder.decode(new byte[]{}, ""));

                        Object wObj = json.get(StringDecoder.decode(new byte[]{}, ""));
                        if (wObj != null) {
                            String wText = wObj.toString();
                            try {
                                width = (int) Double.parseDouble(wText);
                            } catch (Exception ignored) {
                                // a non-numeric value keeps the default
                            }
                        }

                        Object hObj = json.get(StringDecoder.decode(new byte[]{15, 88, 14, 20, 103, 91, 12, 66, 15, 16}, ""));
                        if (hObj != null) {
                            String hText = hObj.toString();
                            try {
                                height = (int) Double.parseDouble(hText);
                            } catch (Exception ignored) {
                                // a non-numeric value keeps the default
                            }
                        }

                        StringBuilder builder = new StringBuilder();
                        builder.append(StringDecoder.decode(new byte[]{}, "")).append(unitId).append(StringDecoder.decode(new byte[]{}, "")).append(width).append(StringDecoder.decode(new byte[]{}, "")).append(height);


                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Same class choice as loadTasks: only the second match gives
                    // MiscRewardedAdapter.
                    if (TextUtils.equals(unitId, StringDecoder.decode(new byte[]{}, ""))) {
                        RewardedAdapter adapter = new RewardedAdapter(Config.getContext(), unitId);
                        adapter.setWidth(width);
                        adapter.setHeight(height);
                        adapter.setCallback(taskCallback);
                        tasks.add(adapter);
                    } else if (TextUtils.equals(unitId, StringDecoder.decode(new byte[]{}, ""))) {
                        MiscRewardedAdapter adapter = new MiscRewardedAdapter(Config.getContext(), unitId);
                        adapter.setWidth(width);
                        adapter.setHeight(height);
                        adapter.setCallback(taskCallback);
                        tasks.add(adapter);
                    } else {
                        RewardedAdapter adapter = new RewardedAdapter(Config.getContext(), unitId);
                        adapter.setWidth(width);
                        adapter.setHeight(height);
                        adapter.setCallback(taskCallback);
                        tasks.add(adapter);
                    }
                }
            } else {
                tasks.clear();
                MediationAdapter adapter = new RewardedAdapter(Config.getContext(), StringDecoder.decode(new byte[]{}, ""));
                adapter.setCallback(taskCallback);
                tasks.add(adapter);
            }
        } catch (Exception e) {
            tasks.clear();
            MediationAdapter adapter = new RewardedAdapter(Config.getContext(), StringDecoder.decode(new byte[]{}, ""));
            adapter.setCallback(taskCallback);
            tasks.add(adapter);
        }

        // Loads the whole rebuilt chain in list order when the network is up.
        if (hasConnection() && tasks != null && tasks.size() > 0) {
            for (int i = 0; i < tasks.size(); i++) {
                MediationAdapter adapter = tasks.get(i);
                adapter.load();
            }
        }
    }

    /**
     * Show entry point for the item chain, which also decides whether to reload it. The started
     * flag it leaves behind controls whether later success events reload the chain again.
     */
    public void completeItem(String group) {

        if (this.items != null && this.items.size() > 0) {
            int size = this.items.size();
            boolean isShows = false;
            boolean isStarts = false;
            // With one adapter, it is shown only if isReady, and a reload is requested whether or
            // not it showed.
            if (size == 1) {
                InterstitialMediationAdapter adapter = this.items.get(0);
                if (adapter.isReady()) {
                    adapter.show(group);
                    isShows = true;
                }
                isStarts = true;
            } else {
                // show the first available adapter; reload all when the chain is exhausted
                for (int i = 0; i < size; i++) {
                    InterstitialMediationAdapter adapter = this.items.get(i);
                    // Example with three adapters. If adapter 0 is neither showable nor loading,
                    // isStarts becomes true; adapter 1 is then shown and the whole chain reloads.
                    // If adapters 0 and 1 are loading and adapter 2 is showable and loaded, i
                    // equals size minus 1, so it is shown and a reload follows. If only the last
                    // loading adapter is passed, nothing shows and a reload is still requested.
                    if (adapter.isShowable()) {
                        if (adapter.isLoaded()) {
                            if (i == size - 1) {
                                isStarts = true;
                            }
                        }
                        adapter.show(group);
                        isShows = true;
                        break;
                    } else {
                        if (adapter.isLoading()) {
                            if (i == size - 1) {
                                isStarts = true;
                            }
                        } else {
                            isStarts = true;
                        }
                    }
                }
            }

            // Nothing was shown by the pass above, so a ready adapter or RetryingAdLoader gets the
            // group.
            if (!isShows) {
                dispatchToItem(group);
            }
            // Cleared first, so a call that does not reload also stops later success events from
            // reloading the chain.
            itemsStarted = false;
            if (isStarts) {
                itemsStarted = true;
                for (int i = 0; i < this.items.size(); i++) {
                    InterstitialMediationAdapter adapter = this.items.get(i);
                    adapter.reload();
                }
            }
        } else {
            // With no adapters configured, showing goes directly to RetryingAdLoader.
            RetryingAdLoader.getInstance().show(group);
        }
    }

    /**
     * Task counterpart of completeItem, using canShow in place of isShowable, dispatchToTask for
     * the fallback, and tasksStarted for the follow-up reloads.
     */
    public void completeTask(String group) {

        if (this.tasks != null && this.tasks.size() > 0) {
            int size = this.tasks.size();
            boolean isShows = false;
            boolean isStarts = false;
            if (size == 1) {
                MediationAdapter adapter = this.tasks.get(0);
                if (adapter.isReady()) {
                    adapter.show(group);
                    isShows = true;
                }
                isStarts = true;
            } else {
                // show the first available adapter; reload all when the chain is exhausted
                for (int i = 0; i < size; i++) {
                    MediationAdapter adapter = this.tasks.get(i);
                    // Example with two adapters: if adapter 0 is loading and adapter 1 can show
                    // but is not loaded, adapter 1 is shown with isStarts false. Then tasksStarted
                    // ends false and nothing is reloaded.
                    if (adapter.canShow()) {
                        if (adapter.isLoaded()) {
                            if (i == size - 1) {
                                isStarts = true;
                            }
                        }
                        adapter.show(group);
                        isShows = true;
                        break;
                    } else {
                        if (adapter.isLoading()) {
                            if (i == size - 1) {
                                isStarts = true;
                            }
                        } else {
                            isStarts = true;
                        }
                    }
                }
            }

            if (!isShows) {
                dispatchToTask(group);
            }
            // Recomputed on each call, so only the latest completeTask decides whether onSuccess
            // restarts the chain.
            tasksStarted = false;
            if (isStarts) {
                tasksStarted = true;
                for (int i = 0; i < this.tasks.size(); i++) {
                    MediationAdapter adapter = this.tasks.get(i);
                    adapter.reload();
                }
            }
        } else {
            // With an empty task chain, RewardedAdManager shows the group directly.
            RewardedAdManager.getInstance().show(group);
        }
    }


}
