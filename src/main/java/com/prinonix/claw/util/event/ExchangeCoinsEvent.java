package com.prinonix.claw.util.event;

/**
 * Coins gained by exchanging dolls, to add to the balance shown.
 */
public class ExchangeCoinsEvent {
    private final int diff;

    public ExchangeCoinsEvent(int diff) {
        this.diff = diff;
    }

    public int getDiff() {
        return diff;
    }
}
