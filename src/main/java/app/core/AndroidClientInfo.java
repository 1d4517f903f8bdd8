/*
 * Immutable value holding twelve device and build descriptors: SDK level, model, hardware, device,
 * product, OS build, manufacturer, fingerprint, locale, country, MCC/MNC and application build.
 * The fields are exposed through getters that implement the AndroidClientInfo2 contract. The
 * nested Builder collects the same twelve values in mutable public fields and passes them, in
 * constructor order, to a new instance when build() is called. equals compares field by field
 * against any AndroidClientInfo2 through its getters, and hashCode folds all twelve fields in the
 * same order.
 */
package app.core;

/**
 * Final, so no subclass can change equality or hashing. Every field is assigned once in the
 * constructor and never reassigned.
 */
public final class AndroidClientInfo extends AndroidClientInfo2 {
    /**
     * Boxed so an unknown SDK level can be null. Any field here may be null, because neither the
     * constructor nor the Builder checks its inputs.
     */
    public final Integer sdkVersion;
    public final String model;
    public final String hardware;
    public final String device;
    public final String product;
    public final String osBuild;
    public final String manufacturer;
    public final String fingerprint;
    public final String locale;
    public final String country;
    public final String mccMnc;
    public final String applicationBuild;

    /**
     * Takes the values by position, in field order. Builder.build() depends on this order, so any
     * reordering here must be repeated there. Swapping two String arguments would still compile.
     */
    public AndroidClientInfo(Integer sdkVersion, String model, String hardware, String device, String product, String osBuild, String manufacturer, String fingerprint, String locale, String country, String mccMnc, String applicationBuild) {
        this.sdkVersion = sdkVersion;
        this.model = model;
        this.hardware = hardware;
        this.device = device;
        this.product = product;
        this.osBuild = osBuild;
        this.manufacturer = manufacturer;
        this.fingerprint = fingerprint;
        this.locale = locale;
        this.country = country;
        this.mccMnc = mccMnc;
        this.applicationBuild = applicationBuild;
    }

    @Override // app.core.AndroidClientInfo2
    public final Integer getSdkVersion() {
        return this.sdkVersion;
    }

    @Override // app.core.AndroidClientInfo2
    public final String getModel() {
        return this.model;
    }

    @Override // app.core.AndroidClientInfo2
    public final String getHardware() {
        return this.hardware;
    }

    @Override // app.core.AndroidClientInfo2
    public final String getDevice() {
        return this.device;
    }

    @Override // app.core.AndroidClientInfo2
    public final String getProduct() {
        return this.product;
    }

    @Override // app.core.AndroidClientInfo2
    public final String getOsBuild() {
        return this.osBuild;
    }

    @Override // app.core.AndroidClientInfo2
    public final String getManufacturer() {
        return this.manufacturer;
    }

    @Override // app.core.AndroidClientInfo2
    public final String getFingerprint() {
        return this.fingerprint;
    }

    @Override // app.core.AndroidClientInfo2
    public final String getLocale() {
        return this.locale;
    }

    @Override // app.core.AndroidClientInfo2
    public final String getCountry() {
        return this.country;
    }

    @Override // app.core.AndroidClientInfo2
    public final String getMccMnc() {
        return this.mccMnc;
    }

    @Override // app.core.AndroidClientInfo2
    public final String getApplicationBuild() {
        return this.applicationBuild;
    }

    /**
     * Lists all twelve fields in declaration order. A null field shows as the text null, because
     * string concatenation renders it that way.
     */
    public final String toString() {
        return "AndroidClientInfo{sdkVersion=" + this.sdkVersion + ", model=" + this.model + ", hardware=" + this.hardware + ", device=" + this.device + ", product=" + this.product + ", osBuild=" + this.osBuild + ", manufacturer=" + this.manufacturer + ", fingerprint=" + this.fingerprint + ", locale=" + this.locale + ", country=" + this.country + ", mccMnc=" + this.mccMnc + ", applicationBuild=" + this.applicationBuild + "}";
    }

