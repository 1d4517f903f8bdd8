package app.core;

/** The options a shared client is made for: the name of the library that uses it. */
public final class ClientOptions {
    public final String name;

    public ClientOptions(String name) {
        this.name = name;
    }

    public static Builder builder(String name) {
        return new Builder(name);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ClientOptions && name.equals(((ClientOptions) o).name);
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }

    public static final class Builder {
        public final String name;

        public Builder(String name) {
            this.name = name;
        }

        public ClientOptions build() {
            return new ClientOptions(name);
        }
    }
}
