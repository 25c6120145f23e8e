// Stand-in for the mobile framework's open-API layer (kd.scmc.msmob), written for this project's callers.
package kd.scmc.msmob.mvccore;

/** Completes a page's VO after it is read and before it is rendered. */
public interface IMobileApiResultHandler<T> {
    void handle(T value);
}
