// Stand-in glue of the host platform's form runtime: an open form, its plug-ins and what the client shows.
package host;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.EventObject;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringJoiner;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import kd.bos.dataentity.OperateOption;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;
import kd.bos.entity.datamodel.events.PropertyChangedArgs;
import kd.bos.entity.operate.result.OperationResult;
import kd.bos.entity.plugin.AbstractOperationServicePlugIn;
import kd.bos.entity.plugin.args.AfterOperationArgs;
import kd.bos.entity.plugin.args.BeforeOperationArgs;
import kd.bos.ext.form.control.MapControl;
import kd.bos.ext.form.control.events.MapSelectEvent;
import kd.bos.ext.form.control.events.MapSelectListener;
import kd.bos.form.ConfirmCallBackListener;
import kd.bos.form.FormShowParameter;
import kd.bos.form.IFormView;
import kd.bos.form.MessageBoxOptions;
import kd.bos.form.MessageBoxResult;
import kd.bos.form.cardentry.CardEntry;
import kd.bos.form.control.AttachmentPanel;
import kd.bos.form.control.Control;
import kd.bos.form.control.EntryGrid;
import kd.bos.form.control.ProgressBar;
import kd.bos.form.control.events.BeforeClickEvent;
import kd.bos.form.control.events.ClickListener;
import kd.bos.form.control.events.ItemClickEvent;
import kd.bos.form.control.events.ItemClickListener;
import kd.bos.form.control.events.PullRefreshListener;
import kd.bos.form.control.events.RowClickEvent;
import kd.bos.form.control.events.RowClickListener;
import kd.bos.form.events.AfterDoOperationEventArgs;
import kd.bos.form.events.BeforeDoOperationEventArgs;
import kd.bos.form.events.CustomEventArgs;
import kd.bos.form.events.MessageBoxClosedEvent;
import kd.bos.form.field.AttachmentEdit;
import kd.bos.form.field.BasedataEdit;
import kd.bos.form.field.ComboEdit;
import kd.bos.form.field.events.BeforeF7SelectEvent;
import kd.bos.form.field.events.BeforeF7SelectListener;
import kd.bos.form.operate.FormOperate;
import kd.bos.form.plugin.IFormPlugin;
import kd.bos.list.ListShowParameter;
import kd.bos.list.MobileSearch;
import kd.bos.list.MobileSearchListener;
import kd.bos.orm.query.QFilter;

public class FormView implements IFormView {
    private final String formId;
    private final String pageId;
    private final JSONObject def;
    private final FormShowParameter param;
    private final FormView parent;
    private final DataModel model;
    private final PageCache cache = new PageCache();
    final List<IFormPlugin> plugins = new ArrayList<>();
    private final Map<String, Control> controls = new LinkedHashMap<>();
    private final Map<String, Boolean> visible = new LinkedHashMap<>();
    private final Map<String, Boolean> enabled = new LinkedHashMap<>();
    private final Map<String, Object> captions = new LinkedHashMap<>();
    private final List<String> notifications = new ArrayList<>();
    private final List<String> formsShown = new ArrayList<>();
    private final List<String> urls = new ArrayList<>();
    private final List<String> commands = new ArrayList<>();
    private ConfirmCallBackListener confirm;
    private String confirmMessage;
    Object returnData;
    boolean closed;
    private boolean binding;
    /** Forms shown and closes asked for while the plug-ins handle afterDoOperation: the client does them after the reply. */
    private List<Runnable> afterReply;

    public FormView(String formId, String pageId, JSONObject def, FormShowParameter param, FormView parent) {
        this.formId = formId;
        this.pageId = pageId;
        this.def = def;
        this.param = param;
        this.parent = parent;
        this.model = new DataModel(this, Metadata.type(formId));
    }

    @Override
    public String getPageId() { return pageId; }

    @Override
    public String getEntityId() { return formId; }

    @Override
    public DataModel getModel() { return model; }

    @Override
    public PageCache getPageCache() { return cache; }

    @Override
    public FormView getParentView() { return parent; }

    @Override
    public FormShowParameter getFormShowParameter() { return param; }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends Control> T getControl(String key) {
        return (T) controls.computeIfAbsent(key, this::newControl);
    }

