/*
 * Mutable box around a byte array, so a cached value can be swapped in place.
 */
package com.gardatia.appmaster.provider;

class CachedBytes
{
	public byte[] data;
	
	public CachedBytes(byte[] data) {
		this.data = data;
	}
}
