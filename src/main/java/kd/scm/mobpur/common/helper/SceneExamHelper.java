/*
 * Static helpers for the mobile scene-exam bill. They keep inspection staff rows in step with
 * audit judgers, turn attachment entries into panel data, find and drop attachments whose
 * temporary file has expired, copy category rows from a linked aptitude bill, and read
 * organisation parameters and filters. Most methods work on the PC entity that EntityCacheHelper
 * keeps in the page cache; methods that change it write it back, and some also reload it into the
 * mobile page. Panel attachment data is stored in the page cache under "TampAttCache" plus the
 * page id. saveTempFileBeforeDoSave runs before the save, and saveTempToFileAfterDoSave runs after
 * it.
 */
package kd.scm.mobpur.common.helper;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import kd.bos.algo.DataSet;
import kd.bos.algo.Row;
import kd.bos.cache.CacheFactory;
import kd.bos.cache.TempFileCache;
import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.entity.LocaleString;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.serialization.SerializationUtils;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.entity.datamodel.IDataModel;
import kd.bos.entity.param.AppParam;
import kd.bos.fileservice.FileServiceFactory;
import kd.bos.form.IFormView;
import kd.bos.form.IPageCache;
import kd.bos.form.field.ComboEdit;
import kd.bos.form.field.ComboItem;
import kd.bos.list.ListShowParameter;
import kd.bos.orm.ORM;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.attachment.AttachmentFieldServiceHelper;
import kd.bos.servicehelper.basedata.BaseDataServiceHelper;
import kd.bos.servicehelper.parameter.SystemParamServiceHelper;
import kd.bos.url.UrlService;
import kd.scm.mobpur.common.consts.SceneExamConstNew;
import kd.scm.mobpur.common.enumeration.SrmSceneResultEnum;
import kd.scm.mobpur.plugin.form.sceneexamnew.SceneExamBillEditPlugin;
import kd.scm.mobpur.plugin.form.tpl.MobPurBillInfoTplPlugin;
import kd.scmc.msmob.business.helper.EntityCacheHelper;
import kd.scmc.msmob.business.helper.change.DataSourceHelper;
import kd.scmc.msmob.business.helper.change.IMobilePage;
import kd.scmc.msmob.common.enums.BillStatusEnum;
import kd.scmc.msmob.common.utils.CallAppMethodUtils;

/**
 * 
 * 现场考察单公共方法类
 */
public class SceneExamHelper {



	/**
	 * 将当前审核记录与检查记录联动
	 * @param view
	 * @param plugin
	 */
	public static void synchronizeAuditEntryAndInspectEntry(IFormView view,SceneExamBillEditPlugin plugin) {
		// 页面实体
		DynamicObject pcEntity = EntityCacheHelper.getPcEntityFromCache(view, "srm_sceneexam");
		// Audit rows carry a judger and inspect rows carry an inspectstaff and an isleader flag.
		// Both collections are edited in place on the cached entity.
		DynamicObjectCollection auditEntry = pcEntity.getDynamicObjectCollection("auditentryentity");
		DynamicObjectCollection inspectEntry = pcEntity.getDynamicObjectCollection("inspectentryentity");
		// 判断是否需要刷新
		String judgementBefore = view.getPageCache().get("judgementBefore");
		// Both keys hold judger ids as strings. When both are null, no judger change has been
		// recorded, so there is nothing to rebuild.
		String judgementAfter = view.getPageCache().get("judgementAfter");
		if (judgementBefore == null && judgementAfter == null) {
			// 进入单据都认为不需要刷新
			return;
		}
		// Equal non-null values mean the judger did not change. A null before value with a set
		// after value still goes on to the rebuild.
		if (judgementBefore != null && judgementBefore.equals(judgementAfter)) {
			// 前后审核人一样表示未修改
			return;
		}
		// 删除原来审核人对应的检查记录
		if (judgementBefore != null) {
			// parseLong throws NumberFormatException if the cached value is not numeric.
			long beforeId = Long.parseLong(judgementBefore);
			// If the old judger still appears on another audit row, its inspect rows are kept. For
			// example, judger 100 on rows 1 and 2, changed only on row 1, still matches, so
			// nothing is removed.
			boolean anyMatch = auditEntry.stream().filter(entry -> entry.getDynamicObject("judger") != null)
					.anyMatch(entry -> entry.getDynamicObject("judger").getLong("id") == beforeId);
			// 防止原审核人一直存在导致数据清空问题
			if (!anyMatch) {
				// Removes every inspect row for that staff id, not only the first one.
				inspectEntry.removeIf(entry -> entry.getDynamicObject("inspectstaff") != null
						&& entry.getDynamicObject("inspectstaff").getLong("id") == beforeId);
			}
		}
		// 判断当前是否已有组长、将检查人单独拎出来放进一个List里 后面加审核人不影响已有组长
		boolean hasLeader = false;
		// leaderId stays 0 when no row is flagged. Later comparisons then match only a staff whose
		// id is 0.
		long leaderId = 0;
		List<DynamicObject> staffList = new ArrayList<>();
		// If several rows are flagged as leader, the last flagged row wins.
		for (DynamicObject entry : inspectEntry) {
			DynamicObject staff = entry.getDynamicObject("inspectstaff");
			boolean leader = entry.getBoolean("isleader");
			if (staff != null) {
				// Keeps the existing inspectors in their row order, so later additions do not
				// reorder them.
				staffList.add(staff);
			}
			if (staff != null && leader) {
				leaderId = staff.getLong("id");
			}
		}
		// 需要去掉审核人列表里的重复数据（与检查人重复的数据）
		List<DynamicObject> inspectStaffList = auditEntry.stream()
				.map(entry -> entry.getDynamicObject("judger"))
				.filter(Objects::nonNull)
				.filter(distinctByKey(judger -> judger.getPkValue()))
				.collect(Collectors.toList());
		// Inspectors who are also judgers are taken out here and then appended from the
		// deduplicated judger list, so each judger appears once, after the plain inspectors.
		// Example: inspectors [A,B] and judgers [B,C] give [A] and then [A,B,C].
		staffList.removeIf(staff -> inspectStaffList.stream()
				.anyMatch(judger -> judger.getPkValue().equals(staff.getPkValue())));
		// 审核人放到staffList
		staffList.addAll(inspectStaffList);
		// 清空，重新插入
		inspectEntry.clear();
		// The new rows get only inspectstaff and isleader set, so any other values on the old
		// inspect rows are not carried over.
		for (DynamicObject staff : staffList) {
			DynamicObject newRow = inspectEntry.addNew();
			newRow.set("inspectstaff", staff);
			// The leader keeps its flag even when it moves to another position.
			if (leaderId == staff.getLong("id")) {
				newRow.set("isleader", true);
				hasLeader = true;
			}
		}
		// 如果没有组长默认第一行为组长
		if (!inspectEntry.isEmpty() && !hasLeader) {
			// Example: if the leader's row was removed with the old judger, the first remaining
			// row becomes leader.
			DynamicObject firstRow = inspectEntry.get(0);
			firstRow.set("isleader", true);
		}
		// The page cache is written first, then the same entity is pushed into the mobile page, so
		// both hold the same state.
		EntityCacheHelper.savePcEntityToPageCache(view, pcEntity);
		DataSourceHelper.loadPcEntityToMobilePage(plugin, pcEntity, false);
	}

