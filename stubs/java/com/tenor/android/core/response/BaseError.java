/*
 * Stand-in for the GIF SDK's BaseError (the com.tenor.android SDK is not served): a failed request.
 */
package com.tenor.android.core.response;

public class BaseError {
    public BaseError() {
    }
}
