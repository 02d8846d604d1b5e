/*
 * Parses a binary animation resource into flat parallel arrays that AnimatedSprite indexes at draw
 * time. load reads a section count, then sections that each start with a tag byte and a short
 * length. Known tags go to a reader for pieces, images, piece layout or the frame table, and
 * unknown tags are skipped by their length. The section readers consume the stream through the
 * shared reader field, so they only work inside load while that field is set; load clears the
 * field before returning.
 */
package com.ralrimex.anim;

import android.content.Context;
import android.graphics.Bitmap;

import com.ralrimex.tools.BinReader;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

final class AnimationData {
	/**
	 * Flat tables: pieceIds holds six entries per piece, pieceParams three per placement and
	 * frameRects five per rectangle; the other arrays are indexed by frame or by sequence.
	 */
	short pieceIds[], pieceStarts[], pieceParams[], frameOffsets[],
			frameDurations[], frameRectStarts[], frameRects[];

	byte pieceCounts[], frameCounts[], frameIndices[];

	String imageNames[], imagePrefix;

	Bitmap bitmaps[], pieceBitmaps[];

	byte imageCount;

	/**
	 * Non-null only while load runs; the section readers read from it.
	 */
	BinReader reader;

	private AnimationData() {
	}

	static AnimationData load(String fileName, String path, Context context) {
		AnimationData animData = new AnimationData();
		BinReader reader = new BinReader(fileName);

		long size;
		int id, sectionCount;
		animData.imagePrefix = path;
		animData.reader = reader;

		// Sections can appear in any order, since each known tag's reader consumes only its own
		// bytes.
		for (sectionCount = animData.reader.readByte(), id = 0;
				id < sectionCount; ++id) {

			id = (byte) id;
			int sectionId = animData.reader.readByte();
			size = (short)animData.reader.readShort();
			
			// each section starts with a tag byte and a short length
			switch (sectionId) {
			case -95:
				readPieces(animData);
				break;
			case -96:
				// readImages parses from a ByteArrayInputStream over the reader's buffer at its
				// current position, so the reader has not moved and the whole section length is
				// skipped afterwards.
				readImages(fileName, animData, (int)size, context);
				animData.reader.skip((short) size);
				break;
			case -94:
				readPieceLayout(animData);
				break;
			case -93:
				readFrameTable(animData);
				break;
			default:
				animData.reader.skip((short) size);
				break;
			}// end of switch
		}// end of for loop
		animData.reader.reset();
		animData.reader = null;
		return animData;
	}

	private static void readPieces(AnimationData animData) {
		short value = 0;
		short shortLen = animData.reader.readShort();
		// Each piece is six entries, so 4 pieces give 24.
		int size = shortLen * 6;
		boolean isShort = animData.reader.readByte() == (byte) 1;
		animData.pieceIds = new short[size];
		int i = 0;

		for (int l = size; i < l; ++i) {
			i = (short) i;
			// Positions 1 and 2 of each group of six are shorts when the flag byte is 1 and
			// unsigned bytes otherwise; the other four positions are unsigned bytes.
			if (i % 6 != 1 && i % 6 != 2) {
				animData.pieceIds[i] = (short) (animData.reader.readByte() & 0xFF);
			} else if (isShort) {
				value = animData.reader.readShort();
				animData.pieceIds[i] = value;
			} else {
				value = (short) (animData.reader.readByte() & 0xFF);
				animData.pieceIds[i] = value;
			}
		}
		// Prints every piece's six values to standard output.
		for (i = 0, size = size / 6; i < size; ++i) {
			System.out.println(i + ": " + "picID=" + animData.pieceIds[i * 6]
					+ " x=" + animData.pieceIds[i * 6 + 1] + " y="
					+ animData.pieceIds[i * 6 + 2] + " w="
					+ animData.pieceIds[i * 6 + 3] + " h="
					+ animData.pieceIds[i * 6 + 4] + " Tr="
					+ animData.pieceIds[i * 6 + 5]);
		}
	}

