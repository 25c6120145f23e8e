// Stand-in glue of the host platform: a console that plays the host from a steps file and prints the pages.
package host;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;
import kd.bos.form.cardentry.CardEntry;
import kd.bos.form.control.AttachmentPanel;
import kd.bos.form.control.Control;

/**
 * One step a line (blank lines and lines starting with # are skipped):
 * data, open, set, click, item, row, op, f7, confirm, upload, remove, map, search, refresh, scroll,
 * custom, close, show, setting. Values with spaces go in double quotes.
 */
public final class ConsoleHost {
    private static final Pattern TOKEN = Pattern.compile("\"([^\"]*)\"|(\\S+)");

    private ConsoleHost() {
    }

    public static void main(String[] args) throws IOException {
        if (args.length != 1) {
            System.err.println("usage: ConsoleHost <steps file>");
            System.exit(2);
        }
        System.out.print(run(new String(Files.readAllBytes(Paths.get(args[0])), StandardCharsets.UTF_8)));
    }

    /** Runs the steps in a fresh session (empty store, no open forms) and returns what was printed. */
    public static String run(String steps) {
        StringBuilder out = new StringBuilder();
        Host.reset();
        Store.clear();
        Settings.reset();
        Host.setOutput(out);
        try {
            for (String line : steps.split("\\r?\\n")) {
                line = line.trim();
                if (line.isEmpty() || line.startsWith("#")) {
                    continue;
                }
                out.append("> ").append(line).append('\n');
                try {
                    step(line, out);
                } catch (RuntimeException | IOException e) {
                    Throwable t = e;
                    while (t.getCause() != null) {
                        t = t.getCause();
                    }
                    out.append("  error: ").append(t).append('\n');
                }
            }
        } finally {
            Host.setOutput(null);
        }
        return out.toString();
    }

    private static List<String> tokens(String line) {
        List<String> list = new ArrayList<>();
        Matcher m = TOKEN.matcher(line);
        while (m.find()) {
            list.add(m.group(1) != null ? m.group(1) : m.group(2));
        }
        return list;
    }

    private static void step(String line, StringBuilder out) throws IOException {
        List<String> t = tokens(line);
        String cmd = t.get(0);
        if ("data".equals(cmd)) {
            Store.load(read(t.get(1)));
            return;
        }
        if ("setting".equals(cmd)) {
            Settings.set(t.get(1), t.size() > 2 ? t.get(2) : "");
            return;
        }
        if ("open".equals(cmd)) {
            Map<String, Object> params = new LinkedHashMap<>();
            for (String kv : t.subList(2, t.size())) {
                int eq = kv.indexOf('=');
                params.put(kv.substring(0, eq), value(kv.substring(eq + 1)));
            }
            Host.open(t.get(1), params);
            return;
        }
        FormView view = Host.top();
        if (view == null) {
            throw new IllegalStateException("no form is open");
        }
        switch (cmd) {
            case "set":
                set(view, t.get(1), t.get(2), t.size() > 3 ? Integer.parseInt(t.get(3)) : -1);
                break;
            case "click":
                view.click(t.get(1));
                break;
            case "item":
                view.itemClick(t.get(1));
                break;
            case "row":
                view.rowClick(t.get(1), Integer.parseInt(t.get(2)));
                break;
            case "op":
                view.invokeOperation(t.get(1));
                break;
            case "f7":
                out.append("  ").append(view.f7(t.get(1))).append('\n');
                break;
            case "confirm":
                view.answerConfirm("yes".equalsIgnoreCase(t.get(1)));
                break;
            case "upload":
            case "remove":
                Control c = view.getControl(t.get(1));
                if (!(c instanceof AttachmentPanel)) {
                    throw new IllegalArgumentException(t.get(1) + " is not an attachment panel");
                }
                if ("upload".equals(cmd)) {
                    ((AttachmentPanel) c).upload(t.get(2), t.size() > 3 ? t.get(3) : null);
                } else if (!((AttachmentPanel) c).remove(t.get(2))) {
                    out.append("  no attachment ").append(t.get(2)).append('\n');
                }
                break;
            case "map":
                view.mapSelect(t.get(1), t.get(2), t.get(3), t.get(4));
                break;
            case "search":
                view.search(t.size() > 1 ? t.get(1) : "");
                break;
            case "refresh":
                view.pullRefresh();
                break;
            case "scroll":
                Control list = view.getControl(t.get(1));
                if (!(list instanceof CardEntry)) {
                    throw new IllegalArgumentException(t.get(1) + " is not a card list");
                }
                for (Runnable l : new ArrayList<>(((CardEntry) list).getScrollToEndListeners())) {
                    l.run();
                }
                break;
            case "custom":
                String[] parts = line.split("\\s+", 4);
                view.customEvent(parts[1], parts[2], parts.length > 3 ? parts[3] : "");
                break;
            case "close":
                view.close();
                break;
            case "show":
                out.append(view.print());
                break;
            default:
                throw new IllegalArgumentException("unknown step: " + cmd);
        }
    }

    /** A parameter as the host passes it from JSON: all digits is an Integer (a Long past its range), else text. */
    private static Object value(String text) {
        if (!text.matches("\\d{1,18}")) {
            return text;
        }
        long n = Long.parseLong(text);
        return n <= Integer.MAX_VALUE ? (Object) (int) n : (Object) n;
    }

    /** The user changes a field: "null" clears it, a multi-reference takes ids separated by commas. */
    private static void set(FormView view, String field, String text, int row) {
        DataModel model = view.getModel();
        if (model.fieldType(field) == null) {
            throw new IllegalArgumentException("no field " + field + " on " + view.getEntityId());
        }
        Object value = "null".equals(text) ? null : text;
        if (value != null && DynamicObjectType.isMulti(model.fieldType(field))) {
            value = text.isEmpty() ? new Object[0] : text.split(",");
        }
        String entry = model.entryOf(field);
        if (row >= 0 && entry != null) {
            model.setEntryCurrentRowIndex(entry, row);
            model.setValue(field, value, row);
        } else {
            model.setValue(field, value);
        }
    }

    /** A file path, or else a resource on the class path (e.g. sample/data.json). */
    private static String read(String name) throws IOException {
        Path path = Paths.get(name);
        if (Files.exists(path)) {
            return new String(Files.readAllBytes(path), StandardCharsets.UTF_8);
        }
        String text = Metadata.resource(name.startsWith("/") ? name : "/" + name);
        if (text == null) {
            throw new IOException("no file " + name);
        }
        return text;
    }
}
