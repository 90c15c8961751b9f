// Stand-in for the analytics SDK's session manager (not served): one session key per process.
package unnamed;

import java.util.UUID;

public final class SessionManager {
    private static final SessionManager INSTANCE = new SessionManager();
    private final String sessionKey = UUID.randomUUID().toString();

    public static SessionManager getInstance() {
        return INSTANCE;
    }

    public String getSessionKey() {
        return sessionKey;
    }
}
