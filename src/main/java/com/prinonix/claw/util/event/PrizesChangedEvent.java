package com.prinonix.claw.util.event;

/**
 *
 * 用于通知奖品信息有更新
 *
 */
public class PrizesChangedEvent {
}
