/*
 * Parses a raw BLE advertisement byte array, given to the constructor or setRecord, into fields
 * that are read back through getters. The two parsers fill different fields. parseG2Record reads
 * length-prefixed fields at the fixed offsets 0, 3, 11 and 18 and sets head, macAddress,
 * deviceName and serviceUuid. parseRecord walks a name structure and then a nested block, and sets
 * companyName, protocolVersion, productType and macAddress. Both parsers read record, so it must
 * be set first; both write macAddress, so the later call wins.
 */
package com.fenlevex.winhome.bleprotocol;

import android.util.Log;

import com.clj.fastble.utils.HexUtil;
import com.fenlevex.winhome.utils.StringUtils;

import java.util.Arrays;

/**
 * 广播报文
 */
public class BleBroadcast {
    /**
     * Compared in parseRecord against the type byte that follows the first length byte.
     */
    private final int BC_TYPE_DEVICE_NAME = 0x09;  //设备名
    private final int BC_TYPE_CUSTOMIZE = 0xFF;   //厂商自定义的数据

    /**
     * Stored as given, not copied, so later changes the caller makes to the array are seen by both
     * parsers.
     */
    private byte[] record;  //原始报文报
    /**
     * Decimal text of the first payload byte of the field at offset 0, set only by parseG2Record.
     */
    private String head;
    private String macAddress;  //MAC地址
    private String deviceName;  //设备名
    private String serviceUuid; //uuid

    private String companyName;     //厂商名
    private int protocolVersion;    //协议版本
    private String productType;     //产品类别

    public BleBroadcast(byte[] record) {
        this.record = record;
    }

    /**
     * 解析G2的record
     */
    public void parseG2Record(){
        if (record == null || record.length == 0) return;

        // For a record starting 02 01 06, the length byte 2 minus one gives a 1-byte field at
        // index 2, so head becomes "6".
        byte[] head = copyG2Field(record, 0);
        if (head == null || head.length == 0) return;
        this.head = String.valueOf(head[0]);    //取第一个数据

        // Offsets are fixed rather than taken from the previous length byte, so each field must
        // start exactly where this layout expects; a failed read stops parsing and leaves the
        // later fields unchanged.
        byte[] mac = copyG2Field(record, 3);
        if (mac == null) return;
        this.macAddress = StringUtils.bytes2MacString2(mac, mac.length);

        byte[] deviceNameRecord = copyG2Field(record, 11);
        if (deviceNameRecord == null) return;
        // Decoded with the platform default charset.
        this.deviceName = new String(deviceNameRecord);

        //uuid
        byte[] uuid = copyG2Field(record, 18);
        if (uuid == null) return;
        // The bytes are reversed before hex encoding, so a UUID stored least significant byte
        // first is printed most significant first.
        this.serviceUuid = HexUtil.encodeHexStr(StringUtils.reverse(uuid),true);
    }

    /**
     * Returns the bytes after the length byte and one following type byte, because the length
     * counts that type byte. Returns null when the index or the declared length falls outside src.
     * A length byte of 0 gives -1 and so null, and 1 gives an empty array. Bytes are signed, so a
     * length byte of 0x80 or above is negative and also yields null.
     */
    private static byte[] copyG2Field(byte[] src, int lengthIndex) {
        if (lengthIndex < 0 || lengthIndex >= src.length) return null;
        int length = src[lengthIndex] - 1;
        int start = lengthIndex + 2;
        // Comparing against src.length - start instead of adding start + length keeps the bound
        // check free of int overflow.
        if (length < 0 || start > src.length || length > src.length - start) return null;
        byte[] field = new byte[length];
        System.arraycopy(src, start, field, 0, length);
        return field;
    }

    /**
     * 解析record
     *
     * @return 解析成功返回true, 否则返回false
     */
    public boolean parseRecord() {
        if (record == null || record.length == 0) return false;
        // A malformed record throws an index or negative-size exception, which is caught below and
        // returned as false; fields assigned before the failure stay set.
        try {
            Log.e("TAG", HexUtil.encodeHexStr(record));
            if (!Arrays.toString(record).contains("9") && !Arrays.toString(record).contains("255"))
                return false;

            //厂商名
            int companyNameIndex = record[0] - 1;
            // companyNameIndex is the first structure's length minus its type byte, which is the
            // name's byte count. The name is kept only when the type is 0x09, but the same value
            // is used below to skip the structure either way.
            if (companyNameIndex > 0 && BC_TYPE_DEVICE_NAME == record[1]) {
                byte[] device = new byte[companyNameIndex];
                System.arraycopy(record, 2, device, 0, device.length);
                companyName = new String(device);
            }

            // The second structure's length byte sits at companyNameIndex + 2, and its data starts
            // two bytes later. For a record 05 09 'A' 'B' 'C' 'D', companyNameIndex is 4, the next
            // length is at index 6 and the block starts at index 8.
            byte[] bytes = new byte[record[companyNameIndex + 2] - 1];
            for (int i = 0; i < bytes.length; i++) {
                bytes[i] = record[i + companyNameIndex + 4];
            }
            // Block layout: byte 0 is the version, byte 1 the product type length n, bytes 2 to
            // n+1 the product type, byte n+2 the MAC length, and the MAC follows.
            protocolVersion = bytes[0];

            //产品类别
            int productTypeLength = bytes[1];
            byte[] productByte = new byte[productTypeLength];
            System.arraycopy(bytes, 2, productByte, 0, productByte.length);
            productType = new String(productByte);

            //mac地址
            int macLength = bytes[productTypeLength + 2];
            byte[] macByte = new byte[macLength];
            for (int i = 0; i < macByte.length; i++) {
                macByte[i] = bytes[i + productTypeLength + 3];
            }
            macAddress = StringUtils.bytes2MacString(macByte, macLength);

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public int getProtocolVersion() {
        return protocolVersion;
    }

    public void setProtocolVersion(int protocolVersion) {
        this.protocolVersion = protocolVersion;
    }

    public String getProductType() {
        return productType;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public byte[] getRecord() {
        return record;
    }

    public void setRecord(byte[] record) {
        this.record = record;
    }

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getServiceUuid() {
        return serviceUuid;
    }

    public void setServiceUuid(String serviceUuid) {
        this.serviceUuid = serviceUuid;
    }
}
