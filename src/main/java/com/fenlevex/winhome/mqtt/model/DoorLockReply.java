/*
 * Door lock reply: cmdapp plus a Data block with state, token, data id and type, and a DoorLock
 * with admin, sound, electricNum and close fields.
 */
package com.fenlevex.winhome.mqtt.model;

public class DoorLockReply {
    public String cmdapp;
    public Data data;

    public class Data {
        public String deviceStateEnum;
        public DoorLock doorLock;
        public String token;
        public String dataId;
        public String dataTypeEnum;
    }

    public class DoorLock {
        public boolean ifAdmin;
        public String isSoundEnum;
        public int electricNum;
        public String isCloseEnum;
    }
}
