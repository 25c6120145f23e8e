package kd.scm.mobpur.common.sdk.sdkutil;

import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.param.AppParam;
import kd.bos.list.ListShowParameter;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.bos.servicehelper.parameter.SystemParamServiceHelper;

/**
 * Material group standard of an app, handed to the material and material group F7 lists.
 */
public class GroupStandardUtil {

    /** Basic classification standard, used when the app names none. */
    private static final String DEFAULT_STANDARD = "JBFLBZ";

    /**
     * Looks up the standard named by the app's parameter "groupstandard" (default JBFLBZ) and puts
     * its id into the list's custom parameter "groupStandard". Returns the id, or null when the
     * standard does not exist.
     */
    public static Long getMaterialGroupStandard(ListShowParameter param, String appId) {
        AppParam appParam = new AppParam();
        appParam.setAppId(appId);
        Map<String, Object> appParams = SystemParamServiceHelper.loadAppParameterFromCache(appParam);
        Object number = appParams == null ? null : appParams.get("groupstandard");
        String standardNumber = number == null || number.toString().isEmpty() ? DEFAULT_STANDARD : number.toString();
        DynamicObject standard = QueryServiceHelper.queryOne("bd_materialgroupstandard", "id",
                new QFilter[]{new QFilter("number", "=", standardNumber)});
        if (standard == null) {
            return null;
        }
        Long standardId = standard.getLong("id");
        param.getCustomParams().put("groupStandard", standardId);
        return standardId;
    }
}
