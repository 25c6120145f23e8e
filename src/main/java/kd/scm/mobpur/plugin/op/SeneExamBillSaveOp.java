/*
 * After the mobile bill's operation transaction, repeats the same operation on the matching PC
 * bills. The PC entity key comes from the data source config of the mobile form. The operation
 * runs either on the ids in each mobile entity's billId field, or on PC entities rebuilt from the
 * mobile data through the configured field and entry mappings. In the entity path one
 * OperateOption goes to every step, entry rows are merged by id, and a code rule check runs before
 * the final call.
 */
package kd.scm.mobpur.plugin.op;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.stream.Collectors;

import kd.bos.dataentity.OperateOption;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.entity.operate.result.OperationResult;
import kd.bos.entity.plugin.args.AfterOperationArgs;
import kd.bos.exception.KDBizException;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.servicehelper.coderule.CodeRuleServiceHelper;
import kd.bos.servicehelper.operation.OperationServiceHelper;
import kd.scmc.msmob.business.helper.Mob2PcEntityTranslatorHelper;
import kd.scmc.msmob.plugin.tpl.optpl.BillTplSaveOp;
import kd.scmc.msmob.pojo.DataSourceConfig;
import kd.scmc.msmob.pojo.EntryMappingRelationship;
import kd.scmc.msmob.pojo.PropertyNode;
import kd.scmc.msmob.service.mservice.baseset.impl.DataSourceConfigServiceImpl;

public class SeneExamBillSaveOp extends BillTplSaveOp {
    private static final Log LOG = LogFactory.getLog(SeneExamBillSaveOp.class);
    private final static long MAX_TIME = 5000;

    @Override
    public void afterExecuteOperationTransaction(AfterOperationArgs e) {
        final DynamicObject[] dataEntities = e.getDataEntities();
        String operationKey = getOperationKey();
        DataSourceConfigServiceImpl dataSourceConfigService = new DataSourceConfigServiceImpl();
        // The mobile form key comes from the first entity's type, so every entity in one call is
        // handled with that one config.
        String mobFormKey = dataEntities[0].getDynamicObjectType().getName();
        DataSourceConfig dataSourceConfig = dataSourceConfigService.getDataSourceConfig(mobFormKey);
        String pcEntityKey = dataSourceConfig.getPcEntityKey();

        boolean canExecuteWithId = canExecuteWithId();
        OperationResult operationResult;
        if (canExecuteWithId) {
            operationResult = executeWithId(operationKey, pcEntityKey, dataEntities);
        } else {
            operationResult = executeWithEntity(operationKey, pcEntityKey, dataSourceConfig, dataEntities);
        }
        processOperationResult(operationResult);
    }

    private OperationResult executeWithId(String operationKey, String pcEntityKey, DynamicObject[] dataEntities) {
        List<Long> ids = new ArrayList<>(dataEntities.length);
        for (DynamicObject dataEntity : dataEntities) {
            // billId holds the PC bill id of each mobile entity; the id list keeps the order of
            // dataEntities.
            Long billId = dataEntity.getLong("billId");
            ids.add(billId);
        }
        LOG.info("根据ID执行， ID列表： {}", ids);

        return OperationServiceHelper.executeOperate(operationKey, pcEntityKey, ids.toArray(), getOperateOption());
    }

    private OperationResult executeWithEntity(String operationKey, String pcEntityKey,
                                              DataSourceConfig dataSourceConfig, DynamicObject[] dataEntities) {
        List<DynamicObject> pcEntityList = new ArrayList<>(dataEntities.length + 1);
        // One option object is reused across translation, row deletion, the code rule check and
        // the operation, so variables read from it are the same in every step.
        OperateOption operateOption = getOperateOption();
        for (DynamicObject dataEntity : dataEntities) {
            DynamicObject pcEntity = getPcEntity(dataEntity, dataSourceConfig, operateOption);
            // Entities for which getPcEntity gives null are skipped, so the list can be shorter
            // than the input.
            if (pcEntity != null) {
                pcEntity = processEntity(dataEntity, pcEntity);
                // The entity is added before delEntryRows and the hook run; since the list holds
                // the same reference, their changes still reach the operation.
                pcEntityList.add(pcEntity);
                // 删除PC单据中不需要的分录行
                delEntryRows(pcEntity, operateOption);
                // 各分录删除空行后的钩子处理
                beforeExeOpAfterDelEntryRows(dataEntity,pcEntity);
            }
        }
        // Runs before executeOperate, so a failed check throws before any PC operation is started.
        checkCodeRule(pcEntityList, pcEntityKey, operateOption);

        LOG.debug("根据实体执行， 实体列表： {}", pcEntityList);

        LOG.info("根据实体执行， 实体数： {}", pcEntityList.size());

        return OperationServiceHelper.executeOperate(operationKey, pcEntityKey,
            pcEntityList.toArray(new DynamicObject[pcEntityList.size()]), operateOption);
    }

