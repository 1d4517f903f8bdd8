package app.core;

/**
 * Hands out the logger of a class, tagged with the class's simple name.
 */
public abstract class Loggers {
    public static Logger2 forClass(Class cls) {
        return new Logger2(cls.getSimpleName());
    }
}
