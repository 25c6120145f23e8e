// Stand-in for the mobile framework's field-change handler, written for this project's callers.
package kd.scmc.msmob.business.helper.change.handler;

import kd.scmc.msmob.business.helper.change.context.PropertyChangedContext;

public interface IPropertyChangedHandler {
    void onPropertyChanged(PropertyChangedContext context);
}
