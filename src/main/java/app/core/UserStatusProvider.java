package app.core;

import java.util.List;

/** A reply that carries the users' statuses (UserStatusResponse: its "user_statuses" array). */
public interface UserStatusProvider {
    List getUserStatuses();
}
