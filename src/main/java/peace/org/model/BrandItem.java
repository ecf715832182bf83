package peace.org.model;

/**
 * One brand as RemoteQuery builds it from RcCountryBrand rows: name in the asked language,
 * English name, pinyin and index letter.
 */
public class BrandItem {
    public int brandId;
    public String name;
    public String engName;
    public String pinyin;
    public String initial;

    public int getBrandId() {
        return brandId;
    }

    public String getInitial() {
        return initial;
    }

    public String getCname() {
        return name;
    }

    public String getEname() {
        return engName;
    }

    public String getPinyin() {
        return pinyin;
    }
}
