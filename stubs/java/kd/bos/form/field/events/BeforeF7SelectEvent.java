// Stand-in for the host platform's form runtime (kd.bos), written for this project's callers.
package kd.bos.form.field.events;

import java.util.EventObject;

import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.form.FormShowParameter;

public class BeforeF7SelectEvent extends EventObject {
    private final IDataEntityProperty property;
    private final FormShowParameter formShowParameter;
    private boolean cancel;

    public BeforeF7SelectEvent(Object source, IDataEntityProperty property, FormShowParameter param) {
        super(source);
        this.property = property;
        this.formShowParameter = param;
    }

    public IDataEntityProperty getProperty() { return property; }

    public FormShowParameter getFormShowParameter() { return formShowParameter; }

    public boolean isCancel() { return cancel; }

    public void setCancel(boolean cancel) { this.cancel = cancel; }
}
