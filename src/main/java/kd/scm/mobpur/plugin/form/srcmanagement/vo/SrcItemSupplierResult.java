/*
 * Intended suppliers of a sourcing item, read from the JSON array entryentity as a list of
 * supplier rows.
 */
package kd.scm.mobpur.plugin.form.srcmanagement.vo;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import kd.scmc.msmob.mvccore.ReservedFieldVo;

/**
 * 意向供应商(参与管理策略)
 */
public class SrcItemSupplierResult extends ReservedFieldVo {
    /**
     * Jackson leaves this null when the JSON has no entryentity key.
     */
    @JsonProperty("entryentity")
    private List<SrcItemSupplierEntryResult> targetSupEntryEntity;

    public List<SrcItemSupplierEntryResult> getTargetSupEntryEntity() {
        return targetSupEntryEntity;
    }
}
