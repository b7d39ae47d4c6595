/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.gardatia.appmaster.applist;

class EmptyPlaceholder{}
