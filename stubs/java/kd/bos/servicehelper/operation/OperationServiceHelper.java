// Stand-in for the host platform's operation service (kd.bos): save, status changes and review tasks of PC bills.
package kd.bos.servicehelper.operation;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import host.Metadata;
import host.Query;
import host.Store;
import kd.bos.context.RequestContext;
import kd.bos.dataentity.OperateOption;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.entity.operate.result.OperationResult;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.coderule.CodeRuleServiceHelper;

public class OperationServiceHelper {
    /**
     * Status operations: key -> {status field checked, values allowed ("" = blank), new billstatus,
     * new auditstatus} (null = unchanged). billstatus A saved, B submitted, C audited; auditstatus
     * A drafted, B submitted, C approved, D refused, E approving (review tasks out).
     */
    private static final Map<String, String[]> STATUS = new LinkedHashMap<>();
    private static final String[] TASK_FIELDS = {"inspectscore", "inspectresult", "inspectnote", "inspectattach"};

    static {
        STATUS.put("submit", new String[] {"billstatus", ",A", "B", "B"});
        STATUS.put("unsubmit", new String[] {"billstatus", "B", "A", "A"});
        STATUS.put("audit", new String[] {"billstatus", "B", "C", "C"});
        STATUS.put("unaudit", new String[] {"billstatus", "C", "A", "A"});
        STATUS.put("reject", new String[] {"billstatus", "B", "C", "D"});
        STATUS.put("rejection", new String[] {"auditstatus", "D", "B", "B"});
        STATUS.put("mobileinspect", new String[] {"auditstatus", ",A", null, "E"});
        STATUS.put("unmobileinspect", new String[] {"auditstatus", "E", null, "A"});
    }

    public static OperationResult executeOperate(String operationKey, String entityNumber, Object[] ids,
                                                 OperateOption option) {
        OperationResult result = new OperationResult();
        List<DynamicObject> objs = new ArrayList<>();
        for (Object id : ids) {
            DynamicObject o = Store.get(entityNumber, id);
            if (o == null) {
                result.addError(entityNumber + " " + id + " does not exist.");
            } else {
                objs.add(o);
            }
        }
        return result.isSuccess() ? run(operationKey, entityNumber, objs, result) : result;
    }

    public static OperationResult executeOperate(String operationKey, String entityNumber, DynamicObject[] dataEntities,
                                                 OperateOption option) {
        List<DynamicObject> objs = new ArrayList<>();
        for (DynamicObject o : dataEntities) {
            objs.add(o);
        }
        return run(operationKey, entityNumber, objs, new OperationResult());
    }

    /**
     * Here the option argument is ignored, and the entity's operation as configured in its
     * metadata, with its validators and plug-ins, is not run as it is on the platform. Instead
     * this applies the fixed STATUS table, the delete check and default filling, plus the
     * review-task steps. Any other key, such as save, only fills defaults and stores the record.
     */
    private static OperationResult run(String key, String entity, List<DynamicObject> objs, OperationResult result) {
        String[] rule = STATUS.get(key);
        for (DynamicObject o : objs) {
            String error = rule == null ? null : check(o, rule);
            if (error == null && "delete".equals(key)) {
                error = check(o, new String[] {"billstatus", ",A"});
            }
            if (error == null && "unmobileinspect".equals(key)) {
                error = revokeTasks(o, true);
            }
            if (error == null) {
                error = fill(entity, o);
            }
            if (error != null) {
                result.addError(entity + " " + (o.containsProperty("billno") ? o.getString("billno") : o.getPkValue()) + ": " + error);
            }
        }
        if (!result.isSuccess()) {
            return result;
        }
        for (DynamicObject o : objs) {
            if ("delete".equals(key)) {
                Store.delete(entity, o.getPkValue());
            } else {
                if (rule != null) {
                    setIfField(o, "billstatus", rule[2]);
                    setIfField(o, "auditstatus", rule[3]);
                }
                if ("audit".equals(key)) {
                    setIfField(o, "auditor", RequestContext.get().getCurrUserId());
                    setIfField(o, "auditdate", new Date());
                }
                Store.save(entity, o);
                if ("submit".equals(key) && "srm_mobileinspect".equals(entity)) {
                    writeBack(o);
                } else if ("mobileinspect".equals(key)) {
                    createTasks(o);
                } else if ("unmobileinspect".equals(key)) {
                    revokeTasks(o, false);
                }
            }
            result.getSuccessPkIds().add(o.getPkValue());
        }
        return result;
    }

    private static String check(DynamicObject o, String[] rule) {
        if (o.getDynamicObjectType().canonical(rule[0]) == null) {
            return null;
        }
        String v = o.getString(rule[0]);
        for (String allowed : rule[1].split(",", -1)) {
            if (allowed.equals(v == null ? "" : v)) {
                return null;
            }
        }
        return "the operation is not allowed when " + rule[0] + " is \"" + v + "\".";
    }

