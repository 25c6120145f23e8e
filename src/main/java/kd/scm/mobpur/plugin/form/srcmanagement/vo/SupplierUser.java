/*
 * A supplier contact user read from JSON, of which only the id is kept.
 */
package kd.scm.mobpur.plugin.form.srcmanagement.vo;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 供应商联系人(用户)
 */
public class SupplierUser {
    @JsonProperty("id")
    private Long id;

    public Long getId() {
        return id;
    }
}
