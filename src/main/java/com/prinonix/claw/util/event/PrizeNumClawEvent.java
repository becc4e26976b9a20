/*
 * Event carrying either a switch or prize kind in type, or three prize counts. The counts
 * constructor leaves type at -1. The type constructor leaves every count at 0.
 */
package com.prinonix.claw.util.event;

public class PrizeNumClawEvent {
    public int tOneNum;
    public int tTwoNum;
    public int tThirdNum;

    /**
     * Values for type. The first three pick a prize and the last one asks for a switch refresh.
     */
    public final static int TYPE_PRIZE_ONE = 0; //奖品一
    public final static int TYPE_PRIZE_TWO = 1; //奖品二
    public final static int TYPE_PRIZE_THIRD = 2; //奖品三
    public final static int TYPE_ENABLE_SWITCH = 3; //开关

    /**
     * A value of -1 remains only on instances built with the three-count constructor.
     */
    public int type = -1; //0 1 2 3 开关刷新

    public PrizeNumClawEvent(int type) {
        this.type = type;
    }

    public PrizeNumClawEvent(int tOneNum, int tTwoNum, int tThirdNum) {
        this.tOneNum = tOneNum;
        this.tTwoNum = tTwoNum;
        this.tThirdNum = tThirdNum;
    }

    public int gettOneNum() {
        return tOneNum;
    }

    public void settOneNum(int tOneNum) {
        this.tOneNum = tOneNum;
    }

    public int gettTwoNum() {
        return tTwoNum;
    }

    public void settTwoNum(int tTwoNum) {
        this.tTwoNum = tTwoNum;
    }

    public int gettThirdNum() {
        return tThirdNum;
    }

    public void settThirdNum(int tThirdNum) {
        this.tThirdNum = tThirdNum;
    }
}
