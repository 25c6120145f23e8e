/*
 * One row of the sourcing decision list as read from the list API's JSON, each field filled from
 * the key in its @JsonProperty and bound to the mobile control named in its @MobileElement. Bill
 * status and opening status arrive as codes and go to label controls. @MobileLabel on those fields
 * names BillStatusEnum or BidStatusEnum and the src_decision combo field the code belongs to.
 */
package kd.scm.mobpur.plugin.form.srcdecision.vo;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Date;

import kd.scm.mobpur.common.enumeration.BidStatusEnum;
import kd.scm.mobpur.common.enumeration.BillStatusEnum;
import kd.scmc.msmob.mvccore.MobileElement;
import kd.scmc.msmob.mvccore.ReservedFieldVo;
import kd.scmc.msmob.mvccore.label.MobileLabel;

/**
 * 寻源决策单据列表VO
 */
public class DecisionListResult extends ReservedFieldVo {
    @JsonProperty("id")
    private Long id;

    @JsonProperty("billno")
    @MobileElement("billno")
    private String billNo;

    @JsonProperty("bidname")
    @MobileElement("bidname")
    private String bidName;

    @JsonProperty("billstatus")
    @MobileElement("billstatuslabel")
    @MobileLabel(value = BillStatusEnum.class, pcEntity = "src_decision", pcComboField = "billstatus")
    private String billStatus;

    @JsonProperty("openstatus")
    @MobileElement("openstatuslabel")
    @MobileLabel(value = BidStatusEnum.class, pcEntity = "src_decision", pcComboField = "openstatus")
    private String openStatus;

    @JsonProperty("createtime")
    @MobileElement("createtime")
    private Date createTime;

    /**
     * The source type comes in by name under sourcetype_name and fills the sourcetype control.
     */
    @JsonProperty("sourcetype_name")
    @MobileElement("sourcetype")
    private String sourceTypeName;

    public Long getId() {
        return id;
    }

    public String getBillNo() {
        return billNo;
    }
}
