package app.core;

/**
 * Default texts of messages that the screen settings may override.
 */
public abstract class Messages {
    public static String getNoReceiveMessage() {
        return "Tidak ada balasan dari server";
    }
}
