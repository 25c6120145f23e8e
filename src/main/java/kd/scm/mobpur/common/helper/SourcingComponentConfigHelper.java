package kd.scm.mobpur.common.helper;

import java.util.LinkedHashMap;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.form.IFormView;
import kd.bos.servicehelper.BusinessDataServiceHelper;

/**
 * Field settings of the components of a sourcing bill. The bill's "compfieldentry" rows say, per
 * component ("bizobject"), whether a field ("fieldkey") is shown ("visible").
 */
public class SourcingComponentConfigHelper {

    /**
     * Shows or hides the configured fields of the component on the view, and returns them (field
     * key to visible). A missing bill or a component without settings gives an empty map.
     */
    public static Map<String, Boolean> setViewByConfig(IFormView view, Long id, String parentEntity, String componentEntity) {
        Map<String, Boolean> config = new LinkedHashMap<>();
        // With no id nothing is loaded. A missing bill returns before the view is used, so view
        // may be null then.
        DynamicObject bill = id == null ? null : BusinessDataServiceHelper.loadSingle(id, parentEntity);
        if (bill == null) {
            return config;
        }
        for (DynamicObject row : bill.getDynamicObjectCollection("compfieldentry")) {
            if (componentEntity.equals(row.getString("bizobject"))) {
                // A repeated fieldkey keeps the last row's setting, and keys stay in row order.
                config.put(row.getString("fieldkey"), row.getBoolean("visible"));
            }
        }
        config.forEach((key, visible) -> view.setVisible(visible, key));
        return config;
    }
}
