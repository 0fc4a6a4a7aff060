/*
 * Declares no methods at all, so it can serve only as a type marker.
 */
package com.sdk.tysdk.interfaces;

public interface SwitchAccountCallBack {
}
