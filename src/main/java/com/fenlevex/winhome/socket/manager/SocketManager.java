package com.fenlevex.winhome.socket.manager;

public class SocketManager {
}
