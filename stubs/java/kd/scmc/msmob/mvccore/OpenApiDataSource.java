// Stand-in for the mobile framework's open-API layer (kd.scmc.msmob), written for this project's callers.
package kd.scmc.msmob.mvccore;

/** The open API a page or component reads, and the VO class its data maps onto. */
public class OpenApiDataSource<T> {
    private final String apiPath;
    private final Class<T> resultType;

    public OpenApiDataSource(String apiPath, Class<T> resultType) {
        this.apiPath = apiPath;
        this.resultType = resultType;
    }

    public String getApiPath() {
        return apiPath;
    }

    public Class<T> getResultType() {
        return resultType;
    }
}
