// Stand-in for the host platform's form runtime (kd.bos), written for this project's callers.
package kd.bos.entity.plugin;

import kd.bos.dataentity.OperateOption;
import kd.bos.entity.operate.result.OperationResult;
import kd.bos.entity.plugin.args.AfterOperationArgs;
import kd.bos.entity.plugin.args.BeforeOperationArgs;

/** Operation plug-in: the host runs both hooks around an operation of a form. */
public abstract class AbstractOperationServicePlugIn {
    private String operateKey;
    private OperateOption option;
    private OperationResult operationResult;

    /** The host hands in the operation's key, option and result before the hooks run. */
    public void setContext(String operateKey, OperateOption option, OperationResult result) {
        this.operateKey = operateKey;
        this.option = option;
        this.operationResult = result;
    }

    public String getOperateKey() { return operateKey; }

    public OperateOption getOption() { return option; }

    /** The result the form's afterDoOperation receives. */
    public OperationResult getOperationResult() { return operationResult; }

    public void beforeExecuteOperationTransaction(BeforeOperationArgs e) { }

    public void afterExecuteOperationTransaction(AfterOperationArgs e) { }
}
