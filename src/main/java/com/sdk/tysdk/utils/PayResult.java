/*
 * Splits the raw payment result on semicolons and keeps only the resultStatus and result values;
 * other fields are ignored, and missing ones stay null.
 */
package com.sdk.tysdk.utils;

// Parses Alipay's answer: resultStatus={9000};memo={...};result={...}
public class PayResult {
    private String resultStatus;
    private String result;

    public PayResult(String rawResult) {
        for (String part : rawResult.split(";")) {
            // Takes the text between "={" and the last "}": for "resultStatus={9000}" indexOf
            // gives 12, plus 2 is 14, and the brace sits at 18, yielding "9000".
            String value = part.substring(part.indexOf("={") + 2, part.lastIndexOf('}'));
            if (part.startsWith("resultStatus=")) {
                resultStatus = value;
            } else if (part.startsWith("result=")) {
                result = value;
            }
        }
    }

    public String getResult() {
        return result;
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
