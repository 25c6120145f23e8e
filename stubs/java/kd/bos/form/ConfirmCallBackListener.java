// Stand-in for the host platform's form runtime (kd.bos), written for this project's callers.
package kd.bos.form;

public class ConfirmCallBackListener {
    private final String callBackId;

    public ConfirmCallBackListener(String callBackId) { this.callBackId = callBackId; }

    public String getCallBackId() { return callBackId; }
}
