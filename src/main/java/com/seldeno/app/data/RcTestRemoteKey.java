/*
 * Serializable record of one test key: its function, the codes it sends as format, system and data
 * codes or as pulse data, its carrier frequency and its tagged extras. Fields are filled through
 * setters, several of which have no matching getter, and lists of these keys sort by rank through
 * compareTo.
 */
package com.seldeno.app.data;

import java.io.Serializable;
import java.util.List;

/**
 * One key to test while matching, shared by the remotes in remoteIds (comma separated) that send
 * the same code. Ordered by rank, the position of its first remote in the candidate list.
 */
public class RcTestRemoteKey implements Serializable, Comparable<RcTestRemoteKey> {
    /**
     * Id of this key record, kept apart from functionId.
     */
    private int remoteKeyId;
    private String remoteIds;
    private int functionId;
    private String functionName;
    private String displayName;
    private int formatId;
    private String systemCode;
    private String dataCode;
    private String pulseData;
    private short type;
    private int frequency;
    /**
     * The only field compareTo reads; a smaller rank sorts earlier.
     */
    private int rank;
    /**
     * The setter stores the caller's list itself, so later changes to that list show here.
     */
    private List<RcRemoteKeyExt> remoteKeyExtList;

    public int getRemoteKeyId() {
        return remoteKeyId;
    }

    public void setRemoteKeyId(int remoteKeyId) {
        this.remoteKeyId = remoteKeyId;
    }

    public String getRemoteIds() {
        return remoteIds;
    }

    public void setRemoteIds(String remoteIds) {
        this.remoteIds = remoteIds;
    }

    public int getFunctionId() {
        return functionId;
    }

    public void setFunctionId(int functionId) {
        this.functionId = functionId;
    }

    public void setFunctionName(String functionName) {
        this.functionName = functionName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public int getFormatId() {
        return formatId;
    }

    public void setFormatId(int formatId) {
        this.formatId = formatId;
    }

    public String getSystemCode() {
        return systemCode;
    }

    public void setSystemCode(String systemCode) {
        this.systemCode = systemCode;
    }

    public String getDataCode() {
        return dataCode;
    }

    public void setDataCode(String dataCode) {
        this.dataCode = dataCode;
    }

    public void setPulseData(String pulseData) {
        this.pulseData = pulseData;
    }

    public void setType(short type) {
        this.type = type;
    }

    public void setFrequency(int frequency) {
        this.frequency = frequency;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setRemoteKeyExtList(List<RcRemoteKeyExt> remoteKeyExtList) {
        this.remoteKeyExtList = remoteKeyExtList;
    }

    @Override
    public int compareTo(RcTestRemoteKey o) {
        // Subtracting gives a negative result when this rank is smaller, so sorting is ascending;
        // for example rank 2 against rank 5 gives -3, placing this key first.
        return rank - o.rank;
    }
}
