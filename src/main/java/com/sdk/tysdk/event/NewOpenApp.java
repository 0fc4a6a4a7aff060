/*
 * Immutable event payload carrying a single packageName string.
 */
package com.sdk.tysdk.event;

public class NewOpenApp {
    public final String packageName;

    public NewOpenApp(String packageName) {
        this.packageName = packageName;
    }
}
