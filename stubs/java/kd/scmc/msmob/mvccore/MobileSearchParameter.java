// Stand-in for the mobile framework's open-API layer (kd.scmc.msmob), written for this project's callers.
package kd.scmc.msmob.mvccore;

import java.util.HashMap;

/** The request parameters of an open-API call. */
public class MobileSearchParameter extends HashMap<String, Object> {
    private static final long serialVersionUID = 1L;
}
