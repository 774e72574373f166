/*
 * Declares no methods, so implementing it adds no behaviour.
 */
package com.dorlebex.hitfitpro.bindingdevice;

public interface DeviceListener {
}
