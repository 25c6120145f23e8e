/*
 * Drives a mobile page that shows one bill and lets the user audit, reject, unsubmit, unaudit,
 * unreject or forward it. It hides the second tab based on the organisation, and opens a floating
 * detail form when a row in one of three entry grids is tapped. Audit and reject clicks are held
 * back and sent through a confirmation form. When that form closes with "confirm", handleOp saves
 * the opinion, reloads the bill and then runs the operation. The bill cached in the page cache
 * ("pcEntityCache") is the shared state: reject, unreject and save receive it as an option
 * variable, and button visibility is recomputed from the model's auditstatus after each flow.
 */
package kd.scm.mobpur.plugin.form.sceneexamnew;

import java.util.EventObject;
import java.util.Map;

import kd.bos.dataentity.OperateOption;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.operate.result.OperationResult;
import kd.bos.form.CloseCallBack;
import kd.bos.form.MobileFormShowParameter;
import kd.bos.form.ShowType;
import kd.bos.form.control.Control;
import kd.bos.form.control.EntryGrid;
import kd.bos.form.control.events.BeforeClickEvent;
import kd.bos.form.control.events.RowClickEvent;
import kd.bos.form.events.AfterDoOperationEventArgs;
import kd.bos.form.events.BeforeDoOperationEventArgs;
import kd.bos.form.events.ClosedCallBackEvent;
import kd.bos.form.operate.FormOperate;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.scm.mobpur.common.helper.SceneExamHelper;
import kd.scm.mobpur.plugin.form.tpl.MobPurBillInfoTplPlugin;
import kd.scmc.msmob.business.helper.EntityCacheHelper;
import kd.scmc.msmob.business.helper.change.DataChangedHandlerHelper;
import kd.scmc.msmob.common.enums.AuditStatusEnum;
import kd.scmc.msmob.common.enums.BillStatusEnum;
import kd.scmc.msmob.plugin.tpl.basetpl.IMobPagePlugin;

/**
 * 现场评审单单据查看动态表单插件
 *
 */
public class SceneExamBillViewPlugin extends MobPurBillInfoTplPlugin implements IMobPagePlugin {

	/**
	 * Action id given to the confirmation form's close callback; closedCallBack compares against
	 * it to tell that form's close from others.
	 */
	private final static String OP_CONFIRM_CLOSE = "op_confirm_close";
	private static final String REJECT = "reject";
	private static final String UN_REJECT = "unreject";

	@Override
	public String getEditFormId() {
		return "mobpur_sceneexam_editbill";
	}

	@Override
	public String getEntryViewFormKey(String entryKey) {
		return "";
	}

	@Override
	public void registerListener(EventObject e) {
		super.registerListener(e);

		// Registering the audit and reject buttons lets beforeClick intercept them, and forwardbtn
		// is handled in click.
		addClickListeners("forwardbtn" ,"buttonaudit", "buttonunaudit", "buttonunsubmit", "buttonreject", "buttonunreject");

		((EntryGrid) this.getControl("examinfoentryentity")).addRowClickListener(this);
		((EntryGrid) this.getControl("categoryentryentity")).addRowClickListener(this);
		((EntryGrid) this.getControl("groupentryentity")).addRowClickListener(this);

	}

	@Override
	public void afterCreateNewData(EventObject e) {
		super.afterCreateNewData(e);


		DynamicObject pcEntityCache = EntityCacheHelper.getPcEntityFromCache(this.getView(), this.getPcEntityKey());

		// 组织未按分类评审时隐藏第二个分页签
		DynamicObject org = pcEntityCache.getDynamicObject("org");
		long orgId = org.getLong("id");
		Boolean isCategory = SceneExamHelper.isCategory(orgId);
		// A null answer from isCategory counts as false, so the second tab stays visible only when
		// the organisation answers true.
		if (isCategory == null || !isCategory) {
			getView().setVisible(false, "tabpage2nd");
		}
		// 现场评审照片
		SceneExamHelper.updatePhotoTab(this, getView(), pcEntityCache);
	}


