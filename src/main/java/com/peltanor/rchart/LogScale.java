package com.peltanor.rchart;

/**
 * Logarithmic scale: equal ratios get equal distances. Values of zero or less, and a minimum of
 * zero or less, are taken as 1.
 */
public class LogScale extends Scale {
	public int base = 2;

	public LogScale() {
		super();
	}

	private double log(double v) {
		return Math.log(v > 0 ? v : 1) / Math.log(base);
	}

	protected double position(double v) {
		double lmin = log(min);
		double lmax = log(max);
		if (lmax == lmin)
			return 0;
		return (log(v) - lmin) / (lmax - lmin);
	}
}
