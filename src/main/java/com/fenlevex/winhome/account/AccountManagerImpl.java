package com.fenlevex.winhome.account;

public class AccountManagerImpl implements AccountManager {
}
