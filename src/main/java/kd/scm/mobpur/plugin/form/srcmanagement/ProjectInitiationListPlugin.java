/*
 * Drives the mobile list of sourcing projects. getApiSearchParameters turns the four filter fields
 * into a getList query. renderListPage reloads the list on creation, on a change to any filter, on
 * pull-to-refresh, and after a scanned QR code fills the search box. A row tap opens the project
 * detail form with the row's id and bill number. The search text listener toggles the vectorap
 * control through its two callbacks.
 */
package kd.scm.mobpur.plugin.form.srcmanagement;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.EventObject;
import java.util.List;
import java.util.Map;

import kd.bos.bill.AbstractMobBillPlugIn;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.MulBasedataDynamicObjectCollection;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.serialization.SerializationUtils;
import kd.bos.entity.datamodel.events.PropertyChangedArgs;
import kd.bos.form.IFormView;
import kd.bos.form.cardentry.CardEntry;
import kd.bos.form.events.CustomEventArgs;
import kd.bos.list.MobileSearch;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.scm.mobpur.common.helper.DateRangeFilterHelper;
import kd.scm.mobpur.common.helper.SourcingAPIQueryParamHelper;
import kd.scm.mobpur.plugin.form.srcmanagement.vo.ProjectInitiationListResult;
import kd.scmc.msmob.business.helper.BarcodeParseHelper;
import kd.scmc.msmob.mvccore.IMobileApiPage;
import kd.scmc.msmob.mvccore.IMobileApiSearch;
import kd.scmc.msmob.mvccore.MobileApiRendererUtils;
import kd.scmc.msmob.mvccore.MobileOpenApiPluginHelper;
import kd.scmc.msmob.mvccore.MobileSearchParameter;
import kd.scmc.msmob.mvccore.MobileViewModelUtils;
import kd.scmc.msmob.mvccore.OpenApiDataSource;
import kd.scmc.msmob.pojo.QrCodeResult;

import org.apache.commons.lang3.StringUtils;

public class ProjectInitiationListPlugin extends AbstractMobBillPlugIn implements IMobileApiSearch<ProjectInitiationListResult>, IMobileApiPage {

    private static final String SOURCE_TYPE_FILTER = "sourcetypefilter";
    private static final String OPEN_STATUS_FILTER = "openstatusfilter";
    private static final String CREATE_TIME_FILTER_START = "createtimestart";
    private static final String CREATE_TIME_FILTER_END = "createtimeend";
    /**
     * propertyChanged reloads the list only when one of these four properties changes.
     */
    private final static String[] FILTERS = {SOURCE_TYPE_FILTER, OPEN_STATUS_FILTER, CREATE_TIME_FILTER_START, CREATE_TIME_FILTER_END };
    private final Log log = LogFactory.getLog(ProjectInitiationListPlugin.class);

    @Override
    public OpenApiDataSource<ProjectInitiationListResult> getDatasourceConfig() {
        return new OpenApiDataSource<>("/v2/src/src_project/getList", ProjectInitiationListResult.class);
    }

    @Override
    public MobileSearchParameter getApiSearchParameters(MobileSearchParameter parameter) {
         String selectedOpenStatus = (String) this.getModel().getValue(OPEN_STATUS_FILTER);
         Date dateRangeStart = (Date) this.getModel().getValue(CREATE_TIME_FILTER_START);
         Date dateRangeEnd = (Date) this.getModel().getValue(CREATE_TIME_FILTER_END);
         // The model value is cast straight to the collection type and iterated, so this field
         // must hold a multi-select base data collection.
         MulBasedataDynamicObjectCollection sourceTypeFilter = (MulBasedataDynamicObjectCollection)this.getModel().getValue(SOURCE_TYPE_FILTER);
         List<String> sourceTypeList =  new ArrayList<>();
         // Each selected row keeps its base data under fbasedataid, and that record's number is
         // sent; an empty selection gives an empty list.
         sourceTypeFilter.forEach(sourceType-> sourceTypeList.add((String)((DynamicObject)sourceType.get("fbasedataid")).get("number")));
         // The query is limited to bill statuses A, B and C, its search parameter is bound to
         // bidname, and sourceclass_number is always sent as "*".
         return new SourcingAPIQueryParamHelper(this)
                .setSearchParameter("bidname")
                .setBillStatus("A,B,C")
                .setCustomFilter("openstatus", selectedOpenStatus)
                .setDateRange(dateRangeStart, dateRangeEnd)
                .setSourceType("sourcetype_number", sourceTypeList)
                .setCustomField("sourceclass_number", "*")
                .build();
    }

