package cn.norvavio.yunkit.io;

/**
 * Commit parameters of a new file; CommitFactory commits it with NewFileCommit.
 */
public class NewFileInfo extends BaseCommitInfo {
}
