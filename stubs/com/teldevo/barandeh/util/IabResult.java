// Part of the Cafe Bazaar in-app billing stand-in (the billing service cannot be had here): the
// outcome of a billing operation.
package com.teldevo.barandeh.util;

/**
 * A response code (IabHelper.BILLING_RESPONSE_RESULT_OK is success) and its message.
 */
public class IabResult {
    int mResponse;
    String mMessage;

    public IabResult(int response, String message) {
        mResponse = response;
        mMessage = message;
    }

    public int getResponse() {
        return mResponse;
    }

    public String getMessage() {
        return mMessage;
    }

    public boolean isSuccess() {
        return mResponse == IabHelper.BILLING_RESPONSE_RESULT_OK;
    }

    public boolean isFailure() {
        return !isSuccess();
    }
}
