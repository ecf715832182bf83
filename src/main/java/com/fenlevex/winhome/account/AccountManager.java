package com.fenlevex.winhome.account;

public interface AccountManager {
}
