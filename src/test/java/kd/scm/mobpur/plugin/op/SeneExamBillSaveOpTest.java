/*
 * Tests SeneExamBillSaveOp in two ways: directly, by calling its transaction events with a
 * hand-built mobile bill, and through ConsoleHost scripts. The direct tests run on a store holding
 * two users, one inspect project and PC bill 101 with three audit rows. They check how mobile rows
 * map onto PC rows by id, the code-rule check for a bill without a number, and submit status.
 * ConsoleHost.run clears the store and settings first, so the script tests load their own data
 * through SceneExamData.step() and never see what @BeforeEach loads.
 */
package kd.scm.mobpur.plugin.op;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import host.ConsoleHost;
import host.Metadata;
import host.Settings;
import host.Store;
import kd.bos.dataentity.OperateOption;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.operate.result.OperationResult;
import kd.bos.entity.plugin.AbstractOperationServicePlugIn;
import kd.bos.entity.plugin.args.AfterOperationArgs;
import kd.bos.entity.plugin.args.BeforeOperationArgs;
import kd.bos.exception.KDBizException;
import kd.scm.mobpur.SceneExamData;
import kd.scmc.msmob.business.helper.EntityCacheHelper;

class SeneExamBillSaveOpTest {
    @BeforeEach
    void data() {
        Store.clear();
        // Rows 111, 112 and 113 all start with judger 11, so a rewritten row (judger 12) can be
        // told apart from one that was left as it was.
        Store.load("{\"bos_user\": [{\"id\": 11, \"name\": \"Alice\"}, {\"id\": 12, \"name\": \"Bob\"}],"
            + "\"srm_inspectproject\": [{\"id\": 71, \"name\": \"Hygiene\"}],"
            + "\"srm_sceneexam\": [{\"id\": 101, \"billno\": \"SE-001\", \"billstatus\": \"A\", \"auditstatus\": \"A\","
            + " \"auditentryentity\": [{\"id\": 111, \"judger\": 11}, {\"id\": 112, \"judger\": 11}, {\"id\": 113, \"judger\": 11}]}]}");
    }

    @AfterEach
    void reset() {
        Store.clear();
        Settings.reset();
    }

    /**
     * Builds an unsaved mobile bill in status A with one examinfoentryentity row per id given.
     * Each row links to a PC row through pcentryid and carries judger 12; an id of 0 names no
     * existing PC row.
     */
    private static DynamicObject mobile(String billno, long... pcRowIds) {
        DynamicObject mob = new DynamicObject(Metadata.type("mobpur_sceneexam_editbill"));
        mob.set("billno", billno);
        mob.set("billstatus", "A");
        for (long id : pcRowIds) {
            DynamicObject row = mob.getDynamicObjectCollection("examinfoentryentity").addNew();
            row.set("pcentryid", id);
            row.set("judger", 12L);
        }
        return mob;
    }

    /**
     * Plays an operation the way FormView.runOperation does, minus loading plug-ins by name and
     * turning exceptions into result errors. The KDBizException therefore reaches the caller,
     * which is what assertThrows relies on.
     */
    private static OperationResult run(AbstractOperationServicePlugIn op, String key, DynamicObject mob, OperateOption option) {
        OperationResult result = new OperationResult();
        op.setContext(key, option, result);
        op.beforeExecuteOperationTransaction(new BeforeOperationArgs(new DynamicObject[] {mob}, key));
        op.afterExecuteOperationTransaction(new AfterOperationArgs(new DynamicObject[] {mob}, key));
        return result;
    }

