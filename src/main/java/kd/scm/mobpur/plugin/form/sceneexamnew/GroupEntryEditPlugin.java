/*
 * Edits an inspection group member row on mobile. The constructor registers a property-change
 * handler with the template base class, registerListener makes this plugin the F7 listener for
 * inspectstaff, and beforeF7Select then hides staff already in the group so the same person is not
 * picked twice.
 */
package kd.scm.mobpur.plugin.form.sceneexamnew;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EventObject;
import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.form.field.events.BeforeF7SelectEvent;
import kd.bos.form.field.events.BeforeF7SelectListener;
import kd.bos.list.ListShowParameter;
import kd.bos.orm.query.QFilter;
import kd.scm.mobpur.common.handler.GroupEntryPropertyChangedHandler;
import kd.scm.mobpur.plugin.form.tpl.MobPurBillEntryTplPlugin;
import kd.scmc.msmob.business.helper.EntityCacheHelper;
import kd.scmc.msmob.common.utils.FormUtils;

/**
 * @Description 现场考察小组信息编辑插件
 */
public class GroupEntryEditPlugin extends MobPurBillEntryTplPlugin implements BeforeF7SelectListener {
    private static final String[] MODEL_FIELD_KEYS = new String[] {
            "groupmark", "inspectstaff",  "jobnum", "isresponsebileperson"};

    public GroupEntryEditPlugin() {
        registerPropertyChangedHandler(new GroupEntryPropertyChangedHandler());
    }

    @Override
    public void registerListener(EventObject e) {
        super.registerListener(e);
        FormUtils.addF7Listener(this, "inspectstaff");
    }

    @Override
    public void beforeF7Select(BeforeF7SelectEvent evt) {
        String propertyName = evt.getProperty().getName();
        ListShowParameter showParameter = (ListShowParameter) evt.getFormShowParameter();

        // Only inspectstaff gets a filter; any other property opens its lookup unchanged.
        switch (propertyName) {
            case "inspectstaff":
                groupMemFilter(showParameter);
                break;
            default:
                break;
        }

    }

    protected String getPcEntryName() {
        return "inspectentryentity";
    }

    @Override
    public List<String> getFieldKeys() {
        return Arrays.asList(MODEL_FIELD_KEYS);
    }

    @Override
    public String getEntryEntity() {
        return "groupentryentity";
    }

    /**
     * @Description 过滤已经添加的小组成员，防止重复添加
     */
    private void groupMemFilter(ListShowParameter parameter) {
        // Rows are read from the parent's cached entity, not this page's model, so the check
        // covers every row of the bill's inspectentryentity.
        DynamicObject pcEntity = EntityCacheHelper.getPcEntityFromCache(getParentView(), getPcEntityKey());
        DynamicObjectCollection groupEntry = pcEntity.getDynamicObjectCollection("inspectentryentity");
        List<Object> groupMemIdList = new ArrayList<>();
        for (DynamicObject entry : groupEntry) {
            DynamicObject memObj = entry.getDynamicObject("inspectstaff");
            // Rows without a staff member are skipped.
            if (memObj != null) {
                groupMemIdList.add(memObj.get("id"));
            }
        }
        // Example: rows holding staff 5 and 7 plus one empty row give id not in [5, 7]; the row
        // being edited is included too, so its own current staff is hidden.
        QFilter memFilter = new QFilter("id", "not in", groupMemIdList);
        // setFilter replaces the list filter rather than adding to its QFilters.
        parameter.getListFilterParameter().setFilter(memFilter);
    }
}
