/*
 * Holds an action type and a colour as ints. The private constructor is not called anywhere in
 * this class, and every accessor and comparison method is native.
 */
package com.sensetime.senseid;

public final class Message {

    private final int actionType;

    private final int color;

    static {
        System.loadLibrary("nllvm1737353163032");
    }

    private Message(int actionType, int color) {
        this.actionType = actionType;
        this.color = color;
    }

    /**
     * Get message to show.
     */
    public native int getActionType();

    /**
     * Get color of the message.
     */
    public native int getColor();

    @Override
    public native String toString();

    @Override
    public native int hashCode();

    @Override
    public native boolean equals(Object object);
}
