// Stand-in for the socket bridge to the billing server, a server that can't be had here. connect()
// opens the session and tells its state (SESSION_STATE READY on the EventBus, through
// SessionEnder). Each request is answered on the main thread: the product config request
// (cynoVel.ChannelConfig) with the server's catalogue of product codes, a request to take an item
// (request.SubscribeRequest) with an error, as the server holds no item for the app, and any other
// request with success (code 0) and the request itself as data. It pushes nothing: no item,
// purchase or subscription event. Tests read what was sent with getSentForTest(); each request and
// its answer are printed on System.out for the launch example.
package bPmhcog_aiface;

import android.os.Handler;
import android.os.Looper;

import bridge.MessageHandler;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import cynoVel.ChannelConfig;

import gsxjipi_aiface.SessionEnder;

import message.BridgeMessage;

import request.SubscribeRequest;

import java.util.ArrayList;
import java.util.List;

public class SocketBridge {
    /** The server's catalogue: product codes of the in-app items and of the subscriptions. */
    private static final String[] IN_APP_CODES = {"test_item"};
    private static final String[] SUBSCRIPTION_CODES = {"test_subscription"};

    private static SocketBridge instance;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Gson gson = new Gson();
    private final List<Object> sent = new ArrayList<>();
    private boolean connected;

    public static synchronized SocketBridge getInstance() {
        if (instance == null) {
            instance = new SocketBridge();
        }
        return instance;
    }

    /** Opens the session if it is not open; its state, READY, goes out to the listeners. */
    public synchronized void connect() {
        connected = true;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                SessionEnder.getInstance().setState(SessionEnder.State.READY);
            }
        });
    }

    public synchronized void disconnect() {
        connected = false;
    }

    /** Sends body under action; false when not connected. The reply goes to handler. */
    public boolean send(final String action, Object body, final MessageHandler handler) {
        synchronized (this) {
            if (!connected) {
                return false;
            }
            sent.add(body);
        }
        final String reply = reply(body).toString();
        System.out.println("billing-server: " + body.getClass().getSimpleName() + " " + gson.toJson(body) + " -> " + reply);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                handler.onMessage(new BridgeMessage(action, reply));
            }
        });
        return true;
    }

    /** Test only: the requests sent, oldest first. */
    public synchronized List<Object> getSentForTest() {
        return new ArrayList<>(sent);
    }

    private JsonObject reply(Object body) {
        JsonObject reply = new JsonObject();
        if (body instanceof SubscribeRequest) {
            reply.addProperty("code", 1);
            reply.addProperty("message", "no such item");
            return reply;
        }
        reply.addProperty("code", 0);
        reply.addProperty("message", "");
        if (body instanceof ChannelConfig) {
            JsonObject config = new JsonObject();
            config.add("countList", items(IN_APP_CODES, 1));
            config.add("pageList", items(SUBSCRIPTION_CODES, 1 + IN_APP_CODES.length));
            reply.add("data", config);
        } else {
            reply.add("data", gson.toJsonTree(body));
        }
        return reply;
    }

    private static JsonArray items(String[] codes, long firstId) {
        JsonArray items = new JsonArray();
        for (int i = 0; i < codes.length; i++) {
            JsonObject code = new JsonObject();
            code.addProperty("value", codes[i]);
            JsonObject item = new JsonObject();
            item.addProperty("id", firstId + i);
            item.add("trackingCode", code);
            items.add(item);
        }
        return items;
    }
}
