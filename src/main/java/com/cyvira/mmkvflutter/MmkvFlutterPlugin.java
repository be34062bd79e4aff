/*
 * Bridges a Flutter method channel named "mmkv_flutter" to the default MMKV store. It handles
 * typed get and set calls, string lists stored as Base64 of a Java-serialized list, existence
 * checks, removal and clearing. setupChannel stores the context, registers this object as the call
 * handler and opens MMKV; it runs from the legacy registerWith path or from the activity attach
 * callbacks, which need onAttachedToEngine to have stored the binding first. onMethodCall
 * dispatches on the method name and turns any exception into a channel error. transferData copies
 * chosen keys from the Flutter SharedPreferences file into MMKV, then empties that file with a
 * background commit.
 */
package com.cyvira.mmkvflutter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.NonNull;

import com.tencent.mmkv.MMKV;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.PluginRegistry;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MmkvFlutterPlugin implements MethodChannel.MethodCallHandler, FlutterPlugin, ActivityAware {

    static private final String pluginTag = "MmkvFlutterPlugin";

    /**
     * Name of the SharedPreferences file that transferData reads and then empties.
     */
    private static final String prefsName = "FlutterSharedPreferences";
    /**
     * Name of the channel argument that holds the list of keys for transferData.
     */
    private static final String transferDataListKey = "transferDataList";

    /**
     * Argument names that onMethodCall reads; when the key argument is missing, the key passed to
     * MMKV stays null.
     */
    private static final String keyArgName = "key";
    private static final String valueArgName = "value";

    /**
     * Markers that transferData looks for at the start of a stored string to choose how the rest
     * is converted; the marker is stripped before the value is stored.
     */
    private static final String listPrefix = "VGhpcyBpcyB0aGUgcHJlZml4IGZvciBhIGxpc3Qu";
    private static final String bigIntegerPrefix = "VGhpcyBpcyB0aGUgcHJlZml4IGZvciBCaWdJbnRlZ2Vy";
    private static final String doublePrefix = "VGhpcyBpcyB0aGUgcHJlZml4IGZvciBEb3VibGUu";

    /**
     * Set by setupChannel; transferData opens the preferences file through this context.
     */
    private Context context;
    /**
     * Holds the activity only while one is attached; both detach callbacks set it back to null.
     */
    private Activity activity;
    private MethodChannel channel;
    private FlutterPluginBinding pluginBinding;
    /**
     * 使用 MMKV 来管理
     */
    private MMKV mmkv;

    /**
     * Runs the editor commit on an AsyncTask worker so the disk write stays off the calling
     * thread, then answers the channel from onPostExecute, which runs on the main thread, with
     * commit's true or false.
     */
    private void commitAsync(final SharedPreferences.Editor editor, final MethodChannel.Result result) {
        new AsyncTask<Void, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(Void... voids) {
                return editor.commit();
            }

            @Override
            protected void onPostExecute(Boolean value) {
                result.success(value);
            }
        }.execute();
    }

    /**
     * Turns stored Base64 text back into a list: null or empty text gives a new empty list,
     * otherwise the bytes are decoded and read as one serialized object. ClassNotFoundException is
     * wrapped in IOException so that onMethodCall's catch reports it as a channel error, and the
     * finally block closes the stream whether or not reading succeeds.
     */
    @SuppressWarnings("unchecked")
    private List<String> decodeStringList(String listString) throws IOException {
        final List list;

        if (TextUtils.isEmpty(listString)) {
            return new ArrayList<>();
        }

        ObjectInputStream ois = null;
        try {
            ois = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(listString, Base64.DEFAULT)));
            list = (List) ois.readObject();
        } catch (ClassNotFoundException e) {
            throw new IOException(e);
        } finally {
            if (ois != null) {
                ois.close();
            }
        }

        return list;
    }

    /**
     * Inverse of decodeStringList: serializes the list with ObjectOutputStream and Base64-encodes
     * the bytes. Base64.DEFAULT inserts line breaks, which the DEFAULT decoder accepts.
     */
    private String encodeStringList(List<String> list) throws IOException {
        final String result;

        ObjectOutputStream objectOutputStream = null;
        try {
            ByteArrayOutputStream byteOutputStream = new ByteArrayOutputStream();
            objectOutputStream = new ObjectOutputStream(byteOutputStream);
            objectOutputStream.writeObject(list);
            // Flushing pushes buffered serialization bytes into the byte stream; without it,
            // toByteArray could miss the tail of the object.
            objectOutputStream.flush();
            result = Base64.encodeToString(byteOutputStream.toByteArray(), Base64.DEFAULT);

        } finally {
            if (objectOutputStream != null) {
                objectOutputStream.close();
            }
        }
        return result;
    }

    /**
     * MMKV.initialize(context) runs only while MMKV.getRootDir() returns null, so the context passed on
     * later calls is not used there.
     */
    public static MMKV initMmkv(Context context) {

        if (null == MMKV.getRootDir()) {
            MMKV.initialize(context);
        }

        // Every call, first or later, returns the default instance.
        return MMKV.defaultMMKV();
    }

    /**
     * Entry point for the legacy plugin registry; with no activity it returns before creating the
     * plugin, so no channel is registered in that case.
     */
    public static void registerWith(PluginRegistry.Registrar registrar) {

        if (registrar.activity() == null) {
            return;
        }

        MmkvFlutterPlugin instance = new MmkvFlutterPlugin();

        // publish makes the instance available to other plugins through the registrar.
        registrar.publish(instance);

        instance.setupChannel(registrar.context(), registrar.activity(), registrar.messenger());

    }

    /**
     * Shared setup for both registration paths and for reattachment. Each call builds a new
     * MethodChannel with this object as handler, replacing the earlier handler for that name on
     * the messenger. It also re-runs initMmkv, which initializes the library only the first time.
     */
    private void setupChannel(Context context, Activity activity, BinaryMessenger messenger) {

        this.context = context;
        this.activity = activity;

        // The channel name has to match the one the Dart caller uses.
        this.channel = new MethodChannel(messenger, "mmkv_flutter");
        this.channel.setMethodCallHandler(this);

        this.mmkv = initMmkv(this.context);
    }

    /**
     * Moves the given keys from the Flutter SharedPreferences file into MMKV,
     * then clears that file.
     */
    private void transferData(List<String> transferDataList, MethodChannel.Result result) throws IOException {
        // A null or empty key list, or an empty preferences file, is answered with null and leaves
        // both stores untouched.
        if (transferDataList == null) {
            result.success(null);
            return;
        }

        if (transferDataList.isEmpty()) {
            result.success(null);
            return;
        }

        final SharedPreferences preferences = this.context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);

        final Map<String, ?> all = preferences.getAll();
        if (all.isEmpty()) {
            result.success(null);
            return;
        }

        // A listed key that is not in the file gives null, which matches no branch and is skipped;
        // string sets are skipped the same way.
        for (String key : transferDataList) {
            Object value = all.get(key);
            if(value instanceof String) {
                String stringValue = (String) value;

                // The list marker is stripped, and the remaining text is stored unchanged as an
                // MMKV string.
                if (stringValue.startsWith(listPrefix)) {
                    String listEncoded = stringValue.substring(listPrefix.length());
                    this.mmkv.encode(key, listEncoded);

                } else if (stringValue.startsWith(bigIntegerPrefix)) {

                    String encoded = stringValue.substring(bigIntegerPrefix.length());
                    BigInteger v = new BigInteger(encoded, Character.MAX_RADIX);

                    // The rest of the string is parsed as a base-36 number. For example, "zz" is
                    // 35*36+35 = 1295, which fits in an int and is stored as one; a value above
                    // 2147483647 is stored as a long.
                    if (v.longValue() > Integer.MAX_VALUE || v.longValue() < Integer.MIN_VALUE) {
                        this.mmkv.encode(key, v.longValue());
                    } else {
                        this.mmkv.encode(key, v.intValue());
                    }

                } else if (stringValue.startsWith(doublePrefix)) {

                    String doubleString = stringValue.substring(doublePrefix.length());
                    // Malformed text makes Double.valueOf throw, which ends the loop and reaches
                    // onMethodCall's catch before any key is removed; keys copied earlier in the
                    // loop stay in MMKV.
                    double doubleValue = Double.valueOf(doubleString);
                    this.mmkv.encode(key, doubleValue);
                } else {
                    this.mmkv.encode(key, stringValue);
                }
            } else if(value instanceof Boolean) {
                this.mmkv.encode(key, (Boolean) value);
            } else if (value instanceof Long || value instanceof Integer) {
                this.mmkv.encode(key, ((Number) value).longValue());
            } else if (value instanceof Number) {
                this.mmkv.encode(key, ((Number) value).doubleValue());
            }
        }

        // Every key in the file is removed, not only the transferred ones, so values absent from
        // transferDataList are discarded as well.
        Set<String> kset = all.keySet();
        SharedPreferences.Editor editor = preferences.edit();

        for (String key : kset) {
            editor.remove(key);
        }

        // The channel is answered later by commitAsync with the commit result, not at this point.
        commitAsync(editor, result);
    }


    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {

        String key = null;

        final String argKey = call.argument(keyArgName);
        if (null != argKey) {
            key = argKey;
        }

        try {

            switch (call.method) {

                // A missing list argument becomes an empty list, which transferData answers with
                // null.
                case "transferData": {
                    final List<String> args = call.argument(transferDataListKey);
                    transferData(args == null ? new ArrayList<String>() : call.argument(transferDataListKey), result);
                    break;
                }

                // Setters answer with MMKV's encode result; a value of the wrong boxed type fails
                // its cast and is reported through the catch below.
                case "setBool":
                    result.success(this.mmkv.encode(key, (Boolean) call.argument(valueArgName)));
                    break;

                // Numeric and boolean getters return MMKV's default for that type when the key is
                // absent, rather than null.
                case "getBool":
                    result.success(this.mmkv.decodeBool(key));
                    break;

                // The cast accepts only Integer, so a value beyond 32 bits, which the codec
                // delivers as Long, ends in the catch below.
                case "setInt":
                    result.success(this.mmkv.encode(key, (Integer) call.argument(valueArgName)));
                    break;

                case "getInt":
                    result.success(this.mmkv.decodeInt(key));
                    break;

                case "setLong":
                    // The codec delivers values that fit 32 bits as Integer, larger ones as Long.
                    result.success(this.mmkv.encode(key, ((Number) call.argument(valueArgName)).longValue()));
                    break;

                case "getLong":
                    result.success(this.mmkv.decodeLong(key));
                    break;

                case "setDouble":
                    result.success(this.mmkv.encode(key, (Double) call.argument(valueArgName)));
                    break;

                case "getDouble":
                    result.success(this.mmkv.decodeDouble(key));
                    break;

                case "setString":
                    result.success(this.mmkv.encode(key, (String) call.argument(valueArgName)));
                    break;

                case "getString":
                    // decodeString without a default gives null for an absent key.
                    result.success(this.mmkv.decodeString(key));
                    break;

                case "setStringList": {
                    final List<String> stringList = call.argument(valueArgName);
                    // The list is stored as a single Base64 string under the key, so getString on
                    // the same key returns that encoded text.
                    final String listString = encodeStringList(stringList);
                    result.success(this.mmkv.encode(key, listString));
                    break;
                }

                case "getStringList": {
                    // The empty default makes an absent key decode to an empty list instead of
                    // failing.
                    final String listString = this.mmkv.decodeString(key, "");
                    List<String> stringList = decodeStringList(listString);
                    result.success(stringList);
                    break;
                }

                case "exists":
                    result.success(this.mmkv.containsKey(key));
                    break;

                // removeByKey and clear answer true without checking whether anything was removed.
                case "removeByKey":
                    this.mmkv.removeValueForKey(key);
                    result.success(true);
                    break;

                case "clear":
                    this.mmkv.clearAll();
                    result.success(true);
                    break;

                default:
                    result.notImplemented();
                    break;
            }

        } catch (Exception e) {
            // The error code is fixed text, the message is the method name, and the details carry
            // the exception.
            result.error("Exception encountered", call.method, e);
        }
    }

    @Override
    public void onAttachedToEngine(@NonNull FlutterPluginBinding binding) {
        // Used to obtain an application context while binding to an activity.
        this.pluginBinding = binding;
    }

    @Override
    public void onDetachedFromEngine(@NonNull FlutterPluginBinding binding) {
        this.pluginBinding = null;
    }

    /**
     * Reads the messenger and application context from the engine binding, so this depends on
     * onAttachedToEngine having run; only the activity comes from this binding.
     */
    @Override
    public void onAttachedToActivity(@NonNull ActivityPluginBinding binding) {

        BinaryMessenger messenger = pluginBinding.getBinaryMessenger();
        Activity activity = binding.getActivity();
        Context context = pluginBinding.getApplicationContext();

        this.setupChannel(context, activity, messenger);
    }

    /**
     * Clears only the activity reference; the channel and MMKV stay in place for the reattach that
     * follows.
     */
    @Override
    public void onDetachedFromActivityForConfigChanges() {

        this.activity = null;
    }

    /**
     * Repeats the attach setup, building a fresh channel for the new activity.
     */
    @Override
    public void onReattachedToActivityForConfigChanges(@NonNull ActivityPluginBinding binding) {

        BinaryMessenger messenger = pluginBinding.getBinaryMessenger();
        Activity activity = binding.getActivity();
        Context context = pluginBinding.getApplicationContext();

        this.setupChannel(context, activity, messenger);
    }

    /**
     * Also clears only the activity; the channel handler stays registered.
     */
    @Override
    public void onDetachedFromActivity() {

        this.activity = null;
    }
}
