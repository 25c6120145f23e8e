/*
 * Holds one row of the project initiation bill list. Jackson binds each field by its JsonProperty
 * name, and MobileElement gives the mobile key. Several pairs differ, such as bidname to
 * projectname and openstatus to bidstatuslable. sourceTypeId and manageType have no MobileElement:
 * they are read from JSON, but only their name and title counterparts carry the sourcetype and
 * managetype mobile keys.
 */
package kd.scm.mobpur.plugin.form.srcmanagement.vo;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Date;

import kd.scm.mobpur.common.enumeration.BidStatusEnum;
import kd.scm.mobpur.common.enumeration.BillStatusEnum;
import kd.scmc.msmob.mvccore.MobileElement;
import kd.scmc.msmob.mvccore.ReservedFieldVo;
import kd.scmc.msmob.mvccore.label.MobileLabel;

/**
 * 项目立项单据列表VO
 */
public class ProjectInitiationListResult extends ReservedFieldVo {
    /**
     * id has no annotations, so Jackson binds it by its bean name id, and it has no mobile key.
     */
    private Long id;

    // 单据编号
    @MobileElement("billno")
    @JsonProperty("billno")
    private String billNumber;

    // 单据状态
    @JsonProperty("billstatus")
    @MobileLabel(value = BillStatusEnum.class, pcEntity = "src_project", pcComboField = "billstatus")
    @MobileElement("billstatuslable")
    private String billStatus;

    // 创建时间
    @JsonProperty("createtime")
    @MobileElement("createtime")
    private Date createTime;

    // 项目名称
    @JsonProperty("bidname")
    @MobileElement("projectname")
    private String projectName;

    // 开标状态
    @JsonProperty("openstatus")
    @MobileLabel(value = BidStatusEnum.class, pcEntity = "src_project", pcComboField = "openstatus")
    @MobileElement("bidstatuslable")
    private String openStatus;

    // 来源类型Id
    @JsonProperty("sourcetype_id")
    private String sourceTypeId;

    // 来源类型Name
    @JsonProperty("sourcetype_name")
    @MobileElement("sourcetype")
    private String sourceTypeName;

    // 管理类型
    @JsonProperty("managetype")
    private String manageType;

    // 管理类型标题
    @JsonProperty("managetype_title")
    @MobileElement("managetype")
    private String manageTypeName;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getBillNumber() {
        return billNumber;
    }

    public void setBillNumber(String billNumber) {
        this.billNumber = billNumber;
    }

    /**
     * Raw billstatus value. Its MobileLabel names BillStatusEnum and the billstatus combo field of
     * src_project, and its mobile key is spelled billstatuslable.
     */
    public String getBillStatus() {
        return billStatus;
    }

    public void setBillStatus(String billStatus) {
        this.billStatus = billStatus;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    /**
     * Raw openstatus value, labelled through BidStatusEnum and the openstatus combo field of
     * src_project.
     */
    public String getOpenStatus() {
        return openStatus;
    }

    public void setOpenStatus(String openStatus) {
        this.openStatus = openStatus;
    }

    /**
     * Kept as a String here, while ProjectInitiationDetailResult reads the same sourcetype_id key
     * into a Long.
     */
    public String getSourceTypeId() {
        return sourceTypeId;
    }

    public void setSourceTypeId(String sourceTypeId) {
        this.sourceTypeId = sourceTypeId;
    }

    /**
     * Display name read from sourcetype_name. This field, not sourceTypeId, carries the sourcetype
     * mobile key.
     */
    public String getSourceTypeName() {
        return sourceTypeName;
    }

    public void setSourceTypeName(String sourceTypeName) {
        this.sourceTypeName = sourceTypeName;
    }

    public String getManageType() {
        return manageType;
    }

    public void setManageType(String manageType) {
        this.manageType = manageType;
    }

    /**
     * Title read from managetype_title. This field, not manageType, carries the managetype mobile
     * key.
     */
    public String getManageTypeName() {
        return manageTypeName;
    }

    public void setManageTypeName(String manageTypeName) {
        this.manageTypeName = manageTypeName;
    }

    /**
     * Lists every field except id, in declaration order. String concatenation prints null fields
     * as null.
     */
    @Override
    public String toString() {
        return "ProjectInitiationListResult{" +
                "billNumber='" + billNumber + '\'' +
                ", billStatus='" + billStatus + '\'' +
                ", createTime=" + createTime +
                ", projectName='" + projectName + '\'' +
                ", openStatus='" + openStatus + '\'' +
                ", sourceTypeId='" + sourceTypeId + '\'' +
                ", sourceTypeName='" + sourceTypeName + '\'' +
                ", manageType='" + manageType + '\'' +
                ", manageTypeName='" + manageTypeName + '\'' +
                '}';
    }
}
