/*
 * Reacts to mobile field changes on the purchase bill form, working on the calculated entity from
 * the change context. A supplier change resets the contact and aptitude fields and refills them
 * from the chosen supplier, then updates the category. An inspection bill number change only
 * updates the category. A change to the responsible-person flag keeps at most one leader row.
 */
package kd.scm.mobpur.common.handler;

import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.scm.mobpur.common.helper.SceneExamHelper;
import kd.scm.mobpur.plugin.form.tpl.MobPurBillInfoTplPlugin;
import kd.scmc.msmob.business.helper.change.context.PropertyChangedContext;
import kd.scmc.msmob.business.helper.change.handler.IPropertyChangedHandler;
import kd.scmc.msmob.common.utils.CollectionUtils;

public class BillEditProperChangedHandler implements IPropertyChangedHandler {
    private final MobPurBillInfoTplPlugin plugin;

    public BillEditProperChangedHandler(MobPurBillInfoTplPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public void onPropertyChanged(PropertyChangedContext context) {
        String name = context.getMobileFieldName();
        DynamicObject pcEntity = context.getCalculatedResult();
        // The "supplier" case has no break, so after handleSupChange runs, control falls through
        // and updateCategory runs for a supplier change as well.
        switch (name) {
            case "supplier":
                this.handleSupChange(pcEntity);
            case "inspectionbillno":
                SceneExamHelper.updateCategory(pcEntity, this.plugin);
                break;
            case "isresponsebileperson":
                this.handleIsResponsibleChange(context);
                break;
        }
    }

    private void handleIsResponsibleChange(PropertyChangedContext args) {
        DynamicObject pcEntity = args.getCalculatedResult();
        Boolean newValue = (Boolean) args.getNewValue();
        // Only checking the flag clears the other rows; unchecking it changes nothing.
        if (newValue) {
            int rowIndex = args.getRowIndex();
            DynamicObjectCollection groupEntries = pcEntity.getDynamicObjectCollection("inspectentryentity");
            int entrySize = groupEntries.size();
            // Every row other than the changed one loses isleader. For example, checking row 2 of
            // 4 clears rows 0, 1 and 3.
            for (int i = 0; i < entrySize; i++) {
                if (rowIndex != i) {
                    DynamicObject groupEntry = groupEntries.get(i);
                    Boolean isResponsible = (Boolean)groupEntry.get("isleader");
                    if (isResponsible) {
                        groupEntry.set("isleader", false);
                    }
                }
            }
        }
    }

    private void handleSupChange(DynamicObject pcEntity) {
        // 清空供应商联系人等字段
        pcEntity.set("aptitudeno", null);
        pcEntity.set("supplierlinkman", null);
        pcEntity.set("supplierlinkmobile", null);
        pcEntity.set("supplierlinkemail", null);
        // This runs before the null check, so the combo items are set even when the supplier is
        // cleared.
        SceneExamHelper.setComboItemBySupType(pcEntity, this.plugin);
        DynamicObject supplier = pcEntity.getDynamicObject("supplier");
        if (supplier == null) {
            return;
        }
        DynamicObjectCollection entry_link = supplier.getDynamicObjectCollection("entry_link");
        // A supplier with a certification application gets that application loaded and applytype
        // "0". Without one, caapplyid is cleared and applytype becomes "1".
        Object certifiapplyId = supplier.get("certifiapply.id");
        if (Objects.nonNull(certifiapplyId)) {
            DynamicObject certifiapplyDyn = BusinessDataServiceHelper.loadSingle(certifiapplyId, "pbd_certificationapplyno");
            pcEntity.set("caapplyid", certifiapplyDyn);
            pcEntity.set("applytype", "0");
        } else {
            pcEntity.set("caapplyid", null);
            pcEntity.set("applytype", "1");
        }
        if (!CollectionUtils.isEmptySet(entry_link)) {
            // Only the first link flagged isdefault_link fills the contact fields. With none
            // flagged, they stay null from the reset above.
            List<DynamicObject> defaultLinks = entry_link.stream().filter(x -> x.getBoolean("isdefault_link"))
                    .collect(Collectors.toList());
            if (!kd.bos.orm.util.CollectionUtils.isEmpty(defaultLinks)) {
                pcEntity.set("supplierlinkman", defaultLinks.get(0).get("name1"));
                pcEntity.set("supplierlinkemail", defaultLinks.get(0).get("email1"));
                pcEntity.set("supplierlinkmobile", defaultLinks.get(0).get("mobile1"));
            }
        }
        // The org and the supplier ids build the aptitude exam filter.
        DynamicObject purOrg = pcEntity.getDynamicObject("org");
        QFilter filter = SceneExamHelper.getAptitudeFilter(purOrg.getLong("id"), supplier.getLong("id"));
        // Results are ordered by billdate, and only the first row's billno is used.
        DynamicObjectCollection aptitudeObjs = QueryServiceHelper.query("srm_aptitudeexam", "billno", new QFilter[]{filter}, "billdate");
        // With no matching exam, aptitudeno stays null from the reset at the start.
        if (aptitudeObjs == null || aptitudeObjs.isEmpty()) {
            return;
        }
        String billno = aptitudeObjs.get(0).getString("billno");
        if (billno != null && !"".equals(billno)) {
            // The aptitude bill number record is matched by its name equal to the exam's billno.
            QFilter qFilter = new QFilter("name", "=", billno);
            DynamicObject srmAptitudeBillno = BusinessDataServiceHelper.loadSingle("srm_aptitudebillno", new QFilter[]{qFilter});
            pcEntity.set("aptitudeno", srmAptitudeBillno);
        }
    }
}
