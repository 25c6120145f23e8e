// Stand-in for the host platform's file service factory (kd.bos), written for this project's callers.
package kd.bos.fileservice;

public class FileServiceFactory {
    private static final FileServiceExt EXT = new FileServiceExt();

    public static FileService getAttachmentFileService() {
        return () -> EXT;
    }
}
