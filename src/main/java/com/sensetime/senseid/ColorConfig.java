package com.sensetime.senseid;

public final class ColorConfig {
    /**
     * Color of the message.
     */
    private final int color;

    /**
     * Display duration of the message.
     */
    private final int duration;

    static {
        // The native getters, toString, hashCode and equals need this library loaded before their
        // first call.
        System.loadLibrary("nllvm1737353163032");
    }

    /**
     * Private, so no other class can call this constructor directly.
     */
    private ColorConfig(int color, int duration) {
        this.color = color;
        this.duration = duration;
    }

    /**
     * Get color of the message.
     */
    public native int getColor();

    /**
     * Get display duration of the message.
     */
    public native int getDuration();

    @Override
    public native String toString();

    @Override
    public native int hashCode();

    @Override
    public native boolean equals(Object object);
}
