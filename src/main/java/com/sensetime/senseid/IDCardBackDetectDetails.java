/*
 * Groups four quality records: three IDCardQuality values for authority, expiry date and issue
 * date, and one IDCardSourceQuality for source. An instance comes either from the no-argument
 * constructor, which fills in invalid placeholders, or from a populated Builder. Its fields stay
 * public and can be reassigned afterwards.
 */
package com.sensetime.senseid;

public final class IDCardBackDetectDetails
{

    public IDCardQuality idcardAuthorityQuality;
    public IDCardQuality idcardExpiryDateQuality;
    public IDCardSourceQuality idcardSourceQuality;
    public IDCardQuality idcardIssueDateQuality;

    static {
        System.loadLibrary("nllvm1737353163032");
    }

    /**
     * Each field gets its own new object, and those objects start out invalid with confidence 0,
     * so a fresh instance has no null fields and shares nothing.
     */
    public IDCardBackDetectDetails() {
        this.idcardAuthorityQuality = new IDCardQuality();
        this.idcardExpiryDateQuality = new IDCardQuality();
        this.idcardSourceQuality = new IDCardSourceQuality();
        this.idcardIssueDateQuality = new IDCardQuality();
    }

    /**
     * Copies the builder's references as they are at this moment, so a field the builder never set
     * arrives here as null, and quality objects are shared with the builder rather than cloned.
     */
    public IDCardBackDetectDetails(Builder builder) {
        this.idcardAuthorityQuality = builder.idcardAuthorityQuality;
        this.idcardExpiryDateQuality = builder.idcardExpiryDateQuality;
        this.idcardSourceQuality = builder.idcardSourceQuality;
        this.idcardIssueDateQuality = builder.idcardIssueDateQuality;
    }

    @Override
    public native String toString();

    public static class Builder {
        private IDCardQuality idcardAuthorityQuality;
        private IDCardQuality idcardExpiryDateQuality;
        private IDCardSourceQuality idcardSourceQuality;
        private IDCardQuality idcardIssueDateQuality;

        static {
            System.loadLibrary("nllvm1737353163032");
        }

        /**
         * Sets all four builder fields in one call and returns this same builder, so it can be
         * chained before the builder is passed to the constructor.
         */
        public Builder builder(IDCardQuality idcardAuthorityQuality,
                        IDCardQuality idcardExpiryDateQuality,
                        IDCardSourceQuality idcardSourceQuality,
                        IDCardQuality idcardIssueDateQuality)
        {
            this.idcardAuthorityQuality = idcardAuthorityQuality;
            this.idcardExpiryDateQuality = idcardExpiryDateQuality;
            this.idcardSourceQuality = idcardSourceQuality;
            this.idcardIssueDateQuality = idcardIssueDateQuality;
            return this;
        }


        /**
         * The setters are native, so whether they update the builder's private fields cannot be
         * seen in Java; only builder(...) visibly does.
         */
        public native Builder setIdcardAuthority(IDCardQuality idcardAuthority);

        public native Builder setIdcardExpiryDate(IDCardQuality idcardExpiryDate);

        public native Builder setIdcardSource(IDCardSourceQuality idcardSource);

        public native Builder setIdcardIssueDate(IDCardQuality idcardIssueDate);

    }

}
