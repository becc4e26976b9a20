/*
 * Marker event for a charge or deduction. It carries no fields.
 */
package com.prinonix.claw.util.event;

public class DeductPostEvent {
    //扣费
}
