/*
 * Carries no data; only its type distinguishes it from other events.
 */
package com.sdk.tysdk.event;

public class ReturnMainEvent {
}
