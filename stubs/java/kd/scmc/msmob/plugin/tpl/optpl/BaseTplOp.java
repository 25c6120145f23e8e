// Stand-in for the mobile framework's operation template: runs the same operation on the PC bill, written for this project's callers.
package kd.scmc.msmob.plugin.tpl.optpl;

import java.util.ArrayList;
import java.util.List;

import kd.bos.dataentity.OperateOption;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.operate.result.OperationResult;
import kd.bos.entity.plugin.AbstractOperationServicePlugIn;
import kd.bos.entity.plugin.args.AfterOperationArgs;
import kd.bos.exception.KDBizException;
import kd.bos.servicehelper.operation.OperationServiceHelper;
import kd.scmc.msmob.service.mservice.baseset.impl.DataSourceConfigServiceImpl;

public class BaseTplOp extends AbstractOperationServicePlugIn {
    /** The PC operation to run; by default the key of the running mobile operation. */
    protected String getOperationKey() {
        return getOperateKey();
    }

    /** Runs getOperationKey() on the PC bills named by the mobile bills' "billid". */
    @Override
    public void afterExecuteOperationTransaction(AfterOperationArgs e) {
        DynamicObject[] mobEntities = e.getDataEntities();
        String pcEntityKey = new DataSourceConfigServiceImpl()
            .getDataSourceConfig(mobEntities[0].getDynamicObjectType().getName()).getPcEntityKey();
        List<Object> ids = new ArrayList<>();
        for (DynamicObject mob : mobEntities) {
            ids.add(mob.getLong("billid"));
        }
        processOperationResult(OperationServiceHelper.executeOperate(getOperationKey(), pcEntityKey, ids.toArray(), getOperateOption()));
    }

    protected OperateOption getOperateOption() {
        return getOption() != null ? getOption() : OperateOption.create();
    }

    /** Raises the PC operation's errors; on success the PC bill ids become the mobile operation's success ids. */
    protected void processOperationResult(OperationResult result) {
        if (result == null) {
            return;
        }
        if (!result.isSuccess()) {
            StringBuilder msg = new StringBuilder(result.getMessage() == null ? "" : result.getMessage());
            if (result.getAllErrorOrValidateInfo() != null && !result.getAllErrorOrValidateInfo().isEmpty()) {
                msg.append(' ').append(result.getAllErrorOrValidateInfo());
            }
            throw new KDBizException(msg.toString().trim());
        }
        OperationResult own = getOperationResult();
        if (own != null && own != result) {
            own.getSuccessPkIds().clear();
            own.getSuccessPkIds().addAll(result.getSuccessPkIds());
        }
    }
}