	@Override
	public void entryRowClick(RowClickEvent e) {
		super.entryRowClick(e);

		Control source = (Control) e.getSource();
		String key = source.getKey();
		// Every tapped row opens its detail form floating, with the same custom params from
		// setEntryViewParameter; only the form id depends on which grid was tapped.
		MobileFormShowParameter mobileFormShowParameter = new MobileFormShowParameter();
		mobileFormShowParameter.getOpenStyle().setShowType(ShowType.Floating);
		mobileFormShowParameter.setClientParam("requestBeforeClose", true);
		setEntryViewParameter(mobileFormShowParameter.getCustomParams());

		switch (key) {
		case "examinfoentryentity":
			mobileFormShowParameter.setFormId("mobpur_examinfo_entryview");
			break;
		case "categoryentryentity":
			mobileFormShowParameter.setFormId("mobpur_category_entryview");
			break;
		case "groupentryentity":
			mobileFormShowParameter.setFormId("mobpur_groupmem_entryview");
			break;
		default:
			break;
		}

		this.getView().showForm(mobileFormShowParameter);
	}

	@Override
	public void beforeClick(BeforeClickEvent evt) {
		super.beforeClick(evt);
		Control source = (Control) evt.getSource();
		String key = source.getKey();
		switch (key) {
			case "buttonaudit":
			case "buttonreject":
				MobileFormShowParameter mobileFormShowParameter = new MobileFormShowParameter();
				mobileFormShowParameter.setFormId("mobpur_operation_confirm");
				mobileFormShowParameter.getOpenStyle().setShowType(ShowType.Floating);
				CloseCallBack closeCallBack = new CloseCallBack(this, OP_CONFIRM_CLOSE);
				mobileFormShowParameter.setCloseCallBack(closeCallBack);
				// The confirmation form gets the clicked button key as opKey; handleOp later
				// switches on the returned parentOp using the same two keys.
				mobileFormShowParameter.setCustomParam("opKey", key);
				mobileFormShowParameter.setCaption(
						ResManager.loadKDString("现场评审单", "SceneExamBillViewPlugin_beforeClick_0", "scm-mobpur-form"));
				this.getView().showForm(mobileFormShowParameter);
				// Cancelling stops the button's own operation here; audit or reject only runs
				// later from handleOp, and only if the user confirms.
				evt.setCancel(true);
				break;
			default:
				break;
		}
	}

	@Override
	public void click(EventObject e) {
		super.click(e);
		Control source = (Control) e.getSource();
		String key = source.getKey();
		if ("forwardbtn".equals(key)) {
			SceneExamHelper.shareBill(this);
		}
	}
	@Override
	public void beforeDoOperation(BeforeDoOperationEventArgs args) {
		FormOperate formOperate = (FormOperate) args.getSource();
		String operateKey = formOperate.getOperateKey();
		// Only these three operations get the purge and the cache handoff; any other operation
		// goes straight to the parent.
		if (REJECT.equals(operateKey) || UN_REJECT.equals(operateKey) || "save".equals(operateKey)) {
			// 驳回、重新提交或保存前,先清空无变动行和待删除行
			DataChangedHandlerHelper.purgeUnchangedEntries(this, getEntryRowDeletedHandler());
			// 把页面缓存的单据数据传给操作
			String pcEntityCacheStr = this.getPageCache().getBigObject("pcEntityCache");
			// The page-cached bill string is put on the operation's option under the same key, so
			// the operation can read the page's current copy.
			OperateOption option = formOperate.getOption();
			option.setVariableValue("pcEntityCache", pcEntityCacheStr);
		}

		super.beforeDoOperation(args);
	}

	/**
	 * 操作完成后事件
	 */
	@Override
	public void afterDoOperation(AfterDoOperationEventArgs args) {

		super.afterDoOperation(args);

		String operateKey = args.getOperateKey();
		// A successful unreject moves the bill back to submitted, in the cached bill's billstatus
		// and in the model's auditstatus. The buttons are then recomputed, so a refused bill shows
		// audit, reject and unsubmit again.
		if (UN_REJECT.equals(operateKey) && args.getOperationResult().isSuccess()) {
			DynamicObject pcEntity = EntityCacheHelper.getPcEntityFromCache(this);
			pcEntity.set("billstatus", BillStatusEnum.SUBMIT.getValue());

			EntityCacheHelper.savePcEntityToPageCache(this.getView(), pcEntity);

			this.getModel().setValue("auditstatus", AuditStatusEnum.SUBMIT_APPROVAL.getValue());

			setBtnVisible();
			setAuditStatus();

		}

	}

