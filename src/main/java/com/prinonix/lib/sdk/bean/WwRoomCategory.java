/*
 * Read-only id and name pair, with no setters or constructor.
 */
package com.prinonix.lib.sdk.bean;

/**
 * 房间分类
 */
public class WwRoomCategory {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
