package com.hzy.tvmao.ir.ac;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * What a stateful air conditioner remote can do, and the state it is in.
 *
 * Capabilities come from the remote's extras: tag 0 holds a JSON array with one object per mode
 * in mode order (cool, heat, auto, fan, dry), each {"speed":"0,1,2,3","temperature":"16-30"};
 * a mode with both empty is absent, an empty speed or temperature is not adjustable in that mode.
 * Tag 1 holds the vertical air direction kind: 0 swing and fixed, 1 swing only, 2 fixed only
 * (the default).
 *
 * Power 0 is on and 1 is off. Modes: 0 cool, 1 heat, 2 auto, 3 fan, 4 dry. Wind speeds: 0 auto,
 * 1 low, 2 middle, 3 high. Vertical air direction: 0 swinging, 1 fixed.
 */
public class ACStateV2 {
    public static final int EXT_MODES = 0;
    public static final int EXT_UD_DIRECT = 1;

    public static final int POWER_ON = 0;
    public static final int POWER_OFF = 1;
    public static final int MODE_COUNT = 5;
    public static final int UD_SWING = 0;
    public static final int UD_FIX = 1;

    public enum UDWindDirectType {
        UDDIRECT_FULL, UDDIRECT_ONLY_SWING, UDDIRECT_ONLY_FIX
    }

    public enum UDWindDirectKey {
        UDDIRECT_KEY_SWING
    }

    /**
     * One mode: the wind speeds it offers, its temperature range and its current settings.
     */
    public static class ACModel {
        final int type;
        final List<Integer> speeds = new ArrayList<Integer>();
        int minTemp = -1;
        int maxTemp = -1;
        int temp = -1;
        int windSpeed = -1;

        ACModel(int type) {
            this.type = type;
        }

        public boolean isContainsTargetWS(int speed) {
            return speeds.contains(speed);
        }

        public int getType() {
            return type;
        }

        public int getMinTemp() {
            return minTemp;
        }

        public int getMaxTemp() {
            return maxTemp;
        }

        public int getTemp() {
            return temp;
        }

        public void setTemp(int temp) {
            this.temp = temp;
        }

        public int getWindSpeed() {
            return windSpeed;
        }

        public void setWindSpeed(int windSpeed) {
            this.windSpeed = windSpeed;
        }

        boolean hasTemp() {
            return minTemp != -1;
        }
    }

    private final ACModel[] models = new ACModel[MODE_COUNT];
    private final UDWindDirectType udType;
    private int power = POWER_OFF;
    private int curModel = -1;
    private int udDirect = UD_FIX;

    /**
     * Reads the capabilities from the two extras (either may be null) and sets the default
     * state: off, the first mode offered, 26 degrees or the nearest allowed, the first speed.
     */
    public ACStateV2(String modesJson, String udType) throws Exception {
        if (modesJson != null && modesJson.length() > 0) {
            JSONArray arr = new JSONArray(modesJson);
            for (int i = 0; i < MODE_COUNT && i < arr.length(); i++) {
                JSONObject o = arr.getJSONObject(i);
                String speed = o.optString("speed");
                String temperature = o.optString("temperature");
                if (speed.length() == 0 && temperature.length() == 0) {
                    continue;
                }
                ACModel m = new ACModel(i);
                if (speed.length() > 0) {
                    for (String s : speed.split(",")) {
                        m.speeds.add(Integer.parseInt(s.trim()));
                    }
                    m.windSpeed = m.speeds.get(0);
                }
                if (temperature.length() > 0) {
                    String[] range = temperature.split("-");
                    m.minTemp = Integer.parseInt(range[0].trim());
                    m.maxTemp = Integer.parseInt(range[range.length - 1].trim());
                    m.temp = Math.max(m.minTemp, Math.min(m.maxTemp, 26));
                }
                models[i] = m;
                if (curModel == -1) {
                    curModel = i;
                }
            }
        }
        if ("0".equals(udType)) {
            this.udType = UDWindDirectType.UDDIRECT_FULL;
        } else if ("1".equals(udType)) {
            this.udType = UDWindDirectType.UDDIRECT_ONLY_SWING;
            udDirect = UD_SWING;
        } else {
            this.udType = UDWindDirectType.UDDIRECT_ONLY_FIX;
        }
    }

    public boolean isEmpty() {
        return curModel == -1;
    }

    public ACModel getACCurModel() {
        return curModel == -1 ? new ACModel(-1) : models[curModel];
    }

    /**
     * null when the remote has no such mode.
     */
    public ACModel getModelOf(int type) {
        return type >= 0 && type < MODE_COUNT ? models[type] : null;
    }

    public void setCurModel(int type) {
        curModel = type;
    }

    public int getPower() {
        return power;
    }

    public void setPower(int power) {
        this.power = power;
    }

    public int getUdDirect() {
        return udDirect;
    }

    public void setUdDirect(int udDirect) {
        this.udDirect = udDirect;
    }

    public UDWindDirectType getUDDirectType() {
        return udType;
    }

    /**
     * power,mode,direction then temperature and wind speed of each mode, e.g.
     * "0,0,1,26,0,26,0,-1,-1,-1,1,-1,-1".
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(power).append(',').append(curModel).append(',').append(udDirect);
        for (ACModel m : models) {
            sb.append(',').append(m == null ? -1 : m.temp).append(',').append(m == null ? -1 : m.windSpeed);
        }
        return sb.toString();
    }

    /**
     * Takes back a state written by toString, keeping only values this remote allows. Returns
     * false (state unchanged) for text that is not such a state.
     */
    public boolean restore(String text) {
        String[] v = text.split(",");
        if (v.length != 3 + MODE_COUNT * 2) {
            return false;
        }
        int[] n = new int[v.length];
        try {
            for (int i = 0; i < v.length; i++) {
                n[i] = Integer.parseInt(v[i].trim());
            }
        } catch (NumberFormatException e) {
            return false;
        }
        if (getModelOf(n[1]) == null) {
            return false;
        }
        power = n[0] == POWER_ON ? POWER_ON : POWER_OFF;
        curModel = n[1];
        if (udType == UDWindDirectType.UDDIRECT_FULL) {
            udDirect = n[2] == UD_SWING ? UD_SWING : UD_FIX;
        }
        for (int i = 0; i < MODE_COUNT; i++) {
            ACModel m = models[i];
            if (m == null) {
                continue;
            }
            int t = n[3 + i * 2];
            int w = n[4 + i * 2];
            if (m.hasTemp() && t >= m.minTemp && t <= m.maxTemp) {
                m.temp = t;
            }
            if (m.speeds.contains(w)) {
                m.windSpeed = w;
            }
        }
        return true;
    }
}
