/*
 * Declares an empty package-private class with no members.
 */
package com.gardatia.appmaster.common.download;

class DownloadPlaceholder {
}
