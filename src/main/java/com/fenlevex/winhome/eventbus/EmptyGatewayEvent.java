/*
 * Empty class with no fields; its type alone carries meaning.
 */
package com.fenlevex.winhome.eventbus;

public class EmptyGatewayEvent {};
