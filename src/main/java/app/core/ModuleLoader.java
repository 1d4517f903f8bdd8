package app.core;

import java.io.InputStream;
import java.util.Properties;

/** Reads the version of a library from the "NAME.properties" file it ships on the class path. */
public final class ModuleLoader {

    public static ModuleLoader instance;

    public static synchronized ModuleLoader getInstance() {
        if (instance == null) {
            instance = new ModuleLoader();
        }
        return instance;
    }

    /** The "version" that the library's properties name, or "UNKNOWN" when it ships none. */
    public String load(String name) {
        try (InputStream in = ModuleLoader.class.getResourceAsStream("/" + name + ".properties")) {
            if (in != null) {
                Properties properties = new Properties();
                properties.load(in);
                String version = properties.getProperty("version");
                if (version != null) {
                    return version;
                }
            }
        } catch (Exception e) {
            // No readable file: the version stays unknown.
        }
        return "UNKNOWN";
    }
}