    @Test
    void mobileRowsArePairedWithPcRowsByIdAndUnpairedPcRowsDropped() {
        OperateOption option = OperateOption.create();
        // The PC bill goes to the plug-in as a string in the pcEntityCache option, serialized from
        // bill 101 as it stands in the store.
        option.setVariableValue("pcEntityCache", EntityCacheHelper.serializeFromEntityToString(Store.get("srm_sceneexam", 101L)));
        // Mobile rows point at 113, 111 and 0, in that order, and none points at 112.
        DynamicObject mob = mobile("SE-001", 113, 111, 0);
        mob.set("billid", 101L);
        OperationResult result = run(new SeneExamBillSaveOp(), "save", mob, option);
        assertEquals(101L, Long.valueOf(result.getSuccessPkIds().get(0).toString()));
        // After the save, bill 101 has three rows: 113 and then 111, as in the mobile order, then
        // one more that is not 112. Every row carries judger 12.
        List<Object> ids = new ArrayList<>();
        for (DynamicObject row : Store.get("srm_sceneexam", 101L).getDynamicObjectCollection("auditentryentity")) {
            ids.add(row.getPkValue());
            assertEquals(12L, row.getDynamicObject("judger").getPkValue());
        }
        assertEquals(3, ids.size(), ids.toString());
        assertEquals(113L, ids.get(0));
        assertEquals(111L, ids.get(1));
        assertTrue(!ids.contains(112L), ids.toString());
    }

    @Test
    void aBillWithoutNumberNeedsAnEnabledCodeRuleWhenNotPushSaved() {
        // An empty coderule.default setting, isPushSaved set to false and a null bill number
        // together make the save throw.
        Settings.set("coderule.default", "");
        OperateOption option = OperateOption.create();
        option.setVariableValue("isPushSaved", "false");
        KDBizException e = assertThrows(KDBizException.class, () -> run(new SeneExamBillSaveOp(), "save", mobile(null), option));
        assertTrue(e.getMessage().contains("没有配置或未启用编码规则"), e.getMessage());
    }

    @Test
    void submitWithoutTheCachedBillRunsByIdAndThePcErrorsAreRaised() {
        DynamicObject mob = mobile("SE-001");
        mob.set("billid", 101L);
        // With no pcEntityCache option, bill 101 is reached through billid. The first submit moves
        // it to status B; submitting it again throws a KDBizException whose message names SE-001.
        run(new SeneExamBillSaveOp(), "submit", mob, OperateOption.create());
        assertEquals("B", Store.get("srm_sceneexam", 101L).getString("billstatus"));
        KDBizException e = assertThrows(KDBizException.class, () -> run(new SeneExamBillSaveOp(), "submit", mob, OperateOption.create()));
        assertTrue(e.getMessage().contains("SE-001"), e.getMessage());
    }

    @Test
    void theTaskRejectAndUnrejectOperationsRunTheirKeysOnThePcBill() {
        // Without a code rule for review tasks they still get their statuses, so they can be revoked.
        String out = ConsoleHost.run(SceneExamData.step() + "setting coderule.srm_mobileinspect \"\"\n"
            + "open mobpur_sceneexam_editbill billId=101\nop revoketask\n"
            + "set supplier 33\nset supplier 31\nclick categoryaddrow\nop newtask\nshow\nop revoketask\nclose\n"
            + "open mobpur_sceneexam_viewbill billId=102\nop reject\nop unreject\nshow");
        // The first revoketask runs before any task exists and fails. After supplier 31 replaces
        // 33, a category row is added and newtask sets auditstatus E, which lets the later
        // revoketask succeed.
        assertTrue(out.contains("[op] revoketask failed"), out);
        assertTrue(out.contains("[op] newtask done [101]") && out.contains("auditstatus=E"), out);
        assertTrue(out.contains("[op] revoketask done [101]"), out);
        assertTrue(out.contains("[op] reject done [102]") && out.contains("[op] unreject done [102]"), out);
        // lastIndexOf("form ") picks the last printout, view bill 102 after reject and unreject.
        assertTrue(out.substring(out.lastIndexOf("form ")).contains("billstatus=B auditstatus=B"), out);
    }

    @Test
    void aNewBillIsSavedForTheOrgItWasOpenedWith() {
        // org=2 opens a new bill for org 2, and clicking buttonsave runs the operation that the
        // form definition binds to that button.
        String out = ConsoleHost.run(SceneExamData.step() + "open mobpur_sceneexam_editbill org=2\nset supplier 31\nclick buttonsave\nshow");
        assertTrue(out.contains("[op] save done [") && out.contains("org=#2(Org B) supplier=#31(ACME)"), out);
    }
}
