/*
 * Selectable list item built from a room of either model, a picture, a command or an attribute.
 * Each constructor fills only the fields its source supplies and leaves the rest null, zero or
 * false. Equality and hashing rely only on indexString, which only the picture constructor sets.
 */
package com.fenlevex.winhome.adapter.model;

import com.fenlevex.winhome.data.model.Attribute;
import com.fenlevex.winhome.data.model.Command2;
import com.fenlevex.winhome.data.model.Room;
import com.fenlevex.winhome.network.response.PictureListResponse;

import java.io.Serializable;

public class CheckableBean implements Serializable{
    public String title;
    public String subTitle;
    public String contentValue;
    public boolean isChecked;

    public String indexString;
    public long index;

    public String cornerMark;//角标


    public void toggle() {
        isChecked = !isChecked;
    }

    public String cmdKey;
    public Integer id;

    public CheckableBean(Room room) {
        // Calling intValue on the room id means a null id throws, and the int is then widened into
        // the long index.
        this.index = room.getId().intValue();
        title = room.getName();
    }

    public CheckableBean(com.fenlevex.winhome.data.Room room) {
        this.index = room.id.intValue();
        title = room.roomName;
    }

    public CheckableBean(PictureListResponse plr) {
        this.indexString = plr.picUnique;
        this.contentValue = plr.picUrlAbs;
        this.id = plr.id;
    }

    public CheckableBean(Command2 c2) {
        this.title = c2.cmdName;
        this.cmdKey = c2.cmdKey;
        this.id = c2.id;
    }

    public CheckableBean(Attribute a) {
        this.title = a.getAttrDesc();
    }

    public CheckableBean() {
    }

    /**
     * 根据indexString判断是否重复
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof CheckableBean)) return false;
        CheckableBean bean = (CheckableBean)obj;
        // Two beans with the same indexString are equal whatever their title or checked state, and
        // a bean with a null indexString is equal only to itself.
        return indexString != null && indexString.equals(bean.indexString);
    }

    @Override
    public int hashCode() {
        // Falls back to the identity hash when indexString is null, which matches equals only
        // accepting the same object in that case.
        return indexString != null ? indexString.hashCode() : super.hashCode();
    }
}
