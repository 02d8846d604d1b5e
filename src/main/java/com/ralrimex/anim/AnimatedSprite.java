/*
 * Plays animations described by an AnimationData that ResourceCache shares by resource name. Each
 * sequence has its own current frame in frameIndex and its own flag in frameDrawn. draw sets the
 * flag, and advance moves to the next frame only once the current one has been drawn, going back
 * to zero at the sequence's frameDurations entry. A frame is drawn as a list of pieces offset from
 * the given point; each piece is either a whole bitmap or a sub-rectangle of a sheet bitmap.
 * Construction acquires the shared data and dispose releases it, so dispose must come last.
 */
package com.ralrimex.anim;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.ralrimex.tools.BitmapDrawer;

import java.util.Hashtable;

public final class AnimatedSprite {
	/**
	 * When non-null, draw uses it to look up a replacement for each sheet bitmap.
	 */
	private Hashtable bitmapMap;

	short scratch[];

	/**
	 * Current frame slot for each sequence, one entry per sequence in frameOffsets.
	 */
	private int frameIndex[];

	/**
	 * Set once the current frame of that sequence has been drawn; advance steps only while it is
	 * set.
	 */
	private boolean frameDrawn[];

	private AnimationData data;

	private String resourceName;
	/** When set, pieces are drawn from pieceBitmaps and mirroring follows mirrorFlag. */
	private boolean mirrored;

	private boolean mirrorFlag;

	private boolean showRects;

	private Context context;

	public AnimatedSprite(String name, String path, Context c) {
		scratch = new short[5];
		this.resourceName = name;
		context = c;
		data = ResourceCache.acquire(resourceName, path, context);
		frameIndex = new int[data.frameOffsets.length];
		frameDrawn = new boolean[frameIndex.length];
	}

	private void drawRects(Canvas g, int idx, int x, int y) {
		Paint paint = new Paint();
		paint.setColor(0xFF00);
		// Rectangles are five entries each, starting at this frame's frameRectStarts entry; the
		// fifth entry is not read here. A start of 10 puts x at 10 and the next rectangle at 15.
		int count = (byte) data.frameCounts[idx];
		int startIdx = (short) data.frameRectStarts[idx];
		for (int i = 0; i < count; ++i) {
			Rect rect = new Rect(x + data.frameRects[startIdx], y
					+ data.frameRects[startIdx + 1], x
					+ data.frameRects[startIdx] + data.frameRects[startIdx + 2], y
					+ data.frameRects[startIdx + 1] + data.frameRects[startIdx + 3]);
			g.drawRect(rect, paint);
			startIdx += 5;
		}
	}

	public int advance(int idx) {
		// Several calls between draws keep the same frame; with a duration of 3, advance and draw
		// in turn give frames 0, 1, 2, 0.
		if (frameDrawn[idx]) {
			frameIndex[idx] = frameIndex[idx] + 1;
			frameDrawn[idx] = false;
			if (frameIndex[idx] >= data.frameDurations[idx]) {
				frameIndex[idx] = 0;
				frameDrawn[idx] = false;
			}
		}
		return frameIndex[idx];
	}

	public void dispose() {
		ResourceCache.release(resourceName);
		this.data = null;
		this.resourceName = null;
		this.scratch = null;
	}

	public void setFrame(int idx, int frame) {
		if (frameIndex[idx] >= data.frameDurations[idx]) {
			frameIndex[idx] = 0;
		}
		frameIndex[idx] = frame;
		frameDrawn[idx] = false;
	}

	/**
	 * seq selects the sequence; when the field mirrored is set, mirrorFlag replaces the mirrored
	 * argument.
	 */
	public void draw(Canvas g, Paint paint, int seq, int x, int y, boolean mirrored) {
		if (seq < 0) {
			return;
		}
		if (seq > data.frameDurations.length) {
			return;
		}
		if (this.mirrored && mirrorFlag != mirrored) {
			mirrored = mirrorFlag;
		}
		if (seq < data.frameOffsets.length) {
			// The sequence's current slot is turned into a frame number through frameIndices and
			// masked to 0-255; an offset of 4 at slot 2 reads frameIndices[6].
			int frame = data.frameIndices[data.frameOffsets[seq]
					+ frameIndex[seq]]
					& 0xFF;
			if (data.pieceCounts != null) {
				for (byte i = 0; i < data.pieceCounts[frame]; ++i) {
					// pieceParams holds three shorts per placement: x offset, y offset and a piece
					// reference; mirroring negates the x offset.
					int p = data.pieceStarts[frame] + i;
					int sx, sy;
					if (mirrored) {
						sx = -data.pieceParams[p * 3 + 0] + x;
						sy = data.pieceParams[p * 3 + 1] + y;
					} else {
						sx = data.pieceParams[p * 3 + 0] + x;
						sy = data.pieceParams[p * 3 + 1] + y;
					}

					if (this.mirrored) {
						// With the field mirrored set, the reference indexes pieceBitmaps
						// directly.
						p = data.pieceParams[p * 3 + 2] & 0xFF;
						if (mirrored) {
						    BitmapDrawer.drawAligned(g, paint, data.pieceBitmaps[p], sx,
									sy, 12);
						} else {
						    BitmapDrawer.drawAligned(g, paint, data.pieceBitmaps[p], sx,
									sy, 20);
						}
					} else {
						// Otherwise the reference picks six pieceIds entries: sheet bitmap index,
						// source x, source y, width, height and transform.
						p = data.pieceParams[p * 3 + 2] * 6;
						short trans = 0, anchor;
						if (mirrored) {
							trans = 8;
							anchor = 24;
						} else {
							trans = data.pieceIds[p + 5];
							anchor = 20;
						}
							Bitmap bmp = data.bitmaps[data.pieceIds[p + 0]];
							if(null != bitmapMap)
								bmp = (Bitmap) bitmapMap.get(bmp);
							short srcX = data.pieceIds[p + 1];
							short srcY = data.pieceIds[p + 2];
							short width = data.pieceIds[p + 3];
							short height = data.pieceIds[p + 4];
						BitmapDrawer
								.drawTransformed(
										g,
										paint,
										bmp,
										srcX,//int srcX, 
										srcY,//int srcY, 
										width,//int width, 
										height,//int height, 
										trans,//int transform,
										sx,//int destX, 
										sy,//int destY, 
										anchor,//int anchor,
										0);
					}
				}
			}
			if (showRects) {
				drawRects(g, frame, x, y);
			}
			// Marks the frame as shown, so the next advance for this sequence moves on.
			frameDrawn[seq] = true;
		}
	}

	public final int getFrame(int idx) {
		return frameIndex[idx];
	}

	/**
	 * True on the final slot, for example slot 4 of a five-frame sequence.
	 */
	public boolean isLastFrame(int sequenceNumber) {
		return frameIndex[sequenceNumber] == data.frameDurations[sequenceNumber] - 1;
	}

	public int getFrameCount(int idx) {
		return data.frameDurations[idx];
	}
	
}
