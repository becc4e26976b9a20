package com.calravo.core.utils.net;

/** Kind of the active network connection. */
public enum NetType {
    NET_NONE, NET_MOBILE, NET_WIFI, NET_OTHER
}