    /**
     * 对照业务单据配置的字段映射信息，将移动端实体的值赋值给PC端实体
     *
     * @param dataEntity   基准实体
     * @param dataSourceConfig 业务单据配置信息
     * @return PC端实体
     */
    private static DynamicObject getPcEntity(DynamicObject dataEntity, DataSourceConfig dataSourceConfig,
                                             OperateOption operateOption) {
        DynamicObject pcDynamicObject =
            Mob2PcEntityTranslatorHelper.getDynamicObject(dataEntity.getString("billId"), dataSourceConfig.getPcEntityKey(),
                operateOption);
        // 获取字段配置信息
        Map<String, PropertyNode> fieldMapping = dataSourceConfig.getFieldMapping();
        // Filled by setMainValue with the entry fields: each PC entry key maps to the list of
        // mobile field keys copied into it, as the loops below read it.
        Map<String, List<String>> entryFiledMap = new HashMap<>(16);
        for (Entry<String, PropertyNode> fieldMappingItem : fieldMapping.entrySet()) {
            PropertyNode pcField = fieldMappingItem.getValue();
            Mob2PcEntityTranslatorHelper.setMainValue(fieldMappingItem, pcField, pcDynamicObject, dataEntity, entryFiledMap);
        }
        // 处理下推分录，分录ID即下推业务单据分录ID的处理
        Mob2PcEntityTranslatorHelper.setPushBillEntryId(dataEntity, operateOption, pcDynamicObject);

        // For each PC entry, a mobile row whose id matches a PC row updates that row, and an
        // unmatched mobile row becomes a new PC row; the entry then holds only these rows. E.g. PC
        // rows 1, 2, 3 and mobile rows 2, 4 leave the updated row 2 and a new row from 4, and rows
        // 1 and 3 are dropped.
        for (Entry<String, List<String>> entryFieldMappingItem : entryFiledMap.entrySet()) {

            DynamicObjectCollection pcEntryCollection = pcDynamicObject.getDynamicObjectCollection(entryFieldMappingItem.getKey());
            // 获取配置中的分录ID映射的MOB分录内码，从后台实体除获取
            List<EntryMappingRelationship> entryMappingRelationships = dataSourceConfig.getEntryMappingRelationships();
            for (EntryMappingRelationship entryMappingRelationship : entryMappingRelationships) {
                // Every relationship whose PC entry key matches is applied, not only the first.
                if (entryFieldMappingItem.getKey().equals(entryMappingRelationship.getPcEntryKey())) {
                    DynamicObjectCollection mobEntryCollection =
                        dataEntity.getDynamicObjectCollection(entryMappingRelationship.getMobEntryKey());
                    if (mobEntryCollection == null || mobEntryCollection.isEmpty()) {
                        // An empty or missing mobile entry clears the PC entry; continue moves on
                        // to the next relationship.
                        pcDynamicObject.set(entryFieldMappingItem.getKey(), null);
                        continue;
                    }
                    LinkedHashSet<DynamicObject> addMobEntrys = new LinkedHashSet<>(8);
                    // 循环判断增加一次情况
                    DynamicObjectCollection saveEntryCollection = new DynamicObjectCollection();
                    for (DynamicObject mobItem : mobEntryCollection) { // 后台实体循环
                        Object mobPkValue = mobItem.get(entryMappingRelationship.getMobEntryIdKey());
                        boolean isNewAdd = true;
                        for (DynamicObject pcItem : pcEntryCollection) { // PC实体循环
                            // The configured PC id key includes the entry prefix, which is cut
                            // off, e.g. entryentity.entryid becomes entryid within entry
                            // entryentity.
                            Object pcPkValue = pcItem.getLong(StringUtils.substringAfter(entryMappingRelationship.getPcEntryIdKey(), entryFieldMappingItem.getKey() + "."));
                            // The mobile id's own equals decides the match against a boxed Long,
                            // so a Long 5 matches while an Integer 5 or a String "5" does not.
                            if (mobPkValue.equals(pcPkValue)) {
                                List<String> entryFieldList = entryFieldMappingItem.getValue();
                                for (String entryField : entryFieldList) { // 分录字段配置
                                    PropertyNode propertyNode = fieldMapping.get(entryField);
                                    String fieldKey = propertyNode.getFieldKey();
                                    Object value = mobItem.get(entryField);
                                    // Matched rows take every mapped value, null included, and
                                    // only the first PC row with that id is updated.
                                    pcItem.set(StringUtils.substringAfter(fieldKey, entryFieldMappingItem.getKey() + "."), value);
                                }
                                isNewAdd = false;
                                saveEntryCollection.add(pcItem);
                                break;
                            }
                        }
                        if (isNewAdd) {
                            addMobEntrys.add(mobItem);
                        }
                    }

                    // 增加新分录行的处理
                    for (DynamicObject addMobEntry : addMobEntrys) {
                        // The row is created through the loaded PC entry and also placed in
                        // saveEntryCollection, which becomes the entry's content below.
                        DynamicObject pcItem = pcEntryCollection.addNew();
                        List<String> entryFieldList = entryFieldMappingItem.getValue();
                        for (String entryField : entryFieldList) {
                            PropertyNode propertyNode = fieldMapping.get(entryField);
                            String fieldKey = propertyNode.getFieldKey();
                            Object value = addMobEntry.get(entryField);
                            // New rows take only non-null mobile values, so unset fields keep
                            // whatever addNew gave them.
                            if (value != null) {
                                pcItem.set(StringUtils.substringAfter(fieldKey, entryFieldMappingItem.getKey() + "."), value);
                            }
                        }
                        saveEntryCollection.add(pcItem);
                    }
                    // Replaces the entry with only the matched and new rows, matched ones first,
                    // each group in mobile row order.
                    pcDynamicObject.set(entryFieldMappingItem.getKey(), saveEntryCollection);
                }
            }
        }

        return pcDynamicObject;
    }

