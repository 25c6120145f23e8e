/*
 * Gives the inherited template operation the operation key reject.
 */
package kd.scm.mobpur.plugin.op;

import kd.scmc.msmob.plugin.tpl.optpl.BaseTplOp;

public class SceneExamBillRejectOp extends BaseTplOp {

    @Override
    protected String getOperationKey() {
        return "reject";
    }
}
