package peace.org.db.dto;

import java.io.Serializable;

/**
 * Display name of a key function in one language. No field goes through SecureStrings.
 */
public class RcCountryFunctions implements Serializable {
    public static final String TABLENAME = "RcCountryFunctions";

    protected int functionId;
    protected String langCode;
    protected String displayName;

    public void setFunctionId(int functionId) {
        this.functionId = functionId;
    }

    public void setLangCode(String langCode) {
        this.langCode = langCode;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }
}
