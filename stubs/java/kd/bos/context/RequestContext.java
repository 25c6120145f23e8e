// Stand-in for the host platform's request context (kd.bos): user, org and app client id from host settings.
package kd.bos.context;

import host.Settings;

public class RequestContext {
    public static RequestContext get() {
        // This stub builds a new context from host settings on every call, while the platform
        // returns the current request's context.
        return new RequestContext();
    }

    public long getCurrUserId() {
        return Long.parseLong(Settings.get("user.id", "0").trim());
    }

    public long getOrgId() {
        return Long.parseLong(Settings.get("org.id", "0").trim());
    }

    /** The app client id; null when none is set. */
    public String getYzjAppId() {
        String id = Settings.get("app.client.id", "").trim();
        return id.isEmpty() ? null : id;
    }
}
