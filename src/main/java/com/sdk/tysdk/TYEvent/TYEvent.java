// SKELETON: signatures fixed; bodies to be written
package com.sdk.tysdk.TYEvent;

public class TYEvent {
    private static final TYEvent sDefault = new TYEvent();

    public static TYEvent getDefault() {
        return sDefault;
    }

    public void post(Object event) {
    }
}
