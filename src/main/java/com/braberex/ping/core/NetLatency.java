/*
 * Names three latency tiers, each holding an integer that getLatency reads and setLatency
 * overwrites for every user of the constant.
 */
package com.braberex.ping.core;

public enum NetLatency {
    High(99999), Middle(300), Low(100);

    int latency;

    NetLatency(int latency) {
        this.latency = latency;
    }

    public int getLatency() {
        return latency;
    }

    public void setLatency(int latency) {
        this.latency = latency;
    }
}
