// Stand-in for the host platform's form runtime (kd.bos), written for this project's callers.
package kd.bos.bill;

import kd.bos.form.plugin.AbstractFormPlugin;

public class AbstractMobBillPlugIn extends AbstractFormPlugin {
}
