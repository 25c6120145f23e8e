// Stand-in for the host platform's localized text (kd.bos), written for this project's callers.
package kd.bos.dataentity.entity;

public class LocaleString {
    private final String text;

    public LocaleString(String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        // This stub holds one text for every language, while the platform's LocaleString keeps a
        // text per locale.
        return text == null ? "" : text;
    }
}
