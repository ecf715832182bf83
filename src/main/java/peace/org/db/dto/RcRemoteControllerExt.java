/*
 * Holds one tagged text value of a remote, keyed by an int remote id and a tag; every field has a
 * setter, while only tag and value can be read back.
 */
package peace.org.db.dto;

import java.io.Serializable;

/**
 * A tagged extra value of a remote, stored as plain text.
 */
public class RcRemoteControllerExt implements Serializable {
    public static final String TABLENAME = "RcRemoteControllerExt";

    protected int remoteId;
    protected int tag;
    protected String value;

    public void setRemoteId(int remoteId) {
        this.remoteId = remoteId;
    }

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
