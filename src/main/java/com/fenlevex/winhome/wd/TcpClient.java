/*
 * Keeps one TCP connection to a device and relays its traffic to registered listeners on the
 * handler's thread. get() lazily creates the shared instance and its MyHandler; connect starts a
 * SocketThread that opens the socket, then reads in 4 KB chunks and posts data, success or failure
 * to the handler as messages 100, 1 or -1, which MyHandler fans out to every listener. Each send
 * runs on its own short-lived thread and records its requestCode, which is stamped onto data read
 * afterwards. disconnect sets isStop and closes the streams and socket, which ends the read loop.
 */
package com.fenlevex.winhome.wd;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.fenlevex.winhome.utils.ToastUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

public class TcpClient {
    public static String TAG_log = "Socket";

    /**
     * 接口
     */
    public interface OnDataReceiveListener {
        void onConnectSuccess();

        void onConnectFail();

        /**
         * Only the first size bytes of the 4096-byte buffer were read; requestCode is the one from
         * the most recent send, not matched to a particular reply.
         */
        void onDataReceive(byte[] buffer, int size, int requestCode);
    }

    private static TcpClient mSocketClient;
    private Socket mSocket;
    private OutputStream mOutputStream;
    private InputStream mInputStream;

    private List<OnDataReceiveListener> onDataReceiveListener = new ArrayList<>();

    private boolean isStop = false;
    /**
     * Built on the first get(); a Handler made without a Looper binds to the calling thread's
     * Looper, so get() must first run on a thread that has one, such as the main thread, and
     * listener callbacks then run there.
     */
    private static MyHandler uiHandler;
    private SocketThread mSocketThread;

    private TcpClient() {

    }

    public static TcpClient get() {
        if (mSocketClient == null) {
            synchronized (TcpClient.class) {
                mSocketClient = new TcpClient();
                uiHandler = new MyHandler();
            }
        }
        return mSocketClient;
    }

    public void connect(final String host, final int port) {

        // Each call makes a new thread and replaces mSocketThread; an older thread that later hits
        // a read error sees it is no longer current and exits without reporting.
        mSocketThread = new SocketThread(host, port);
        mSocketThread.start();

    }

    public boolean isConnect() {
        if (mSocket != null) {
            // False when no socket exists, including after disconnect sets it to null.
            return mSocket.isConnected();
        }
        return false;
    }

    public boolean isConnect2() {
        // If mSocket is null, the NullPointerException is caught as well, so this returns false
        // instead of throwing.
        try {
            //发送1个字节的紧急数据，默认情况下，服务器端没有开启紧急数据处理，不影响正常通信
            mSocket.sendUrgentData(0xFF);
            return true;
        } catch (Exception se) {
            se.printStackTrace();
            return false;
        }
    }

