// SKELETON: signatures fixed; bodies to be written
package com.norriria.usrcck.units;

public class BstLog {
    public static void d(String tag, String msg) {
    }

    public static void i(String msg) {
    }

    public static void i(String tag, String msg) {
    }

    public static void e(String tag, Throwable e) {
    }
}
