/*
 * Combines an overall invalid flag with front and back detail groups. Callers can start from fully
 * invalid defaults or copy a builder's contents; both detail groups are public and shared by
 * reference.
 */
package com.sensetime.senseid;

public final class IDCardQualityDetailed
{

    public boolean hasInvalidField;

    public IDCardFrontDetectDetails frontDetectDetails;

    public IDCardBackDetectDetails backDetectDetails;

    static {
        System.loadLibrary("nllvm1737353163032");
    }

    /**
     * Starts with hasInvalidField true, which matches the default detail groups, where every
     * quality begins as invalid.
     */
    public IDCardQualityDetailed() {
        this.hasInvalidField = true;
        this.frontDetectDetails = new IDCardFrontDetectDetails();
        this.backDetectDetails = new IDCardBackDetectDetails();
    }

    /**
     * Copies the builder's flag and references; unset detail groups come through as null and
     * boolean false.
     */
    public IDCardQualityDetailed(Builder builder) {
        this.hasInvalidField = builder.hasInvalidField;
        this.frontDetectDetails = builder.frontDetectDetails;
        this.backDetectDetails = builder.backDetectDetails;

    }


    @Override
    public native String toString();

    public static class Builder {
        private boolean hasInvalidField;
        private IDCardFrontDetectDetails frontDetectDetails;
        private IDCardBackDetectDetails backDetectDetails;

        static {
            System.loadLibrary("nllvm1737353163032");
        }

        /**
         * All builder methods are native, so filling the builder requires the library that the
         * static block loads.
         */
        public native Builder builder(boolean hasInvalidField,
                                      IDCardFrontDetectDetails frontDetectDetails,
                                      IDCardBackDetectDetails backDetectDetails);

        public native Builder setHasInvalidField(boolean hasInvalidField);

        public native Builder setFrontDetectDetails(IDCardFrontDetectDetails frontDetectDetails);

        public native Builder setBackDetectDetails(IDCardBackDetectDetails backDetectDetails);
    }
}
