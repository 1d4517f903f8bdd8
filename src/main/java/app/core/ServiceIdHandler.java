package app.core;

/**
 * Handles the service id the public-key reply carries (BankingScreen.serviceIdHandler).
 */
public interface ServiceIdHandler {
    void handle(FormScreen screen, String serviceId);
}