	@Override
	public void setBtnVisible() {
		String auditStatus = (String) getModel().getValue("auditstatus");
		// Each branch hides all six buttons, then shows those allowed for the status: submitted
		// shows forward, unsubmit, audit and reject; approved shows forward and unaudit; refused
		// shows forward and unreject. Any other status leaves visibility as it was before the
		// parent's setBtnVisible runs.
		if (AuditStatusEnum.SUBMIT_APPROVAL.getValue().equals(auditStatus)) {
			this.getView().setVisible(false, "forwardbtn", "buttonaudit", "buttonunaudit", "buttonunsubmit", "buttonreject", "buttonunreject");
			this.getView().setVisible(true, "forwardbtn", "buttonunsubmit", "buttonaudit", "buttonreject");
		} else if (AuditStatusEnum.APPROVED.getValue().equals(auditStatus)) {
			this.getView().setVisible(false, "forwardbtn", "buttonaudit", "buttonunaudit", "buttonunsubmit", "buttonreject", "buttonunreject");
			this.getView().setVisible(true, "forwardbtn", "buttonunaudit");
		} else if (AuditStatusEnum.APPROVAL_REFUSAL.getValue().equals(auditStatus)) {
			this.getView().setVisible(false, "forwardbtn", "buttonaudit", "buttonunaudit", "buttonunsubmit", "buttonreject", "buttonunreject");
			this.getView().setVisible(true, "forwardbtn", "buttonunreject");
		}
		super.setBtnVisible();
	}

	@Override
	public void closedCallBack(ClosedCallBackEvent closedCallBackEvent) {
		super.closedCallBack(closedCallBackEvent);
		String actionId = closedCallBackEvent.getActionId();
		if (OP_CONFIRM_CLOSE.equals(actionId)) {
			// The return data is read as a string map holding op, and on confirm also parentOp and
			// opinion.
			Map<String, String> returnData = (Map<String, String>) closedCallBackEvent.getReturnData();
			String op = returnData.get("op");
			// Cancel returns before the status and button refresh below; other action ids, and op
			// values other than cancel, fall through to it.
			if ("cancel".equals(op)) {
				return;
			} else if ("confirm".equals(op)) {
				String parentOp = returnData.get("parentOp");
				String opinion = returnData.get("opinion");
				this.handleOp(parentOp, opinion);
			}
		}
		this.setAuditStatus();
		this.setBtnVisible();
	}

	/**
	 * Order matters: the opinion is saved to storage first, because the audit needs it. The bill
	 * is then reloaded so the cache holds the stored state before the operation runs. After that,
	 * the status in both model and cache is changed only if the operation succeeds.
	 */
	private void handleOp(String parentOp, String opinion) {
		this.getModel().setValue("auditopinion", opinion);
		// 审核需要用到审核意见
		DynamicObject pcEntity = EntityCacheHelper.getPcEntityFromCache(this);
		pcEntity.set("auditopinion", opinion);
		EntityCacheHelper.savePcEntityToPageCache(this.getView(), pcEntity);
		SaveServiceHelper.saveOperate("srm_sceneexam", new DynamicObject[] {pcEntity}, null);
		// Reloading by bill id replaces the edited copy with what the save actually stored, and
		// the cache is refreshed with it.
		pcEntity = BusinessDataServiceHelper.loadSingle(this.getBillId(), "srm_sceneexam");
		EntityCacheHelper.savePcEntityToPageCache(this.getView(), pcEntity);
		switch (parentOp) {
			case "buttonaudit":
				OperationResult auditResult = this.getView().invokeOperation("audit");
				if (auditResult.isSuccess()) {
					this.getModel().setValue("auditstatus", AuditStatusEnum.APPROVED.getValue());
					// pcEntity is now the reloaded bill, so the cache keeps the stored state with
					// the new status.
					pcEntity.set("auditstatus", AuditStatusEnum.APPROVED.getValue());
					pcEntity.set("billstatus", BillStatusEnum.AUDIT.getValue());
					EntityCacheHelper.savePcEntityToPageCache(this.getView(), pcEntity);
				}
				break;
			case "buttonreject":
				// Reject goes through beforeDoOperation, which purges unchanged rows and hands the
				// operation the reloaded bill cached just above.
				OperationResult rejectResult = this.getView().invokeOperation(REJECT);
				if (rejectResult.isSuccess()) {
					this.getModel().setValue("auditstatus", AuditStatusEnum.APPROVAL_REFUSAL.getValue());
					pcEntity.set("auditstatus", AuditStatusEnum.APPROVAL_REFUSAL.getValue());
					// Audit and reject both set billstatus to AUDIT; only auditstatus tells an
					// approved bill from a refused one.
					pcEntity.set("billstatus", BillStatusEnum.AUDIT.getValue());
					EntityCacheHelper.savePcEntityToPageCache(this.getView(), pcEntity);
				}
				break;
			default:
				break;
		}
	}

}
