/*
 * Immutable event payload: a show flag plus optional rightText, cls and func strings.
 */
package com.sdk.tysdk.event;

public class WebViewFuncEvent {
    public final boolean show;
    public final String rightText;
    public final String cls;
    public final String func;

    public WebViewFuncEvent(boolean show, String rightText, String cls, String func) {
        this.show = show;
        this.rightText = rightText;
        this.cls = cls;
        this.func = func;
    }

    /**
     * Short form for a plain show or hide: rightText, cls and func stay null.
     */
    public WebViewFuncEvent(boolean show) {
        this(show, null, null, null);
    }
}
