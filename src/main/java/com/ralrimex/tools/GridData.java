/*
 * Holds parallel per-cell arrays and a label for one grid; the row count is taken from cells and
 * is 0 while cells is null.
 */
package com.ralrimex.tools;

public class GridData {

	public int[][]			cellIds;
	public SyRectF[][]		cellBounds; // cell object bounds
	public float[][]		cellScales;

	public String			label;
	public char[][]			cells;
	public int[][]			cellValues;

	public boolean			flagged;

	public int getRowCount() {
		int rowcount = 0;

		if (cells != null)
			rowcount = cells.length;

		return rowcount;
	}

}
