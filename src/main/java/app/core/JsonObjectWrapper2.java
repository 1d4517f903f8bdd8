/*
 * Parses a response string into a JSONObject when constructed, logs its indented form when logging
 * is enabled, and logs any parse failure before rethrowing it as InvalidResponseException.
 */
package app.core;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsonObjectWrapper2 {

	public static final Logger2 LOG = Loggers.forClass(JsonObjectWrapper2.class);

	public final JSONObject json;

	public JsonObjectWrapper2(final String responseText)
			throws InvalidResponseException {
		try {
			this.json = new JSONObject(responseText);
			if (LOG.isEnabled()) {
				LOG.verbose(toString());
			}
		}
		catch (final JSONException e) {
			LOG.error("Caught exception: ", e.getMessage(), e);
			throw new InvalidResponseException(e);
		}
	}

	@Override
	public String toString() {
		try {
			// Indents by two spaces; a serialization failure is swallowed and null is returned.
			return this.json.toString(2);
		} catch (final JSONException ignored) {
		}
		return null;
	}
}
