/*
 * Loads a font resource and measures, wraps and draws text with it. The constructor parses a
 * header, a glyph table and per-character data, then turns the remaining bytes into one image
 * sheet plus one recoloured copy per palette. Measuring and drawing go through the system font
 * held in GameCanvas.font, which applyStyle sets, so text should be wrapped and drawn under the
 * same style. wrapLines splits text into {start, end, width} entries. drawWrapped and
 * drawWrappedPage pass those entries to drawLine, and drawScrollText draws a scroll bar on top of
 * drawWrappedPage.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class BitmapFont {
	public int lineSpacing;
	private int charSpacing;
	public int lineHeight;
	public int spaceWidth;
	private int entryCount;
	private int charCount;
	/**
	 * Six values per entry: four unsigned bytes followed by two signed bytes.
	 */
	private short[][] glyphTable;
	private char[] glyphChars;
	/**
	 * Raw bytes per character, in glyphChars order; each run has a one-byte length in the stream,
	 * so it holds 0 to 255 bytes.
	 */
	private byte[][] glyphData;
	public Image[] sheets;

	public BitmapFont(DataInputStream dataInputStream, int[][] colorPalette) {
		try {
			dataInputStream.readByte();
			entryCount = dataInputStream.readUnsignedByte();
			glyphTable = new short[entryCount][6];
			for (int i = 0; i < entryCount; i++) {
				glyphTable[i][0] = (short) dataInputStream.readUnsignedByte();
				glyphTable[i][1] = (short) dataInputStream.readUnsignedByte();
				glyphTable[i][2] = (short) dataInputStream.readUnsignedByte();
				glyphTable[i][3] = (short) dataInputStream.readUnsignedByte();
				glyphTable[i][4] = (short) dataInputStream.readByte();
				glyphTable[i][5] = (short) dataInputStream.readByte();
			}
			// Several header bytes are read and discarded, and the spacing fields take fixed
			// values or the canvas font height instead.
			lineSpacing = GameCanvas.fontHeight;
			charSpacing = 0;
			dataInputStream.readByte();
			lineHeight = 1;
			dataInputStream.readUnsignedByte();
			spaceWidth = 4;
			dataInputStream.readUnsignedByte();
			charCount = dataInputStream.readUnsignedByte();
			this.glyphChars = new char[charCount];
			glyphData = new byte[charCount][];
			for (int charIndex = 0; charIndex < charCount; charIndex++) {
				glyphChars[charIndex] = dataInputStream.readChar();
				int dataLength = dataInputStream.readUnsignedByte();
				this.glyphData[charIndex] = new byte[dataLength];
				for (int i = 0; i < dataLength; i++) {
					glyphData[charIndex][i] = (byte) dataInputStream.readUnsignedByte();
				}
			}
			// Everything after the character records is the image file, copied in 128-byte reads
			// until the end of the stream.
			ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
			byte[] imageData = new byte[128];
			int read = dataInputStream.read(imageData);
			while (read != -1) {
				byteArrayOutputStream.write(imageData, 0, read);
				read = dataInputStream.read(imageData);
			}
			imageData = byteArrayOutputStream.toByteArray();
			// One sheet holds the untouched image, plus one sheet per palette; a null palette list
			// gives a single sheet.
			sheets = new Image[(colorPalette == null) ? 1 : (colorPalette.length + 1)];
			this.sheets[0] = Image.createImage(imageData, 0, imageData.length);
			int i = 1;
			// each further sheet is the image recoloured with the next palette
			while (i < sheets.length) {
				// patchPalette rewrites imageData in place, so each sheet also keeps the colour
				// entries set for earlier sheets unless the new palette overwrites them.
				GameUtil.patchPalette(imageData, colorPalette[i - 1]);
				sheets[i] = Image.createImage(imageData, 0, imageData.length);
				i++;
			}
			byteArrayOutputStream.close();
			dataInputStream.close();
		} catch (Exception ex) {
			// Any read or image failure ends construction early; fields set so far keep their
			// values and later ones stay at their defaults, such as sheets staying null.
			return;
		}
	}

	/**
	 * Sets both the shared canvas font and the drawing colour. Font.getFont(64, s, 8) is the small
	 * proportional face, plain for s = 0 and bold for s = 1, so styles 1 and 2 are bold and -1 is
	 * red. Any other style changes nothing.
	 */
	public final void applyStyle(Graphics g, int style) {
		switch (style) {
		case 5: {
			GameCanvas.font = Font.getFont(64, 0, 8);
			g.setColor(0, 0, 0);
			g.setFont(GameCanvas.font);
			break;
		}
		case -1: {
			GameCanvas.font = Font.getFont(64, 0, 8);
			g.setColor(16711680);
			g.setFont(GameCanvas.font);
			break;
		}
		case 4: {
			GameCanvas.font = Font.getFont(64, 0, 8);
			g.setColor(255, 255, 255);
			g.setFont(GameCanvas.font);
			break;
		}
		case 3: {
			GameCanvas.font = Font.getFont(64, 0, 8);
			g.setColor(195, 170, 126);
			g.setFont(GameCanvas.font);
			break;
		}
		case 2: {
			GameCanvas.font = Font.getFont(64, 1, 8);
			g.setColor(244, 220, 16);
			g.setFont(GameCanvas.font);
			break;
		}
		case 1: {
			GameCanvas.font = Font.getFont(64, 1, 8);
			g.setColor(195, 170, 126);
			g.setFont(GameCanvas.font);
			break;
		}
		case 0: {
			GameCanvas.font = Font.getFont(64, 0, 8);
			g.setColor(244, 220, 16);
			g.setFont(GameCanvas.font);
			break;
		}
		}
	}

	/**
	 * Returns one {first index, last index inclusive, pixel width} entry per line. A line that had
	 * no visible character, such as one between two newlines, stays {0, 0, 0}; the draw methods
	 * skip it but still advance a row.
	 */
	public final short[][] wrapLines(char[] text, int maxWidth) {
		Vector<short[]> vector = new Vector<short[]>();
		// state: 'C' after a character, 'S' after a space, 'N' at a line break
		int state = 48;
		// Stays true until the first non-space character of a line fixes lineStart, so leading
		// spaces fall outside the index range, though their width still adds to x.
		boolean lineStartPending = true;
		int lineStart = 0;
		int x = 0;
		int lineEnd = 0;
		int lineWidth = 0;
		int wordStart = 0;
		int i = 0;
		while (i < text.length) {
			switch (text[i]) {
			case '\n': {
				lineEnd = i - 1;
				lineWidth = x - charSpacing;
				state = 78;
				break;
			}
			case ' ': {
				// Only the first space after a word records a line end, so a run of spaces leaves
				// lineEnd on the word's last character.
				if (state == 67) {
					lineEnd = i - 1;
					lineWidth = x - charSpacing;
				}
				x += this.spaceWidth + charSpacing;
				state = 83;
				break;
			}
			default: {
				if (lineStartPending) {
					lineStart = i;
					lineStartPending = false;
				}
				if (state == 83) {
					wordStart = i;
				} else if (state == 78) {
					wordStart = i;
				}
				x += charWidth(text[i]) + charSpacing;
				state = 67;
				break;
			}
			}
			// The last character closes the final line as if a newline followed it.
			if (i == text.length - 1) {
				lineEnd = i;
				lineWidth = x - charSpacing;
				state = 78;
			}
			if (x >= maxWidth || state == 78) {
				// Overflow without an earlier space on the line breaks right at this character,
				// splitting the word; after a space the line ends at that space.
				if (x >= maxWidth && state != 78 && wordStart <= lineStart) {
					lineEnd = i;
					lineWidth = x - charSpacing;
				}
				final short[] line = new short[3];
				if (!lineStartPending) {
					line[0] = (short) lineStart;
					line[1] = (short) lineEnd;
					line[2] = (short) lineWidth;
				}
				vector.addElement(line);
				// With char widths 5, spaceWidth 4 and maxWidth 16, "ab cd" overflows at 'c' (x =
				// 19), so {0, 1, 10} is emitted. Because wordStart 3 lies past lineEnd 1, the word
				// carries over: lineStart becomes 3 and x goes 19, 13, 3. Otherwise the next
				// character opens a fresh line.
				if (wordStart > lineEnd) {
					lineStart = wordStart;
					x -= (wordStart - lineEnd) * spaceWidth - 2;
				} else {
					lineStartPending = true;
				}
				x -= lineWidth + charSpacing;
			}
			++i;
		}
		final short[][] lines = new short[vector.size()][];
		Enumeration<short[]> elements = vector.elements();
		int j = 0;
		while (j < lines.length) {
			lines[j] = elements.nextElement();
			++j;
		}
		return lines;
	}

	/**
	 * Measures with GameCanvas.font, not with the loaded glyph data.
	 */
	private static int charWidth(char c) {
		return GameCanvas.font.charWidth(c);
	}

	/**
	 * Anchor 20 is TOP|LEFT, so (x, y) is the glyph's top-left corner. A newline is not drawn, but
	 * its font width is still returned.
	 */
	private static int drawChar(Graphics graphics, char c, int x, int y) {
		if (c != '\n') {
			graphics.drawChar(c, x, y, 20);
		}
		return GameCanvas.font.charWidth(c);
	}

	/**
	 * n characters add n - 1 charSpacing gaps.
	 */
	public final int textWidth(char[] text) {
		int offset = 0;
		if (text.length < 1) {
			return 0;
		}
		int width = offset + charWidth(text[0]);
		int i = 1;
		while (i < text.length) {
			width += charWidth(text[i]) + charSpacing;
			++i;
		}
		return width;
	}

	/**
	 * RIGHT and HCENTER measure first and shift x so the text ends at, or centres on, the given x.
	 * A width still 0 after that, as with LEFT anchoring, selects the first loop, which
	 * accumulates the drawn width; both branches return the text width.
	 */
	public final int drawText(Graphics graphics, char[] text, int x, int y, int anchor) {
		int width = 0;
		if ((anchor & Graphics.RIGHT) != 0x0) {
			width = this.textWidth(text);
			x -= width;
		} else if ((anchor & Graphics.HCENTER) != 0x0) {
			width = this.textWidth(text);
			x -= width / 2;
		}
		int i;
		if (width == 0) {
			i = 0;
			while (i < text.length) {
				width += drawChar(graphics, text[i], x + width, y) + charSpacing;
				++i;
			}
		} else {
			i = 0;
			while (i < text.length) {
				x += drawChar(graphics, text[i], x, y) + charSpacing;
				++i;
			}
		}
		return width;
	}

	/**
	 * Wraps to the width left after the scroll bar and an 11-pixel margin, draws one page, and
	 * returns the clamped top line for the caller to keep. The text is wrapped here and again
	 * inside drawWrappedPage.
	 */
	public final int drawScrollText(Graphics graphics, final char[] text, final int x, final int y,
			final int width, final int height, final int anchor, final int firstLine, final int scrollBarWidth,
			final int color, final boolean narrowMargin) {
		final int wrapWidth = width - scrollBarWidth - 11;
		final short[][] lines = this.wrapLines(text, wrapWidth);
		final int visibleLines = Math.min(height / (lineSpacing + lineHeight), lines.length);
		int topLine = firstLine;
		// Only the upper bound is clamped: with 12 lines and 5 visible, a firstLine of 9 becomes
		// 7.
		topLine = Math.min(topLine, lines.length - visibleLines);
		graphics.setColor(color);
		this.drawWrappedPage(graphics, text, x, y, wrapWidth, height, anchor, topLine, visibleLines);
		if (scrollBarWidth > 0) {
			int barX;
			if (narrowMargin) {
				barX = x + 11;
			} else {
				barX = x + 21;
			}
			// The thumb is sized and placed in proportion: 3 of 12 lines in a 60-pixel track give
			// a 15-pixel thumb, and topLine 4 puts it 20 pixels down. lines.length is the divisor,
			// so the text must yield at least one line when a bar is requested.
			int thumbHeight = visibleLines * height / lines.length;
			int thumbY = y + topLine * height / lines.length;
			// The bar appears only when not all lines fit.
			if (thumbHeight < height) {
				// The clip stays set to the bar after return, so the caller's later drawing needs
				// its own clip.
				graphics.setClip(barX + wrapWidth - 1 + 5, y, scrollBarWidth, height);
				graphics.setColor(color);
				graphics.fillRect(barX + wrapWidth + 1 + 5, thumbY, scrollBarWidth - 4, thumbHeight);
				graphics.drawRect(barX + wrapWidth - 1 + 5, y, scrollBarWidth - 1, height - 1);
			}
		}
		graphics.setColor(0, 0, 0);
		return topLine;
	}

	public final short[][] drawWrapped(Graphics graphics, char[] text, int x, int y, int width, int height,
			int anchor) {
		short[][] lines = wrapLines(text, width);
		drawLines(graphics, text, x, y, width, height, anchor, lines);
		return lines;
	}

	/**
	 * Draws as many lines as fit in height, at least one and at most lines.length. For RIGHT or
	 * HCENTER, x moves to the box's right edge or centre, and drawLine then shifts each line by
	 * its own width.
	 */
	private short[][] drawLines(Graphics graphics, char[] text, int x, int y, int width, int height, int anchor,
			short[][] lines) {
		int lineCount;
		if ((lineCount = height / (lineSpacing + lineHeight)) < 1) {
			lineCount = 1;
		}
		if (lines.length < lineCount) {
			lineCount = lines.length;
		}
		if ((anchor & Graphics.RIGHT) != 0x0) {
			x += width;
		} else if ((anchor & Graphics.HCENTER) != 0x0) {
			x += width / 2;
		}
		int i = 0;
		while (i < lineCount) {
			if (lines[i][2] != 0) {
				drawLine(graphics, text, x, y, anchor, lines[i]);
			}
			y += lineHeight + lineSpacing;
			++i;
		}
		return lines;
	}

	public final short[][] drawWrappedPage(Graphics graphics, char[] text, int x, int y, int width, int height,
			int anchor, int firstLine, int lineCount) {
		short[][] lines = wrapLines(text, width);
		drawLineRange(graphics, text, lines, x, y, width, anchor, firstLine, lineCount);
		return lines;
	}

	/**
	 * Works like drawLines but starts at firstLine, stopping after lineCount lines or at the end
	 * of the array.
	 */
	private void drawLineRange(Graphics graphics, char[] text, short[][] lines, int x, int y, int width,
			int anchor, int firstLine, int lineCount) {
		int endLine;
		if ((endLine = firstLine + lineCount) > lines.length) {
			endLine = lines.length;
		}
		if ((anchor & Graphics.RIGHT) != 0x0) {
			x += width;
		} else if ((anchor & Graphics.HCENTER) != 0x0) {
			x += width / 2;
		}
		int i = firstLine;
		while (i < endLine) {
			if (lines[i][2] != 0) {
				drawLine(graphics, text, x, y, anchor, lines[i]);
			}
			y += lineHeight + lineSpacing;
			++i;
		}
	}

	/**
	 * Draws the inclusive range line[0]..line[1] of text, which must be the array the entry was
	 * wrapped from; newlines inside the range are skipped.
	 */
	private void drawLine(Graphics graphics, char[] text, int x, final int y, int anchor, final short[] line) {
		if ((anchor & Graphics.RIGHT) != 0x0) {
			x -= line[2];
		} else if ((anchor & Graphics.HCENTER) != 0x0) {
			x -= line[2] / 2;
		}
		int i = line[0];
		while (i < line[1] + 1) {
			if (text[i] != '\n') {
				x += drawChar(graphics, text[i], x, y) + charSpacing;
			}
			++i;
		}
	}
}
