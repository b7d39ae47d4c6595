/*
 * Wraps one Exception set at construction and hands it back unchanged from ErrorSource.getError.
 */
package com.gardatia.appmaster.core.error;

public class ErrorHolder implements ErrorSource {
    private final Exception error;

    public ErrorHolder(Exception error) {
        this.error = error;
    }

    @Override
    public Exception getError() {
        return error;
    }
}
