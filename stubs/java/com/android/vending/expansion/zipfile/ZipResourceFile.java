/*
 * Stand-in for the APK expansion zip library (not served by any registry): a small reader over
 * java.util.zip. A file descriptor is given for stored (uncompressed) entries only, as media
 * players need the bytes as they lie in the file.
 */
package com.android.vending.expansion.zipfile;

import android.content.res.AssetFileDescriptor;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.HashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ZipResourceFile {
	private final HashMap<String, ZipFile> mEntries = new HashMap<String, ZipFile>();

	void addPatchFile(File file) throws IOException {
		ZipFile zip = new ZipFile(file);
		for (ZipEntry e : java.util.Collections.list(zip.entries())) {
			mEntries.put(e.getName(), zip);
		}
	}

	public InputStream getInputStream(String assetPath) throws IOException {
		ZipFile zip = mEntries.get(assetPath);
		return zip == null ? null : zip.getInputStream(zip.getEntry(assetPath));
	}

	public AssetFileDescriptor getAssetFileDescriptor(String assetPath) throws IOException {
		ZipFile zip = mEntries.get(assetPath);
		if (zip == null || zip.getEntry(assetPath).getMethod() != ZipEntry.STORED) {
			return null;
		}
		File file = new File(zip.getName());
		long offset = dataOffset(file, assetPath);
		return new AssetFileDescriptor(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY),
				offset, zip.getEntry(assetPath).getSize());
	}

	/** Walks the local file headers up to the entry and returns where its data begins. */
	private static long dataOffset(File file, String name) throws IOException {
		try (RandomAccessFile raf = new RandomAccessFile(file, "r")) {
			long pos = 0;
			byte[] header = new byte[30];
			while (true) {
				raf.seek(pos);
				raf.readFully(header);
				if (le(header, 0, 4) != 0x04034b50L) {
					throw new IOException("no entry " + name);
				}
				long size = le(header, 18, 4);
				int nameLen = (int) le(header, 26, 2), extraLen = (int) le(header, 28, 2);
				byte[] entryName = new byte[nameLen];
				raf.readFully(entryName);
				long data = pos + 30 + nameLen + extraLen;
				if (new String(entryName, "UTF-8").equals(name)) {
					return data;
				}
				pos = data + size;
			}
		}
	}

	private static long le(byte[] b, int off, int len) {
		long v = 0;
		for (int i = len - 1; i >= 0; i--) {
			v = (v << 8) | (b[off + i] & 0xff);
		}
		return v;
	}
}
