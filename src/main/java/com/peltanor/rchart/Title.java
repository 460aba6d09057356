/*
 * Draws a title string inside the component's box using its font and color. Text containing "@" is
 * handed to a ChartLabel, which is initialized against the chart before painting. Other text is
 * split into at most three lines, and each line is centered horizontally.
 */
package com.peltanor.rchart;

import com.peltanor.rchart.gc.ChartColor;
import com.peltanor.rchart.gc.ChartFont;
import com.peltanor.rchart.gc.ChartGraphics;
import com.peltanor.rchart.gc.GraphicsProvider;

public class Title extends ChartComponent {
	
	public ChartFont		font = GraphicsProvider.getFont ("Arial", ChartFont.PLAIN, 14);	
	
	public ChartColor			color = GraphicsProvider.getColor (ChartColor.BLACK);
	public String			text;
	
	public Title (String text)
	{
		this.text = text;
	}
	
	
	
	
	public void draw (ChartGraphics g)
	{
		
			g.setColor (color);
			g.setFont (font);

			if (text.indexOf ("@") >= 0)
			{
				ChartLabel		label = new ChartLabel (text, "", false, true);
				
				
				label.initialize (g, chart);
				label.paint (g, x, y, width, height);
			}
			else
			{
				// up to three lines separated by a literal "\n"
				String []text = new String [3];
				
				text[0] = this.text;
				
				// The separator is the two characters backslash and n, so +2 skips both. Anything
				// after a second separator stays in the third line, so "A\nB\nC\nD" gives A, B and
				// "C\nD".
				if (text[0].indexOf ("\\n") > -1)
				{
					text[1] = text[0].substring (text[0].indexOf ("\\n") + 2, text[0].length());
					text[0] = text[0].substring (0, text[0].indexOf ("\\n"));
					
					if (text[1].indexOf ("\\n") > -1)
					{
						text[2] = text[1].substring (text[1].indexOf ("\\n") + 2, text[1].length());
						text[1] = text[1].substring (0, text[1].indexOf ("\\n"));
					}
				}					
				
				for (int i = 0; i < 3; i++)
				{
					String cv = text[i];
					if (cv != null)
					{
						int fw = g.getFontWidth (cv);
						// The offset is clamped to 0 when the line is wider than the box; width
						// 200 with text width 80 gives 60.
						int x = (width - fw)/2;
						if (x < 0)
							x = 0;
						
						int y = (height - g.getFontHeight ()) / 2;
						
						y = (y < 0 ? 0 : y);	
					
						g.drawString (cv, this.x + x,  y + this.y + ((i + 1) * g.getFontHeight ()));
					}
				}
			}
	}	
}
