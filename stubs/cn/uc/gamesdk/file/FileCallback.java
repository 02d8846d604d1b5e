package cn.uc.gamesdk.file;

import java.io.File;

/**
 * Stand-in for the UC game SDK: told of each file that FileUtil.unzipStream has written.
 */
public interface FileCallback {
	void onFileUnzipped(File file);
}