	/**
	 * 过滤重复数据
	 * @param keyExtractor 提取key的方法
	 * @return key相同的数据只留一个
	 * @param <T>
	 */
	static <T> Predicate<T> distinctByKey(Function<? super T, ?> keyExtractor) {
		// 记录key
		Map<Object, Boolean> seen = new ConcurrentHashMap<>();
		// putIfAbsent returns null only the first time a key is seen, so only the first element
		// per key passes. The map belongs to this one predicate, so each stream needs a new call.
		// A null key would throw, because ConcurrentHashMap rejects null keys.
		return t -> seen.putIfAbsent(keyExtractor.apply(t), Boolean.TRUE) == null;
	}

	/**
	 * 根据值构建附件父控件
	 * 
	 * @param sourceAttachCol DynamicObjectCollection
	 * @param view IFormView
	 * @return 附件组件参数
	 */
	public static List<Map<String, Object>> buildAttachmentDataFromEdit(DynamicObjectCollection sourceAttachCol,
																 IFormView view) {
		// Each entry holds its attachment under fbasedataid. The map keys are the properties the
		// attachment panel reads.
		List<Map<String, Object>> attachDataList = new ArrayList<Map<String, Object>>();
		sourceAttachCol.forEach(attach -> {
			DynamicObject attachObj = attach.getDynamicObject("fbasedataid");
			Map<String, Object> attachMap = new HashMap<String, Object>();
			attachMap.put("description", attachObj.getString("description"));
			attachMap.put("type", attachObj.getString("type"));
			attachMap.put("url", attachObj.getString("url"));
			String uid = attachObj.getString("uid");
			// This fallback uid is built from the current millis and a random number from 0 to 99.
			// It is used only when the stored uid is null or empty.
			String newUid = "rc-upload-" + System.currentTimeMillis() + "-" + new SecureRandom().nextInt(100);
			attachMap.put("uid", uid == null || "".equals(uid) ? newUid : uid);
			attachMap.put("name", attachObj.getString("name"));
			attachMap.put("size", attachObj.get("size"));
			attachMap.put("fattachmentpanel", "attachmentpanel");
			attachMap.put("entityNum", view.getEntityId());
			// lastModified is set to the current time, not to the file's own time.
			attachMap.put("lastModified", System.currentTimeMillis());
			attachMap.put("status", "success");
			attachMap.put("client", null);
			attachDataList.add(attachMap);
		});
		return attachDataList;
	}

