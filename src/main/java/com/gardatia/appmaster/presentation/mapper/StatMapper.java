/*
 * Maps PermissionRecord objects to PolicyConfig models, copying the permission into settings and
 * keeping the timestamp; toModel rejects null with IllegalArgumentException.
 */
package com.gardatia.appmaster.presentation.mapper;

import com.gardatia.appmaster.core.model.PermissionRecord;
import com.gardatia.appmaster.presentation.model.PolicyConfig;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class StatMapper {
  public PolicyConfig toModel(PermissionRecord next) {
    if (next == null) {
      throw new IllegalArgumentException("Cannot transform a null value");
    }
    PolicyConfig model = new PolicyConfig();
    model.settings = next.permission;
    model.timestamp = next.timestamp;
    return model;
  }

  /**
   * A null or empty input returns an immutable empty list; otherwise records are converted in
   * order, and a null element aborts the whole call.
   */
  public List<PolicyConfig> toModelList(Collection<PermissionRecord> nodes) {
    List<PolicyConfig> list;
    if ((nodes != null) && (!nodes.isEmpty())) {
      list = new ArrayList<>();
      for (PermissionRecord next : nodes) {
        list.add(toModel(next));
      }
    } else {
      list = Collections.emptyList();
    }
    return list;
  }
}
