package com.lordavia.core.service.entiy;

/**
 * An ad unit and the size it is shown at, in dp.
 */
public class AdParameter {
    private String unitId;
    private int width;
    private int height;

    public AdParameter(String unitId, int width, int height) {
        this.unitId = unitId;
        this.width = width;
        this.height = height;
    }

    public String getUnitId() {
        return unitId;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
