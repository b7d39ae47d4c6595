/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.gardatia.appmaster.data.executor;

class ExecutorHolder {
}
