package com.calravo.core.exception;

/**
 * Handles one kind of error, e.g. by showing it.
 */
public interface ErrorHandler<E> {

    void handle(E error);
}
