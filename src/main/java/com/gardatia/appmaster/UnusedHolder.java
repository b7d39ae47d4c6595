/*
 * Package-private class with no fields or methods.
 */
package com.gardatia.appmaster;

class UnusedHolder {
}
