/*
 * Immutable rectangle stored as left, top, width and height, which the constructor takes without
 * any checks, so zero or negative sizes are kept as given. Every accessor, and toString, hashCode
 * and equals, is native and needs the library loaded statically.
 */
package com.sensetime.senseid;

/**
 * This class denotes an 2d area.
 *
 * @see #getHeight()
 * @see #getLeft()
 * @see #getTop()
 * @see #getWidth()
 */
public final class Area2d {

    private final int    left;
    private final int    top;
    private final int    width;
    private final int    height;

    static {
        System.loadLibrary("nllvm1737353163032");
    }

    public Area2d(int left, int top, int width, int height) {
        this.left = left;
        this.top = top;
        this.width = width;
        this.height = height;
    }

    public native int getLeft();

    public native int getTop();

    public native int getWidth();

    public native int getHeight();

    @Override
    public native String toString();

    @Override
    public native int hashCode();

    @Override
    public native boolean equals(Object object);
}
