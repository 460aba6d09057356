/*
 * Holds an axis label's text, color, font and vertical flag as public fields; its draw method is
 * empty, so the component paints nothing on its own.
 */
package com.peltanor.rchart;

import com.peltanor.rchart.gc.ChartColor;
import com.peltanor.rchart.gc.ChartFont;
import com.peltanor.rchart.gc.ChartGraphics;
import com.peltanor.rchart.gc.GraphicsProvider;

public class AxisLabel extends ChartComponent {
	
			public ChartFont font = GraphicsProvider.getFont("Arial", ChartFont.PLAIN, 14);
	
			public boolean vertical = false;
	
			public ChartColor color;
			public String title;
	
			public AxisLabel (String text, ChartColor _color, ChartFont _font) {
	    
				color = _color;
				title = text;
				// Replaces the 14-point plain Arial default with whatever font is passed in.
				font  = _font;
			}
	
			protected void draw (ChartGraphics dc) {
			}
}
