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

    /** The certificates the gateway's connections are checked against; the first is the primary. */
    public static java.util.List<String> certificates = new java.util.ArrayList<>();

    public static void setCertificates(java.util.List<String> list) {
        certificates = new java.util.ArrayList<>(list);
    }

    public static java.util.List<String> getCertificates() {
        return certificates;
    }

    public static void addCertificate(String certificate) {
        certificates.add(certificate);
    }

    public static String getPrimary() {
        return certificates.isEmpty() ? null : certificates.get(0);
    }
}
