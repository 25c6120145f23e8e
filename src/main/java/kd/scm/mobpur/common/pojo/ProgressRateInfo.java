package kd.scm.mobpur.common.pojo;

/**
 * Review projects and progress of one scene exam task, as shown in the task list.
 */
public class ProgressRateInfo {
    private final Long id;
    private final String projectName;
    /**
     * Progress is completeCount out of projectTotal. Both are boxed and may be null.
     */
    private final Integer projectTotal;
    private final Integer completeCount;

    public ProgressRateInfo(Long id, String projectName, Integer projectTotal, Integer completeCount) {
        this.id = id;
        this.projectName = projectName;
        this.projectTotal = projectTotal;
        this.completeCount = completeCount;
    }

    public String getProjectName() {
        return projectName;
    }

    public Integer getProjectTotal() {
        return projectTotal;
    }

    public Integer getCompleteCount() {
        return completeCount;
    }
}
