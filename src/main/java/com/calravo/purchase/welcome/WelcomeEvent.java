/*
 * Welcome-screen events: view wait time elapsed, and asynchronous initialization finished.
 */
package com.calravo.purchase.welcome;

public enum WelcomeEvent {

    // 当视图等待部分停留时间到了的时候，这个事件被发送
    EVENT_VIEW_WAIT_COMPLETED,

    // 当异步初始化最后一步执行完后，这个事件被发送
    EVENT_ASYNC_INIT_COMPLETED,
}
