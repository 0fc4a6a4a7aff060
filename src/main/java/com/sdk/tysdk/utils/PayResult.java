// SKELETON: signatures fixed; bodies to be written
package com.sdk.tysdk.utils;

public class PayResult {
    public PayResult(String rawResult) {
    }

    public String getResult() {
        return null;
    }

    public String getResultStatus() {
        return null;
    }
}
