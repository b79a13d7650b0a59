/*
 * Stand-in for the outside r01f framework's file utilities: only the member that the project
 * calls, written from its callers.
 */
package com.ejie.r01f.file;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public final class FileUtils {
	private FileUtils() {
	}
	/**
	 * Deletes a file, or a folder once it is empty. A folder that still holds files, or a path
	 * that doesn't exist, is left alone.
	 * @param file file or folder
	 * @throws IOException where it can't be deleted
	 */
	public static void delete(final File file) throws IOException {
		String[] children = file.list();
		if (children == null || children.length == 0) {
			Files.deleteIfExists(file.toPath());
		}
	}
}
