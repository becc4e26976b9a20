package com.prinonix.claw;

/** Generated-style ids of the bindable variables (data binding 1.3.1 numbers them alphabetically). */
public class BR {
    public static final int _all = 0;
    public static final int address = 1;
    public static final int bean = 2;
    public static final int content = 3;
    public static final int item = 4;
    public static final int result = 5;
    public static final int self = 6;
}
