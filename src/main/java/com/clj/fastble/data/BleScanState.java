package com.clj.fastble.data;

/**
 * State of the scanner: idle, or a scan running.
 */
public enum BleScanState {
    STATE_IDLE,
    STATE_SCANNING
}
