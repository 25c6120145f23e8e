// Stand-in for the mobile framework's open-API layer (kd.scmc.msmob), written for this project's callers.
package kd.scmc.msmob.mvccore;

/** A page filled from an open API. */
public interface IMobileApiPage {
    /** The PC entity behind the page, if any. */
    default String getPcEntity() {
        return null;
    }
}
