package com.fenlevex.winhome.widget.areapickerview;

import android.text.TextUtils;

import com.fenlevex.winhome.network.response.RegionResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * One province of the area picker, with its cities and their areas once they are loaded. label
 * is the name shown, value the region code, status whether it is the chosen one.
 */
public class AddressBean {

    private String label;
    private String value;
    private boolean status;
    private List<CityBean> children;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    /** The cities, or null before they are loaded. */
    public List<CityBean> getChildren() {
        return children;
    }

    /** Takes the loaded regions as the cities of this province. */
    public void setChildren(List<RegionResponse> regions) {
        List<CityBean> cities = new ArrayList<>();
        if (regions != null) {
            for (RegionResponse region : regions) {
                CityBean city = new CityBean();
                city.setLabel(regionName(region));
                city.setValue(region.criCode);
                // not null: the picker loads a city's areas when it is tapped
                city.children = new ArrayList<>();
                cities.add(city);
            }
        }
        this.children = cities;
    }

    /** This entry as the region the picker reports, with its position in its list. */
    public RegionResponse genRegion(int index) {
        return new RegionResponse(label, value, index);
    }

    static String regionName(RegionResponse region) {
        return TextUtils.isEmpty(region.criShortName) ? region.criName : region.criShortName;
    }

    public static class CityBean {

        private String label;
        private String value;
        private boolean status;
        private List<AreaBean> children;

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public boolean isStatus() {
            return status;
        }

        public void setStatus(boolean status) {
            this.status = status;
        }

        /** The areas, empty before they are loaded. */
        public List<AreaBean> getChildren() {
            return children;
        }

        /** Takes the loaded regions as the areas of this city. */
        public void setChildren(List<RegionResponse> regions) {
            List<AreaBean> areas = new ArrayList<>();
            if (regions != null) {
                for (RegionResponse region : regions) {
                    AreaBean area = new AreaBean();
                    area.setLabel(regionName(region));
                    area.setValue(region.criCode);
                    areas.add(area);
                }
            }
            this.children = areas;
        }

        /** This entry as the region the picker reports, with its position in its list. */
        public RegionResponse genRegion(int index) {
            return new RegionResponse(label, value, index);
        }

        public static class AreaBean {

            private String label;
            private String value;
            private boolean status;

            public String getLabel() {
                return label;
            }

            public void setLabel(String label) {
                this.label = label;
            }

            public String getValue() {
                return value;
            }

            public void setValue(String value) {
                this.value = value;
            }

            public boolean isStatus() {
                return status;
            }

            public void setStatus(boolean status) {
                this.status = status;
            }

            /** This entry as the region the picker reports, with its position in its list. */
            public RegionResponse genRegion(int index) {
                return new RegionResponse(label, value, index);
            }
        }
    }
}