	/**
	 * Fills the conclusion combo from SrmSceneResultEnum in enum order. The RECTIFY option is left
	 * out when the supplier's status equals SUPPLIER_STATUS_LATENT.
	 */
	public static void setComboItemBySupType(DynamicObject pcEntity, MobPurBillInfoTplPlugin plugin) {

		DynamicObject sup = pcEntity.getDynamicObject("supplier");
		if(Objects.isNull(sup)){
			return;
		}
		// Reads the id through the supplier.id property path on the bill's supplier object.
		Object supId = sup.get("supplier.id");
		Object statusPk = null;
		if (supId != null) {
			// Loads only the supplier_status.id field of the bd_supplier record.
			DynamicObject normalSupplier = BusinessDataServiceHelper.loadSingle(supId, "bd_supplier", "supplier_status.id");
			if (normalSupplier != null) {
				// 正式注册供应商表的状态
				statusPk = normalSupplier.get("supplier_status.id");
			}
		}
		// 审批结论
		ComboEdit ce = plugin.getControl("conclusion");
		List<ComboItem> comboItemList = new ArrayList<>();
		for(SrmSceneResultEnum srmSceneResultEnum : SrmSceneResultEnum.values()){
			ComboItem ci = new ComboItem(new LocaleString(srmSceneResultEnum.getName()), srmSceneResultEnum.getVal());
			// 潜在供应商不添加值为3的选项
			if(SceneExamConstNew.SUPPLIER_STATUS_LATENT.equals(statusPk) && SrmSceneResultEnum.RECTIFY.getVal().equals(srmSceneResultEnum.getVal())){
				continue;
			}
			comboItemList.add(ci);
		}
		ce.setComboItems(comboItemList);
	}


	/**
	 * With no aptitude bill, the category controls are shown and the rows stay editable. With one,
	 * the existing rows are replaced by copies of that bill's rows and the controls are hidden.
	 */
	public static void updateCategory(DynamicObject pcEntity, MobPurBillInfoTplPlugin plugin) {
		// 根据资质文件获取品类分录
		Object inspectionBill = pcEntity.get("aptitudeno");
		if (inspectionBill == null) {
			plugin.getView().setVisible(true, "cardentryfixrowap21");
			plugin.getView().setVisible(true, "editop11", "deleteop11");
			// 是否有品类分录
			DynamicObjectCollection categoryEntryEntity = pcEntity.getDynamicObjectCollection("entryentity");
			// 判断之前是否不可编辑过
			String formerEntryStatus = plugin.getPageCache().get("categorycanedit");
			// The categorycanedit flag records whether the rows were last filled from an aptitude
			// bill. Rows entered by hand survive when the flag is canedit or absent; rows copied
			// from a bill are cleared once that bill is removed.
			if (!categoryEntryEntity.isEmpty() && "cannotedit".equals(formerEntryStatus)) {
				// 移除品类分录
				removeCategoryEntry(pcEntity);
			}
			plugin.getPageCache().put("categorycanedit", "canedit");
			return;
		}
		// 有资质评审文件不可编辑，删除已有
		removeCategoryEntry(pcEntity);

		plugin.getPageCache().put("categorycanedit", "cannotedit");
		plugin.getView().setVisible(false, "editop11", "deleteop11");
		plugin.getView().setVisible(false, "cardentryfixrowap21");
		DynamicObjectCollection aptitudeBillEntry = null;
		// The primary key is cast to Long. A value of 0 means no bill is set, and the copy step is
		// then skipped.
		Long insBillId = (Long) ((DynamicObject) inspectionBill).getPkValue();
		if (insBillId != 0) {
			DynamicObject insObj = BusinessDataServiceHelper.loadSingle(insBillId, "srm_aptitudeexam");
			if (insObj != null) {
				aptitudeBillEntry = insObj.getDynamicObjectCollection("entryentity");
			}
		}
		if (aptitudeBillEntry != null && !aptitudeBillEntry.isEmpty()) {
			int size = aptitudeBillEntry.size();
			DynamicObjectCollection categoryEntry = pcEntity.getDynamicObjectCollection("entryentity");
			// Copies categorytype, category, material and note for each row. The rows were cleared
			// just before, so the entry ends up mirroring the aptitude bill.
			for (int i = 0; i < size; i++) {
				DynamicObject newEntry = categoryEntry.addNew();
				DynamicObject entry = aptitudeBillEntry.get(i);
				String categoryType = entry.getString("categorytype");
				DynamicObject category = entry.getDynamicObject("category");
				DynamicObject material = entry.getDynamicObject("material");
				String note = entry.getString("note");
				newEntry.set("categorytype", categoryType);
				newEntry.set("category", category);
				newEntry.set("material", material);
				newEntry.set("note", note);
			}
		}
	}

	/**
	 * Removing index 0 a fixed number of times (the size read once) empties the collection.
	 */
	public static void removeCategoryEntry(DynamicObject pcEntity) {
		DynamicObjectCollection categoryEntry = pcEntity.getDynamicObjectCollection("entryentity");
		int size = categoryEntry.size();
		for (int i = 0; i < size; i++) {
			categoryEntry.remove(0);
		}
	}

