/*
 * Plain field-name keys for id, number and longnumber.
 */
package kd.scm.mobpur.common.consts;

public class GroupConst {
    public static final String PROP_ID = "id";
    public static final String PROP_NUMBER = "number";
    public static final String PROP_LONGNUMBER = "longnumber";
}