    public void disconnect() {
        // isStop is set before the streams close so that the read loop, whose read now fails,
        // reports the failure with noToast instead of as a device error.
        isStop = true;
        try {
            if (mOutputStream != null) {
                mOutputStream.close();
            }
            if (mInputStream != null) {
                mInputStream.close();
            }
            if (mSocket != null) {
                mSocket.close();
                mSocket = null;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (mSocketThread != null) {
            mSocketThread.interrupt();
        }
    }


    /**
     * Overwritten by every send and read by SocketThread, so incoming data is tagged with
     * whichever request was sent last.
     */
    private int requestCode = -1;

    public void sendByteCmd(final byte[] mBuffer, int requestCode) {
        this.requestCode = requestCode;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Without an open stream the bytes are dropped silently; write errors are only
                    // logged.
                    if (mOutputStream != null) {
                        mOutputStream.write(mBuffer);
                        mOutputStream.flush();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();

    }

    public void sendStrCmds(String cmds, int requestCode) {
        Log.e(TAG_log, "send: " + cmds);
        // getBytes() here uses the platform default charset.
        sendByteCmd(cmds.getBytes(), requestCode);
    }

    public void sendChsPrtCmds(String cmds, int requestCode) {
        try {
            // If GB2312 is unavailable, the exception is logged and nothing is sent.
            sendByteCmd(cmds.getBytes("GB2312"), requestCode);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置数据监听器，接收服务器发送的数据
     */
    public void addOnDataReceiveListener(OnDataReceiveListener listener) {
        onDataReceiveListener.add(listener);
    }

    public void removeOnDataReceiveListener(OnDataReceiveListener listener) {
        if (onDataReceiveListener != null && onDataReceiveListener.size() > 0) {
            onDataReceiveListener.remove(listener);

        }
    }


    static class MyHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Codes come from SocketThread: 1 means connected, -1 failed or closed, 100 data
            // carried in the bundle.
            switch (msg.what) {
                case 1://连接成功
                    if (TcpClient.get().onDataReceiveListener != null) {
                        for (int i = 0; i < TcpClient.get().onDataReceiveListener.size(); i++) {
                            TcpClient.get().onDataReceiveListener.get(i).onConnectSuccess();
                        }
                    }
                    break;
                case -1://连接失败
                    // noToast is set only when the failure follows disconnect, so a deliberate
                    // close shows no error toast.
                    if (!msg.getData().getBoolean("noToast", false)) {
                        ToastUtils.showToast("设备连接异常");
                    }

                    if (TcpClient.get().onDataReceiveListener != null) {
                        for (int i = 0; i < TcpClient.get().onDataReceiveListener.size(); i++) {
                            TcpClient.get().onDataReceiveListener.get(i).onConnectFail();
                        }
                    }
                    break;
                case 100://接收到数据
                    Bundle data = msg.getData();
                    byte[] mBuffer = data.getByteArray("data");
                    int size = data.getInt("size");
                    int requestCode = data.getInt("requestCode");

                    if (TcpClient.get().onDataReceiveListener != null) {
                        for (int i = 0; i < TcpClient.get().onDataReceiveListener.size(); i++) {
                            TcpClient.get().onDataReceiveListener.get(i).onDataReceive(mBuffer, size, requestCode);
                        }
                    }
                    break;
            }
        }

    }

    /**
     * 启动连接线程
     */
    private class SocketThread extends Thread {
        private String ip;
        private int port;

        public SocketThread(String ip, int port) {
            this.ip = ip;
            this.port = port;
        }

        @Override
        public void run() {
            Log.d(TAG_log, "SocketThread start ");
            super.run();
            try {
                // A socket from an earlier connect is closed before the new one opens, so only one
                // stays in use.
                if (mSocket != null) {
                    mSocket.close();
                    mSocket = null;
                }
                InetAddress inetAddress = InetAddress.getByName(ip);
                mSocket = new Socket(inetAddress, port);
                mOutputStream = mSocket.getOutputStream();
                mInputStream = mSocket.getInputStream();
                // isStop is cleared only once connected, so a reconnect after disconnect can run
                // its read loop.
                isStop = false;
                uiHandler.sendEmptyMessage(1);
            } catch (IOException e) {
                uiHandler.sendEmptyMessage(-1);
                Log.e(TAG_log, "SocketThread connect io exception = " + e.getMessage());
                e.printStackTrace();
                return;
            }
            Log.d(TAG_log, "SocketThread connect over ");
            while (isConnect() && !isStop && !isInterrupted()) {
                try {
                    // A fresh buffer per read, because the previous one was handed to the handler
                    // and may still be in use on its thread.
                    byte[] mBuffer = new byte[1024 * 4];
                    if (mInputStream == null) {
                        break;
                    }
                    int size = mInputStream.read(mBuffer);
                    // -1 means the peer closed the stream; it is reported as a failure, with the
                    // toast.
                    if (size < 0) {
                        uiHandler.sendEmptyMessage(-1);
                        break;
                    }
                    if (size > 0) {
                        Message msg = new Message();
                        msg.what = 100;
                        Bundle b = new Bundle();
                        b.putByteArray("data", mBuffer);
                        b.putInt("size", size);
                        b.putInt("requestCode", requestCode);
                        msg.setData(b);
                        uiHandler.sendMessage(msg);
                    }
                    Log.i(TAG_log, "SocketThread read listening");
                } catch (IOException e) {
                    // Exits silently when a newer connect has replaced this thread, so closing the
                    // old socket reports nothing to listeners.
                    if (mSocketThread != SocketThread.this) {
                        break;
                    }
                    if (isStop) {
                        Message msg = new Message();
                        msg.what = -1;
                        Bundle b = new Bundle();
                        b.putBoolean("noToast", true);

                        msg.setData(b);
                        uiHandler.sendMessage(msg);
                    } else {
                        uiHandler.sendEmptyMessage(-1);
                    }
                    Log.e(TAG_log, "SocketThread read io exception = " + e.getMessage());

                    e.printStackTrace();
                    break;
                }
            }
        }
    }

}
