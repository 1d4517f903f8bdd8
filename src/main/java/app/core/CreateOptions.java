package app.core;

/** Builds the options of a usage client, {@link ConcurrencyPolicy}. */
public abstract class CreateOptions {
    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        public String module;

        public Builder setModule(String module) {
            this.module = module;
            return this;
        }

        public ConcurrencyPolicy build() {
            return new ConcurrencyPolicy(module);
        }
    }
}
