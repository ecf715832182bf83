package com.fenlevex.winhome.socket.listener;

public interface OnMessageReceiveListener {
}
