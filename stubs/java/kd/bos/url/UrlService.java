// Stand-in for the host platform's URL service (kd.bos): URLs under the setting url.domain.
package kd.bos.url;

import host.Settings;

public class UrlService {
    /** The domain and context path, without a trailing slash. */
    public static String getDomainContextUrl() {
        String d = Settings.get("url.domain", "http://localhost:8080/ierp").trim();
        return d.endsWith("/") ? d.substring(0, d.length() - 1) : d;
    }

    public static String getAttachmentFullUrl(String relativeUrl) {
        if (relativeUrl == null || relativeUrl.startsWith("http")) {
            return relativeUrl;
        }
        return getDomainContextUrl() + (relativeUrl.startsWith("/") ? "" : "/") + relativeUrl;
    }
}
