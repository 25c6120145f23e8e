package kd.scm.mobpur;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Date;

/** The scene exam test data with "@TODAY" replaced by today's date, as a console "data" step. */
public final class SceneExamData {
    /**
     * Fixed once at class load in the default time zone, e.g. 2026-03-04.
     */
    public static final String TODAY = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

    private SceneExamData() {
    }

    public static String step() {
        return step("src/test/resources/sceneexam/data.json");
    }

    /** The same for another data file. */
    public static String step(String path) {
        try {
            String text = new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8);
            Path file = Files.createTempFile("sceneexam", ".json");
            // Every "@TODAY" in the file is replaced.
            Files.write(file, text.replace("@TODAY", TODAY).getBytes(StandardCharsets.UTF_8));
            // The file lives until the JVM exits, so each call leaves one more.
            file.toFile().deleteOnExit();
            return "data " + file + "\n";
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
