// Stand-in for the mobile framework's open-API layer (kd.scmc.msmob), written for this project's callers.
package kd.scmc.msmob.mvccore;

/** Base of the open-API VOs; a nested VO field is rendered into the page like the VO itself. */
public class ReservedFieldVo {
}
