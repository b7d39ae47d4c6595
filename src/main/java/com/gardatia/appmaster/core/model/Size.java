/*
 * Mutable width and height pair, both ints starting at 0, set and read through plain accessors
 * with no range checks.
 */
package com.gardatia.appmaster.core.model;

public class Size {
    private int width;
    private int height;

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
