// Stand-in for the host platform's cache factory (kd.bos), written for this project's callers.
package kd.bos.cache;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import kd.bos.url.UrlService;

public class CacheFactory {
    private static final CacheFactory COMMON = new CacheFactory();
    private final TempFiles tempFiles = new TempFiles();

    public static CacheFactory getCommonCacheFactory() {
        return COMMON;
    }

    public TempFileCache getTempFileCache() {
        return tempFiles;
    }

    /** Temp files in memory: key = url before "&kdedcba" -> data and expiry time. */
    private static final class TempFiles implements TempFileCache {
        private final Map<String, Object[]> files = new HashMap<>();

        private static String key(String url) {
            int i = url == null ? -1 : url.indexOf("&kdedcba");
            return i < 0 ? url : url.substring(0, i);
        }

        @Override
        public synchronized boolean exists(String url) {
            Object[] f = files.get(key(url));
            if (f != null && (Long) f[1] <= System.currentTimeMillis()) {
                files.remove(key(url));
                return false;
            }
            return f != null;
        }

        @Override
        public synchronized String saveAsUrl(String name, byte[] data, int timeoutSeconds) {
            String key = UrlService.getDomainContextUrl() + "/tempfile/download.do?configKey=redis.serverSession&id=tempfile-"
                    + UUID.randomUUID();
            files.put(key, new Object[] {data, System.currentTimeMillis() + timeoutSeconds * 1000L, name});
            return key + "&kdedcba=1";
        }

        @Override
        public synchronized byte[] get(String url) {
            return exists(url) ? (byte[]) files.get(key(url))[0] : null;
        }

        @Override
        public synchronized void remove(String url) {
            files.remove(key(url));
        }
    }
}