    /**
     * 检查编号规则
     *
     * @param pcEntityList PC端实体
     * @param pcEntityKey  PC端单据标识
     */
    private void checkCodeRule(List<DynamicObject> pcEntityList, String pcEntityKey, OperateOption option) {
        Map<String, String> opVariables = option.getVariables();
        // The check runs only when isPushSaved is present and does not parse as true, e.g.
        // "false"; a missing, empty or "true" value returns at once.
        String isPushSaved = opVariables.get("isPushSaved");
        // 未标记或已下推保存时，不进行前置校验
        if (StringUtils.isEmpty(isPushSaved) || Boolean.parseBoolean(isPushSaved)) {
            return;
        }
        String billName = pcEntityList.get(0).getDynamicObjectType().getDisplayName().toString();

        // 单据编号均已填写时，无需检查编码规则
        List<Object> billNoList = pcEntityList.stream().map(entity -> entity.get("billno"))
            .filter(billNo -> billNo != null && !StringUtils.isEmpty(billNo.toString())).collect(Collectors.toList());
        // If every entity already has a non-blank billno, e.g. 3 of 3, no rule is needed; 2 of 3
        // goes on to the rule check, which is given the whole list.
        if (billNoList.size() == pcEntityList.size()) {
            return;
        }

        // 检查生成编码规则是否存在且已启用
        List<String> numbers = CodeRuleServiceHelper.getNumbers(pcEntityKey, pcEntityList);
        // Only the first generated number is checked; a null or empty result counts as no usable
        // code rule.
        if (numbers != null && !numbers.isEmpty() && numbers.get(0) != null) {
            return;
        }

        String errMsg = String.format(
            ResManager.loadKDString("%s没有配置或未启用编码规则，请前往【系统服务云】->【配置工具】->【编码规则】下检查该配置。", "BaseTplOp_0",
                "scmc-msmob-form"), billName);
        // The localized message, keyed BaseTplOp_0, names the bill from the first entity's display
        // name and points to the code rule settings; the exception stops the operation.
        throw new KDBizException(errMsg);
    }
}
