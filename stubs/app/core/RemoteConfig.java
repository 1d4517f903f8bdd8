package app.core;

import android.content.res.XmlResourceParser;

import org.xmlpull.v1.XmlPullParser;

import java.util.HashMap;
import java.util.Map;

/**
 * Stands in for Firebase Remote Config, which can't be had: it keeps the defaults of an XML
 * resource (defaultsMap of entry/key/value) and its fetch completes at once with nothing new,
 * so the values are the defaults ("" for an unknown key).
 */
public class RemoteConfig {
    public static RemoteConfig instance;
    public final Map<String, String> values = new HashMap<>();
    public RemoteConfigSettings settings;

    public static synchronized RemoteConfig getInstance() {
        if (instance == null) {
            instance = new RemoteConfig();
        }
        return instance;
    }

    public void setConfigSettings(RemoteConfigSettings configSettings) {
        settings = configSettings;
    }

    /** Reads the defaults from the XML resource. */
    public void setDefaults(int xmlResource) {
        try (XmlResourceParser parser = ServiceLocator.resolve().getResources().getXml(xmlResource)) {
            String tag = null;
            String key = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    tag = parser.getName();
                } else if (event == XmlPullParser.TEXT && "key".equals(tag)) {
                    key = parser.getText().trim();
                } else if (event == XmlPullParser.TEXT && "value".equals(tag) && key != null) {
                    values.put(key, parser.getText().trim());
                } else if (event == XmlPullParser.END_TAG) {
                    tag = null;
                }
            }
        } catch (Exception e) {
            throw new IllegalArgumentException("remote config defaults " + xmlResource, e);
        }
    }

    /** No server can be reached: the fetch succeeds with the defaults active. */
    public FetchTask fetchAndActivate() {
        return new FetchTask(true);
    }

    public String getString(String key) {
        String value = values.get(key);
        return value == null ? "" : value;
    }
}
