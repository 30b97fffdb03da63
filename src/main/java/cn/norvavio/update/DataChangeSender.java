package cn.norvavio.update;

/**
 * Announces that a project's stored config changed.
 */
public interface DataChangeSender {

    void sendDataChange(int projectId, int version, int fileIndex);
}
