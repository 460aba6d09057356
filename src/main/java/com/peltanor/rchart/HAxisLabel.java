/*
 * Paints a horizontal axis title: text containing '@' goes through a ChartLabel, while plain text
 * is centred in the label box.
 */
package com.peltanor.rchart;

import com.peltanor.rchart.gc.ChartColor;
import com.peltanor.rchart.gc.ChartFont;
import com.peltanor.rchart.gc.ChartGraphics;

public class HAxisLabel extends AxisLabel{

	public HAxisLabel(String text, ChartColor color, ChartFont font)
	{
		super(text,color,font);
	}

	protected void draw(ChartGraphics bc)
	{
		bc.setColor(color);
		bc.setFont(font);
		if (title.indexOf("@")>=0) {
			ChartLabel lbl=new ChartLabel(title,"",vertical,true);
			lbl.initialize(bc,this.chart);
			lbl.paint(bc,x,y,width,height);


		} else {
			int w=bc.getFontWidth(title);
			int xd=0;
			if (w<width) {
				xd=(width-w)/2;
			}
			int yd=bc.getFontHeight();
			// If the font is taller than the box, the text is placed at its top edge instead.
			if (yd<height) {
				yd=(height-yd)/2;
			} else {
				yd=0;
			}
			bc.drawString(title,x+xd,y+yd+bc.getFontHeight());
		}
	}
}
