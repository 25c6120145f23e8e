/*
 * Edits a category row of a scene inspection bill on mobile and narrows its two F7 lookups by the
 * configured material group level. The constructor registers a property-change handler with the
 * template base class, registerListener makes this plugin the F7 listener for categorymateriel and
 * category, and beforeF7Select adds list filters before each lookup opens. Both lookups take the
 * org from the parent bill, falling back to the request's org when the parent has none.
 */
package kd.scm.mobpur.plugin.form.sceneexamnew;

import java.util.Arrays;
import java.util.EventObject;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.form.field.events.BeforeF7SelectEvent;
import kd.bos.form.field.events.BeforeF7SelectListener;
import kd.bos.list.ListShowParameter;
import kd.bos.orm.query.QFilter;
import kd.bos.orm.util.CollectionUtils;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.scm.mobpur.common.handler.CategoryEntryPropertyChangedHandler;
import kd.scm.mobpur.common.helper.SceneExamHelper;
import kd.scm.mobpur.common.sdk.sdkutil.GroupStandardUtil;
import kd.scm.mobpur.plugin.form.tpl.MobPurBillEntryTplPlugin;
import kd.scmc.msmob.common.utils.FormUtils;

/**
 * @Description 现场考察品类信息编辑插件
 */
public class CategoryEntryEditPlugin extends MobPurBillEntryTplPlugin implements BeforeF7SelectListener {
    private static final String[] MODEL_FIELD_KEYS = new String[] {
            "category", "categorymark", "categoryfullname", "categorymateriel",
            "type", "categorymaterielname"};

    public CategoryEntryEditPlugin() {
        registerPropertyChangedHandler(new CategoryEntryPropertyChangedHandler());
    }

    @Override
    public void registerListener(EventObject e) {
        super.registerListener(e);
        FormUtils.addF7Listener(this, "categorymateriel", "category");
    }

    protected String getPcEntryName() {
        return "entryentity";
    }

    @Override
    public List<String> getFieldKeys() {
        return Arrays.asList(MODEL_FIELD_KEYS);
    }

    @Override
    public String getEntryEntity() {
        return "categoryentryentity";
    }

    @Override
    public void beforeF7Select(BeforeF7SelectEvent evt) {
        String propertyName = evt.getProperty().getName();

        Object value = this.getParentView().getModel().getValue("org");
        Long orgId;
        // Example: an empty org on the parent bill uses RequestContext's current org id for the
        // level lookup.
        if (value == null) {
            orgId = RequestContext.get().getOrgId();
        } else {
            orgId = ((DynamicObject) value).getLong("id");
        }
        // The cast assumes both F7 fields open a list form; the filters below are added to its
        // existing QFilters, not put in their place.
        ListShowParameter formShowParameter = (ListShowParameter) evt.getFormShowParameter();
        // 根据品类分组层级过滤分组
        if ("categorymateriel".equals(propertyName)) {
            GroupStandardUtil.getMaterialGroupStandard(formShowParameter, "mobpur");
            String level = SceneExamHelper.getCategoryConfigLevel(orgId);
            // Only a non-empty, numeric level filters; e.g. "2" becomes Integer 2, while an empty
            // or non-numeric setting leaves the list unfiltered by level.
            if (StringUtils.isNotEmpty(level) && StringUtils.isNumeric(level)) {
                // The level is turned into group ids: e.g. level 2 matching groups 10 and 11
                // yields group.id in [10, 11]; if no group has that level, no filter is added.
                DynamicObjectCollection groups = QueryServiceHelper.query("bd_materialgroup", "id",
                        new QFilter[] {
                                new QFilter("level", "=", Integer.valueOf(level))
                        });
                if (!CollectionUtils.isEmpty(groups)) {
                    List<Long> ids = groups.stream().map(x -> x.getLong("id")).collect(Collectors.toList());
                    QFilter filter = new QFilter("group.id", "in", ids);
                    formShowParameter.getListFilterParameter().getQFilters().add(filter);
                }
            }
        } else if ("category".equals(propertyName)) {
            // 根据品类分组层级过滤分组
            GroupStandardUtil.getMaterialGroupStandard(formShowParameter, "mobpur");
            String level = SceneExamHelper.getCategoryConfigLevel(orgId);
            if (StringUtils.isNotEmpty(level) && StringUtils.isNumeric(level)) {
                // Only groups of the configured level
                QFilter qFilter = new QFilter("level", "=", Integer.valueOf(level));
                formShowParameter.getListFilterParameter().getQFilters().add(qFilter);
            }

            // Runs whatever the level setting, restricting bd_materialgroup.createorg.id to the
            // set the two helper calls return.
            Set<Long> createOrgs = SceneExamHelper.getCreateOrgs(formShowParameter, "bd_materialgroup", null);
            Set<Long> groupOrgId = SceneExamHelper.getGroupOrgId("bd_material", createOrgs);
            formShowParameter.getListFilterParameter().getQFilters().add(new QFilter("bd_materialgroup.createorg.id", "in", groupOrgId));
        }

    }
}
