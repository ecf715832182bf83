/*
 * Holds the filters and settings for one BLE scan: service UUIDs, device names with a fuzzy-match
 * flag, a device MAC, an auto-connect flag and a timeout. A BleScanRule is only filled through its
 * nested Builder. The Builder keeps its own copy of every field with the same defaults, and
 * build() copies them into a fresh rule. The rule exposes getters only, so it cannot be changed
 * after build(). Arrays are assigned, not copied, so the rule and the caller share the same UUID
 * and name arrays.
 */
package com.clj.fastble.scan;

import java.util.UUID;

/**
 * <p>描述：scan rule configure
 * 注：rule -> serviceUuids, deviceNames, deviceMac, fuzzy, autoConnect, scanTimeOut
 */
public class BleScanRule {
    private UUID[] serviceUuids = null;
    private String[] deviceNames = null;
    private String deviceMac = null;
    private boolean autoConnect = false;
    private boolean fuzzy = false;
    /**
     * Default timeout value of 10000, used when the Builder's setScanTimeOut is never called.
     */
    private long scanTimeOut = 10000;

    public UUID[] getServiceUuids() {
        return serviceUuids;
    }

    public String[] getDeviceNames() {
        return deviceNames;
    }

    public String getDeviceMac() {
        return deviceMac;
    }

    public boolean isAutoConnect() {
        return autoConnect;
    }

    public boolean isFuzzy() {
        return fuzzy;
    }

    public long getScanTimeOut() {
        return scanTimeOut;
    }

    public static class Builder {
        private UUID[] serviceUuids = null;
        private String[] deviceNames = null;
        private String deviceMac = null;
        private boolean autoConnect = false;
        private boolean fuzzy = false;
        private long scanTimeOut = 10000;

        public Builder setServiceUuids(UUID[] serviceUuids) {
            this.serviceUuids = serviceUuids;
            return this;
        }

        /**
         * Sets the fuzzy flag and the name list together, so fuzzy can only change when names are
         * given. An empty varargs call stores a zero-length array, not null.
         */
        public Builder setDeviceNames(boolean fuzzy, String... deviceNames) {
            this.fuzzy = fuzzy;
            this.deviceNames = deviceNames;
            return this;
        }

        public Builder setDeviceMac(String deviceMac) {
            this.deviceMac = deviceMac;
            return this;
        }

        public Builder setAutoConnect(boolean autoConnect) {
            this.autoConnect = autoConnect;
            return this;
        }

        public Builder setScanTimeOut(long timeOut) {
            this.scanTimeOut = timeOut;
            return this;
        }

        /**
         * Copies every Builder field into the rule, so fields the caller never set keep the
         * Builder defaults, for example null MAC and timeout 10000.
         */
        void applyTo(BleScanRule rule) {
            rule.serviceUuids = serviceUuids;
            rule.deviceNames = deviceNames;
            rule.deviceMac = deviceMac;
            rule.autoConnect = autoConnect;
            rule.fuzzy = fuzzy;
            rule.scanTimeOut = scanTimeOut;
        }

        /**
         * Each call makes a new rule, so one Builder can produce several rules; setter calls made
         * later do not alter rules already built.
         */
        public BleScanRule build() {
            BleScanRule rule = new BleScanRule();
            applyTo(rule);
            return rule;
        }
    }
}
