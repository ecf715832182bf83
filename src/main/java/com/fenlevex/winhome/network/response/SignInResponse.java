/*
 * Empty type with no fields or methods, so it carries no data.
 */
package com.fenlevex.winhome.network.response;

public class SignInResponse {}
