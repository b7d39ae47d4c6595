/*
 * Translates stored permission rule records to PermissionEntry rules and back, singly or over a
 * collection. The constructor fills three private lookup tables, and the conversion methods
 * afterwards only read them, so an instance can be reused without further setup. A record, rule or
 * lookup that does not match becomes null in the single-item methods and is silently dropped by
 * the list methods.
 */
package com.gardatia.appmaster.data.model.convert;

import com.gardatia.appmaster.core.model.permission.Permission;
import com.gardatia.appmaster.core.model.permission.PermissionBase;
import com.gardatia.appmaster.core.model.permission.PermissionEntry;
import com.gardatia.appmaster.core.model.permission.PermissionState;
import com.gardatia.appmaster.data.model.PermissionCode;
import com.gardatia.appmaster.data.model.PermissionRuleRecord;
import com.gardatia.appmaster.data.model.PolicyCode;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Translates between stored rule records and PermissionEntry objects through three lookup tables
 * built once per instance. modeMap and codeMap are inverses of each other over policy codes 1 to
 * 5. Any other code has no mapping in either direction.
 */
public class PermissionRuleConverter {
	// stored permission code -> permission
	private final Map typeMap = new HashMap();
	// stored policy code -> permission state
	private final Map modeMap;
	// permission state -> stored policy code
	private final Map codeMap;

	/**
	 * typeMap covers codes 1 to 10 only: None, WAKE_PROCESS (11) and __Type_End have no entry, so
	 * records with those codes convert to null. READ_CALLLOG is paired with
	 * Permission.READ_CALL_LOG.
	 */
	public PermissionRuleConverter() {
		this.typeMap.put(Integer.valueOf(PermissionCode.RECEIVE_BOOT_COMPLETED.getCode()), Permission.RECEIVE_BOOT_COMPLETED);
		this.typeMap.put(Integer.valueOf(PermissionCode.BACKGROUND_SERVICE.getCode()), Permission.BACKGROUND_SERVICE);
		this.typeMap.put(Integer.valueOf(PermissionCode.SHOW_NOTIFICATION.getCode()), Permission.SHOW_NOTIFICATION);
		this.typeMap.put(Integer.valueOf(PermissionCode.SEND_SMS.getCode()), Permission.SEND_SMS);
		this.typeMap.put(Integer.valueOf(PermissionCode.CALL_PHONE.getCode()), Permission.CALL_PHONE);
		this.typeMap.put(Integer.valueOf(PermissionCode.READ_SMS.getCode()), Permission.READ_SMS);
		this.typeMap.put(Integer.valueOf(PermissionCode.READ_CALLLOG.getCode()), Permission.READ_CALL_LOG);
		this.typeMap.put(Integer.valueOf(PermissionCode.READ_CONTACTS.getCode()), Permission.READ_CONTACTS);
		this.typeMap.put(Integer.valueOf(PermissionCode.READ_PHONE_STATE.getCode()), Permission.READ_PHONE_STATE);
		this.typeMap.put(Integer.valueOf(PermissionCode.ACCESS_FINE_LOCATION.getCode()), Permission.ACCESS_FINE_LOCATION);

		this.modeMap = new HashMap();
		this.modeMap.put(Integer.valueOf(PolicyCode.Prompt.getCode()), PermissionState.PROMPT);
		this.modeMap.put(Integer.valueOf(PolicyCode.Forbidden.getCode()), PermissionState.FORBID);
		this.modeMap.put(Integer.valueOf(PolicyCode.Allow.getCode()), PermissionState.ALLOW);
		this.modeMap.put(Integer.valueOf(PolicyCode.Unsupport.getCode()), PermissionState.UNSUPPORT);
		this.modeMap.put(Integer.valueOf(PolicyCode.Fake.getCode()), PermissionState.FAKE);

		this.codeMap = new HashMap();
		this.codeMap.put(PermissionState.PROMPT, Integer.valueOf(PolicyCode.Prompt.getCode()));
		this.codeMap.put(PermissionState.FORBID, Integer.valueOf(PolicyCode.Forbidden.getCode()));
		this.codeMap.put(PermissionState.ALLOW, Integer.valueOf(PolicyCode.Allow.getCode()));
		this.codeMap.put(PermissionState.UNSUPPORT, Integer.valueOf(PolicyCode.Unsupport.getCode()));
		this.codeMap.put(PermissionState.FAKE, Integer.valueOf(PolicyCode.Fake.getCode()));
	}

	/**
	 * Only records with type 1 are converted. For example, type 1, code 4 and mode 2 look up
	 * SEND_SMS and FORBID and yield an entry carrying the record's timestamp, while code 11 or
	 * mode 6 yields null instead.
	 */
	public PermissionBase toAccessRule(PermissionRuleRecord from) {
		if ((from == null) || (from.type != 1)) return null;

		Permission type = (Permission) this.typeMap.get(Integer.valueOf(from.code));
		PermissionState state = (PermissionState) this.modeMap.get(Integer.valueOf(from.mode));
		// Both lookups must succeed; a missing permission or a missing state rejects the whole
		// record.
		if ((type == null) || (state == null)) return null;

		PermissionEntry dest = new PermissionEntry(from.timestamp, type);
		dest.state = state;
		return dest;
	}

	/**
	 * Only PermissionEntry instances are accepted, and null fails the instanceof check. A state
	 * with no entry in codeMap also returns null.
	 */
	public PermissionRuleRecord toPermissionRuleRecord(PermissionBase from) {
		if ((!(from instanceof PermissionEntry))) return null;

		Integer mode = (Integer) this.codeMap.get(((PermissionEntry) from).state);
		if (mode == null) return null;

		// Only the timestamp and mode are set here; for example, state ALLOW becomes mode 3.
		PermissionRuleRecord dest = new PermissionRuleRecord(from.timestamp);
		dest.mode = mode.intValue();
		return dest;
	}

	/**
	 * Elements must be PermissionRuleRecord or the cast throws ClassCastException. Null records
	 * and records that toAccessRule rejects are left out, so the result may be shorter than the
	 * input.
	 */
	public List toAccessRuleList(Collection from) {
		List dest = new ArrayList(20);
		Iterator iter = from.iterator();

		while (iter.hasNext()) {
			PermissionRuleRecord source = (PermissionRuleRecord) iter.next();
			PermissionBase target = toAccessRule(source);
			if (target != null) {
				dest.add(target);
			}
		}

		return dest;
	}

	/**
	 * Entries that are not PermissionEntry, or whose state is unmapped, are dropped.
	 */
	public List toPermissionRuleRecordList(List from) {
		List dest = new ArrayList(20);
		Iterator iter = from.iterator();

		while (iter.hasNext()) {
			PermissionBase source = (PermissionBase) iter.next();
			PermissionRuleRecord target = toPermissionRuleRecord(source);
			if (target != null) {
				dest.add(target);
			}
		}

		return dest;
	}
}
