/*
 * Holds one name string set at construction; the field stays public and can be changed.
 */
package com.fenlevex.winhome.adapter.model;

public class Data {
    public Data(String name) {
        this.name = name;
    }

    public String name;
}
