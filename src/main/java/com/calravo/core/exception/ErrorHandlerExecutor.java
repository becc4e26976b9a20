package com.calravo.core.exception;

/**
 * Hands an error to its handler.
 */
public final class ErrorHandlerExecutor {

    private ErrorHandlerExecutor() {
    }

    public static <E> void execute(ErrorHandler<? super E> handler, E error) {
        if (handler != null) {
            handler.handle(error);
        }
    }
}