    @Override
    public void registerListener(EventObject e) {
        super.registerListener(e);
        addClickListeners("vectorap");
        IFormView view = this.getView();
        MobileOpenApiPluginHelper.addEntryPageListener(this);
        MobileOpenApiPluginHelper.addMobileSearchTextListener(this, ()-> view.setVisible(false, "vectorap"), ()-> view.setVisible(true, "vectorap"));

        // 详情
        MobileOpenApiPluginHelper.addRowClickListener(this, (value , mobileFormShowParameter) -> {
            mobileFormShowParameter.setFormId("mobpur_project_init_bill");
            // billno is also the custom param that ProjectInitiationBillPlugin reads for its
            // detail query.
            mobileFormShowParameter.setCustomParam("id", value.getId());
            mobileFormShowParameter.setCustomParam("billno", value.getBillNumber());
            return mobileFormShowParameter;
        });
        // Registered last, so pulling down the first card entry re-runs the query with the current
        // filter values.
        this.addPullRefreshListener();
    }

    @Override
    public void afterCreateNewData(EventObject e) {
        super.afterCreateNewData(e);
        // The creation-time range fields get their default before the first render, so the initial
        // query already carries a date range.
        DateRangeFilterHelper.setDefaultDateRangeThisWeek(this.getModel(), CREATE_TIME_FILTER_START, CREATE_TIME_FILTER_END);
        MobileApiRendererUtils.renderListPage(this);
    }

    @Override
    public void propertyChanged(PropertyChangedArgs e) {
        super.propertyChanged(e);
        final String propName = e.getProperty().getName();
        // For example, changing openstatusfilter reloads with the new status, while a change to
        // any other field only runs the superclass handler.
        if (Arrays.asList(FILTERS).contains(propName)) {
            MobileApiRendererUtils.renderListPage(this);
        }
    }

    @Override
    public String getPcEntity() {
        return "src_project";
    }

    @Override
    public void click(EventObject evt) {
        super.click(evt);
    }

    /**
     * 扫描二维码
     * @param e 自定义事件参数
     */
    @Override
    public void customEvent(CustomEventArgs e) {
        super.customEvent(e);
        String eventName = e.getEventName();
        String eventArgs = e.getEventArgs();
        String key = e.getKey();
        // Only a scanQRCode event raised through callAppMethod is handled; its JSON arguments
        // carry the scanned text under qrcode_str.
        if ("callAppMethod".equals(key) && "scanQRCode".equals(eventName)) {
            Map result = SerializationUtils.fromJsonString(eventArgs, Map.class);
            Object codeStr = result.get("qrcode_str");
            handleQrCode((String)codeStr);
        }
    }

    private void handleQrCode(String qrCode) {
        // A blank or missing scan only shows a tip and does not reload.
        if (StringUtils.isBlank(qrCode)) {
            getView().showTipNotification(
                    ResManager.loadKDString("扫描结果为空",
                            "MobBillListTplPlugin_scan",
                            "scmc-msmob-form"));
            return;
        }
        QrCodeResult qrCodeResult = BarcodeParseHelper.qrCodeParse(qrCode);
        String billNo;
        // Bill-type codes carry the bill number under billno, and every other code type is read
        // from its number attribute.
        if ("bill".equals(qrCodeResult.getCodeType())) {
            billNo = (String)qrCodeResult.getAttribute("billno");
        } else {
            billNo = (String)qrCodeResult.getAttribute("number");
        }
        // If no bill number was parsed, the search box and the list are left unchanged.
        if (kd.bos.dataentity.utils.StringUtils.isBlank(billNo)) {
            getView()
                    .showTipNotification(ResManager.loadKDString("未解析到正确的单据编码，请检查。",
                            "AppHomeCommonMorePlugin_2",
                            "scm-mobpur-form"));
            return;
        }
        MobileSearch mobileSearchAp = this.getControl("mobilesearchap");
        // Both the visible search text and the cached search_text are set before the reload, so
        // the two agree on the scanned number.
        mobileSearchAp.setText(billNo);
        this.getPageCache().put("search_text", billNo);
        MobileApiRendererUtils.renderListPage(this);
    }

    /**
     * 添加 卡片实体 下拉刷新回调事件
     */
    private void addPullRefreshListener() {
        // The pull-refresh listener is attached to the first card entry found on this form.
        CardEntry card = this.getView().getControl(MobileViewModelUtils.getFirstEntryName(this));
        card.addPullRefreshlisteners(evt -> MobileApiRendererUtils.renderListPage(this));
    }
}
