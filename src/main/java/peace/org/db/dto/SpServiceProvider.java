/*
 * Carries one operator row as read from its table, with no conversion in any accessor, so id, name
 * and pinyin come back exactly as they were set.
 */
package peace.org.db.dto;

import java.io.Serializable;

/**
 * A TV service provider (operator). id, name and pinyin hold the stored (SecureStrings) form;
 * letter and type are plain.
 */
public class SpServiceProvider implements Serializable {
    public static final String TABLENAME = "SpServiceProvider";

    protected String id;
    /**
     * A short, as the type of RcRemoteController is.
     */
    protected short type;
    protected String name;
    protected String letter;
    protected String pinyin;

    /**
     * Returns the stored form; unlike SpRemoteMap, this class has no getter that decrypts an id to
     * an int.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public short getType() {
        return type;
    }

    public void setType(short type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLetter() {
        return letter;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }
}
