/*
 * Carries no data; its type alone is the whole signal it sends.
 */
package com.sdk.tysdk.event;

public class SwitchUserEvent {
}
