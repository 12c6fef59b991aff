/*
 * Holds one x/y point used in region vertex arrays. This class is not final and its fields are
 * public, so the native accessors are not the only way to read or write coordinates.
 */
package com.sensetime.senseid;

public class IDCardVertice
{
    public double x;
    public double y;

    static {
        System.loadLibrary("nllvm1737353163032");
    }

    public IDCardVertice() {
        this.x = 0.0;
        this.y = 0.0;
    }

    /**
     * Copies both coordinates from the builder; unset builder values are 0.0, the same as the
     * no-argument constructor.
     */
    public IDCardVertice(Builder builder) {
        this.x = builder.x;
        this.y = builder.y;
    }

    public native double getX();

    public native void setX(double x);

    public native double getY();

    public native void setY(double y);

    @Override
    public native String toString();

    public static class Builder {
        private double x;
        private double y;

        static {
            System.loadLibrary("nllvm1737353163032");
        }

        public native Builder builder(double x, double y);

        public native Builder setX(double x);

        public native Builder setY(double y);
    }

}
