package com.calravo.purchase.app.model;

import java.io.Serializable;

/**
 * An item of a grouped list: a product, a banner or a container of items, drawn by the view
 * handler of its type.
 */
public class BaseBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private String classType;
    private int viewHandlerType;

    /** "product", "banner" or "container". */
    public String getClassType() { return classType; }
    public void setClassType(String classType) { this.classType = classType; }
    public int getViewHandlerType() { return viewHandlerType; }
    public void setViewHandlerType(int viewHandlerType) { this.viewHandlerType = viewHandlerType; }

    public boolean isProduct() {
        return "product".equals(classType);
    }

    public boolean isBanner() {
        return "banner".equals(classType);
    }

    public boolean isContainer() {
        return "container".equals(classType);
    }
}
