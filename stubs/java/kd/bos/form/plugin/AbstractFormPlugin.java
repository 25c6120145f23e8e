// Stand-in for the host platform's form runtime (kd.bos), written for this project's callers.
package kd.bos.form.plugin;

import java.util.EventObject;

import kd.bos.entity.datamodel.IDataModel;
import kd.bos.entity.datamodel.events.PropertyChangedArgs;
import kd.bos.form.IFormView;
import kd.bos.form.IPageCache;
import kd.bos.form.control.Control;
import kd.bos.form.control.events.BeforeClickEvent;
import kd.bos.form.control.events.ClickListener;
import kd.bos.form.control.events.ItemClickEvent;
import kd.bos.form.control.events.ItemClickListener;
import kd.bos.form.events.AfterDoOperationEventArgs;
import kd.bos.form.events.BeforeClosedEvent;
import kd.bos.form.events.BeforeDoOperationEventArgs;
import kd.bos.form.events.ClosedCallBackEvent;
import kd.bos.form.events.CustomEventArgs;
import kd.bos.form.events.MessageBoxClosedEvent;

public abstract class AbstractFormPlugin implements IFormPlugin, ClickListener, ItemClickListener {
    private IFormView view;

    @Override
    public void setView(IFormView view) { this.view = view; }

    public IFormView getView() { return view; }

    public IDataModel getModel() { return view.getModel(); }

    public IPageCache getPageCache() { return view.getPageCache(); }

    public <T extends Control> T getControl(String key) { return view.getControl(key); }

    public void addClickListeners(String... keys) {
        for (String key : keys) {
            getControl(key).addClickListener(this);
        }
    }

    public void addItemClickListeners(String... keys) {
        for (String key : keys) {
            getControl(key).addItemClickListener(this);
        }
    }

    @Override
    public void initialize() { }

    @Override
    public void registerListener(EventObject e) { }

    @Override
    public void afterCreateNewData(EventObject e) { }

    @Override
    public void afterBindData(EventObject e) { }

    @Override
    public void beforeClick(BeforeClickEvent evt) { }

    @Override
    public void click(EventObject evt) { }

    @Override
    public void itemClick(ItemClickEvent evt) { }

    @Override
    public void propertyChanged(PropertyChangedArgs e) { }

    @Override
    public void beforeDoOperation(BeforeDoOperationEventArgs args) { }

    @Override
    public void afterDoOperation(AfterDoOperationEventArgs args) { }

    @Override
    public void closedCallBack(ClosedCallBackEvent e) { }

    @Override
    public void confirmCallBack(MessageBoxClosedEvent e) { }

    @Override
    public void customEvent(CustomEventArgs e) { }

    @Override
    public void beforeClosed(BeforeClosedEvent e) { }
}
