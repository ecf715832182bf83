/*
 * Holds the four values shown for one family entry in a popup, with a getter and a setter for each
 * field and no checks.
 */
package com.fenlevex.winhome.data.model;

public class PopFamilyItem {
    private int img;
    private String name;
    private boolean inVisible;
    private boolean isAdmin;

    /**
     * All four fields come from the caller; nothing is derived.
     */
    public PopFamilyItem(int img, String name, boolean inVisible, boolean isAdmin) {
        this.img = img;
        this.name = name;
        this.inVisible = inVisible;
        this.isAdmin = isAdmin;
    }

    public int getImg() {
        return img;
    }

    public void setImg(int img) {
        this.img = img;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isInVisible() {
        return inVisible;
    }

    public void setInVisible(boolean inVisible) {
        this.inVisible = inVisible;
    }

    public boolean isAdmin() {
        return isAdmin;
    }

    /**
     * The setter parameter is named admin, but it writes the isAdmin field.
     */
    public void setAdmin(boolean admin) {
        isAdmin = admin;
    }

}
