package peace.org.db.dto;

import java.io.Serializable;

/**
 * One remote: carrier frequency, type (1 key remote, 2 stateful air conditioner) and the
 * protocol parameters that expand its compressed key codes. remoteId is the stored form.
 */
public class RcRemoteController implements Serializable {
    public static final String TABLENAME = "RcRemoteController";

    protected String remoteId;
    protected int frequency;
    protected short type;
    protected byte[] param;

    public void setRemoteId(String remoteId) {
        this.remoteId = remoteId;
    }

    public int getFrequency() {
        return frequency;
    }

    public void setFrequency(int frequency) {
        this.frequency = frequency;
    }

    public short getType() {
        return type;
    }

    public void setType(short type) {
        this.type = type;
    }

    public byte[] getParam() {
        return param;
    }

    public void setParam(byte[] param) {
        this.param = param;
    }
}
