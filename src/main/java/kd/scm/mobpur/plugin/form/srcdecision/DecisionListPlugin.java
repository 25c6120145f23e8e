/*
 * Mobile list of sourcing decisions, loaded from the "/v2/src/src_decision/getList" open API. Four
 * filter fields on the page feed the query parameters, and a change to any of them re-renders the
 * list. Creation time defaults to the current week before the first render. A row tap opens the
 * decision bill form with the row's id and bill number. A scanned QR code or a pull-to-refresh
 * also re-renders, the scan after putting the parsed bill number into the search box.
 */
package kd.scm.mobpur.plugin.form.srcdecision;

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
import kd.scm.mobpur.common.helper.DateRangeFilterHelper;
import kd.scm.mobpur.common.helper.SourcingAPIQueryParamHelper;
import kd.scm.mobpur.plugin.form.srcdecision.vo.DecisionListResult;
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

/**
 * 寻源决策单据列表
 */
public class DecisionListPlugin extends AbstractMobBillPlugIn implements IMobileApiSearch<DecisionListResult>, IMobileApiPage {
    private static final String SOURCE_TYPE_FILTER = "sourcetypefilter";
    private static final String OPEN_STATUS_FILTER = "openstatusfilter";
    private static final String CREATE_TIME_FILTER_START = "createtimestart";
    private static final String CREATE_TIME_FILTER_END = "createtimeend";
    /**
     * propertyChanged re-renders only for these four keys. A change to any other field leaves the
     * list as it is.
     */
    private static final String[] FILTERS = new String[]{SOURCE_TYPE_FILTER, OPEN_STATUS_FILTER, CREATE_TIME_FILTER_START, CREATE_TIME_FILTER_END};

    @Override
    public OpenApiDataSource<DecisionListResult> getDatasourceConfig() {
        return new OpenApiDataSource<>("/v2/src/src_decision/getList", DecisionListResult.class);
    }

    @Override
    public MobileSearchParameter getApiSearchParameters(MobileSearchParameter parameter) {
        // The filters are read from the model each time a query is built, so the current values
        // are used on every render.
        String selectedOpenStatus = (String) this.getModel().getValue(OPEN_STATUS_FILTER);
        Date dateRangeStart = (Date) this.getModel().getValue(CREATE_TIME_FILTER_START);
        Date dateRangeEnd = (Date) this.getModel().getValue(CREATE_TIME_FILTER_END);

        // Each selected row of the multi-select holds its base data under "fbasedataid", and that
        // record's "number" is collected. An empty selection yields an empty list.
        MulBasedataDynamicObjectCollection sourceTypeFilter = (MulBasedataDynamicObjectCollection) this.getModel().getValue(SOURCE_TYPE_FILTER);
        List<String> sourceTypeList = new ArrayList<>();
        sourceTypeFilter.forEach(sourceType -> sourceTypeList.add(
                (String) ((DynamicObject) sourceType.get("fbasedataid")).get("number")));
        // The search text is matched against bidname, statuses A, B and C are requested, and
        // sourceclass_number is given the literal "*".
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
        this.addClickListeners("vectorap");
        IFormView view = this.getView();
        MobileOpenApiPluginHelper.addEntryPageListener(this);
        // The first callback hides the vectorap icon and the second shows it again. Which
        // search-text event fires each one is decided by the helper.
        MobileOpenApiPluginHelper.addMobileSearchTextListener(this,
                () -> view.setVisible(false, "vectorap"),
                () -> view.setVisible(true, "vectorap"));
        MobileOpenApiPluginHelper.addRowClickListener(this, (value, mobileFormShowParameter) -> {
            mobileFormShowParameter.setFormId("mobpur_decision_bill");
            // DecisionBillPlugin reads "billno" from these custom parameters and adds it to its
            // detail query.
            mobileFormShowParameter.setCustomParam("id", value.getId());
            mobileFormShowParameter.setCustomParam("billno", value.getBillNo());
            return mobileFormShowParameter;
        });
        // The first entry of the page must be a CardEntry control, because addPullRefreshListener
        // casts it to one.
        addPullRefreshListener();
    }

    @Override
    public void afterCreateNewData(EventObject e) {
        super.afterCreateNewData(e);
        // The defaults are set before renderListPage, so the first load already uses this week's
        // range.
        DateRangeFilterHelper.setDefaultDateRangeThisWeek(this.getModel(), CREATE_TIME_FILTER_START, CREATE_TIME_FILTER_END);
        MobileApiRendererUtils.renderListPage(this);
    }

    @Override
    public void propertyChanged(PropertyChangedArgs e) {
        super.propertyChanged(e);
        String propName = e.getProperty().getName();
        if (Arrays.asList(DecisionListPlugin.FILTERS).contains(propName)) {
            MobileApiRendererUtils.renderListPage(this);
        }
    }

    /**
     * 获取对应的PC端单据编码
     *
     * @return 单据编码
     */
    @Override
    public String getPcEntity() {
        return "src_decision";
    }

    @Override
    public void click(EventObject evt) {
        super.click(evt);
    }

    @Override
    public void customEvent(CustomEventArgs e) {
        super.customEvent(e);
        String eventName = e.getEventName();
        String eventArgs = e.getEventArgs();
        String key = e.getKey();
        // Only the scanQRCode result delivered through callAppMethod is handled. Its JSON
        // arguments carry the scanned text under "qrcode_str".
        if ("callAppMethod".equals(key) && "scanQRCode".equals(eventName)) {
            Map<String, Object> result = SerializationUtils.fromJsonString(eventArgs, Map.class);
            Object codeStr = result.get("qrcode_str");
            this.handleQrCode((String) codeStr);
        }
    }

    /**
     * A blank scan, or a code that yields a blank number, shows a tip and stops. Otherwise the
     * list is searched by the number. A code of type "bill" gives its "billno" attribute, and any
     * other type gives its "number" attribute.
     */
    private void handleQrCode(String qrCode) {
        if (StringUtils.isBlank(qrCode)) {
            this.getView().showTipNotification(ResManager.loadKDString("扫描结果为空", "MobBillListTplPlugin_scan", "scm-mobpur-form"));
            return;
        }
        QrCodeResult qrCodeResult = BarcodeParseHelper.qrCodeParse(qrCode);
        String billNo;
        if ("bill".equals(qrCodeResult.getCodeType())) {
            billNo = (String) qrCodeResult.getAttribute("billno");
        } else {
            billNo = (String) qrCodeResult.getAttribute("number");
        }
        if (kd.bos.dataentity.utils.StringUtils.isBlank(billNo)) {
            this.getView().showTipNotification(ResManager.loadKDString("未解析到正确的单据编码，请检查。", "AppHomeCommonMorePlugin_2", "scm-mobpur-form"));
            return;
        }
        MobileSearch mobileSearchAp = this.getControl("mobilesearchap");
        // The number is written to both the search control and the "search_text" page cache entry
        // before rendering, so the box and the cache hold the same text.
        mobileSearchAp.setText(billNo);
        this.getPageCache().put("search_text", billNo);
        MobileApiRendererUtils.renderListPage(this);
    }

    private void addPullRefreshListener() {
        CardEntry card = this.getView().getControl(MobileViewModelUtils.getFirstEntryName(this));
        // Each pull on the first card entry re-renders the whole list page.
        card.addPullRefreshlisteners(evt -> MobileApiRendererUtils.renderListPage(this));
    }
}
