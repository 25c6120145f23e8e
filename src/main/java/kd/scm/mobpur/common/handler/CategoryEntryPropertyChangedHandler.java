/*
 * Handles mobile field changes on the category entry rows of the calculated entity. Changing
 * "type" clears the changed row's category and material. Changing "categorymateriel" clears the
 * row's category and then sets it again from the material's group under the "JBFLBZ" standard, if
 * one is found. Other field names are ignored.
 */
package kd.scm.mobpur.common.handler;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.scmc.msmob.business.helper.change.context.PropertyChangedContext;
import kd.scmc.msmob.business.helper.change.handler.IPropertyChangedHandler;

public class CategoryEntryPropertyChangedHandler implements IPropertyChangedHandler {

    @Override
    public void onPropertyChanged(PropertyChangedContext context) {
        DynamicObject pcEntity = context.getCalculatedResult();
        String mobileFieldName = context.getMobileFieldName();
        switch (mobileFieldName) {
            case "type":
                this.setFieldValueBySelectedType(context);
                break;
            case "categorymateriel":
                this.handleMaterialChange(pcEntity, context);
                break;
        }

    }

    /**
     * A new type makes the row's earlier category and material choices stale, so both are cleared.
     */
    private void setFieldValueBySelectedType(PropertyChangedContext context) {
        DynamicObject pcEntity = context.getCalculatedResult();
        int rowIndex = context.getRowIndex();
        DynamicObjectCollection categoryEntry = pcEntity.getDynamicObjectCollection("entryentity");
        // The row index from the context selects which entry row is reset.
        DynamicObject entry = categoryEntry.get(rowIndex);
        entry.set("category", null);
        entry.set("material", null);
    }

    private void handleMaterialChange(DynamicObject pcEntity, PropertyChangedContext context) {
        DynamicObjectCollection categoryEntry = pcEntity.getDynamicObjectCollection("entryentity");
        // With an empty or missing entry collection there is no row to update, so nothing is done.
        if (categoryEntry == null || categoryEntry.isEmpty()) {
            return;
        }
        int rowIndex = context.getRowIndex();
        DynamicObject entry = categoryEntry.get(rowIndex);
        // The category is cleared first, so a removed material or a failed group lookup leaves it
        // empty.
        entry.set("category", null);
        DynamicObject material = entry.getDynamicObject("material");
        if (material != null) {
            long materialId = material.getLong("id");
            // A single group-detail row is looked up for this material under the "JBFLBZ"
            // standard, and only its group id is read.
            DynamicObject materialDyo = QueryServiceHelper.queryOne("bd_materialgroupdetail", "group.id", new QFilter[]{
                new QFilter("standard.number", "=", "JBFLBZ"), new QFilter("material.id", "=", materialId)
            });
            // A material with no group under the "JBFLBZ" standard keeps the category empty.
            if (materialDyo == null) {
                return;
            }
            Long groupId = materialDyo.getLong("group.id");
            // The group is loaded with just the fullname, masterid, name and number fields before
            // it is set as the row's category.
            DynamicObject mateGroup = BusinessDataServiceHelper.loadSingle("bd_materialgroup",
                    "fullname,masterid,name,number", new QFilter[]{
                        new QFilter("id", "=", groupId)
                    });
            entry.set("category", mateGroup);
        }

    }
}
