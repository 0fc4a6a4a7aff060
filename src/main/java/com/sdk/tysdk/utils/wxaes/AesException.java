/*
 * Checked exception that does nothing but wrap an underlying cause.
 */
package com.sdk.tysdk.utils.wxaes;

public class AesException extends Exception {
    public AesException(Throwable cause) {
        super(cause);
    }
}
