// Stand-in for the host platform's temp file cache (kd.bos), written for this project's callers.
package kd.bos.cache;

public interface TempFileCache {
    /** True while the temp file behind the url (its part before "&kdedcba") has not expired. */
    boolean exists(String url);

    /** Keeps the data for timeoutSeconds; returns its download url. */
    String saveAsUrl(String name, byte[] data, int timeoutSeconds);

    byte[] get(String url);

    void remove(String url);
}
