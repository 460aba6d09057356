package com.peltanor.rchart;

/**
 * A band of values of one axis, painted behind the series. Same text form as TargetZone:
 * "from|to|fill colour|label".
 */
public class AxisTargetZone extends TargetZone {

	AxisTargetZone() {
	}

	public static AxisTargetZone createFromString(String s) {
		AxisTargetZone z = new AxisTargetZone();
		return z.read(s) ? z : null;
	}
}
