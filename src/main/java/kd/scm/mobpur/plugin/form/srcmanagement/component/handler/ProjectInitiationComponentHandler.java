/*
 * Expands the template entries of a project initiation detail into per-section components. handle
 * walks the entry list in order and looks each entry's business object key up in a fixed table.
 * For each match it creates a fresh component by reflection, hands it the entry and the whole
 * detail value, and runs it at once. All components created in one call share that same detail
 * object.
 */
package kd.scm.mobpur.plugin.form.srcmanagement.component.handler;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.scm.mobpur.common.pojo.BillTemplateEntry;
import kd.scm.mobpur.plugin.form.srcmanagement.component.AbstractComponent;
import kd.scm.mobpur.plugin.form.srcmanagement.component.ProjectBaseInfoComponent;
import kd.scm.mobpur.plugin.form.srcmanagement.component.SrcItemSupplierComponent;
import kd.scm.mobpur.plugin.form.srcmanagement.component.SrcPurListComponent;
import kd.scm.mobpur.plugin.form.srcmanagement.component.SrcSupplierInviteComponent;
import kd.scm.mobpur.plugin.form.srcmanagement.vo.ProjectInitiationDetailResult;
import kd.scmc.msmob.mvccore.IMobileApiResultHandler;
import kd.scmc.msmob.mvccore.MobileReflectionUtils;

public class ProjectInitiationComponentHandler implements IMobileApiResultHandler<ProjectInitiationDetailResult> {
    /**
     * Maps a template business object key to the component class for that section. The static
     * block fills it once, and after that it is only read.
     */
    private static final Map<String, Class<? extends AbstractComponent>> COMPONENTS = new HashMap<>();

    static {
        // 基础资料部分
        COMPONENTS.put("src_project_base", ProjectBaseInfoComponent.class);
        // 货物/服务清单标准模板
        COMPONENTS.put("src_purlist_stand", SrcPurListComponent.class);
        // 供应商邀请
        COMPONENTS.put("src_supplier_invite", SrcSupplierInviteComponent.class);
        // 意向供应商
        COMPONENTS.put("src_itemsupplier", SrcItemSupplierComponent.class);
    }

    @Override
    public void handle(ProjectInitiationDetailResult value) {
        List<BillTemplateEntry> tplentry = value.getTplEntryList();
        // With no template entries there are no sections to build, so the detail is left as it is.
        if (tplentry == null) {
            return;
        }
        for (BillTemplateEntry entry : tplentry) {
            // A key missing from the table, including a null key, gives null here and the entry is
            // skipped. Two entries with the same key each get their own component.
            Class<? extends AbstractComponent> componentClass = COMPONENTS.get(entry.getTmp_bizobject());
            if (componentClass == null) {
                continue;
            }
            AbstractComponent abstractComponent = MobileReflectionUtils.newInstance(componentClass);
            abstractComponent.setTemplateEntry(entry);
            abstractComponent.setDetailVo(value);
            abstractComponent.handle();
        }
    }
}
