/*
 * Holds values pushed in from elsewhere and does no computing. Each field is volatile, so a reader
 * on another thread sees each latest write. The four traffic fields are written one after another
 * rather than as a unit, and uptime may be null.
 */
package com.greendao.bg.cores;

/**
 * Receives the traffic rates and the uptime, and keeps the latest ones handed to it.
 */
public class ConnectionStatus {
    public volatile long speedRx;
    public volatile long speedTx;
    public volatile String speedRxFormatted;
    public volatile String speedTxFormatted;
    public volatile Long uptime;

    public void updateTraffic(long speedRx, long speedTx, String speedRxFormatted, String speedTxFormatted) {
        this.speedRx = speedRx;
        this.speedTx = speedTx;
        this.speedRxFormatted = speedRxFormatted;
        this.speedTxFormatted = speedTxFormatted;
    }

    public void updateUptime(Long uptime) {
        this.uptime = uptime;
    }
}
