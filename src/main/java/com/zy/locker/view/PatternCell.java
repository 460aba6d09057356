package com.zy.locker.view;

/**
 * One cell of the 3x3 pattern grid. Instances are shared, so cells compare by identity.
 */
public class PatternCell {
	private static final PatternCell[][] CELLS = new PatternCell[3][3];
	static {
		for (int row = 0; row < 3; row++) {
			for (int col = 0; col < 3; col++) {
				CELLS[row][col] = new PatternCell(row, col);
			}
		}
	}

	private final int row;
	private final int column;

	private PatternCell(int row, int column) {
		this.row = row;
		this.column = column;
	}

	public static PatternCell of(int row, int column) {
		return CELLS[row][column];
	}

	public int getRow() {
		return row;
	}

	public int getColumn() {
		return column;
	}

	@Override
	public String toString() {
		return "(row=" + row + ",col=" + column + ")";
	}
}
