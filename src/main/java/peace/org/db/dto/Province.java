/*
 * Holds one Province row, an id and a name stored as given. getProvinceName passes the stored name
 * through SecureStrings.decryptString and can throw. No equals or hashCode is defined, so
 * instances compare by identity.
 */
package peace.org.db.dto;

import java.io.Serializable;

import peace.org.dbutil.SecureStrings;

public class Province implements Serializable, Cloneable {
    public static final String TABLENAME = "Province";
    public static final String PROVINCE_ID = "province_id";
    public static final String PROVINCE_NAME = "province_name";

    /*
     * Variables
     */
    protected String provinceId;
    protected String provinceName;

    public Province() {}

    public String getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    public String getProvinceName() throws Exception {
        return SecureStrings.decryptString(provinceName);
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }
}