	/**
	 * For each audit row, drops the attachments whose temp file has expired. It then saves the
	 * rest through AttachHelper and sets that row's inspectattach value to the saved ids.
	 */
	public static void saveTempFileBeforeDoSave(IDataModel model, IFormView view, DynamicObject pcEntity) {
		if (pcEntity == null) {
			// When the caller passes null, the entity is taken from the page cache.
			pcEntity = EntityCacheHelper.getPcEntityFromCache(view, "srm_sceneexam");
		}
		IPageCache pageCache = view.getPageCache();
		// Clears the panel data that updatePhotoTab and setAttachmentPanel cached for this page.
		pageCache.remove("TampAttCache" + view.getPageId());
		DynamicObjectCollection auditEntry = pcEntity.getDynamicObjectCollection("auditentryentity");
		if(auditEntry == null || auditEntry.isEmpty()){
			return;
		}
		TempFileCache tempFileCache = CacheFactory.getCommonCacheFactory().getTempFileCache();
		// 记录过期附件名称
		StringBuilder expireAttachName = new StringBuilder();
		int size = auditEntry.size();
		for(int i = 0; i < size; i++){
			DynamicObject entry = auditEntry.get(i);
			DynamicObjectCollection inspectAttach = entry.getDynamicObjectCollection("inspectattach");
			if(inspectAttach == null || inspectAttach.isEmpty()){
				continue;
			}
			Iterator<DynamicObject> iterator = inspectAttach.iterator();
			while (iterator.hasNext()) {
				DynamicObject attachData = iterator.next().getDynamicObject("fbasedataid");
				String url = attachData.getString("url");
				// Only URLs that contain both markers are temp-file links and get checked; all
				// other URLs pass through untouched.
				if (StringUtils.isNotBlank(url) && url.contains("configKey") && url.contains("&kdedcba")) {
					// 去除下载链接参数
					String urlRemoveParam = url.substring(0, url.indexOf("&kdedcba"));
					// 临时文件已经失效
					if (!tempFileCache.exists(urlRemoveParam)) {
						// 记录过期附件名称
						expireAttachName.append(attachData.get("name")).append("\r\n");
						// 删除此附件
						iterator.remove();
					}
				}
			}
			// The remaining attachments, including non-temp ones, are rebuilt into panel maps and
			// saved again.
			List<Map<String, Object>> attachData = buildAttachmentDataFromEdit(inspectAttach, view);
			List<DynamicObject> attachSavedObj = AttachHelper.saveAttachments("srm_sceneexam", view.getPageId(), attachData);
			List<Long> attachIdList = new ArrayList<>();
			attachSavedObj.forEach(attach -> attachIdList.add(attach.getLong("id")));
			// Assumes that model row index i matches audit entry index i.
			model.setValue("inspectattach", attachIdList.toArray(new Long[0]), i);
		}
	}

	/**
	 * Moves the page's temporary attachments onto the saved bill, identified by PkId. It then
	 * reloads the bill by billid and caches it, so the cache holds the saved state.
	 */
	public static void saveTempToFileAfterDoSave(IFormView view, DynamicObject pcEntity, IDataModel model) {
		Map<String, Object> attachmentFieldMap = new HashMap<>(2);
		attachmentFieldMap.put("PageId", view.getPageId());
		attachmentFieldMap.put("PkId", pcEntity.getPkValue());
		AttachmentFieldServiceHelper.saveTempAttachments(SerializationUtils.toJsonString(attachmentFieldMap));
		DynamicObject dynamicObject = BusinessDataServiceHelper.loadSingle(model.getValue("billid"), "srm_sceneexam");
		EntityCacheHelper.savePcEntityToPageCache(view, dynamicObject);
	}

	/**
	 * 校验文件是否过期
	 * @param view IFormView
	 * @param model IDataModel
	 * @param pcEntity DynamicObject
	 * @param allExpiredAttachName 所有过期的文件，不做校验的话传null
	 * @return 是否都没过期，true：所有都没过期；false：有过期文件
	 */
	public static boolean checkAttachIsExpire(IFormView view, IDataModel model, DynamicObject pcEntity, StringBuilder allExpiredAttachName) {
		DynamicObjectCollection auditEntry = pcEntity.getDynamicObjectCollection("auditentryentity");
		if(auditEntry == null || auditEntry.isEmpty()){
			return true;
		}
		// True when nothing expired; it becomes false once any row had an expired temp file.
		boolean noExpiredAttach = true;
		boolean noExpiredInEntry;
		int size = auditEntry.size();
		for(int i = 0; i < size; i++){
			DynamicObject entry = auditEntry.get(i);
			// Every row is checked, with no early exit, so all expired names are collected and all
			// expired attachments are removed.
			noExpiredInEntry = checkAttachIsExpireInOneEntry(view, model, entry, i, allExpiredAttachName, pcEntity);
			if (! noExpiredInEntry) {
				noExpiredAttach = false;
			}
		}
		// 有过期文件修改了实体，需要重新写回缓存
		if (! noExpiredAttach) {
			// Rows were changed in place on pcEntity, so the cached copy must be replaced.
			EntityCacheHelper.savePcEntityToPageCache(view, pcEntity);
		}
		return noExpiredAttach;
	}