    private Control newControl(String key) {
        JSONObject types = def.getJSONObject("controlTypes");
        String type = types == null ? null : types.getString(key);
        if (type == null) {
            String ft = model.fieldType(key);
            type = "entry".equals(ft) ? "EntryGrid" : "attach".equals(ft) ? "AttachmentEdit"
                    : DynamicObjectType.refTarget(ft) != null ? "BasedataEdit" : "Control";
        }
        switch (type) {
            case "EntryGrid": return new EntryGrid(key, this);
            case "CardEntry": return new CardEntry(key, this);
            case "AttachmentPanel": return new AttachmentPanel(key, this);
            case "AttachmentEdit": return new AttachmentEdit(key, this);
            case "ComboEdit": return new ComboEdit(key, this);
            case "ProgressBar": return new ProgressBar(key, this);
            case "MapControl": return new MapControl(key, this);
            case "MobileSearch": return new MobileSearch(key, this);
            case "BasedataEdit": return new BasedataEdit(key, this);
            case "Control": return new Control(key, this);
            default: throw new IllegalArgumentException("unknown control type " + type + " of " + key);
        }
    }

    private <T> List<T> controlsOf(Class<T> cls) {
        List<T> list = new ArrayList<>();
        for (Control c : new ArrayList<>(controls.values())) {
            if (cls.isInstance(c)) {
                list.add(cls.cast(c));
            }
        }
        return list;
    }

    @Override
    public void setVisible(Boolean v, String... keys) {
        for (String k : keys) {
            visible.put(k, v);
        }
    }

    @Override
    public void setEnable(Boolean v, String... keys) {
        for (String k : keys) {
            enabled.put(k, v);
        }
    }

    /** Binds the model to the client again: the plug-ins get afterBindData (not while a binding runs). */
    @Override
    public void updateView() {
        if (binding) {
            return;
        }
        binding = true;
        try {
            EventObject e = new EventObject(this);
            new ArrayList<>(plugins).forEach(p -> p.afterBindData(e));
        } finally {
            binding = false;
        }
    }

    /** One control is redrawn from the model; the console prints on `show`. */
    @Override
    public void updateView(String key) { }

    @Override
    public void updateControlMetadata(String key, Map<String, Object> props) {
        if (props.containsKey("text")) {
            captions.put(key, props.get("text"));
        }
    }

    private void notify(String kind, String msg) {
        notifications.add(kind + ": " + msg);
        Host.log("  [" + kind + "] " + msg);
    }

    @Override
    public void showErrorNotification(String msg) { notify("error", msg); }

    @Override
    public void showTipNotification(String msg) { notify("tip", msg); }

    @Override
    public void showSuccessNotification(String msg) { notify("success", msg); }

    @Override
    public void showForm(FormShowParameter p) {
        if (afterReply != null) {
            afterReply.add(() -> showForm(p));
            return;
        }
        formsShown.add(p.getFormId());
        if (Metadata.form(p.getFormId()) == null) {
            Host.log("  [form] " + p.getFormId() + " shown (no form definition, not opened)");
        } else {
            Host.show(p, this);
        }
    }

    @Override
    public void showConfirm(String msg, MessageBoxOptions options, ConfirmCallBackListener listener) {
        confirm = listener;
        confirmMessage = msg;
        Host.log("  [confirm] " + msg);
    }

    /** The user answers the open confirm box. */
    public void answerConfirm(boolean yes) {
        if (confirm == null) {
            throw new IllegalStateException("no confirm box is open");
        }
        ConfirmCallBackListener l = confirm;
        confirm = null;
        MessageBoxClosedEvent e = new MessageBoxClosedEvent(this, l.getCallBackId(), yes ? MessageBoxResult.Yes : MessageBoxResult.No);
        for (IFormPlugin p : new ArrayList<>(plugins)) {
            p.confirmCallBack(e);
        }
    }

    @Override
    public void returnDataToParent(Object data) {
        returnData = data;
        Host.log("  [return] " + JSON.toJSONString(data));
    }

    @Override
    public void close() {
        if (afterReply != null) {
            afterReply.add(this::close);
        } else {
            Host.close(this);
        }
    }

    @Override
    public void openUrl(String url) {
        urls.add(url);
        Host.log("  [url] " + url);
    }

    @Override
    public void executeClientCommand(String command, Object... args) {
        String text = command + " " + JSON.toJSONString(args);
        commands.add(text);
        Host.log("  [client] " + text);
    }

    void firePropertyChanged(PropertyChangedArgs e) {
        for (IFormPlugin p : new ArrayList<>(plugins)) {
            p.propertyChanged(e);
        }
    }

