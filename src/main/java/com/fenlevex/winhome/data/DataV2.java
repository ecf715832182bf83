/*
 * Empty class with no fields or methods.
 */
package com.fenlevex.winhome.data;

public class DataV2 {

}
