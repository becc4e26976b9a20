/*
 * Lets a view decide which local points fall inside its non-rectangular shape.
 */
package com.prinonix.claw.widget;

public interface NRButton {
    boolean pointInArea(float x, float y);
}
