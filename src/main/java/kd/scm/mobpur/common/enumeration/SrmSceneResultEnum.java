package kd.scm.mobpur.common.enumeration;

/**
 * Conclusion options of a scene exam ("conclusion"); "3" is not offered to latent suppliers.
 */
public enum SrmSceneResultEnum {
    QUALIFIED("Qualified", "1"),
    UNQUALIFIED("Unqualified", "2"),
    /**
     * Arguments run label first, then code; val is what "conclusion" stores.
     */
    RECTIFY("Qualified after rectification", "3");

    private final String name;
    private final String val;

    SrmSceneResultEnum(String name, String val) {
        this.name = name;
        this.val = val;
    }

    public String getName() {
        return name;
    }

    /**
     * The stored code, e.g. "3" for RECTIFY.
     */
    public String getVal() {
        return val;
    }
}
