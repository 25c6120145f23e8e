// Stand-in for the host platform's log (kd.bos), written for this project's callers.
package kd.bos.logging;

public interface Log {
    void info(String msg);

    void info(String format, Object... args);

    void debug(String format, Object... args);
}
