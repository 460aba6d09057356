/*
 * Draws an axis title inside the label's box with its font and color. Text containing "@" goes to
 * a ChartLabel. Vertical text is first tried as rotated text, and if that call returns false the
 * characters are stacked one per row.
 */
package com.peltanor.rchart;

import com.peltanor.rchart.gc.ChartColor;
import com.peltanor.rchart.gc.ChartFont;
import com.peltanor.rchart.gc.ChartGraphics;

public class VAxisLabel extends AxisLabel
{
	public VAxisLabel (String title, ChartColor color, ChartFont font)
	{
		super (title, color, font);
	}
	
	
	@Override
	public void draw (ChartGraphics g)
	{
		g.setFont (font);
		g.setColor (color);
		
		if (title.indexOf ("@") >= 0)
		{
			ChartLabel		label = new ChartLabel (title, "", vertical, true);
			
			
			label.initialize (g, chart);
			label.paint (g, x + width/3, y + height/3, 10, 10);
		}
		else
		{
			
			if (vertical)		
				if (g.drawRotatedText (font, color, title, 90, x + (width - g.getFontHeight()) / 2, 
										y + (height - g.getFontWidth (title)) / 2, true))
					return;
	

			// fall back to drawing the characters one below the other
			int X = g.getFontWidth ("X");
			
			int posX = (X < width ? (width - X )/2 : 0);
			
			int h = g.getFontHeight ();
			
			// Each row is 1.2 font heights tall, so a font height of 10 gives 12. With height 100
			// and 5 characters, posY starts at (100-60)/2 = 20 and becomes 32 before the first
			// character is drawn.
			h = (int)(h + h * .2);
			
			int posY = (title.length() * h < height ? (height - title.length() * h)/2 : 0);
			
			posY += h;
			
			for (int i = 0; i < title.length(); i++)
			{
				g.drawString (title.substring(i, i + 1), x + posX, y + posY);
				posY += h;
			}
		}
	}	
}
