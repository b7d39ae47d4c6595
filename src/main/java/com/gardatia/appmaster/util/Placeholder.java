/*
 * Declares an empty package-private class with no members.
 */
package com.gardatia.appmaster.util;

class Placeholder {
}