    /** Defaults of a bill about to be stored: number, status, creator, times; an error if no number could be had. */
    private static String fill(String entity, DynamicObject o) {
        Date now = new Date();
        String error = null;
        if (o.containsProperty("billno") && o.getDynamicObjectType().canonical("billno") != null
                && (o.getString("billno") == null || o.getString("billno").trim().isEmpty())) {
            String number = CodeRuleServiceHelper.getNumber(entity, o);
            if (number == null) {
                error = "the bill number is empty and no code rule is enabled.";
            } else {
                o.set("billno", number);
            }
        }
        if (isBlank(o, "billstatus")) {
            o.set("billstatus", "A");
        }
        if (isBlank(o, "auditstatus")) {
            o.set("auditstatus", "A");
        }
        if (isBlank(o, "creator")) {
            o.set("creator", RequestContext.get().getCurrUserId());
        }
        if (isBlank(o, "createtime")) {
            o.set("createtime", now);
        }
        setIfField(o, "modifytime", now);
        return error;
    }

    private static boolean isBlank(DynamicObject o, String field) {
        if (o.getDynamicObjectType().canonical(field) == null) {
            return false;
        }
        Object v = o.get(field);
        return v == null || "".equals(v);
    }

    private static void setIfField(DynamicObject o, String field, Object value) {
        if (value != null && o.getDynamicObjectType().canonical(field) != null) {
            o.set(field, value);
        }
    }

    /** One review task (srm_mobileinspect) per judger of the scene exam's review rows. */
    private static void createTasks(DynamicObject exam) {
        Map<Object, List<DynamicObject>> byJudger = new LinkedHashMap<>();
        for (DynamicObject row : exam.getDynamicObjectCollection("auditentryentity")) {
            DynamicObject judger = row.getDynamicObject("judger");
            if (judger != null) {
                byJudger.computeIfAbsent(judger.getPkValue(), k -> new ArrayList<>()).add(row);
            }
        }
        for (List<DynamicObject> rows : byJudger.values()) {
            DynamicObject task = new DynamicObject(Metadata.type("srm_mobileinspect"));
            task.set("org", exam.get("org"));
            task.set("supplier", exam.get("supplier"));
            task.set("sceneno", exam);
            task.set("billdate", new Date());
            task.set("judger", rows.get(0).get("judger"));
            DynamicObjectCollection entry = task.getDynamicObjectCollection("auditentryentity");
            for (DynamicObject src : rows) {
                DynamicObject row = entry.addNew();
                row.set("inspectproject", src.get("inspectproject"));
                row.set("judger", src.get("judger"));
                for (String f : TASK_FIELDS) {
                    row.set(f, src.get(f));
                }
                row.set("inspectstatus", "A");
                row.set("srcentryid", src.getPkValue());
            }
            DynamicObjectCollection cats = task.getDynamicObjectCollection("entryentity");
            for (DynamicObject src : exam.getDynamicObjectCollection("entryentity")) {
                DynamicObject row = cats.addNew();
                row.set("categorytype", src.get("categorytype"));
                row.set("category", src.get("category"));
                row.set("materiel", src.get("material"));
                row.set("note", src.get("note"));
            }
            if (fill("srm_mobileinspect", task) != null) {
                task.set("billno", exam.getString("billno") + "-" + task.getString("judger.number"));
            }
            Store.save("srm_mobileinspect", task);
        }
    }

    /** A submitted review task's results go into the scene exam's review rows it came from. */
    private static void writeBack(DynamicObject task) {
        DynamicObject exam = Store.get("srm_sceneexam", task.getLong("sceneno.id"));
        if (exam == null) {
            return;
        }
        for (DynamicObject row : task.getDynamicObjectCollection("auditentryentity")) {
            for (DynamicObject target : exam.getDynamicObjectCollection("auditentryentity")) {
                if (target.getLong("id") == row.getLong("srcentryid")) {
                    for (String f : TASK_FIELDS) {
                        target.set(f, row.get(f));
                    }
                    target.set("inspectstatus", row.get("inspectstatus"));
                }
            }
        }
        Store.save("srm_sceneexam", exam);
    }

    /** Deletes the exam's review tasks; with checkOnly, an error if one is already submitted. */
    private static String revokeTasks(DynamicObject exam, boolean checkOnly) {
        QFilter f = new QFilter("sceneno", "=", exam.getPkValue());
        for (DynamicObject task : Query.load("srm_mobileinspect", new QFilter[] {f}, null)) {
            if (checkOnly && !"A".equals(task.getString("billstatus"))) {
                return "review task " + task.getString("billno") + " is already submitted.";
            }
            if (!checkOnly) {
                Store.delete("srm_mobileinspect", task.getPkValue());
            }
        }
        return null;
    }
}
