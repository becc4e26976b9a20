package com.calravo.core.exception;

/**
 * Base of the errors the core library reports.
 */
public class BaseError extends Exception {

    public BaseError() {
    }

    public BaseError(Throwable cause) {
        super(cause);
    }
}
