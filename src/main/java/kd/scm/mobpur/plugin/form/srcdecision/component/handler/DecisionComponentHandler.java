/*
 * Runs mobile display components for each template entry of a decision bill result. The static
 * table maps a template entry's business object key to the component classes that serve it.
 * handle() walks the entries in order and looks each key up in that table. For every class found,
 * it makes a new instance, gives it the entry and the whole result, and runs it. Entries whose key
 * is not in the table are skipped.
 */
package kd.scm.mobpur.plugin.form.srcdecision.component.handler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.scm.mobpur.common.pojo.BillTemplateEntry;
import kd.scm.mobpur.plugin.form.srcdecision.component.AbstractComponent;
import kd.scm.mobpur.plugin.form.srcdecision.component.BidOpenTenderComponent;
import kd.scm.mobpur.plugin.form.srcdecision.component.DecisionSumComponent;
import kd.scm.mobpur.plugin.form.srcdecision.component.PurListStandComponent;
import kd.scm.mobpur.plugin.form.srcdecision.vo.DecisionBillResult;
import kd.scmc.msmob.mvccore.IMobileApiResultHandler;
import kd.scmc.msmob.mvccore.MobileReflectionUtils;

public class DecisionComponentHandler implements IMobileApiResultHandler<DecisionBillResult> {

    /**
     * Filled once in the static block and only read afterwards. An entry whose key is absent gets
     * null from get() and runs nothing.
     */
    private static final Map<String, List<Class<? extends AbstractComponent>>> COMPONENTS = new HashMap<>();
    static {
        COMPONENTS.put("src_decisionsum_sup", Collections.singletonList(DecisionSumComponent.class));
        COMPONENTS.put("src_bidopen_tender", Collections.singletonList(BidOpenTenderComponent.class));
        COMPONENTS.put("src_tender_quick", Collections.singletonList(BidOpenTenderComponent.class));
        COMPONENTS.put("src_tenderbill_quick", Collections.singletonList(BidOpenTenderComponent.class));

        // Unlike the singletonList values above, this list is a mutable ArrayList, so more
        // component classes can be appended for "src_purlist_stand".
        List<Class<? extends AbstractComponent>> srcPurListComponentList = new ArrayList<>();
        srcPurListComponentList.add(PurListStandComponent.class);
        COMPONENTS.put("src_purlist_stand", srcPurListComponentList);
    }

    /**
     * Each component receives the same DecisionBillResult instance, so any change one component
     * makes to it is seen by later components and by the caller.
     */
    @Override
    public void handle(DecisionBillResult value) {
        List<BillTemplateEntry> tplentry = value.getTplEntryList();
        // A result with no template entries, such as JSON without "tplentry", runs no component at
        // all.
        if(tplentry == null) {
            return ;
        }
        for(BillTemplateEntry entry : tplentry){
            // 取本次要执行的值
            List<Class<? extends AbstractComponent>> classList = COMPONENTS.get(entry.getTmp_bizobject());
            // For example, an entry whose business object is "src_tender_quick" finds
            // BidOpenTenderComponent and goes on, while an unknown key yields null and the entry
            // is skipped.
            if(classList == null || classList.isEmpty()) {
                continue;
            }

            // A fresh instance is built per entry, so no component state carries over between
            // entries. Both setters run before handle() so the component has its entry and the
            // result when it runs.
            classList.forEach(componentClass -> {
                AbstractComponent abstractComponent = MobileReflectionUtils.newInstance(componentClass);
                abstractComponent.setTemplateEntry(entry);
                abstractComponent.setDetailVo(value);
                abstractComponent.handle();
            });
        }
    }
}
