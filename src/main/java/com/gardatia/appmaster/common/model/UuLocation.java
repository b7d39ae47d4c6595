/*
 * Immutable location sample holding coordinates, several integer identifiers and a bssid string.
 * Validity and equality are defined with sentinel values in mind: the no-argument constructor
 * fills the coordinates with AppConstants sentinels that isValid treats as unset. Equality
 * compares coordinates, cid, areaCode and bssid exactly, while the other integer fields only need
 * to agree when both sides are non-zero.
 */
package com.gardatia.appmaster.common.model;

import android.text.TextUtils;

import com.gardatia.appmaster.AppConstants;

public class UuLocation {
	public final int cid;
	public final int areaCode;
	public final int mcc;
	public final int mnc;
	public final int sid;
	public final int bsid;
	public final int nid;
	public final String bssid;
	public final double latitude;
	public final double longitude;

	public UuLocation() {
		latitude = AppConstants.SIZE_SMALL;
		longitude = AppConstants.SIZE_LARGE;
		cid = 0;
		areaCode = 0;
		mcc = 0;
		mnc = 0;
		sid = 0;
		// bsid is -1 here, not 0, so in equals it is not a wildcard: against a location with bsid
		// 5 and otherwise equal fields, equals returns false.
		bsid = -1;
		nid = 0;
		bssid = null;
	}

	public UuLocation(double latitude, double longitude, int cid, int areaCode,
			int mcc, int mnc, int sid, int bsid, int nid, String bssid) {
		this.latitude = latitude;
		this.longitude = longitude;
		this.cid = cid;
		this.areaCode = areaCode;
		this.mcc = mcc;
		this.mnc = mnc;
		this.sid = sid;
		this.bsid = bsid;
		this.nid = nid;
		this.bssid = bssid;
	}

	/**
	 * && binds tighter than ||, so this is true when both coordinates differ from their sentinels,
	 * or whenever bssid is non-empty; the default instance, with sentinels and a null bssid, is
	 * invalid.
	 */
	public boolean isValid() {
		return latitude != AppConstants.SIZE_SMALL
				&& longitude != AppConstants.SIZE_LARGE
				|| !TextUtils.isEmpty(bssid);
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (o == null || getClass() != o.getClass()) {
			return false;
		}

		UuLocation selfLocation = (UuLocation) o;

		if (areaCode != selfLocation.areaCode)
			return false;
		if (cid != selfLocation.cid)
			return false;
		// Double.compare makes NaN equal NaN and 0.0 differ from -0.0, which matches the
		// doubleToLongBits values hashCode uses.
		if (Double.compare(selfLocation.latitude, latitude) != 0)
			return false;
		if (Double.compare(selfLocation.longitude, longitude) != 0)
			return false;
		// a zero value on either side counts as unknown and matches anything
		if (mcc != 0 && selfLocation.mcc != 0 && mcc != selfLocation.mcc)
			return false;
		if (mnc != 0 && selfLocation.mnc != 0 && mnc != selfLocation.mnc)
			return false;
		if (sid != 0 && selfLocation.sid != 0 && sid != selfLocation.sid)
			return false;
		if (bsid != 0 && selfLocation.bsid != 0 && bsid != selfLocation.bsid)
			return false;
		if (nid != 0 && selfLocation.nid != 0 && nid != selfLocation.nid)
			return false;
		// Two null bssids count as equal here.
		if (!TextUtils.equals(bssid, selfLocation.bssid))
			return false;

		return true;
	}

	@Override
	public int hashCode() {
		int result;
		long temp;
		temp = Double.doubleToLongBits(latitude);
		result = (int) (temp ^ (temp >>> 32));
		temp = Double.doubleToLongBits(longitude);
		result = 31 * result + (int) (temp ^ (temp >>> 32));
		result = 31 * result + cid;
		result = 31 * result + areaCode;
		// mcc, mnc, sid, bsid and nid are left out: equals lets a zero one match any value
		result = 31 * result + (bssid != null ? bssid.hashCode() : 0);
		return result;
	}

	@Override
	public String toString() {
		return "UULocation{" + "latitude=" + latitude + ", longitude="
				+ longitude + ", cid=" + cid + ", areaCode=" + areaCode
				+ ", mcc=" + mcc + ", mnc=" + mnc + ", sid=" + sid + ", bsid="
				+ bsid + ", nid=" + nid + ", bssid=" + bssid + '}';
	}
}
