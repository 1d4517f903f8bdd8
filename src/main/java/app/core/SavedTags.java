/*
 * Parses a JSON object string and keeps its "saved_tags" array as a List returned by getItems; a
 * missing or malformed array is logged and rethrown as InvalidJsonException.
 */
package app.core;

import java.util.List;

import org.json.JSONException;

public class SavedTags extends JsonObjectWrapper2 implements ItemsSource {
    public final List savedTags;

    public SavedTags(String jsonString) throws InvalidJsonException {
        super(jsonString);
        try {
            savedTags = JsonUtil.toList(json.getJSONArray("saved_tags"));
        } catch (JSONException e) {
            LOG.error("Error getting saved_tags: " + e.getMessage(), e);
            throw new InvalidJsonException(e);
        }
    }

    @Override
    public List getItems() {
        return savedTags;
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
