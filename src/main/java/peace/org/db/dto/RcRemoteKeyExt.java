/*
 * Holds one tagged text value of a single remote key, keyed by an int key id and a tag; the key id
 * can only be set, while tag and value are read back.
 */
package peace.org.db.dto;

import java.io.Serializable;

/**
 * A tagged extra value of one remote key, stored as plain text.
 */
public class RcRemoteKeyExt implements Serializable {
    public static final String TABLENAME = "RcRemoteKeyExt";

    protected int remoteKeyId;
    protected int tag;
    protected String value;

    public void setRemoteKeyId(int remoteKeyId) {
        this.remoteKeyId = remoteKeyId;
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
