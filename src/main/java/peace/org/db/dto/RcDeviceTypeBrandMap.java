package peace.org.db.dto;

import java.io.Serializable;

/**
 * Which brands a device type has in a country, with their rank. brandId is the stored
 * (SecureStrings) form.
 */
public class RcDeviceTypeBrandMap implements Serializable {
    public static final String TABLENAME = "RcDeviceTypeBrandMap";

    protected int deviceTypeId;
    protected String brandId;
    protected int rank;
    protected String country;

    public void setDeviceTypeId(int deviceTypeId) {
        this.deviceTypeId = deviceTypeId;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setCountry(String country) {
        this.country = country;
    }
}