	/**
	 * 校验当前行的附件是否过期
	 * @param view IFormView
	 * @param model IDataModel
	 * @param allExpiredAttachName 不校验附件名称的话设置为null
	 * @return
	 */
	public static boolean checkAttachIsExpireInOneEntry(IFormView view, IDataModel model, StringBuilder allExpiredAttachName) {
		// The single-row variant used from a child view. The entity comes from the parent view's
		// cache, and the null entry and index make the callee read the model's inspectattach and
		// the parent's current examinfoentryentity row.
		DynamicObject pcEntity = EntityCacheHelper.getPcEntityFromCache(view.getParentView(), "srm_sceneexam");
		boolean checkResult = checkAttachIsExpireInOneEntry(view.getParentView(), model, null, null, allExpiredAttachName, pcEntity);
		if (! checkResult) {
			// 修改后重新写回缓存
			EntityCacheHelper.savePcEntityToPageCache(view.getParentView(), pcEntity);
		}
		return checkResult;
	}

	/**
	 * Returns true when no attachment in the row had an expired temp file. Expired items are
	 * removed from the collection, which is then set back onto the matching audit row of pcEntity.
	 */
	public static boolean checkAttachIsExpireInOneEntry(IFormView view, IDataModel model, DynamicObject entry, Integer entryIndex, StringBuilder allExpiredAttachName, DynamicObject pcEntity) {
		DynamicObjectCollection inspectAttach;
		if (entry == null) {
			// The model value is cast to a DynamicObjectCollection; a null value counts as no
			// attachments.
			Object attachObj = model.getValue("inspectattach");
			inspectAttach = attachObj == null ? null : (DynamicObjectCollection) attachObj;
		} else {
			inspectAttach = entry.getDynamicObjectCollection("inspectattach");
		}
		if(inspectAttach != null && !inspectAttach.isEmpty()){
			boolean checkExpired = true;
			TempFileCache tempFileCache = CacheFactory.getCommonCacheFactory().getTempFileCache();
			Iterator<DynamicObject> iterator = inspectAttach.iterator();
			while (iterator.hasNext()) {
				DynamicObject attachData = iterator.next().getDynamicObject("fbasedataid");
				String url = attachData.getString("url");
				if (StringUtils.isNotBlank(url) && url.contains("configKey") && url.contains("&kdedcba")) {
					// 去除下载链接参数
					String urlRemoveParam = url.substring(0, url.indexOf("&kdedcba"));
					// 临时文件已经失效
					if (! tempFileCache.exists(urlRemoveParam)) {
						if (allExpiredAttachName != null) {
							// 记录过期附件名称
							allExpiredAttachName.append(attachData.get("name")).append("\r\n");
						}
						// Set once any attachment is expired. The loop keeps going so that every
						// expired item is removed and named.
						checkExpired = false;
						// 删除此附件
						iterator.remove();
					}
				}
			}
			if (! checkExpired) {
				DynamicObjectCollection auditEntry = pcEntity.getDynamicObjectCollection("auditentryentity");
				int rowIndex;
				if (entryIndex == null) {
					// With no index given, the current examinfoentryentity row of the view's model
					// picks the audit row, so both entries must share the same order.
					rowIndex = view.getModel().getEntryCurrentRowIndex("examinfoentryentity");
				} else {
					rowIndex = entryIndex;
				}
				DynamicObject changedEntry = auditEntry.get(rowIndex);
				// When an entry is passed, it is the same audit row from the caller's loop, so
				// this set keeps the row consistent.
				changedEntry.set("inspectattach", inspectAttach);
				return false;
			}
			return true;
		}
		return true;
	}

