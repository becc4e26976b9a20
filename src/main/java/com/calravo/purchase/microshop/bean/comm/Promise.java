/*
 * Holds five independent yes/no service flags of a product. Each flag is false until its setter
 * runs. The class is Serializable with a fixed version, so a whole detail object holding it can go
 * through Java serialization.
 */
package com.calravo.purchase.microshop.bean.comm;

import java.io.Serializable;

/**
 * The service promises of a product.
 */
public class Promise implements Serializable {
    /**
     * Fixed at 1L, so data serialized earlier keeps deserializing only while the fields stay
     * compatible. Renaming or retyping a field without changing this can make that older data fail
     * to read.
     */
    private static final long serialVersionUID = 1L;
    private boolean all_free_postage;
    private boolean editor_inspection;
    private boolean fast_delivery;
    private boolean guarantee_trade;
    private boolean no_reason_return;

    public boolean isAll_free_postage() { return all_free_postage; }
    public void setAll_free_postage(boolean all_free_postage) { this.all_free_postage = all_free_postage; }
    public boolean isEditor_inspection() { return editor_inspection; }
    public void setEditor_inspection(boolean editor_inspection) { this.editor_inspection = editor_inspection; }
    public boolean isFast_delivery() { return fast_delivery; }
    public void setFast_delivery(boolean fast_delivery) { this.fast_delivery = fast_delivery; }
    public boolean isGuarantee_trade() { return guarantee_trade; }
    public void setGuarantee_trade(boolean guarantee_trade) { this.guarantee_trade = guarantee_trade; }
    public boolean isNo_reason_return() { return no_reason_return; }
    public void setNo_reason_return(boolean no_reason_return) { this.no_reason_return = no_reason_return; }
}
