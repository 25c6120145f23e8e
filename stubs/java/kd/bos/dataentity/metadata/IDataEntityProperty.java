// Stand-in for the host platform's entity property (kd.bos), written for this project's callers.
package kd.bos.dataentity.metadata;

public interface IDataEntityProperty {
    String getName();
}
