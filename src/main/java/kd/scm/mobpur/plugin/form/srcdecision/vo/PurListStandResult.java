/*
 * Carries a quote bill header whose plain fields map by name.
 */
package kd.scm.mobpur.plugin.form.srcdecision.vo;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import kd.scmc.msmob.mvccore.ReservedFieldVo;

import lombok.Getter;
import lombok.Setter;

/**
 * 报价单VO结果
 */
@Getter
@Setter
public class PurListStandResult extends ReservedFieldVo {
	
	private Long id;
	
	private String parentid;
	
	private String entitykey;
	
	private String pentitykey;
	
	private String taxtype;
	
	private Boolean multipackage;
	
	private String managetype;
	
	private String decisiontype;
	

    /**
     * The JSON array entryentity fills this list, so each element is parsed as one
     * PurListStandEntryResult row.
     */
    @JsonProperty("entryentity")
    private List<PurListStandEntryResult> purListStandEntry;
}
