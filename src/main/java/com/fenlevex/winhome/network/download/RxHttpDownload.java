package com.fenlevex.winhome.network.download;

public class RxHttpDownload {
}
