package com.ralrimex.engine;

/**
 * Plain holder of position, offset and size; no field is checked or clamped.
 */
public abstract class ViewState {
	private int x;
	private int y;
	private int offsetX;
	private int offsetY;
	
	private int width;
	private int height;

	public int getX() {
		return x;
	}
	public void setX(int x) {
		this.x = x;
	}
	public int getY() {
		return y;
	}
	public void setY(int y) {
		this.y = y;
	}
	public int getOffsetX() {
		return offsetX;
	}
	public void setOffsetX(int offsetX) {
		this.offsetX = offsetX;
	}
	public int getOffsetY() {
		return offsetY;
	}
	public void setOffsetY(int offsetY) {
		this.offsetY = offsetY;
	}
	public int getWidth2() {
		return width;
	}
	public void setWidth(int width) {
		this.width = width;
	}
	public int getHeight2() {
		return height;
	}
	public void setHeight(int height) {
		this.height = height;
	}
	
	/**
	 * Does nothing by default.
	 */
	public void reset() {}
	
}
