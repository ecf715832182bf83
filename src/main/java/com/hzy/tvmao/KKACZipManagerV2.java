package com.hzy.tvmao;

import android.util.Log;

import com.hzy.tvmao.ir.ac.ACStateV2;
import com.hzy.tvmao.utils.StringUtil;
import com.seldeno.app.data.IrData;

/**
 * Drives a stateful air conditioner remote: holds its state and gives the compressed code that
 * sends the whole state at once (expanded with the remote's parameters, see IrDevice).
 *
 * The code is four bytes: power, mode and direction (bit 7 set when on, bit 3 set when swinging,
 * bits 0-2 the mode); temperature (0 when not adjustable); wind speed (0 when not adjustable);
 * and the low byte of the sum of the first three.
 */
public class KKACZipManagerV2 {
    private static final String TAG = "KKACZipManagerV2";

    private int remoteId;
    private byte[] acParams;
    private ACStateV2 acState;

    /**
     * Takes the remote's id, parameters (extra 99999, hex) and capabilities, and starts from the
     * default state.
     */
    public void initIRData(IrData irData) {
        remoteId = irData.rid;
        acParams = StringUtil.hex2Bytes(irData.exts.get(99999));
        try {
            acState = new ACStateV2(irData.exts.get(ACStateV2.EXT_MODES), irData.exts.get(ACStateV2.EXT_UD_DIRECT));
        } catch (Exception e) {
            Log.e(TAG, "bad air conditioner data of remote " + remoteId, e);
            acState = null;
        }
    }

    /**
     * An empty text keeps the default state; otherwise a state saved by getACStateV2InString.
     */
    public void setACStateV2FromString(String state) {
        if (acState != null && state != null && state.length() > 0) {
            acState.restore(state);
        }
    }

    public String getACStateV2InString() {
        return acState == null ? "" : acState.toString();
    }

    public boolean stateIsEmpty() {
        return acState == null || acState.isEmpty();
    }

    public ACStateV2 getAcStateV2() {
        return acState;
    }

    public int getRemoteId() {
        return remoteId;
    }

    public byte[] getAcParams() {
        return acParams;
    }

    public int getPowerState() {
        return acState == null ? ACStateV2.POWER_OFF : acState.getPower();
    }

    public void changePowerState() {
        if (acState != null) {
            acState.setPower(acState.getPower() == ACStateV2.POWER_ON ? ACStateV2.POWER_OFF : ACStateV2.POWER_ON);
        }
    }

    public int getCurModelType() {
        return acState == null ? -1 : acState.getACCurModel().getType();
    }

    public boolean isContainsTargetModel(int mode) {
        return acState != null && acState.getModelOf(mode) != null;
    }

    public void changeACTargetModel(int mode) {
        if (isContainsTargetModel(mode)) {
            acState.setCurModel(mode);
        }
    }

    public boolean isTempCanControl() {
        return acState != null && acState.getACCurModel().getMinTemp() != -1;
    }

    /**
     * -1 when the current mode has no adjustable temperature.
     */
    public int getCurTemp() {
        return acState == null ? -1 : acState.getACCurModel().getTemp();
    }

    public int getMinTemp() {
        return acState == null ? -1 : acState.getACCurModel().getMinTemp();
    }

    public int getMaxTemp() {
        return acState == null ? -1 : acState.getACCurModel().getMaxTemp();
    }

    public boolean setTargetTemp(int temp) {
        if (!isTempCanControl() || temp < getMinTemp() || temp > getMaxTemp()) {
            return false;
        }
        acState.getACCurModel().setTemp(temp);
        return true;
    }

    public void increaseTmp() {
        if (isTempCanControl() && getCurTemp() < getMaxTemp()) {
            acState.getACCurModel().setTemp(getCurTemp() + 1);
        }
    }

    public void decreaseTmp() {
        if (isTempCanControl() && getCurTemp() > getMinTemp()) {
            acState.getACCurModel().setTemp(getCurTemp() - 1);
        }
    }

    public boolean isWindSpeedCanControl() {
        return acState != null && acState.getACCurModel().getWindSpeed() != -1;
    }

    public int getCurWindSpeed() {
        return acState == null ? -1 : acState.getACCurModel().getWindSpeed();
    }

    /**
     * False when the current mode does not offer this speed.
     */
    public boolean setTargetWindSpeed(int speed) {
        if (acState == null || !acState.getACCurModel().isContainsTargetWS(speed)) {
            return false;
        }
        acState.getACCurModel().setWindSpeed(speed);
        return true;
    }

    public ACStateV2.UDWindDirectType getCurUDDirectType() {
        return acState == null ? ACStateV2.UDWindDirectType.UDDIRECT_ONLY_FIX : acState.getUDDirectType();
    }

    public int getCurUDDirect() {
        return acState == null ? ACStateV2.UD_FIX : acState.getUdDirect();
    }

    /**
     * The swing key toggles between swinging and fixed, on remotes that offer both.
     */
    public void changeUDWindDirect(ACStateV2.UDWindDirectKey key) {
        if (acState != null && key == ACStateV2.UDWindDirectKey.UDDIRECT_KEY_SWING
                && acState.getUDDirectType() == ACStateV2.UDWindDirectType.UDDIRECT_FULL) {
            acState.setUdDirect(acState.getUdDirect() == ACStateV2.UD_SWING ? ACStateV2.UD_FIX : ACStateV2.UD_SWING);
        }
    }

    /**
     * The compressed code of the current state; null without air conditioner data.
     */
    public byte[] getACKeyIr() {
        if (stateIsEmpty()) {
            return null;
        }
        int b0 = (acState.getPower() == ACStateV2.POWER_ON ? 0x80 : 0)
                | (acState.getUdDirect() == ACStateV2.UD_SWING ? 0x08 : 0)
                | (getCurModelType() & 0x07);
        int b1 = Math.max(getCurTemp(), 0);
        int b2 = Math.max(getCurWindSpeed(), 0);
        return new byte[]{(byte) b0, (byte) b1, (byte) b2, (byte) ((b0 + b1 + b2) & 0xFF)};
    }
}
