package peace.org.db.dto;

import java.io.Serializable;

import peace.org.dbutil.SecureStrings;

/**
 * One key of a remote. remoteId and formatId hold the stored form; pulseData holds the
 * encrypted bytes and getPulseData decodes them.
 */
public class RcRemoteKey implements Serializable {
    public static final String TABLENAME = "RcRemoteKey";

    protected int remoteKeyId;
    protected String remoteId;
    protected int functionId;
    protected String formatId;
    protected String systemCode;
    protected String dataCode;
    protected byte[] pulseData;

    public int getRemoteKeyId() {
        return remoteKeyId;
    }

    public void setRemoteKeyId(int remoteKeyId) {
        this.remoteKeyId = remoteKeyId;
    }

    public void setRemoteId(String remoteId) {
        this.remoteId = remoteId;
    }

    public int getFunctionId() {
        return functionId;
    }

    public void setFunctionId(int functionId) {
        this.functionId = functionId;
    }

    public void setFormatId(String formatId) {
        this.formatId = formatId;
    }

    public void setSystemCode(String systemCode) {
        this.systemCode = systemCode;
    }

    public void setDataCode(String dataCode) {
        this.dataCode = dataCode;
    }

    /**
     * The key code as text: compressed hex ("&" between the frames of a toggling key) or a
     * comma separated time pattern.
     */
    public String getPulseData() throws Exception {
        return SecureStrings.decryptBytes(pulseData);
    }

    public void setPulseData(byte[] pulseData) {
        this.pulseData = pulseData;
    }
}
