/*
 * Payload-free event class, so EventBus subscribers match on the type alone.
 */
package com.ralrobex.spaceplus.screenlock;

public class ScreenLockGameBoxEvent {
}
