package kd.scm.mobpur.common.sdk.sdkutil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.param.AppParam;
import kd.bos.list.ListShowParameter;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.bos.servicehelper.parameter.SystemParamServiceHelper;

/**
 * Material group standard of an app, applied to the material and material group F7 lists.
 */
public class GroupStandardUtil {

    /** Basic classification standard, used when the app names none. */
    private static final String DEFAULT_STANDARD = "JBFLBZ";

    /**
     * Looks up the standard named by the app's parameter "groupstandard" (default JBFLBZ) and limits
     * the F7 list to it: a material group list to the groups of that standard, a material list to the
     * materials grouped under it. Returns the standard's id, or null when it does not exist.
     */
    public static Long getMaterialGroupStandard(ListShowParameter param, String appId) {
        AppParam appParam = new AppParam();
        appParam.setAppId(appId);
        Map<String, Object> appParams = SystemParamServiceHelper.loadAppParameterFromCache(appParam);
        Object number = appParams == null ? null : appParams.get("groupstandard");
        // Missing parameters, or a missing or empty "groupstandard", fall back to JBFLBZ.
        String standardNumber = number == null || number.toString().isEmpty() ? DEFAULT_STANDARD : number.toString();
        DynamicObject standard = QueryServiceHelper.queryOne("bd_materialgroupstandard", "id",
                new QFilter[]{new QFilter("number", "=", standardNumber)});
        if (standard == null) {
            // No filter is added to the list then.
            return null;
        }
        Long standardId = standard.getLong("id");
        QFilter standardFilter = new QFilter("standard.id", "=", standardId);
        // Other forms get no filter but still get the id.
        if ("bd_materialgroup".equals(param.getBillFormId())) {
            param.getListFilterParameter().getQFilters().add(standardFilter);
        } else if ("bd_material".equals(param.getBillFormId())) {
            List<Object> materialIds = new ArrayList<>();
            for (DynamicObject detail : QueryServiceHelper.query("bd_materialgroupdetail", "material.id",
                    new QFilter[]{standardFilter})) {
                materialIds.add(detail.get("material.id"));
            }
            param.getListFilterParameter().getQFilters().add(new QFilter("id", "in", materialIds));
        }
        return standardId;
    }
}
