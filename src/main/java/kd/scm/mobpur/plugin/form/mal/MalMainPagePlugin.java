/*
 * Opens the mobile mall main page in the client when a new form's data is created. Before opening
 * it, the plugin asks the host app to hide its web view title, but only when the request carries
 * an app id.
 */
package kd.scm.mobpur.plugin.form.mal;

import java.util.EventObject;
import java.util.HashMap;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.form.plugin.AbstractFormPlugin;
import kd.bos.url.UrlService;

public class MalMainPagePlugin extends AbstractFormPlugin {
    /**
     * Built once, when the class loads, from the domain context URL plus a fixed page path.
     */
    private static final String MAIN_PAGE_URL =UrlService.getDomainContextUrl() + "/kingdee/scm/mob_mal/mainpage.html#/";

    @Override
    public void afterCreateNewData(EventObject e) {
        super.afterCreateNewData(e);

        // The title command is sent before the page opens, so it reaches the client ahead of the
        // navigation.
        closeWebViewTittle();
        getView().openUrl(MAIN_PAGE_URL);
    }

    /**
     * 关闭 跳转H5页面的客户端头部显示
     */
    private void closeWebViewTittle(){
        String yzjAppId = RequestContext.get().getYzjAppId();
        // With no app id in the request context, neither the tip nor the client command is sent.
        if (null == yzjAppId) {
            return ;
        }

        getView().showTipNotification(ResManager.loadKDString("关闭头部显示", "MalMainPagePlugin_closeWebViewTittle_0", "scm-mobpur-form"));
        HashMap<String, Object> map = new HashMap<>(1);
        map.put("method", "hideWebViewTitle");
        // The command carries a one-entry map whose "method" value names the app API to call.
        getView().executeClientCommand("callAPPApi", new Object[]{map});
    }
}
