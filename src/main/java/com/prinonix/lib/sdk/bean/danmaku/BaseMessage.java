package com.prinonix.lib.sdk.bean.danmaku;

import com.google.protobuf.MessageLite;

/**
 * Base for the danmaku beans. K is the protobuf type that convert reads, and T is what getMessage
 * returns. Every subclass here passes itself as T and returns this.
 */
public abstract class BaseMessage<T,K extends MessageLite> {

    /**NO_PMD
     *
     * 将protobuf的数据类型转换成WwMessage使用的数据
     * @param message
     */
    public abstract void convert(K message);

    /**NO_PMD
     * 返回当前message数据
     * @return
     */
    public abstract T getMessage();

}