    @Override
    public OperationResult invokeOperation(String key) {
        FormOperate fo = new FormOperate(key, OperateOption.create());
        BeforeDoOperationEventArgs before = new BeforeDoOperationEventArgs(fo);
        for (IFormPlugin p : new ArrayList<>(plugins)) {
            p.beforeDoOperation(before);
        }
        OperationResult result = new OperationResult();
        if (before.isCancel()) {
            result.addError("cancelled");
            Host.log("  [op] " + key + " cancelled");
            return result;
        }
        runOperation(key, fo, result);
        Host.log("  [op] " + key + (result.isSuccess() ? " done " + result.getSuccessPkIds()
                : " failed: " + result.getMessage()));
        AfterDoOperationEventArgs after = new AfterDoOperationEventArgs(fo, key, result);
        List<Runnable> outer = afterReply;
        afterReply = new ArrayList<>();
        try {
            for (IFormPlugin p : new ArrayList<>(plugins)) {
                p.afterDoOperation(after);
            }
        } finally {
            List<Runnable> reply = afterReply;
            afterReply = outer;
            reply.forEach(Runnable::run);
        }
        JSONObject op = def.getJSONObject("operations") == null ? null : def.getJSONObject("operations").getJSONObject(key);
        if (result.isSuccess() && op != null && op.getBooleanValue("close") && !closed) {
            close();
        }
        return result;
    }

    /**
     * Only beforeExecuteOperationTransaction and afterExecuteOperationTransaction reach the
     * operation plug-ins here, and the operation itself saves nothing. The platform, by contrast,
     * also raises onPreparePropertys, onAddValidators, beginOperationTransaction and
     * endOperationTransaction and does the operation's own work, such as writing a saved bill.
     */
    private void runOperation(String key, FormOperate fo, OperationResult result) {
        JSONObject ops = def.getJSONObject("operations");
        JSONObject op = ops == null ? null : ops.getJSONObject(key);
        if (op == null) {
            result.addError("operation " + key + " is not defined on " + formId);
            return;
        }
        DynamicObject[] data = {model.getDataEntity()};
        Object pk = data[0].getPkValue();
        if (pk != null && !"0".equals(pk.toString())) {
            result.getSuccessPkIds().add(pk);
        }
        try {
            List<AbstractOperationServicePlugIn> opPlugins = new ArrayList<>();
            JSONArray names = op.getJSONArray("plugins");
            for (int i = 0; names != null && i < names.size(); i++) {
                AbstractOperationServicePlugIn p = (AbstractOperationServicePlugIn) Host.newInstance(names.getString(i));
                p.setContext(key, fo.getOption(), result);
                opPlugins.add(p);
            }
            BeforeOperationArgs before = new BeforeOperationArgs(data, key);
            for (AbstractOperationServicePlugIn p : opPlugins) {
                p.beforeExecuteOperationTransaction(before);
            }
            if (before.isCancel()) {
                result.addError("cancelled by the operation");
                return;
            }
            AfterOperationArgs after = new AfterOperationArgs(data, key);
            for (AbstractOperationServicePlugIn p : opPlugins) {
                p.afterExecuteOperationTransaction(after);
            }
        } catch (RuntimeException e) {
            result.getSuccessPkIds().clear();
            result.addError(e.getMessage() == null ? e.toString() : e.getMessage());
        }
    }

    // ---- what the user does (console steps) ----

    /** A tap on a button: beforeClick (cancel stops), click, then the operation bound to it. */
    public void click(String key) {
        Control c = getControl(key);
        BeforeClickEvent b = new BeforeClickEvent(c);
        for (ClickListener l : new ArrayList<>(c.getClickListeners())) {
            l.beforeClick(b);
        }
        if (b.isCancel()) {
            Host.log("  [click] " + key + " cancelled");
            return;
        }
        for (ClickListener l : new ArrayList<>(c.getClickListeners())) {
            l.click(new EventObject(c));
        }
        runBoundOperation(key);
    }

    private void runBoundOperation(String key) {
        JSONObject buttons = def.getJSONObject("buttons");
        if (buttons != null && buttons.getString(key) != null && !closed) {
            invokeOperation(buttons.getString(key));
        }
    }

    /** A tap on a toolbar item: every item-click listener of the form, then the bound operation. */
    public void itemClick(String itemKey) {
        Set<ItemClickListener> listeners = new LinkedHashSet<>();
        Control source = null;
        for (Control c : controlsOf(Control.class)) {
            if (!c.getItemClickListeners().isEmpty()) {
                listeners.addAll(c.getItemClickListeners());
                source = source == null ? c : source;
            }
        }
        for (ItemClickListener l : listeners) {
            l.itemClick(new ItemClickEvent(source, itemKey));
        }
        runBoundOperation(itemKey);
    }

