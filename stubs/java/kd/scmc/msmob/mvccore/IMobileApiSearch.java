// Stand-in for the mobile framework's open-API layer (kd.scmc.msmob), written for this project's callers.
package kd.scmc.msmob.mvccore;

/** Something that reads an open API: which one, and with which parameters. */
public interface IMobileApiSearch<T> {
    OpenApiDataSource<T> getDatasourceConfig();

    MobileSearchParameter getApiSearchParameters(MobileSearchParameter parameter);
}
