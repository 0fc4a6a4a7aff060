/*
 * Mutable holder for an integer error code and a message, both public and unset until assigned.
 */
package com.norriria.proxy;

public class ProxyError {
    public int code;
    public String msg;
}