	private static void readImages(String fileName, AnimationData animData, int len, Context context) {
		ByteArrayInputStream inputStream = new ByteArrayInputStream(
				animData.reader.data, animData.reader.position, len);
		DataInputStream input = new DataInputStream(inputStream);
		int i, blockSize;

		try {
			blockSize = input.readByte();
			// The name count also sizes the bitmap array, one bitmap per name; bitmaps load only
			// after all names are read.
			animData.imageCount = (byte) blockSize;
			animData.imageNames = new String[blockSize];
			animData.bitmaps = new Bitmap[blockSize];
			for (i = 0; i < blockSize; ++i) {
				i = (byte) i;
				String imageName = input.readUTF();
				animData.imageNames[i] = imageName;
			}
			//加载图片
			for (i = 0; i < blockSize; ++i) {
				// Each bitmap is cached under the animation file name and loaded from imagePrefix
				// joined with the stored name.
				animData.bitmaps[i] = ResourceCache.loadBitmap(fileName,
						animData.imagePrefix + animData.imageNames[i], context);
			}
			inputStream.close();
			input.close();
		} catch (Exception exception) {
			// A failure is only printed, and the image arrays stay filled as far as parsing got.
			exception.printStackTrace();
		}
	}

	private static void readPieceLayout(AnimationData animData) {
		int i = 0;
		int size = animData.reader.readShort();

		// Four per-frame values are read interleaved, frame by frame: start in pieceParams, piece
		// count, start in frameRects and rectangle count.
		animData.pieceCounts = new byte[size];
		animData.pieceStarts = new short[size];
		animData.frameCounts = new byte[size];
		animData.frameRectStarts = new short[size];

		// pieceStarts counts placements and is multiplied by three at draw time, while
		// frameRectStarts indexes frameRects directly.
		for (i = 0; i < size; ++i) {
			animData.pieceStarts[i] = animData.reader.readShort();
			animData.pieceCounts[i] = animData.reader.readByte();
			animData.frameRectStarts[i] = (short) animData.reader.readShort();
			animData.frameCounts[i] = (byte) animData.reader.readByte();
		}

		// Placement count, with three shorts per placement.
		size = (short) animData.reader.readShort() * 3;
		animData.pieceParams = new short[size];
		for (i = 0; i < animData.pieceParams.length; i += 3) {
			animData.pieceParams[i + 0] = animData.reader.readShort();
			animData.pieceParams[i + 1] = animData.reader.readShort();
			animData.pieceParams[i + 2] = animData.reader.readShort();
		}

		// Rectangle count; each rectangle has x and y as shorts, width and height as unsigned
		// bytes, and a signed byte.
		size = (short) animData.reader.readShort() * 5;
		animData.frameRects = new short[size];
		for (i = 0; i < animData.frameRects.length; i += 5) {
			animData.frameRects[i + 0] = animData.reader.readShort();
			animData.frameRects[i + 1] = animData.reader.readShort();
			animData.frameRects[i + 2] = (short) (animData.reader.readByte() & 0xFF);
			animData.frameRects[i + 3] = (short) (animData.reader.readByte() & 0xFF);
			animData.frameRects[i + 4] = (byte) animData.reader.readByte();
		}
	}

	private static void readFrameTable(AnimationData animData) {
		int i = 0;
		int size = (short) animData.reader.readShort();

		// For each sequence: its start in frameIndices and its number of frames.
		animData.frameOffsets = new short[size];
		animData.frameDurations = new short[size];
		for (i = 0; i < size; ++i) {
			animData.frameOffsets[i] = (short) animData.reader.readShort();
			animData.frameDurations[i] = (short) animData.reader.readShort();
		}

		size = (short) animData.reader.readShort();
		// Frame numbers in sequence order, stored as bytes; AnimatedSprite masks them back to
		// 0-255.
		animData.frameIndices = new byte[size];
		for (i = 0; i < size; ++i) {
			animData.frameIndices[i] = (byte) animData.reader.readByte();
		}
	}
}
