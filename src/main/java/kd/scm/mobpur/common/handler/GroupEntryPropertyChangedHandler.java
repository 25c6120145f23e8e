/*
 * Handles only changes to the responsible-person flag on the inspection group entry. When a row's
 * flag is checked, isleader is cleared on every other row of inspectentryentity, so at most one
 * leader remains. Any other field name is ignored.
 */
package kd.scm.mobpur.common.handler;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.scmc.msmob.business.helper.change.context.PropertyChangedContext;
import kd.scmc.msmob.business.helper.change.handler.IPropertyChangedHandler;

public class GroupEntryPropertyChangedHandler implements IPropertyChangedHandler {
    @Override
    public void onPropertyChanged(PropertyChangedContext context) {
        String fieldName = context.getMobileFieldName();
        switch (fieldName) {
            case "isresponsebileperson":
                this.handleIsResponsibleChange(context);
                break;
        }
    }

    private void handleIsResponsibleChange(PropertyChangedContext args) {
        DynamicObject pcEntity = args.getCalculatedResult();
        Boolean newValue = (Boolean) args.getNewValue();
        // Unchecking leaves the other rows unchanged; only a true value triggers the clearing
        // loop.
        if (newValue) {
            int rowIndex = args.getRowIndex();
            DynamicObjectCollection groupEntries = pcEntity.getDynamicObjectCollection("inspectentryentity");
            int entrySize = groupEntries.size();
            // The changed row is skipped, and each other row has isleader set to false if it was
            // true. For example, checking row 0 of 3 clears rows 1 and 2.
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
}
