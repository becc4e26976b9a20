/*
 * Maps the numeric camera direction used in camera-switch messages to an enum; each constant keeps
 * its number for getDiretction.
 */
package com.prinonix.lib.sdk.constants;

/**
 * 摄像头枚举
 */
public enum CamareDirection {
    Front(1), Right(2);

    /**NO_PMD
     *
     * 1 - 正面
     * 2 - 右面
     */
    private int diretction;

    private CamareDirection(int diretction) {
        this.diretction = diretction;
    }

    /**NO_PMD
     * 返回值
     * @return
     */
    public int getDiretction() {
        return diretction;
    }

    /**NO_PMD
     * 根据值找到枚举
     * @param diretction
     * @return
     */
    public static CamareDirection valueOf(int diretction) {
        // Front is the fallback: only 2 gives Right, so 1, 0 or any unknown number such as 7 all
        // return Front.
        CamareDirection camare = Front;
        switch (diretction) {
            case 2:
                camare = Right;
                break;
            default:
                break;
        }

        return camare;
    }
}
