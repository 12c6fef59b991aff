/*
 * Holds one field's check result: a name, an invalid flag, a confidence value and a region. The
 * plain constructor gives a failed-looking default. The Builder constructor copies the builder's
 * current values, so the builder must be filled before it is passed in.
 */
package com.sensetime.senseid;

public final class IDCardQuality
{

    public String fieldName;

    public boolean isInvalid;

    public double confidence;

    public IDCardRoi roi;

    static {
        System.loadLibrary("nllvm1737353163032");
    }

    /**
     * Defaults read as a failed check: empty name, invalid set to true, confidence 0.0 and a
     * region with zero vertices rather than null.
     */
    public IDCardQuality() {
        this.fieldName = "";
        this.isInvalid = true;
        this.confidence = 0.0;
        this.roi = new IDCardRoi();
    }

    /**
     * Copies values and references straight from the builder, so roi and fieldName are null if
     * they were never set there.
     */
    public IDCardQuality(Builder builder) {
        this.fieldName = builder.fieldName;
        this.isInvalid = builder.isInvalid;
        this.confidence = builder.confidence;
        this.roi = builder.roi;
    }


    @Override
    public native String toString();

    public static class Builder {
        private String fieldName;
        private boolean isInvalid;
        private double confidence;
        private IDCardRoi roi;

        static {
            System.loadLibrary("nllvm1737353163032");
        }

        /**
         * Every builder method here is native, so populating the builder depends on the loaded
         * library.
         */
        public native Builder builder(String fieldName,
                               boolean isInvalid,
                               double confidence,
                               IDCardRoi roi);

        public native Builder setFieldName(String fieldName);

        public native Builder setInvalid(boolean isInvalid);

        public native Builder setConfidence(double confidence);

        public native Builder setRoi(IDCardRoi roi);

    }
}