    /** A tap on an entry row: it becomes the current row, then the grid's row-click listeners. */
    public void rowClick(String entryKey, int row) {
        Control c = getControl(entryKey);
        if (!(c instanceof EntryGrid)) {
            throw new IllegalArgumentException(entryKey + " is not an entry");
        }
        if (row < 0 || row >= model.getEntryEntity(entryKey).size()) {
            throw new IllegalArgumentException(entryKey + " has no row " + row);
        }
        model.setEntryCurrentRowIndex(entryKey, row);
        for (RowClickListener l : new ArrayList<>(((EntryGrid) c).getRowClickListeners())) {
            l.entryRowClick(new RowClickEvent(c, row));
        }
    }

    /** The user opens a field's F7 list: listeners may filter or cancel it; returns the list's filter. */
    public String f7(String field) {
        String target = DynamicObjectType.refTarget(model.fieldType(field));
        if (target == null) {
            throw new IllegalArgumentException(field + " is not a reference field");
        }
        ListShowParameter lp = new ListShowParameter();
        lp.setFormId("bos_listf7");
        lp.setBillFormId(target);
        lp.setLookUp(true);
        String entry = model.entryOf(field);
        DynamicObjectType t = entry == null ? model.getDataEntityType() : model.getDataEntityType().entryType(entry);
        Control c = getControl(field);
        BeforeF7SelectEvent e = new BeforeF7SelectEvent(c, t.getProperty(field), lp);
        if (c instanceof BasedataEdit) {
            for (BeforeF7SelectListener l : new ArrayList<>(((BasedataEdit) c).getBeforeF7SelectListeners())) {
                l.beforeF7Select(e);
            }
        }
        if (e.isCancel()) {
            return "f7 " + field + " cancelled";
        }
        List<QFilter> filters = new ArrayList<>(lp.getListFilterParameter().getQFilters());
        if (lp.getListFilterParameter().getFilter() != null) {
            filters.add(0, lp.getListFilterParameter().getFilter());
        }
        StringJoiner f = new StringJoiner(" and ");
        filters.forEach(q -> f.add(q.toString()));
        StringJoiner rows = new StringJoiner(", ");
        for (DynamicObject o : Store.all(target)) {
            if (filters.stream().allMatch(q -> q.test(o))) {
                rows.add(text(o));
            }
        }
        return "f7 " + field + ": list of " + target + (lp.getCaption() == null ? "" : " \"" + lp.getCaption() + "\"")
                + ", filter: " + (f.length() == 0 ? "(none)" : f.toString()) + "\n  rows: " + rows;
    }

    public void customEvent(String key, String eventName, String args) {
        CustomEventArgs e = new CustomEventArgs(this, key, eventName, args);
        for (IFormPlugin p : new ArrayList<>(plugins)) {
            p.customEvent(e);
        }
    }

    public void mapSelect(String key, String address, String lng, String lat) {
        Map<String, Object> point = new LinkedHashMap<>();
        point.put("lng", new BigDecimal(lng));
        point.put("lat", new BigDecimal(lat));
        Map<String, Object> value = new LinkedHashMap<>();
        value.put("address", address);
        value.put("point", point);
        MapControl c = getControl(key);
        for (MapSelectListener l : new ArrayList<>(c.getSelectListeners())) {
            l.select(new MapSelectEvent(c, value));
        }
    }

    public void search(String text) {
        for (MobileSearch s : controlsOf(MobileSearch.class)) {
            for (MobileSearchListener l : new ArrayList<>(s.getMobileSearchListeners())) {
                l.beginEdit(s);
            }
            s.setText(text);
            for (MobileSearchListener l : new ArrayList<>(s.getMobileSearchListeners())) {
                l.search(s, text);
            }
        }
    }

    public void pullRefresh() {
        for (CardEntry c : controlsOf(CardEntry.class)) {
            for (PullRefreshListener l : new ArrayList<>(c.getPullRefreshListeners())) {
                l.pullRefresh(new EventObject(c));
            }
        }
    }

    // ---- printing ----

