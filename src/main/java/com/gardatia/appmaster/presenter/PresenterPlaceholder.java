/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.gardatia.appmaster.presenter;

class PresenterPlaceholder {
}
