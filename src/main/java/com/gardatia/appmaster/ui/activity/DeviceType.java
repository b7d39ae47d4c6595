package com.gardatia.appmaster.ui.activity;

import android.text.TextUtils;

/**
 * The device model shown to disguised apps: its display name and the model string they read.
 * An empty instance (no model chosen yet) is not filled.
 */
public class DeviceType {
    public String name;
    public String model;

    public DeviceType() {
    }

    public DeviceType(String name, String model) {
        this.name = name;
        this.model = model;
    }

    public boolean isFilled() {
        return !TextUtils.isEmpty(name) && !TextUtils.isEmpty(model);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof DeviceType)) {
            return false;
        }
        DeviceType other = (DeviceType) o;
        return TextUtils.equals(name, other.name) && TextUtils.equals(model, other.model);
    }

    @Override
    public int hashCode() {
        return (name == null ? 0 : name.hashCode()) * 31 + (model == null ? 0 : model.hashCode());
    }
}
