// Stand-in for the host platform's form runtime (kd.bos), written for this project's callers.
package kd.bos.form;

import java.util.Map;

import kd.bos.entity.datamodel.IDataModel;
import kd.bos.entity.operate.result.OperationResult;
import kd.bos.form.control.Control;

public interface IFormView {
    String getPageId();

    /** The form id of this view. */
    String getEntityId();

    IDataModel getModel();

    IPageCache getPageCache();

    IFormView getParentView();

    FormShowParameter getFormShowParameter();

    <T extends Control> T getControl(String key);

    void setVisible(Boolean visible, String... keys);

    void setEnable(Boolean enable, String... keys);

    void updateView();

    void updateView(String key);

    void updateControlMetadata(String key, Map<String, Object> props);

    void showErrorNotification(String msg);

    void showTipNotification(String msg);

    void showSuccessNotification(String msg);

    void showForm(FormShowParameter param);

    void showConfirm(String msg, MessageBoxOptions options, ConfirmCallBackListener listener);

    void returnDataToParent(Object data);

    void close();

    OperationResult invokeOperation(String operationKey);

    void openUrl(String url);

    void executeClientCommand(String command, Object... args);
}