	/**
	 * Copies the entity, turns the URLs into full URLs, and drops and reports expired attachments.
	 * It then groups the attachments by inspect project into numbered panels, puts the general
	 * group last, hides unused panels and caches the panel data.
	 */
	public static void updatePhotoTab(IMobilePage page, IFormView view, DynamicObject pcEntity) {
		if (pcEntity == null) {
			pcEntity = EntityCacheHelper.getPcEntityFromCache(page);
		}
		// 注意，此时pcEntity引用同时存在pageCache和view的model里
		// 若修改pcEntity，可能需要在方法结束或修改前重新写pageCache
		String pcEntityString = EntityCacheHelper.serializeFromEntityToString(pcEntity);
		// The serialize and deserialize round trip makes a copy, so rewriting URLs does not touch
		// the entity held by the page cache and the model. If any attachment expired,
		// checkAttachIsExpire writes this copy back to the page cache.
		pcEntity = EntityCacheHelper.deserializeFromStringToEntity(pcEntityString, pcEntity.getDataEntityType());
		// 附件如果是上次存进去的，url就不是全路径了，需要重新查询并设置一次，不然会显示不出来
		setRelativePathToFullPath(view, pcEntity);
		StringBuilder allExpiredAttachName = new StringBuilder();
		// Expired names are joined with CRLF and put into the notification text.
		boolean checkResult = checkAttachIsExpire(view, view.getModel(), pcEntity, allExpiredAttachName);
		if (! checkResult) {
			// 附件过期时给出提示
			String errorMsg = ResManager.loadKDString("附件%s已过期，请重新上传。",
					"SceneExamHelper_1", "scm-mobpur-form",
					new Object[] {allExpiredAttachName });
			view.showErrorNotification(errorMsg);
		}
		DynamicObjectCollection auditEntry = pcEntity.getDynamicObjectCollection("auditentryentity");
		DynamicObjectCollection attach;
		Map<Long, Map<String, DynamicObjectCollection>> attachMap = new HashMap<>();
		for (DynamicObject entry : auditEntry) {
			Map<String, DynamicObjectCollection> oneTypeAttach;
			// 从人员实体获取检查项目的附件
			attach = entry.getDynamicObjectCollection("inspectattach");
			if (attach == null || attach.isEmpty()) {
				continue;
			}
			DynamicObject inspectProject = entry.getDynamicObject("inspectproject");
			long projectId;
			String projectName;
			// Rows with no project are grouped under id 0 with the key "*".
			if (inspectProject == null) {
				projectId = 0L;
				projectName = "*";
			} else {
				projectId = inspectProject.getLong("id");
				projectName = inspectProject.getString("name");
			}
			// For a repeated project, the later row's attachments are appended into the collection
			// stored for the first row, which belongs to the copied entity.
			if (attachMap.containsKey(projectId)) {
				oneTypeAttach = attachMap.get(projectId);
				DynamicObjectCollection attachCollection = oneTypeAttach.get(projectName);
				attachCollection.addAll(attach);
			} else {
				oneTypeAttach = new HashMap<>();
				oneTypeAttach.put(projectName, attach);
				attachMap.put(projectId, oneTypeAttach);
			}
		}
		int index = 1;
		Map<String, Object> panelAttachments = new HashMap<>();
		List<String> usedPanelList = new ArrayList<>(attachMap.size());
		for (Map<String, DynamicObjectCollection> oneTypeAttach: attachMap.values()) {
			Set<String> keySet = oneTypeAttach.keySet();
			// The "*" key marks the general group; it is skipped here so it takes the last panel
			// number.
			if (keySet.contains("*")) {
				// 通用附件最后再添加
				continue;
			}
			// Example: two project groups and a general group use attachmentpanelap1,
			// attachmentpanelap2 and then attachmentpanelap3.
			String attachmentPanelName = "attachmentpanelap" + index;
			usedPanelList.add(attachmentPanelName);
			view.setVisible(true, attachmentPanelName);
			Map<String, Object> panelProp = new HashMap<>(1);
			// Each inner map holds exactly one key, so the panel title is set once, to the project
			// name.
			oneTypeAttach.keySet().forEach(key -> panelProp.put("text", new LocaleString(key)));
			oneTypeAttach.values().forEach(value -> {
				List<Map<String, Object>> fileMaps = buildAttachmentDataFromEdit(value, view);
				panelAttachments.put(attachmentPanelName, fileMaps);
			});
			view.updateControlMetadata(attachmentPanelName, panelProp);
			index ++;
		}
		// 最后处理通用附件
		if (attachMap.containsKey(0L)) {
			Map<String, DynamicObjectCollection> oneTypeAttach = attachMap.get(0L);
			String defaultPanelName = "attachmentpanelap" + index;
			usedPanelList.add(defaultPanelName);
			view.setVisible(true, defaultPanelName);
			Map<String, Object> panelProp = new HashMap<>(1);
			oneTypeAttach.keySet().forEach(key -> panelProp.put("text", new LocaleString(key)));
			oneTypeAttach.values().forEach(value -> {
				List<Map<String, Object>> fileMaps = buildAttachmentDataFromEdit(value, view);
				panelAttachments.put(defaultPanelName, fileMaps);
			});
			view.updateControlMetadata(defaultPanelName, panelProp);
		}
		// Panels 1 to ATTACH_PANEL_NUM are shown only when a group was placed in them.
		for (int i = 1; i <= SceneExamConstNew.ATTACH_PANEL_NUM; i++) {
			String panelName = "attachmentpanelap" + i;
			view.setVisible(usedPanelList.contains(panelName), panelName);
		}
		IPageCache pageCache = view.getPageCache();
		// Stores panel name to file maps as JSON, under the same key that saveTempFileBeforeDoSave
		// removes.
		pageCache.put("TampAttCache" + view.getPageId(), SerializationUtils.toJsonString(panelAttachments));
		for (String panel: usedPanelList) {
			view.updateView(panel);
		}
	}

