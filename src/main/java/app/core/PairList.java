package app.core;

import java.util.ArrayList;

/**
 * The name and value pairs a request sends.
 */
public class PairList extends ArrayList<CertificateWhitelist> {
}
