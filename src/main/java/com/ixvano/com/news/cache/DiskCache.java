/*
 * Stores each entry as a file in one directory, named by the key's string form, and reads it back
 * whole. On construction, the files already there are counted again, sorted by modification time
 * so the oldest become the first to evict.
 */
package com.ixvano.com.news.cache;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Comparator;

/**
 * The disk level: each entry is a file named by its key, so entries outlive the process.
 */
class DiskCache extends BoundedCache {
	private final File mDirectory;

	DiskCache(File directory, int maxBytes, int maxSkeletonBytes, int maxObjects) {
		super(maxBytes, maxSkeletonBytes, maxObjects);
		mDirectory = directory;
		mDirectory.mkdirs();

		// the entries of earlier runs count again, the oldest as least recently used
		File[] files = mDirectory.listFiles();
		// Sorting ascending by lastModified puts the oldest file first, and index then appends it
		// first into the access-ordered map.
		Arrays.sort(files, new Comparator<File>() {
			public int compare(File f1, File f2) {
				return Long.valueOf(f1.lastModified()).compareTo(f2.lastModified());
			}
		});
		for (File file : files) {
			// Restored keys are the file-name strings, which match later lookups by any key whose
			// toString gives the same name.
			index(file.getName(), (int) file.length());
		}
	}

	@Override
	protected boolean store(Object key, byte[] data) {
		try {
			// Writing to an existing name replaces the earlier file. A failed write or close turns
			// into false, which put passes on.
			FileOutputStream out = new FileOutputStream(new File(mDirectory, key.toString()));
			try {
				out.write(data);
			} finally {
				out.close();
			}
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	@Override
	protected byte[] load(Object key) {
		File file = new File(mDirectory, key.toString());
		// The buffer is sized from the file's length before reading. readFully fills it exactly or
		// throws, and a throw returns null.
		byte[] data = new byte[(int) file.length()];

		try {
			DataInputStream in = new DataInputStream(new FileInputStream(file));
			try {
				in.readFully(data);
			} finally {
				in.close();
			}
			return data;
		} catch (IOException e) {
			return null;
		}
	}

	@Override
	protected void delete(Object key) {
		new File(mDirectory, key.toString()).delete();
	}
}
