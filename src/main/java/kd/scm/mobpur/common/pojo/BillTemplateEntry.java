package kd.scm.mobpur.common.pojo;

/**
 * One template entry ("tplentry") of a sourcing bill: a business component the bill contains.
 */
public class BillTemplateEntry {
    /**
     * Business object of the component; null until set.
     */
    private String tmp_bizobject;

    public String getTmp_bizobject() {
        return tmp_bizobject;
    }

    public void setTmp_bizobject(String tmp_bizobject) {
        this.tmp_bizobject = tmp_bizobject;
    }
}
