/*
 * Reads a binary table resource from the classpath. The constructor reads the header: a type
 * count, one type byte per field, an entry count and one int offset per entry. getEntry then
 * reopens the stream, skips to one entry and decodes its fields by type into a ResourceTable.
 * cached stays false in this class, so every getEntry call reads the stream again.
 */
package com.ralrimex.game.resource;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

public class ResourceReader {
	private boolean cached;
	private Vector cache;
	private String path;
	private int offsets[];
	private byte types[];
	private byte typeCount;
	private int dataStart;
	private int entryCount;

	public ResourceReader(String path) {
		cached = false;
		cache = new Vector();
		this.path = path;
		DataInputStream in = null;
		try {
			in = new DataInputStream(getClass().getResourceAsStream(path));
			typeCount = in.readByte();
			types = new byte[typeCount];
			for (int i = 0; i < typeCount; i++)
				types[i] = in.readByte();

			entryCount = in.readInt();
			offsets = new int[entryCount];
			for (int i = 0; i < entryCount; i++)
				offsets[i] = in.readInt();

			// Header size: 1 byte for typeCount plus 4 for the entryCount int, one byte per type
			// and 4 bytes per offset. For example, 3 types and 10 entries give 5+3+40 = 48, so
			// entry offsets count from byte 48.
			dataStart = 5 + typeCount + entryCount * 4;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (Exception ex) {
				}
			}
		}
	}

	private int[] toIntArray(Vector vector) {
		int result[] = new int[vector.size()];
		for (int i = 0; i < result.length; i++)
			result[i] = ((Integer) vector.elementAt(i)).intValue();

		return result;
	}

	private String[] toStringArray(Vector vector) {
		String result[] = new String[vector.size()];
		for (int i = 0; i < result.length; i++)
			result[i] = (String) vector.elementAt(i);

		return result;
	}

	public int getEntryCount() {
		return entryCount;
	}

	public ResourceTable getEntry(int id) {
		if (cached)
			return (ResourceTable) cache.elementAt(id);
		ResourceTable result = new ResourceTable();
		result.index = id;
		Vector resources = new Vector();
		Vector strings = new Vector();
		Vector arrayRefs = new Vector();
		Vector arrayOffsets = new Vector();
		Vector arrayValues = new Vector();
		DataInputStream in = null;
		try {
			in = new DataInputStream(getClass()
					.getResourceAsStream(path));
			long remaining = dataStart + offsets[id];
			// skip may advance fewer bytes than asked, or none; reading one byte then forces
			// progress, so the loop ends or throws at end of stream.
			while (remaining > 0) {
				long skipped = in.skip(remaining);
				if (skipped <= 0) {
					in.readByte();
					skipped = 1;
				}
				remaining -= skipped;
			}
			// Fields are decoded in header type order, and each field adds exactly one element to
			// resources, so valueRefs[field] lines up with the field index.
			for (int i = 0; i < typeCount; i++) {
				byte type = types[i];
				if (type == 1)
					resources.addElement(new Integer(in.readInt()));
				// For a string field, the stored value is the string's index in strings, not its
				// text.
				if (type == 2) {
					resources.addElement(new Integer(strings.size()));
					strings.addElement(in.readUTF());
				}
				// For a string array, the value is the pair's index in arrayRefs, which holds the
				// first string's index followed by the count.
				if (type == 3) {
					resources.addElement(new Integer(arrayRefs.size()));
					int n = in.readInt();
					arrayRefs.addElement(new Integer(strings.size()));
					arrayRefs.addElement(new Integer(n));
					for (int j = 0; j < n; j++)
						strings.addElement(in.readUTF());

				}
				if (type == 4)
					resources.addElement(new Integer(in.readInt()));
				// For an int array, the value is the even index of an arrayOffsets pair (start in
				// arrayValues, length), which is the layout ResourceTable.getArray reads back.
				if (type == 5) {
					resources.addElement(new Integer(arrayOffsets.size()));
					int n = in.readInt();
					arrayOffsets.addElement(new Integer(arrayValues.size()));
					arrayOffsets.addElement(new Integer(n));
					for (int j = 0; j < n; j++)
						arrayValues.addElement(new Integer(in.readInt()));

				}
			}

		} catch (IOException ioexception) {
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (Exception ex) {
				}
			}
		}
		// After an IOException, the table still holds whatever fields were decoded before the
		// failure.
		result.valueRefs = toIntArray(resources);
		result.arrayRefs = toIntArray(arrayRefs);
		result.strings = toStringArray(strings);
		result.arrayOffsets = toIntArray(arrayOffsets);
		result.arrayValues = toIntArray(arrayValues);
		return result;
	}
}