	/**
	 * Sharing needs an app id in the request context. Without one, an error is shown and nothing
	 * is shared; otherwise the page URL is shared with the bill number as content.
	 */
	public static void shareBill(MobPurBillInfoTplPlugin plugin){
		String yzjAppId = RequestContext.get().getYzjAppId();
		if (yzjAppId == null){
			plugin.getView().showErrorNotification(ResManager.loadKDString("目前仅支持云之家内转发。",
					"SceneExamHelper_2", "scm-mobpur-form",
					new Object[] {}));
			return;
		}
		String content = plugin.getView().getModel().getValue("billno").toString();
		CallAppMethodUtils.shareToApp(plugin, plugin.getWebPageUrl(),content);
	}


	/**
	 * 获取是否开启品类管控,若返回的值为空，则未开启
	 * @param orgId
	 * @return
	 */
	public static String getCategoryConfigLevel(Long orgId){
		// Returns null unless iscategory is true and categorylevel is non-empty. Example:
		// iscategory true with categorylevel "2" gives "2", while iscategory false gives null.
		AppParam appParam = new AppParam();
		appParam.setViewType("15");
		appParam.setAppId("XV1IC150UR4");
		appParam.setOrgId(orgId);
		Map<String, Object> systemMap = SystemParamServiceHelper.loadAppParameterFromCache(appParam);
		Object categorylevel = systemMap.get("categorylevel");
		Object iscategory = systemMap.get("iscategory");
		if (iscategory == null || !(Boolean)iscategory || categorylevel == null || categorylevel.toString().isEmpty()){
			return null;
		}
		return categorylevel.toString();
	}



	/**
	 * Selects audited aptitude bills of the given org and supplier with isscene 1, hasscene 0 and
	 * examresult 0. All conditions are joined with and.
	 */
	public static QFilter getAptitudeFilter(Long orgId, Long supId){
		return new QFilter("org.id", "=", orgId).and(new QFilter("supplier.id","=",supId))
					.and("isscene", "=","1")
					.and("hasscene","=","0")
					.and("auditstatus","=", BillStatusEnum.AUDIT.getValue())
					.and("examresult", "=","0");
	}


	/**
	 * 进入编辑界面设置附件组件内容
	 * @param model
	 * @param view
	 */
	public static void setAttachmentPanel(IDataModel model,IFormView view){
		// Works on the current row's inspectattach in the model. It turns relative URLs into full
		// ones in place, then caches the panel data under the single key attachmentpanelap.
		Map<String, Object> attachments = new HashMap<>();
		DynamicObjectCollection sourceAttach = (DynamicObjectCollection) model.getValue("inspectattach");
		for(DynamicObject attach:sourceAttach){
			DynamicObject attachData = attach.getDynamicObject("fbasedataid");
			String url = attachData.getString("url");
			// A URL starting with "/" is relative and is made absolute through UrlService.
			if(url.startsWith("/")){
				String fullUrl = UrlService.getAttachmentFullUrl(url);
				attachData.set("url",fullUrl);
			}
		}
		List<Map<String, Object>> attachmentData = buildAttachmentDataFromEdit(sourceAttach, view);

		attachments.put("attachmentpanelap",attachmentData);
		IPageCache pageCache = view.getPageCache();
		pageCache.put("TampAttCache" + view.getPageId(), SerializationUtils.toJsonString(attachments));
	}

	/**
	 * Visits every attachment in every audit row. A URL without a dot is first resolved through
	 * the file service; temp links are left alone; any other URL starting with "/" is replaced by
	 * its full URL.
	 */
	public static void setRelativePathToFullPath(IFormView view, DynamicObject pcEntity) {
		DynamicObjectCollection auditEntryEntity = pcEntity.getDynamicObjectCollection("auditentryentity");
		if (auditEntryEntity == null || auditEntryEntity.isEmpty()) {
			return;
		}
		Iterator<DynamicObject> entryIterator = auditEntryEntity.iterator();
		while (entryIterator.hasNext()) {
			DynamicObject entry = entryIterator.next();
			DynamicObjectCollection inspectAttach = entry.getDynamicObjectCollection("inspectattach");
			if (inspectAttach == null || inspectAttach.isEmpty()) {
				continue;
			}
			Iterator<DynamicObject> attachIterator = inspectAttach.iterator();
			while (attachIterator.hasNext()) {
				DynamicObject attach = attachIterator.next();
				DynamicObject attachData = attach.getDynamicObject("fbasedataid");
				String url = attachData.getString("url");
				// The resolved value is used for the checks below but is stored only if it starts
				// with "/", and then it is stored as a full URL.
				if (! url.contains(".")) {
					// 不是真实路径
					url = FileServiceFactory.getAttachmentFileService().getFileServiceExt().getRealPath(url);
				}
				if (StringUtils.isNotBlank(url) && url.contains("configKey") && url.contains("&kdedcba")) {
					// 临时文件链接无需处理
				} else if (url.startsWith("/")) {
					String fullUrl = UrlService.getAttachmentFullUrl(url);
					attachData.set("url", fullUrl);
				}
			}
		}
	}


