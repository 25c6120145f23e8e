// Stand-in for the host platform's data set join type (kd.bos), written for this project's callers.
package kd.bos.algo;

public enum JoinType {
    LEFT, INNER
}
