package com.peltanor.rchart;

import com.peltanor.rchart.gc.ChartColor;
import com.peltanor.rchart.gc.ChartFont;
import com.peltanor.rchart.gc.GraphicsProvider;

import java.util.Vector;

/**
*
* A data series designed to plot bars
*
*/

public class BarDataSerie extends DataSerie {
    public static final int BORDER_NORMAL = 0;	    
    public static final int BORDER_LOWERED= 1;
    public static final int BORDER_RAISED = 2;	 
    public static final int BORDER_NO     = 3;	
	
	
    public FillStyle style;
	
    public FillStyle negativeStyle = null;
	
    public LineStyle border = null;
    public LineStyle border2 = null;
    public LineStyle negativeborder=null;
    public LineStyle negativeborder2=null;	
    /**
     * When set, entry i replaces the fill of bar i, including negativeStyle; bars past the array's
     * end keep the series style.
     */
    public FillStyle barStyles [] = null;

    /** Color used to draw the value labels on top of the bars */
    public ChartColor valueColor = GraphicsProvider.getColor(ChartColor.BLACK);
	
    /** Font used to draw the value labels on top of the bars. If this value is null, no labels are printed */
    public ChartFont valueFont = null;
	
    /**
     * Only BORDER_NORMAL draws the full outline. RAISED and LOWERED draw two-tone edges, and
     * BORDER_NO draws none.
     */
    public int borderType = BORDER_NORMAL;
    /**
     * 
     * @param fs indicates the fill style to be used to paint the bar of this data serie
     * */
    public BarDataSerie (FillStyle fs) {
	super();
	style=fs;
    }
    /**
     * 
     * @param dy indicates an array with the values of the y axis for the vertical bars
     * @param fs indicates the fill style to be used to paint the bar of this data serie
     * */
    public BarDataSerie (double dy [], FillStyle fs) {
	super(dy);
	style=fs;
    }
    /**
     * 
     * @param dx indicates the values of the x axis 
     * @param dy indicates an array with the values of the y axis for the vertical bars
     * @param fs indicates the fill style to be used to paint the bar of this data serie
     * */
    public BarDataSerie (double [] dx, double []dy, FillStyle fs) {
	super(dx,dy);
	style=fs;
    }	

  
    /**
     * Base values by bar index. Bars whose index is past the end of this list start from the
     * plotter's barsBase.
     */
    Vector barStart=new Vector(0,5);
	
    /**
     * The bars start from a value that may not be zero. With this method, you can indicate for each bar of the data series which 
     * will be the base from which the bar starts. The bars will be painted from this base to the series value.
     *  
     *  @param base an array with the base values for each of the bars of the series. 
     */
    public void addBarsBase (double base[]) {
		
	// A null array adds nothing. Values are appended, so repeated calls extend the list instead of
	// replacing it.
	if (base!=null)
	    for (int t=0;t<base.length;t++)
		barStart.addElement(new Double(base[t]));
    }
	
}
