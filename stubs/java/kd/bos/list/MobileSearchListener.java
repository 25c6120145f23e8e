// Stand-in for the host platform's form runtime (kd.bos), written for this project's callers.
package kd.bos.list;

/** Told when the user starts editing the search text and when the text is entered. */
public interface MobileSearchListener {
    default void beginEdit(MobileSearch source) { }

    void search(MobileSearch source, String text);
}
