/*
 * Immutable event payload: a qq string and an int qqtype.
 */
package com.sdk.tysdk.event;

public class QQEvents {
    public final String qq;
    public final int qqtype;

    public QQEvents(String qq, int qqtype) {
        this.qq = qq;
        this.qqtype = qqtype;
    }
}
