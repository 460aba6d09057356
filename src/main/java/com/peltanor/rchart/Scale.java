package com.peltanor.rchart;

/**
 * Linear mapping of values to screen coordinates. min maps to screenMin and max to
 * screenMaxMargin (screenMax is the end of the axis line, screenMaxMargin the end of the values,
 * which can stop short of it). For a vertical scale screenMin is the bottom pixel, so values grow
 * upwards. reverse swaps the two ends.
 */
public class Scale {
	public double min = 0;
	public double max = 0;
	public int screenMin = 0;
	public int screenMax = 0;
	public int screenMaxMargin = 0;
	public boolean reverse = false;

	/** When false, a maximum widened by data is rounded up to a round value */
	public boolean exactMaxValue = false;

	/** When false, a negative minimum widened by data is rounded down to a round value */
	public boolean exactMinValue = false;

	/** Round values the scale limits are taken from when they are not exact, in any order */
	public double[] preferred_MaxMin_values = null;

	public Scale() {
	}

	/** Position of v in [0,1] between min and max */
	protected double position(double v) {
		if (max == min)
			return 0;
		return (v - min) / (max - min);
	}

	public int getScreenCoord(double v) {
		double p = position(v);
		if (reverse)
			p = 1 - p;
		return screenMin + (int) Math.round(p * (screenMaxMargin - screenMin));
	}

	/**
	 * Widens the limits to hold v; used when series are added. round lets a widened limit be
	 * rounded (value scales); category scales keep the data's limits.
	 */
	void widen(double v, boolean round) {
		if (v > max) {
			max = v;
			if (round && !exactMaxValue)
				max = roundLimit(max, true);
		}
		if (v < min) {
			min = v;
			if (round && !exactMinValue)
				min = roundLimit(min, false);
		}
	}

	private double roundLimit(double v, boolean up) {
		if (preferred_MaxMin_values != null) {
			double best = v;
			boolean found = false;
			for (int i = 0; i < preferred_MaxMin_values.length; i++) {
				double p = preferred_MaxMin_values[i];
				if ((up && p >= v || !up && p <= v) && (!found || Math.abs(p - v) < Math.abs(best - v))) {
					best = p;
					found = true;
				}
			}
			if (found)
				return best;
		}
		if (v == 0)
			return 0;
		// next 1, 2 or 5 times a power of ten away from zero
		double a = Math.abs(v);
		double e = Math.pow(10, Math.floor(Math.log10(a)));
		double r = e * 10;
		if (a <= e)
			r = e;
		else if (a <= 2 * e)
			r = 2 * e;
		else if (a <= 5 * e)
			r = 5 * e;
		return v < 0 ? -r : r;
	}
}
