/*
 * Groups seven quality records for one detection result: six IDCardQuality values for address,
 * birth date, name, nation, number and sex, and one IDCardSourceQuality for source. The
 * no-argument constructor yields a complete set of invalid placeholders. The Builder constructor
 * instead takes whatever references the builder holds, so the builder must be filled first.
 * toString is native and needs the library loaded by the static block.
 */
package com.sensetime.senseid;

public final class IDCardFrontDetectDetails
{
    /**
     * These fields are public and mutable, so callers may read or replace any quality after
     * construction without going through the builder.
     */
    public IDCardQuality idcardAddressQuality;
    public IDCardQuality idcardBirthDateQuality;
    public IDCardSourceQuality idCardSourceQuality;
    public IDCardQuality idcardNameQuality;
    public IDCardQuality idcardNationQuality;
    public IDCardQuality idcardNumberQuality;
    public IDCardQuality idcardSexQuality;

    static {
        System.loadLibrary("nllvm1737353163032");
    }

    /**
     * Each of the seven fields gets its own new default object, marked invalid with confidence 0,
     * so reading any field on a fresh instance never meets null.
     */
    public IDCardFrontDetectDetails() {
        this.idcardAddressQuality = new IDCardQuality();
        this.idcardBirthDateQuality = new IDCardQuality();
        this.idCardSourceQuality = new IDCardSourceQuality();
        this.idcardNameQuality = new IDCardQuality();
        this.idcardNationQuality = new IDCardQuality();
        this.idcardNumberQuality = new IDCardQuality();
        this.idcardSexQuality = new IDCardQuality();
    }

    /**
     * Takes each builder field by reference with no null checks. Any field the builder left unset
     * becomes null here, unlike with the no-argument constructor, and quality objects are shared
     * rather than copied.
     */
    public IDCardFrontDetectDetails(Builder builder) {
        this.idcardAddressQuality = builder.idcardAddressQuality;
        this.idcardBirthDateQuality = builder.idcardBirthDateQuality;
        this.idCardSourceQuality = builder.idCardSourceQuality;
        this.idcardNameQuality = builder.idcardNameQuality;
        this.idcardNationQuality = builder.idcardNationQuality;
        this.idcardNumberQuality = builder.idcardNumberQuality;
        this.idcardSexQuality = builder.idcardSexQuality;
    }

    @Override
    public native String toString();


    public static class Builder {

        private IDCardQuality idcardAddressQuality;
        private IDCardQuality idcardBirthDateQuality;
        private IDCardSourceQuality idCardSourceQuality;
        private IDCardQuality idcardNameQuality;
        private IDCardQuality idcardNationQuality;
        private IDCardQuality idcardNumberQuality;
        private IDCardQuality idcardSexQuality;

        static {
            System.loadLibrary("nllvm1737353163032");
        }

        /**
         * Assigns all seven builder fields from the arguments in the order shown and returns the
         * same builder for chaining. Passing the six IDCardQuality arguments in the wrong order
         * silently mixes up fields, because they share a type.
         */
        public Builder builder(IDCardQuality idcardAddressQuality,
                               IDCardQuality idcardBirthDateQuality,
                               IDCardSourceQuality idCardSourceQuality,
                               IDCardQuality idcardNameQuality,
                               IDCardQuality idcardNationQuality,
                               IDCardQuality idcardNumberQuality,
                               IDCardQuality idcardSexQuality) {
            this.idcardAddressQuality = idcardAddressQuality;
            this.idcardBirthDateQuality = idcardBirthDateQuality;
            this.idCardSourceQuality = idCardSourceQuality;
            this.idcardNameQuality = idcardNameQuality;
            this.idcardNationQuality = idcardNationQuality;
            this.idcardNumberQuality = idcardNumberQuality;
            this.idcardSexQuality = idcardSexQuality;
            return this;
        }

        /**
         * The individual setters are native, so their effect on the private builder fields is not
         * visible in Java code.
         */
        public native Builder setIdcardAddressQuality(IDCardQuality idcardAddressQuality);

        public native Builder setIdcardBirthDateQuality(IDCardQuality idcardBirthDateQuality);

        public native Builder setIdCardSourceQuality(IDCardSourceQuality idCardSourceQuality);

        public native Builder setIdcardNameQuality(IDCardQuality idcardNameQuality);

        public native Builder setIdcardNationQuality(IDCardQuality idcardNationQuality);

        public native Builder setIdcardNumberQuality(IDCardQuality idcardNumberQuality);

        public native Builder setIdcardSexQuality(IDCardQuality idcardSexQuality);
    }

}
