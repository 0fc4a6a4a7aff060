/*
 * Immutable event payload: pkg, serviceName and jsonData strings.
 */
package com.sdk.tysdk.event;

public class OpenNewApp {
    public final String pkg;
    public final String serviceName;
    public final String jsonData;

    public OpenNewApp(String pkg, String serviceName, String jsonData) {
        this.pkg = pkg;
        this.serviceName = serviceName;
        this.jsonData = jsonData;
    }
}
