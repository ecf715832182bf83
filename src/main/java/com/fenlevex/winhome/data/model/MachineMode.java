/*
 * Code and display name of one mode; getMachineModeName matches code to the mode attribute.
 */
package com.fenlevex.winhome.data.model;

public class MachineMode {
    public String code;
    public String name;
}
