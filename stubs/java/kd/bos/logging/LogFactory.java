// Stand-in for the host platform's log factory (kd.bos): writes to stderr when setting log.level is info or debug.
package kd.bos.logging;

public class LogFactory {
    public static Log getLog(Class<?> clazz) {
        String name = clazz.getSimpleName();
        return new Log() {
            public void info(String msg) {
                write("info", msg);
            }

            public void info(String format, Object... args) {
                write("info", fill(format, args));
            }

            public void debug(String format, Object... args) {
                write("debug", fill(format, args));
            }

            private void write(String level, String msg) {
                String on = host.Settings.get("log.level", "off");
                if ("debug".equals(on) || on.equals(level)) {
                    System.err.println("[" + level + "] " + name + ": " + msg);
                }
            }
        };
    }

    private static String fill(String format, Object... args) {
        StringBuilder sb = new StringBuilder();
        int from = 0;
        for (Object a : args) {
            int i = format.indexOf("{}", from);
            if (i < 0) {
                break;
            }
            sb.append(format, from, i).append(a);
            from = i + 2;
        }
        return sb.append(format.substring(from)).toString();
    }
}
