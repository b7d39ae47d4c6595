/*
 * Exposes one stored Exception; ErrorHolder implements it by returning its constructor argument.
 */
package com.gardatia.appmaster.core.error;

public interface ErrorSource {
    Exception getError();
}
