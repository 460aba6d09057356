/*
 * Stand-in for AChartEngine's PointStyle: only the style the app names.
 */
package org.achartengine.chart;

public enum PointStyle {
	X
}