    /**
     * Accepts any AndroidClientInfo2, not only this class, and reads the other side through its
     * getters. Another implementation holding the same twelve values therefore compares equal. A
     * field pair matches when both sides are null, or when this side's equals accepts the other.
     * The nested checks stop at the first mismatch and return false.
     */
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // A null o fails this instanceof test and falls through to false.
        if (o instanceof AndroidClientInfo2) {
            AndroidClientInfo2 that = (AndroidClientInfo2) o;
            Integer sdkVersion = this.sdkVersion;
            if (sdkVersion == null ? that.getSdkVersion() == null : sdkVersion.equals(that.getSdkVersion())) {
                String model = this.model;
                if (model == null ? that.getModel() == null : model.equals(that.getModel())) {
                    String hardware = this.hardware;
                    if (hardware == null ? that.getHardware() == null : hardware.equals(that.getHardware())) {
                        String device = this.device;
                        if (device == null ? that.getDevice() == null : device.equals(that.getDevice())) {
                            String product = this.product;
                            if (product == null ? that.getProduct() == null : product.equals(that.getProduct())) {
                                String osBuild = this.osBuild;
                                if (osBuild == null ? that.getOsBuild() == null : osBuild.equals(that.getOsBuild())) {
                                    String manufacturer = this.manufacturer;
                                    if (manufacturer == null ? that.getManufacturer() == null : manufacturer.equals(that.getManufacturer())) {
                                        String fingerprint = this.fingerprint;
                                        if (fingerprint == null ? that.getFingerprint() == null : fingerprint.equals(that.getFingerprint())) {
                                            String locale = this.locale;
                                            if (locale == null ? that.getLocale() == null : locale.equals(that.getLocale())) {
                                                String country = this.country;
                                                if (country == null ? that.getCountry() == null : country.equals(that.getCountry())) {
                                                    String mccMnc = this.mccMnc;
                                                    if (mccMnc == null ? that.getMccMnc() == null : mccMnc.equals(that.getMccMnc())) {
                                                        String applicationBuild = this.applicationBuild;
                                                        if (applicationBuild == null ? that.getApplicationBuild() == null : applicationBuild.equals(that.getApplicationBuild())) {
                                                            return true;
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            return false;
        }
        return false;
    }

    /**
     * Folds the fields in declaration order. Each step XORs the running value with the field's
     * hash (0 for null), then multiplies by 1000003, and int overflow simply wraps. The first step
     * XORs the first field's hash with 1000003 before multiplying. With sdkVersion null, for
     * example, hash1 is 1000003 * 1000003 after wrapping. Equal instances of this class get equal
     * hashes because both methods cover the same fields.
     */
    public final int hashCode() {
        Integer sdkVersion = this.sdkVersion;
        int hash1 = ((sdkVersion == null ? 0 : sdkVersion.hashCode()) ^ 1000003) * 1000003;
        String model = this.model;
        int hash2 = (hash1 ^ (model == null ? 0 : model.hashCode())) * 1000003;
        String hardware = this.hardware;
        int hash3 = (hash2 ^ (hardware == null ? 0 : hardware.hashCode())) * 1000003;
        String device = this.device;
        int hash4 = (hash3 ^ (device == null ? 0 : device.hashCode())) * 1000003;
        String product = this.product;
        int hash5 = (hash4 ^ (product == null ? 0 : product.hashCode())) * 1000003;
        String osBuild = this.osBuild;
        int hash6 = (hash5 ^ (osBuild == null ? 0 : osBuild.hashCode())) * 1000003;
        String manufacturer = this.manufacturer;
        int hash7 = (hash6 ^ (manufacturer == null ? 0 : manufacturer.hashCode())) * 1000003;
        String fingerprint = this.fingerprint;
        int hash8 = (hash7 ^ (fingerprint == null ? 0 : fingerprint.hashCode())) * 1000003;
        String locale = this.locale;
        int hash9 = (hash8 ^ (locale == null ? 0 : locale.hashCode())) * 1000003;
        String country = this.country;
        int hash10 = (hash9 ^ (country == null ? 0 : country.hashCode())) * 1000003;
        String mccMnc = this.mccMnc;
        int hash11 = (hash10 ^ (mccMnc == null ? 0 : mccMnc.hashCode())) * 1000003;
        String applicationBuild = this.applicationBuild;
        // The last field is only XORed in, with no multiply after it.
        int hash12 = hash11 ^ (applicationBuild != null ? applicationBuild.hashCode() : 0);
        return hash12;
    }

    /**
     * Mutable collector for the same twelve values. Its public fields start as null, and every
     * setter returns this same builder so calls can be chained.
     */
    public static final class Builder extends AndroidClientInfo2.Builder {
        public Integer sdkVersion;
        public String model;
        public String hardware;
        public String device;
        public String product;
        public String osBuild;
        public String manufacturer;
        public String fingerprint;
        public String locale;
        public String country;
        public String mccMnc;
        public String applicationBuild;

        public Builder() {
        }

        /**
         * Each setter returns the builder typed as AndroidClientInfo2.Builder, so a chain only
         * sees the base builder's methods. Any setter accepts null.
         */
        @Override // app.core.AndroidClientInfo2.Builder
        public final AndroidClientInfo2.Builder setSdkVersion(Integer sdkVersion) {
            this.sdkVersion = sdkVersion;
            return this;
        }

        @Override // app.core.AndroidClientInfo2.Builder
        public final AndroidClientInfo2.Builder setModel(String model) {
            this.model = model;
            return this;
        }

        @Override // app.core.AndroidClientInfo2.Builder
        public final AndroidClientInfo2.Builder setHardware(String hardware) {
            this.hardware = hardware;
            return this;
        }

        @Override // app.core.AndroidClientInfo2.Builder
        public final AndroidClientInfo2.Builder setDevice(String device) {
            this.device = device;
            return this;
        }

        @Override // app.core.AndroidClientInfo2.Builder
        public final AndroidClientInfo2.Builder setProduct(String product) {
            this.product = product;
            return this;
        }

        @Override // app.core.AndroidClientInfo2.Builder
        public final AndroidClientInfo2.Builder setOsBuild(String osBuild) {
            this.osBuild = osBuild;
            return this;
        }

        @Override // app.core.AndroidClientInfo2.Builder
        public final AndroidClientInfo2.Builder setManufacturer(String manufacturer) {
            this.manufacturer = manufacturer;
            return this;
        }

        @Override // app.core.AndroidClientInfo2.Builder
        public final AndroidClientInfo2.Builder setFingerprint(String fingerprint) {
            this.fingerprint = fingerprint;
            return this;
        }

        @Override // app.core.AndroidClientInfo2.Builder
        public final AndroidClientInfo2.Builder setLocale(String locale) {
            this.locale = locale;
            return this;
        }

        @Override // app.core.AndroidClientInfo2.Builder
        public final AndroidClientInfo2.Builder setCountry(String country) {
            this.country = country;
            return this;
        }

        @Override // app.core.AndroidClientInfo2.Builder
        public final AndroidClientInfo2.Builder setMccMnc(String mccMnc) {
            this.mccMnc = mccMnc;
            return this;
        }

        @Override // app.core.AndroidClientInfo2.Builder
        public final AndroidClientInfo2.Builder setApplicationBuild(String applicationBuild) {
            this.applicationBuild = applicationBuild;
            return this;
        }

        /**
         * Passes the twelve fields in constructor order, and any field never set becomes null in
         * the result. The builder keeps its state, so a second build() gives another, equal
         * instance.
         */
        @Override // app.core.AndroidClientInfo2.Builder
        public final AndroidClientInfo2 build() {
            return new AndroidClientInfo(this.sdkVersion, this.model, this.hardware, this.device, this.product, this.osBuild, this.manufacturer, this.fingerprint, this.locale, this.country, this.mccMnc, this.applicationBuild);
        }
    }
}
