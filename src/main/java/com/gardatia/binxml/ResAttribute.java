package com.gardatia.binxml;

public class ResAttribute {
    public int namespace;
    public int name;
    public int rawValue;
    public int typeHeader;
    public int data;

    public ResAttribute(int namespace, int res, int dataType) {
        this.namespace = namespace;
        this.name = res;
        typeHeader = ((dataType << 24) + 8);
    }

    public ResAttribute(int[] attrs) {
        this.namespace = attrs[0];
        this.name = attrs[1];
        this.rawValue = attrs[2];
        this.typeHeader = attrs[3];
        this.data = attrs[4];
    }

    public void setStringValue(int index) {
        // type 3 is a string value
        if ((this.typeHeader - 8 >> 24) != 3) {
            throw new RuntimeException("Can't set string for none string type");
        } else {
            rawValue = index;
            data = index;
        }
    }

    public void setTypedValue(int type, int data) {
        typeHeader = ((type << 24) + 8);
        if (type == 3) {
            this.data = data;
            rawValue = data;
        } else {
            this.data = data;
            rawValue = -1;
        }
    }
}
