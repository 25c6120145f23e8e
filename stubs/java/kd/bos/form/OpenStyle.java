// Stand-in for the host platform's form runtime (kd.bos), written for this project's callers.
package kd.bos.form;

public class OpenStyle {
    private ShowType showType;

    public void setShowType(ShowType showType) { this.showType = showType; }
}
