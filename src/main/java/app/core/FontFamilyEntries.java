package app.core;

/**
 * A font family as a font resource declares it: either fetched from a provider or made of font
 * files in the app's resources.
 */
public abstract class FontFamilyEntries {
    public interface FamilyEntry {
    }

    /** A family fetched from a font provider. */
    public static final class ProviderEntry implements FamilyEntry {
        public final Object request;
        public final int fetchStrategy;
        public final int timeout;
        public final String systemFontFamilyName;

        public ProviderEntry(Object request, int fetchStrategy, int timeout, String systemFontFamilyName) {
            this.request = request;
            this.fetchStrategy = fetchStrategy;
            this.timeout = timeout;
            this.systemFontFamilyName = systemFontFamilyName;
        }

        public Object getRequest() {
            return request;
        }

        /** 0 asks for a blocking fetch. */
        public int getFetchStrategy() {
            return fetchStrategy;
        }

        public int getTimeout() {
            return timeout;
        }

        public String getSystemFontFamilyName() {
            return systemFontFamilyName;
        }
    }

    /** A family made of font files in the app's resources. */
    public static final class FontFilesEntry implements FamilyEntry {
        public final FontFileEntry[] entries;

        public FontFilesEntry(FontFileEntry[] entries) {
            this.entries = entries;
        }

        public FontFileEntry[] getEntries() {
            return entries;
        }
    }

    /** One font file resource and the weight and slant it holds. */
    public static final class FontFileEntry {
        public final String fileName;
        public final int weight;
        public final boolean italic;
        public final int resourceId;

        public FontFileEntry(String fileName, int weight, boolean italic, int resourceId) {
            this.fileName = fileName;
            this.weight = weight;
            this.italic = italic;
            this.resourceId = resourceId;
        }
    }
}
