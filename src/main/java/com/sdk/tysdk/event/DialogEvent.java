/*
 * Immutable event payload: the flag or, plus text, yes and no strings.
 */
package com.sdk.tysdk.event;

public class DialogEvent {
    public final boolean or;
    public final String text;
    public final String yes;
    public final String no;

    public DialogEvent(boolean or, String text, String yes, String no) {
        this.or = or;
        this.text = text;
        this.yes = yes;
        this.no = no;
    }
}
