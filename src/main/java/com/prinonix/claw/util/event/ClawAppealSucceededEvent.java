package com.prinonix.claw.util.event;

/**
 * 申诉成功
 */
public class ClawAppealSucceededEvent {
}
