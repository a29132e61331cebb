/*
 * Marks a category as live or movie, each carrying a fixed integer code.
 */
package com.google.android.exoplayer2.ui.models;

public enum CategoryTypeEnum {

    live(0),
    movie(1);

    private final int value;

    CategoryTypeEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
