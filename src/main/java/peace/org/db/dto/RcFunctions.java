package peace.org.db.dto;

import java.io.Serializable;

/**
 * A key function: its id and its key name (fkey), e.g. 1 "power". Stored as plain values.
 */
public class RcFunctions implements Serializable {
    public static final String TABLENAME = "RcFunctions";

    protected int functionId;
    protected String functionName;

    public int getFunctionId() {
        return functionId;
    }

    public void setFunctionId(int functionId) {
        this.functionId = functionId;
    }

    public String getFunctionName() {
        return functionName;
    }

    public void setFunctionName(String functionName) {
        this.functionName = functionName;
    }
}
