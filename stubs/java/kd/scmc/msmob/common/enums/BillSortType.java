// Stand-in for the mobile framework's list sort direction, written for this project's callers.
package kd.scmc.msmob.common.enums;

public enum BillSortType {
    ASC, DESC
}
