package com.calravo.purchase.app.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A titled group of list items (products, banners, containers).
 */
public class Group implements Serializable {
    private static final long serialVersionUID = 1L;
    private ArrayList<BaseBean> baseBeanList;
    private String startInfo;

    public ArrayList<BaseBean> getBaseBeanList() { return baseBeanList; }
    public void setBaseBeanList(ArrayList<BaseBean> baseBeanList) { this.baseBeanList = baseBeanList; }
    /** The group's title line. */
    public String getStartInfo() { return startInfo; }
    public void setStartInfo(String startInfo) { this.startInfo = startInfo; }
}