	/**
	 * Returns null when iscategory is missing or renders as an empty string; otherwise the value
	 * is cast to Boolean.
	 */
	public static Boolean isCategory(Long orgId){
		AppParam appParam = new AppParam();
		appParam.setViewType("15");
		appParam.setAppId("XV1IC150UR4");
		appParam.setOrgId(orgId);
		Map<String, Object> systemMap = SystemParamServiceHelper.loadAppParameterFromCache(appParam);
		Object isCategory = systemMap.get("iscategory");
		if (isCategory == null || isCategory.toString().isEmpty()){
			return null;
		}
		return (Boolean) isCategory;
	}

	/**
	 * 设置附件是否有变化，用于判断是否需要保存
	 * 当附件数量不为零时，必然有变化，直接设置为true
	 * @param view
	 * @param pcEntity
	 */
	public static void setBizChangedByAttach(IFormView view, DynamicObject pcEntity) {
		// For each audit row, calls setBizChanged with index 5: true when the row has attachments
		// and false when it has none.
		if (pcEntity == null) {
			pcEntity = EntityCacheHelper.getPcEntityFromCache(view, "srm_sceneexam");
		}
		DynamicObjectCollection auditEntry = pcEntity.getDynamicObjectCollection("auditentryentity");
		for (DynamicObject entry: auditEntry) {
			DynamicObjectCollection attaches = entry.getDynamicObjectCollection("inspectattach");
			if (attaches == null || attaches.isEmpty()) {
				entry.getDataEntityState().setBizChanged(5, false);
			} else {
				entry.getDataEntityState().setBizChanged(5, true);
			}
		}
	}

	/**
	 * description: 获取创建组织
	 * @param param
	 * @param entityName
	 * @return
	 */
	public static Set<Long> getCreateOrgs(ListShowParameter param, String entityName,String useOrgId) {
		// Example: a lookup with useOrgs [1,2] gives {1,2}. A lookup with no useOrgs, a blank
		// useOrg and request org 100 gives {100}. A non-lookup call gives an empty set.
		String createOrg = null;
		Set<Long> createOrgs = null;
		if (param.isLookUp()) {
			Map<String, Object> customParams = param.getCustomParams();
			// An unchecked cast; a list of another element type fails only when its elements are
			// read.
			List<Long> creates = (List<Long>) customParams.get("useOrgs");
			if (creates != null && !creates.isEmpty()) {
				createOrgs = new HashSet<>(creates);
			}
			createOrg = (String) customParams.get("useOrg");
			if (StringUtils.isBlank(createOrg)) {
				long createOrgId = RequestContext.get().getOrgId();
				if (createOrgId != 0) {
					createOrg = createOrgId + "" ;
				}
			}
		}
		if (createOrgs == null || createOrgs.isEmpty()) {
			createOrgs = new HashSet<>();
			if (StringUtils.isBlank(createOrg)){
				return createOrgs;
			}
			// Long.valueOf throws NumberFormatException when useOrg is not numeric.
			createOrgs.add(Long.valueOf(createOrg));
		}
		return createOrgs;

	}




	/**
	 * description: 根据组织视角获取上级组织
	 * @param entity
	 * @param useOrgs
	 * @return
	 */
	public static Set<Long> getGroupOrgId(String entity, Set<Long> useOrgs) {
		// 获取当前实体组织视角
		DynamicObject ctrlview = BaseDataServiceHelper.getCtrlview(entity);
		// 获取创建组织的组织视角
		Set<String> longnumberSet = new HashSet<>();
		// Two queries run in turn: the first reads the long numbers of useOrgs in the entity's
		// control view, and the second maps every number segment in them to org ids.
		ORM ormOv = ORM.create();
		// try-with-resources closes each DataSet even when iterating throws.
		try (DataSet ds = ormOv.queryDataSet("kd.bd.master.util.GroupStandardUtils",
				"bos_org_structure", "longnumber", new QFilter[] {new QFilter("org", "in", useOrgs),
						new QFilter("view.id", "=", ctrlview.getLong("id"))})) {
			Iterator<Row> iter = ds.iterator();
			while (iter.hasNext()) {
				Row row = iter.next();
				if (row.getString("longnumber") != null) {
					longnumberSet.add(row.getString("longnumber"));
				}
			}
		}
		// 截取组织长 number 集合中的 父组织 number 集合
		Set<String> numberSets = new HashSet<>();
		for (String longnumber : longnumberSet) {
			// Example: "A!B!C" gives A, B and C, so the result holds the org itself and all its
			// ancestors in that view.
			String[] numbers = longnumber.split("!");
			numberSets.addAll(new HashSet<>(Arrays.asList(numbers)));
		}
		// 获取父组织 id 集合
		Set<Long> ids = new HashSet<>();
		// Looks up the org ids by number; the sets merge shared ancestors, so each id appears
		// once.
		try (DataSet ds = ormOv.queryDataSet("kd.bd.master.util.GroupStandardUtils", "bos_org", "id",
				new QFilter[] {new QFilter("number", "in", numberSets)})) {
			Iterator<Row> iter = ds.iterator();
			while (iter.hasNext()) {
				Row row = iter.next();
				if (row.getLong("id") != null) {
					ids.add(row.getLong("id"));
				}
			}
		}
		return ids;
	}




}
