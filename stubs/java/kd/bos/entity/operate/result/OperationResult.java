// Stand-in for the host platform's operation result (kd.bos), written for this project's callers.
package kd.bos.entity.operate.result;

import java.util.ArrayList;
import java.util.List;

public class OperationResult {
    private boolean success = true;
    private String message;
    private final List<Object> successPkIds = new ArrayList<>();
    private final List<String> errors = new ArrayList<>();

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /** Ids done (live list). */
    public List<Object> getSuccessPkIds() {
        return successPkIds;
    }

    /** Error and validation messages. */
    public List<String> getAllErrorOrValidateInfo() {
        return errors;
    }

    /** Adds an error: the result fails. */
    public void addError(String error) {
        errors.add(error);
        success = false;
        message = message == null ? error : message + " " + error;
    }

    @Override
    public String toString() {
        return (success ? "success " + successPkIds : "failed: " + message);
    }
}
