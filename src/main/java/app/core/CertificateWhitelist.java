package app.core;

/**
 * One name and value pair of a request's parameters.
 */
public class CertificateWhitelist {
    public final String name;
    public final String value;

    public CertificateWhitelist(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
