/*
 * Shared helpers: resource and record-store I/O, whole-degree trigonometry in fixed point scaled
 * by 10000, a point-in-rectangle test, string reading, and PNG palette recolouring. patchPalette
 * unpacks colours and hands them to patchPaletteEntries, which finds the PLTE chunk, rewrites
 * entries in place and recomputes that chunk's CRC with crc32 so the image still decodes. cos and
 * tan are built on sin, which reads the quarter-wave table. writeRecord leaves one record in a
 * store, and readRecord reads back the first record.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

public final class GameUtil {
	/**
	 * Built on the first crc32 call and reused afterwards.
	 */
	private static int[] crcTable;
	// sine of 0..90 degrees, scaled by 10000
	public static final int[] sinTable;

	/**
	 * Table-driven CRC-32 with the reflected polynomial 0xEDB88320, the checksum PNG chunks use;
	 * the result is returned unsigned in a long.
	 */
	private static long crc32(final byte[] data, int offset, int length) {
		if (GameUtil.crcTable == null) {
			GameUtil.crcTable = new int[256];
			int i = 0;
			while (i < 256) {
				int value = i;
				int bit = 8;
				while (--bit >= 0) {
					if ((value & 0x1) != 0x0) {
						value = (value >>> 1 ^ 0xEDB88320);
					} else {
						value >>>= 1;
					}
				}
				GameUtil.crcTable[i] = value;
				++i;
			}
		}
		// Starts from all ones and is inverted at the end, as this CRC requires.
		int crc = -1;
		while (--length >= 0) {
			crc = GameUtil.crcTable[(crc ^ data[offset++]) & 0xFF] ^ crc >>> 8;
		}
		final int result = crc ^ 0xFFFFFFFF;
		return result & 0xFFFFFFFFL;
	}

	/**
	 * Edges are excluded, so a point on any border is outside; the arguments give the x bounds
	 * first, then the y bounds.
	 */
	public static boolean inRect(final int x, final int y, final int left, final int right, final int top,
			final int bottom) {
		return x > left && x < right && y > top && y < bottom;
	}

	/**
	 * Walks the chunks after the 8-byte signature, reading each as a 4-byte length, a 4-byte type,
	 * the data and a 4-byte CRC. Returns false when no PLTE chunk is found.
	 */
	private static boolean patchPaletteEntries(final byte[] png, final short[][] entries) {
		int chunkLength;
		for (int offset = 8; offset < png.length; offset = offset + 8 + chunkLength + 4) {
			chunkLength = (png[offset] << 24) + (png[offset + 1] << 16) + (png[offset + 2] << 8)
					+ (png[offset + 3] & 0xFF);
			// "PLTE" chunk
			if (png[offset + 4] == 80 && png[offset + 5] == 76 && png[offset + 6] == 84 && png[offset + 7] == 69) {
				final int paletteStart = offset + 8;
				for (int i = 0; i < entries.length; i++) {
					// Each palette entry is three bytes (R, G, B), so entry n starts 3n bytes into
					// the data; the index must lie within the palette.
					final int pos = paletteStart + entries[i][0] * 3;
					png[pos] = (byte) (entries[i][1] & 0xFF);
					png[pos + 1] = (byte) (entries[i][2] & 0xFF);
					png[pos + 2] = (byte) (entries[i][3] & 0xFF);
				}
				// The CRC covers type and data, hence offset + 4 and chunkLength + 4, and is
				// stored big-endian right after the data.
				final long crc32 = crc32(png, offset + 4, chunkLength + 4);
				final int crcPos = offset + 8 + chunkLength;
				png[crcPos] = (byte) ((crc32 & 0xFF000000L) >> 24);
				png[crcPos + 1] = (byte) ((crc32 & 0xFF0000L) >> 16);
				png[crcPos + 2] = (byte) ((crc32 & 0xFFF00L) >> 8);
				png[crcPos + 3] = (byte) (crc32 & 0xFFL);
				return true;
			}
		}
		return false;
	}

	/**
	 * Each int packs palette index, red, green and blue from high byte to low: 0x02FF0000 sets
	 * entry 2 to pure red. The png array is changed in place.
	 */
	public static boolean patchPalette(final byte[] png, final int[] colors) {
		final short[][] entries = new short[colors.length][4];
		for (int i = 0; i < colors.length; ++i) {
			final int color = colors[i];
			entries[i][0] = (short) (color >> 24 & 0xFF);
			entries[i][1] = (short) (color >> 16 & 0xFF);
			entries[i][2] = (short) (color >> 8 & 0xFF);
			entries[i][3] = (short) (color & 0xFF);
		}
		return patchPaletteEntries(png, entries);
	}

	/**
	 * Reads the whole resource in 64-byte pieces; any exception while opening or reading returns
	 * null.
	 */
	public static byte[] readResource(final String path) {
		final byte[] buffer = new byte[64];
		ByteArrayOutputStream byteArrayOutputStream;
		DataInputStream dataInputStream;
		try {
			byteArrayOutputStream = new ByteArrayOutputStream();
			// Resource paths are resolved against this class, so they must be absolute, starting
			// with '/'.
			dataInputStream = new DataInputStream(GameUtil.class.getResourceAsStream(path));
			int read = dataInputStream.read(buffer);
			while (read != -1) {
				byteArrayOutputStream.write(buffer, 0, read);
				read = dataInputStream.read(buffer);
			}
			final byte[] byteArray = byteArrayOutputStream.toByteArray();
			dataInputStream.close();
			byteArrayOutputStream.close();
			return byteArray;
		} catch (Exception ex) {
			return null;
		}
	}

	/**
	 * The caller owns the returned stream and must close it.
	 */
	public static DataInputStream openResourceStream(final String path) {
		try {
			final DataInputStream dataInputStream = new DataInputStream(
					GameUtil.class.getResourceAsStream(path));
			return dataInputStream;
		} catch (Exception ex) {
			return null;
		}
	}

	/**
	 * Takes whole degrees and returns the sine times 10000 by mirroring the quarter table:
	 * sin(150) reads entry 30 for 5000, sin(210) gives -5000 and sin(300) gives -8660. Math.abs
	 * removes the sign of angle before reduction.
	 */
	public static int sin(final int angle) {
		int degrees;
		if ((degrees = Math.abs(angle)) >= 360) {
			degrees %= 360;
		}
		int result;
		if (degrees <= 90) {
			result = GameUtil.sinTable[degrees];
		} else if (degrees > 90 && degrees <= 180) {
			result = GameUtil.sinTable[90 - (degrees - 90)];
		} else if (degrees > 180 && degrees <= 270) {
			result = -GameUtil.sinTable[degrees - 180];
		} else {
			result = -GameUtil.sinTable[360 - degrees];
		}
		return result;
	}

	/**
	 * Maps each quadrant onto sin: cos(120) is -sin(30) = -5000, and cos(200) is sin(250) = -9397.
	 */
	public static int cos(final int angle) {
		int degrees;
		if ((degrees = Math.abs(angle)) >= 360) {
			degrees %= 360;
		}
		int result;
		if (degrees <= 90) {
			result = sin(90 - degrees);
		} else if (degrees > 90 && degrees <= 180) {
			result = -sin(degrees - 90);
		} else if (degrees > 180 && degrees <= 270) {
			result = sin(270 - (degrees - 180));
		} else {
			result = -sin(360 - (degrees - 270));
		}
		return result;
	}

	/**
	 * The result is scaled by 10000: tan(45) is 7071 * 10000 / 7071 = 10000. At 90 and 270 the
	 * cosine is 0 and the division throws ArithmeticException.
	 */
	public static int tan(final int angle) {
		return sin(angle) * 10000 / cos(angle);
	}

	/**
	 * Reads count modified-UTF-8 strings and turns '~' into newlines; a string that fails to read
	 * stays null, and the loop moves on to the next.
	 */
	public static final String[] readStrings(final DataInputStream dataInputStream, final int count) {
		final String[] strings = new String[count];
		int i = 0;
		while (i < count) {
			try {
				strings[i] = replaceAll(dataInputStream.readUTF(), "~", "\n");
				System.out.println("index ==" + i + " == " + strings[i]);
			} catch (IOException ex) {
				ex.printStackTrace();
			}
			++i;
		}
		return strings;
	}

	/**
	 * Deletes every existing record before adding the new bytes, so a successful call leaves
	 * exactly one record; the passed output stream is closed here.
	 */
	public static void writeRecord(final String recordName, final ByteArrayOutputStream byteArrayOutputStream) {
		RecordStore openRecordStore = null;
		try {
			openRecordStore = RecordStore.openRecordStore(recordName, true);
			final RecordEnumeration enumerateRecords = openRecordStore.enumerateRecords(null, null, false);
			while (enumerateRecords.hasNextElement()) {
				openRecordStore.deleteRecord(enumerateRecords.nextRecordId());
			}
			final byte[] byteArray = byteArrayOutputStream.toByteArray();
			openRecordStore.addRecord(byteArray, 0, byteArray.length);
			byteArrayOutputStream.close();
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			close(openRecordStore);
		}
	}

	/**
	 * Opens without creating, so a missing store returns null, as does an empty one, where
	 * nextRecord throws. nextRecord copies the bytes, so the stream stays readable after finally
	 * closes the store.
	 */
	public static DataInputStream readRecord(final String recordName) {
		RecordStore openRecordStore = null;
		try {
			openRecordStore = RecordStore.openRecordStore(recordName, false);
			final RecordEnumeration enumerateRecords = openRecordStore.enumerateRecords(null, null, false);
			final ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(
					enumerateRecords.nextRecord());
			return new DataInputStream(byteArrayInputStream);
		} catch (Exception ex) {
			return null;
		} finally {
			close(openRecordStore);
		}
	}

	/** Closes a store that was opened; one that failed to open is null and is left alone. */
	private static void close(final RecordStore recordStore) {
		try {
			if (recordStore != null) {
				recordStore.closeRecordStore();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * For each match, appends the text before it plus the replacement, then continues after it:
	 * "a~b~" gives "a\nb\n". An empty target returns the text unchanged, because indexOf would
	 * otherwise match at index 0 forever.
	 */
	private static String replaceAll(final String text, final String target, final String replacement) {
		if (text.length() == 0) {
			return text;
		}
		final int length = target.length();
		if (length == 0) {
			return text;
		}
		String substring = text;
		final StringBuffer sb = new StringBuffer();
		int index;
		for (index = substring.indexOf(target); index != -1; index = substring.indexOf(target)) {
			if (index != 0) {
				// The end index reduces to index, the text before the match.
				sb.append(substring.substring(0, index - length + target.length()) + replacement);
			} else {
				sb.append(replacement);
			}
			substring = substring.substring(index + length);
		}
		sb.append(substring);
		return sb.toString();
	}

	static {
		// 91 entries, one per whole degree from 0 to 90, so sin can read index 90 directly.
		sinTable = new int[] { 0, 175, 349, 523, 698, 872, 1045, 1219, 1392, 1564, 1736, 1908, 2079, 2250, 2419, 2588,
				2756, 2924, 3090, 3256, 3420, 3584, 3746, 3907, 4067, 4226, 4384, 4540, 4695, 4848, 5000, 5150, 5299,
				5446, 5592, 5736, 5878, 6018, 6157, 6293, 6428, 6561, 6691, 6820, 6947, 7071, 7193, 7314, 7431, 7547,
				7660, 7771, 7880, 7986, 8090, 8192, 8290, 8387, 8480, 8572, 8660, 8746, 8829, 8910, 8988, 9063, 9135,
				9205, 9272, 9336, 9397, 9455, 9511, 9563, 9613, 9659, 9703, 9744, 9781, 9816, 9848, 9877, 9903, 9925,
				9945, 9962, 9976, 9986, 9994, 9998, 10000 };
	}

}