    /** What the client shows: fields, entry rows, visibility, messages, forms, URLs, commands. */
    public String print() {
        StringBuilder sb = new StringBuilder();
        String caption = param.getCaption() != null ? param.getCaption() : def.getString("caption");
        sb.append("form ").append(formId).append(caption == null ? "" : " \"" + caption + "\"").append('\n');
        DynamicObject data = model.getDataEntity();
        DynamicObjectType type = data.getDynamicObjectType();
        String f = fields(data, type);
        sb.append("  fields:").append(f.isEmpty() ? " (none)" : f).append('\n');
        for (String entry : type.getEntries().keySet()) {
            List<DynamicObject> rows = model.getEntryEntity(entry);
            sb.append("  entry ").append(entry).append(": ").append(rows.size()).append(" rows");
            int cur = model.getEntryCurrentRowIndex(entry);
            sb.append(cur >= 0 ? ", current " + cur : "").append('\n');
            for (int i = 0; i < rows.size(); i++) {
                sb.append("    [").append(i).append("]").append(fields(rows.get(i), type.entryType(entry))).append('\n');
            }
        }
        line(sb, "visible", keys(visible, true));
        line(sb, "hidden", keys(visible, false));
        line(sb, "enabled", keys(enabled, true));
        line(sb, "disabled", keys(enabled, false));
        List<String> shown = new ArrayList<>();
        captions.forEach((k, v) -> shown.add(k + "=\"" + v + "\""));
        for (ProgressBar p : controlsOf(ProgressBar.class)) {
            shown.add(p.getKey() + "=" + p.getPercent() + "%");
        }
        for (ComboEdit c : controlsOf(ComboEdit.class)) {
            List<String> items = new ArrayList<>();
            c.getComboItems().forEach(i -> items.add(i.getValue() + ":" + i.getCaption()));
            shown.add(c.getKey() + " items " + items);
        }
        JSONObject declared = def.getJSONObject("controlTypes");
        if (declared != null) {
            declared.forEach((k, v) -> { if ("AttachmentPanel".equals(v)) getControl(k); });
        }
        for (AttachmentPanel a : controlsOf(AttachmentPanel.class)) {
            List<Object> names = new ArrayList<>();
            a.getAttachmentData().forEach(m -> names.add(m.get("name")));
            if (!names.isEmpty()) {
                shown.add(a.getKey() + " files " + names);
            }
        }
        for (MobileSearch s : controlsOf(MobileSearch.class)) {
            shown.add(s.getKey() + " text \"" + (s.getText() == null ? "" : s.getText()) + "\"");
        }
        line(sb, "controls", shown);
        line(sb, "notifications", notifications);
        line(sb, "forms shown", formsShown);
        line(sb, "urls", urls);
        line(sb, "client commands", commands);
        if (confirm != null) {
            sb.append("  confirm open: ").append(confirmMessage).append('\n');
        }
        return sb.toString();
    }

    private static void line(StringBuilder sb, String name, List<String> items) {
        if (!items.isEmpty()) {
            sb.append("  ").append(name).append(": ").append(String.join(", ", items)).append('\n');
        }
    }

    private static List<String> keys(Map<String, Boolean> map, boolean value) {
        List<String> list = new ArrayList<>();
        map.forEach((k, v) -> {
            if (v != null && v == value) {
                list.add(k);
            }
        });
        return list;
    }

    private static String fields(DynamicObject o, DynamicObjectType type) {
        StringBuilder sb = new StringBuilder();
        List<String> names = new ArrayList<>();
        names.add("id");
        names.addAll(type.getFields().keySet());
        for (String f : names) {
            String v = text(o.get(f));
            if (!v.isEmpty() && !("id".equals(f) && "0".equals(v))) {
                sb.append(' ').append(f).append('=').append(v);
            }
        }
        return sb.toString();
    }

    /** A value as the client shows it: a reference by id and name or number, dates as yyyy-MM-dd. */
    public static String text(Object v) {
        if (v == null) {
            return "";
        }
        if (v instanceof DynamicObject) {
            DynamicObject o = (DynamicObject) v;
            if (o.containsProperty("fbasedataid")) {
                return text(o.get("fbasedataid"));
            }
            Object name = o.getDynamicObjectType().canonical("name") != null ? o.get("name")
                    : o.getDynamicObjectType().canonical("number") != null ? o.get("number") : null;
            return "#" + o.getPkValue() + (name == null ? "" : "(" + name + ")");
        }
        if (v instanceof Collection) {
            StringJoiner j = new StringJoiner(",", "[", "]");
            ((Collection<?>) v).forEach(i -> j.add(text(i)));
            return ((Collection<?>) v).isEmpty() ? "" : j.toString();
        }
        if (v instanceof Date) {
            String s = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format((Date) v);
            return s.endsWith(" 00:00:00") ? s.substring(0, 10) : s;
        }
        if (v instanceof BigDecimal) {
            return ((BigDecimal) v).stripTrailingZeros().toPlainString();
        }
        String s = v.toString();
        return s.contains(" ") || s.contains("=") ? "\"" + s + "\"" : s;
    }
}
