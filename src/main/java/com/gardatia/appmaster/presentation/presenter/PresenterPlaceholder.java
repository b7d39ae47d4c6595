/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.gardatia.appmaster.presentation.presenter;

class PresenterPlaceholder {
}
