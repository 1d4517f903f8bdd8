/*
 * Parses a response body and reads its "user_statuses" array into a list through JsonUtil.toList.
 * A missing or malformed array is logged and rethrown as InvalidJsonException, so a constructed
 * object always has its list set; toString is the parent's.
 */
package app.core;

import java.util.List;

import org.json.JSONException;

public final class UserStatusResponse extends JsonObjectWrapper2 implements UserStatusProvider {
    public final List userStatuses;

    public UserStatusResponse(String body) throws InvalidJsonException {
        super(body);

        try {
            this.userStatuses = JsonUtil.toList(this.json.getJSONArray("user_statuses"));
        } catch (JSONException e) {
            LOG.error("Error adaption user_status: " + e.getMessage(), e);
            throw new InvalidJsonException(e);
        }
    }

    @Override
    public String toString() {
        return super.toString();
    }

    @Override
    public List getUserStatuses() {
        return this.userStatuses;
    }
}
