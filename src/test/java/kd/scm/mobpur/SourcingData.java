/*
 * Writes count saved, unopened sourcing bills of the given entity to a temporary JSON file and
 * returns the console step that loads it.
 */
package kd.scm.mobpur;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.StringJoiner;

/** Many saved sourcing bills of March 2026, "<prefix>-001" the oldest, as a console "data" step. */
public final class SourcingData {
    private SourcingData() {
    }

    public static String step(String entity, String prefix, int count) {
        StringJoiner rows = new StringJoiner(",\n");
        for (int i = 1; i <= count; i++) {
            // Creation times rise one hour per bill: i = 1 gives id 5001, bill number <prefix>-001
            // at day 1, 01:00, and i = 24 gives day 2, 00:00.
            rows.add(String.format("{\"id\": %d, \"billno\": \"%s-%03d\", \"billstatus\": \"A\", \"openstatus\": \"A\","
                    + " \"createtime\": \"2026-03-%02d %02d:00:00\"}", 5000 + i, prefix, i, 1 + i / 24, i % 24));
        }
        try {
            Path file = Files.createTempFile("sourcing", ".json");
            // The file is one object whose only key is the entity, holding the row array.
            Files.write(file, ("{\"" + entity + "\": [" + rows + "]}").getBytes(StandardCharsets.UTF_8));
            file.toFile().deleteOnExit();
            return "data " + file + "\n";
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
