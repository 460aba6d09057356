package com.peltanor.rchart;

/**
 * Small dense matrix for the least squares line.
 */
public class RMatrix {
	private double[][] v;
	private int rows;
	private int cols;

	public RMatrix(int rows, int cols) {
		this.rows = rows;
		this.cols = cols;
		v = new double[rows][cols];
	}

	public void setValue(int r, int c, double value) {
		v[r][c] = value;
	}

	public double getValue(int r, int c) {
		return v[r][c];
	}

	public RMatrix transpose() {
		RMatrix t = new RMatrix(cols, rows);
		for (int i = 0; i < rows; i++)
			for (int j = 0; j < cols; j++)
				t.v[j][i] = v[i][j];
		return t;
	}

	public RMatrix mult(RMatrix m) {
		RMatrix r = new RMatrix(rows, m.cols);
		for (int i = 0; i < rows; i++)
			for (int j = 0; j < m.cols; j++) {
				double s = 0;
				for (int k = 0; k < cols; k++)
					s += v[i][k] * m.v[k][j];
				r.v[i][j] = s;
			}
		return r;
	}

	/**
	 * Inverse by Gauss-Jordan elimination with partial pivoting. A singular matrix throws an
	 * ArithmeticException.
	 */
	public RMatrix invert() {
		int n = rows;
		double[][] a = new double[n][2 * n];
		for (int i = 0; i < n; i++) {
			for (int j = 0; j < n; j++)
				a[i][j] = v[i][j];
			a[i][n + i] = 1;
		}
		for (int c = 0; c < n; c++) {
			int p = c;
			for (int r = c + 1; r < n; r++)
				if (Math.abs(a[r][c]) > Math.abs(a[p][c]))
					p = r;
			if (Math.abs(a[p][c]) < 1e-12)
				throw new ArithmeticException("Singular matrix");
			double[] tmp = a[c];
			a[c] = a[p];
			a[p] = tmp;
			double d = a[c][c];
			for (int j = 0; j < 2 * n; j++)
				a[c][j] /= d;
			for (int r = 0; r < n; r++)
				if (r != c && a[r][c] != 0) {
					double f = a[r][c];
					for (int j = 0; j < 2 * n; j++)
						a[r][j] -= f * a[c][j];
				}
		}
		RMatrix inv = new RMatrix(n, n);
		for (int i = 0; i < n; i++)
			for (int j = 0; j < n; j++)
				inv.v[i][j] = a[i][n + j];
		return inv;
	}
}
