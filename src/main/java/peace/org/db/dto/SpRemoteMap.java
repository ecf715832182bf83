package peace.org.db.dto;

import java.io.Serializable;

import peace.org.dbutil.SecureStrings;

/**
 * Which remotes an operator uses in a city and area, with rank. The id fields hold the stored
 * form; the *Int getters decode them.
 */
public class SpRemoteMap implements Serializable {
    public static final String TABLENAME = "SpRemoteMap";

    protected String spId;
    protected String cityId;
    protected String areaId;
    protected String remoteId;
    protected int rank;

    public void setSpId(String spId) {
        this.spId = spId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getAreaId() {
        return areaId;
    }

    public int getAreaIdInt() throws Exception {
        return SecureStrings.decryptInt(areaId);
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getRemoteId() {
        return remoteId;
    }

    public int getRemoteIdInt() throws Exception {
        return SecureStrings.decryptInt(remoteId);
    }

    public void setRemoteId(String remoteId) {
        this.remoteId = remoteId;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }
}
