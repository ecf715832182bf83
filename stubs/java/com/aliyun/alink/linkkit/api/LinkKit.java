/*
 * Stand-in for the Aliyun LinkKit SDK (com.aliyun.alink), the MQTT device channel between the app
 * and the cloud, which these machines cannot reach. It is an in-process channel: init signs the
 * device triple in (all three parts must be given), subscribe/unsubscribe keep topic filters
 * ('+' one level, '#' the rest), and publish delivers a message to every registered push listener
 * whose shouldHandle accepts it, when a subscription matches its topic, as an AMessage whose data
 * is the payload's bytes. Whoever stands in for the cloud (a test, the API stand-in) publishes the
 * device messages here. Callbacks run on the main looper, as posted messages. deinit disconnects
 * and drops the subscriptions.
 */
package com.aliyun.alink.linkkit.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.aliyun.alink.linksdk.cmp.connect.channel.MqttPublishRequest;
import com.aliyun.alink.linksdk.cmp.connect.channel.MqttSubscribeRequest;
import com.aliyun.alink.linksdk.cmp.core.base.AMessage;
import com.aliyun.alink.linksdk.cmp.core.base.AResponse;
import com.aliyun.alink.linksdk.cmp.core.base.ConnectState;
import com.aliyun.alink.linksdk.cmp.core.listener.IConnectNotifyListener;
import com.aliyun.alink.linksdk.cmp.core.listener.IConnectSendListener;
import com.aliyun.alink.linksdk.cmp.core.listener.IConnectSubscribeListener;
import com.aliyun.alink.linksdk.tools.AError;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public final class LinkKit {
    public static final String CONNECT_ID = "LINK_PERSISTENT";
    public static final int ERROR_PARAMS = 1101;
    public static final int ERROR_NOT_CONNECTED = 1102;

    private static final LinkKit INSTANCE = new LinkKit();

    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<IConnectNotifyListener> pushListeners = new CopyOnWriteArrayList<>();
    private final Set<String> subscriptions = new LinkedHashSet<>();
    private volatile boolean connected;

    private LinkKit() {
    }

    public static LinkKit getInstance() {
        return INSTANCE;
    }

    public boolean isConnected() {
        return connected;
    }

    public void init(Context context, LinkKitInitParams params, final ILinkKitConnectListener listener) {
        final boolean valid = params != null && params.deviceInfo != null
                && !TextUtils.isEmpty(params.deviceInfo.productKey)
                && !TextUtils.isEmpty(params.deviceInfo.deviceName)
                && !TextUtils.isEmpty(params.deviceInfo.deviceSecret);
        if (valid) {
            connected = true;
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                if (!valid) {
                    if (listener != null) {
                        listener.onError(new AError(ERROR_PARAMS, "productKey, deviceName and deviceSecret are required"));
                    }
                    return;
                }
                notifyState(ConnectState.CONNECTED);
                if (listener != null) {
                    listener.onInitDone(null);
                }
            }
        });
    }

    public void deinit() {
        boolean was = connected;
        connected = false;
        synchronized (subscriptions) {
            subscriptions.clear();
        }
        if (was) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    notifyState(ConnectState.DISCONNECTED);
                }
            });
        }
    }

    public void registerOnPushListener(IConnectNotifyListener listener) {
        if (listener != null && !pushListeners.contains(listener)) {
            pushListeners.add(listener);
        }
    }

    public void subscribe(final MqttSubscribeRequest request, final IConnectSubscribeListener listener) {
        final boolean ok = connected && request != null && !TextUtils.isEmpty(request.topic);
        if (ok) {
            synchronized (subscriptions) {
                if (request.isSubscribe) {
                    subscriptions.add(request.topic);
                } else {
                    subscriptions.remove(request.topic);
                }
            }
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (ok) {
                    listener.onSuccess();
                } else {
                    listener.onFailure(new AError(ERROR_NOT_CONNECTED,
                            connected ? "topic is required" : "channel not connected"));
                }
            }
        });
    }

    public void publish(final MqttPublishRequest request, final IConnectSendListener listener) {
        if (!connected || request == null || TextUtils.isEmpty(request.topic)) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onFailure(request, new AError(ERROR_NOT_CONNECTED,
                                connected ? "topic is required" : "channel not connected"));
                    }
                }
            });
            return;
        }
        final byte[] payload = toBytes(request.payloadObj);
        final boolean subscribed = isSubscribed(request.topic);
        main.post(new Runnable() {
            @Override
            public void run() {
                int delivered = 0;
                if (subscribed) {
                    for (IConnectNotifyListener l : new ArrayList<>(pushListeners)) {
                        if (l.shouldHandle(CONNECT_ID, request.topic)) {
                            l.onNotify(CONNECT_ID, request.topic, new AMessage(payload.clone()));
                            delivered++;
                        }
                    }
                }
                if (listener != null) {
                    listener.onResponse(request, new AResponse(delivered));
                }
            }
        });
    }

    private static byte[] toBytes(Object payload) {
        if (payload instanceof byte[]) {
            return ((byte[]) payload).clone();
        }
        return String.valueOf(payload).getBytes(StandardCharsets.UTF_8);
    }

    private boolean isSubscribed(String topic) {
        synchronized (subscriptions) {
            for (String filter : subscriptions) {
                if (matches(filter, topic)) {
                    return true;
                }
            }
        }
        return false;
    }

    static boolean matches(String filter, String topic) {
        String[] f = filter.split("/", -1);
        String[] t = topic.split("/", -1);
        for (int i = 0; i < f.length; i++) {
            if (f[i].equals("#")) {
                return true;
            }
            if (i >= t.length || !(f[i].equals("+") || f[i].equals(t[i]))) {
                return false;
            }
        }
        return f.length == t.length;
    }

    private void notifyState(ConnectState state) {
        for (IConnectNotifyListener l : new ArrayList<>(pushListeners)) {
            l.onConnectStateChange(CONNECT_ID, state);
        }
    }
}
