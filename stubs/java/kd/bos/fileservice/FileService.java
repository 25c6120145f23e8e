// Stand-in for the host platform's file service (kd.bos), written for this project's callers.
package kd.bos.fileservice;

public interface FileService {
    FileServiceExt getFileServiceExt();
}
