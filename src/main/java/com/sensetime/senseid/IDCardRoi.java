/*
 * Holds a region as an array of vertices, built either empty or from a builder's array by
 * reference.
 */
package com.sensetime.senseid;

public final class IDCardRoi
{

    public IDCardVertice[] vertices;

    static {
        System.loadLibrary("nllvm1737353163032");
    }

    /**
     * Uses an empty array instead of null, so callers can loop over vertices on a default
     * instance.
     */
    public IDCardRoi() {
        this.vertices = new IDCardVertice[0];
    }

    public IDCardRoi(Builder builder) {
        this.vertices = builder.vertices;
    }


    @Override
    public native String toString();

    public static class Builder {
        private IDCardVertice[] vertices;

        static {
            System.loadLibrary("nllvm1737353163032");
        }

        public native Builder builder(IDCardVertice[] vertices);

        public native Builder setVertices(IDCardVertice[] vertices);
    }

}
