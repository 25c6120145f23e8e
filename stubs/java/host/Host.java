// Stand-in glue of the host platform's form runtime: opens forms with their plug-ins, keeps the open forms.
package host;

import java.util.ArrayList;
import java.util.EventObject;
import java.util.List;
import java.util.Map;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import kd.bos.form.CloseCallBack;
import kd.bos.form.FormShowParameter;
import kd.bos.form.IFormView;
import kd.bos.form.MobileFormShowParameter;
import kd.bos.form.events.BeforeClosedEvent;
import kd.bos.form.events.ClosedCallBackEvent;
import kd.bos.form.plugin.IFormPlugin;

public final class Host {
    private static final List<FormView> OPEN = new ArrayList<>();
    private static StringBuilder out;
    private static int pages;

    private Host() {
    }

    /** Opens a form as the user would, with these custom parameters. */
    public static IFormView open(String formId, Map<String, Object> customParams) {
        MobileFormShowParameter p = new MobileFormShowParameter();
        p.setFormId(formId);
        if (customParams != null) {
            p.getCustomParams().putAll(customParams);
        }
        return show(p, null);
    }

    /** The form on top (the one the user sees), or null. */
    public static FormView top() {
        return OPEN.isEmpty() ? null : OPEN.get(OPEN.size() - 1);
    }

    /** Forgets every open form (a new session). */
    public static void reset() {
        OPEN.clear();
    }

    /** Where the runtime writes what happens (null: nowhere). */
    public static void setOutput(StringBuilder sink) {
        out = sink;
    }

    static void log(String line) {
        if (out != null) {
            out.append(line).append('\n');
        }
    }

    static Object newInstance(String className) {
        try {
            return Class.forName(className).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create " + className + ": " + e, e);
        }
    }

    /** Creates the view, model, page cache and plug-ins, then runs the plug-ins' life cycle. */
    static FormView show(FormShowParameter p, FormView parent) {
        JSONObject def = Metadata.form(p.getFormId());
        if (def == null) {
            throw new IllegalArgumentException("no form definition forms/" + p.getFormId() + ".json");
        }
        FormView view = new FormView(p.getFormId(), "page" + (++pages), def, p, parent);
        JSONArray names = def.getJSONArray("plugins");
        for (int i = 0; names != null && i < names.size(); i++) {
            view.plugins.add((IFormPlugin) newInstance(names.getString(i)));
        }
        OPEN.add(view);
        log("  [form] " + p.getFormId() + " opened");
        EventObject e = new EventObject(view);
        List<IFormPlugin> plugins = new ArrayList<>(view.plugins);
        plugins.forEach(x -> x.setView(view));
        plugins.forEach(IFormPlugin::initialize);
        plugins.forEach(x -> x.registerListener(e));
        plugins.forEach(x -> x.afterCreateNewData(e));
        view.updateView();
        return view;
    }

    /** Closes a form; its opener's plug-in named in the close callback gets closedCallBack. */
    static void close(FormView view) {
        if (view.closed) {
            return;
        }
        BeforeClosedEvent e = new BeforeClosedEvent(view);
        new ArrayList<>(view.plugins).forEach(p -> p.beforeClosed(e));
        view.closed = true;
        OPEN.remove(view);
        log("  [form] " + view.getEntityId() + " closed");
        CloseCallBack cb = view.getFormShowParameter().getCloseCallBack();
        if (cb != null && cb.getPlugin() != null && view.getParentView() != null) {
            cb.getPlugin().closedCallBack(new ClosedCallBackEvent(view.getParentView(), cb.getActionId(), view.returnData));
        }
    }
}
