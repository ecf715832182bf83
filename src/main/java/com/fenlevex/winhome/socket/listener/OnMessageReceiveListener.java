package com.fenlevex.winhome.socket.listener;

/**
 * A datagram received on the UDP socket: its text (e.g. "GADR", "FIN") and the sender's address and
 * port. Called on the socket's receiving thread.
 */
public interface OnMessageReceiveListener {

    void onMessageReceived(String message, String ip, String port);
}
