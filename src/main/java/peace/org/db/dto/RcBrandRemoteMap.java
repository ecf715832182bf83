/*
 * Holds one RcBrandRemoteMap row linking a device type and brand to a remote, with a rank and a
 * country, plus column-name constants for queries. Fields are stored as set. Only getRemoteIdInt
 * decodes anything, passing remoteId through SecureStrings.decryptInt. equals and hashCode cover
 * all five fields, comparing the stored strings.
 */
package peace.org.db.dto;

import java.io.Serializable;

import peace.org.dbutil.SecureStrings;

public class RcBrandRemoteMap implements Serializable, Cloneable {
    public static final String TABLENAME = "RcBrandRemoteMap";
    public static final String DEVICE_TYPE_ID = "device_type_id";
    public static final String BRAND_ID = "brand_id";
    public static final String REMOTE_ID = "remote_id";
    public static final String RANK = "rank";
    public static final String COUNTRY = "country";

    /*
     * Variables
     */
    protected int deviceTypeId;
    protected String brandId;
    protected String remoteId;
    protected int rank;
    protected String country;

    public RcBrandRemoteMap() {}

    public int getDeviceTypeId() {
        return deviceTypeId;
    }

    public void setDeviceTypeId(int deviceTypeId) {
        this.deviceTypeId = deviceTypeId;
    }

    public String getBrandId() {
        return brandId;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public String getRemoteId() {
        return remoteId;
    }
    
    /**
     * Decodes the stored remoteId and may throw, while getRemoteId returns it undecoded.
     */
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

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        RcBrandRemoteMap that = (RcBrandRemoteMap) o;

        // The int fields are compared first as plain values, then the string fields with the
        // null-safe pattern.
        if (deviceTypeId != that.deviceTypeId) return false;
        if (rank != that.rank) return false;
        if (brandId != null ? !brandId.equals(that.brandId) : that.brandId != null) return false;
        if (remoteId != null ? !remoteId.equals(that.remoteId) : that.remoteId != null)
            return false;
        if (country != null ? !country.equals(that.country) : that.country != null) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Example with deviceTypeId 1, rank 2 and every string null: the running value goes 1, 31,
        // 961, 29793, then 923583.
        int result = 0;
        result = 31 * result + deviceTypeId;
        result = 31 * result + (brandId != null ? brandId.hashCode() : 0);
        result = 31 * result + (remoteId != null ? remoteId.hashCode() : 0);
        result = 31 * result + rank;
        result = 31 * result + (country != null ? country.hashCode() : 0);
        return result;
    }
}
