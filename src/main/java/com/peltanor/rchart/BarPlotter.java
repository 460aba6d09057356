package com.peltanor.rchart;

import com.peltanor.rchart.gc.ChartColor;
import com.peltanor.rchart.gc.ChartGraphics;
import com.peltanor.rchart.gc.GraphicsProvider;
import com.peltanor.rchart.gc.Polygon;

/**
*
* Plot container for BarDataSeries. 
*
*/

public class BarPlotter extends Plotter {
    public boolean verticalBars = true;
    public int barWidth=0; // If zero, the barwidth is calculated to fill the whole available space
    /**
     * Keeps the barWidth set by the user, because plotSerie overwrites barWidth with a computed
     * width. Each series is sized again from this value.
     */
    private int originalBarWidth=-1; // -1 indica que tenemos que ver el valor de barwidth real
    public int interBarSpace=0; // Provides space between the bars of different series
    
    /** If this parameter has a value lower than 1, it represents the percent of space that there will be between bar groups of the same x value (ie number of bars per x value in a JRC or Bar plotter) and the space to the next x value. 
     * If it has a value greater than 1, it represents minimum number of pixels that will be used for the inter bar groups
     */
    public double InterGroupSpace = 0.1; 
	
    /** If is true, the data series plot the sum of the value of the data series of the same plotter up to their index level 
     * For example, if you have a plotter with 3 bar series (a, b and c). When cumulative is true, the first series (A) will be plotted from
     * a base value (generally 0)  to the sum(A). The second series (B) will be plotted from sum(A) to sum(A)+sum(B) and the third
     * will be plotted from sum(A)+sum(B) to sum(A)+sum(B)+sum(c). 
     * 
     */
    public boolean cumulative=false;
    public boolean summedLabels=true;
    public boolean eventChart = false;
	 
    public double barsBase = 0;
    /** Plots the cumulative bars in the backwards compatible way, which does not follow the definition of the cumulative property */
    public boolean cumulativeBackwardsCompatible = false;

    
    /** Force the starting position of the bar to be on the axis and not on the data value*/
    public boolean barAtAxis = false;
	
    /**
     * For each x index, the screen y of the last stacked label painted, so the next series can
     * push its label above it. Allocated when series 0 is plotted.
     */
    private int[] labelsPos=null;

    /**
     * Reads only the first four points. It writes their bounding box as (minx,maxy), (maxx,maxy),
     * (maxx,miny), (minx,miny), which is bottom-left, bottom-right, top-right, top-left on screen.
     */
    private void sortCorners (int x [], int y[], int[]xres, int[] yres){
    	

    	int t;
    	
    	int minx=x[0],maxx=x[0],miny=y[0],maxy=y[0];
    	for (t=1;t<4;t++) {
    	    if (x[t]<minx) {
    		minx=x[t];
    	
    	    }
    	    if (y[t]<miny) {
    		miny=y[t];
    	
    	    }
    	    if (x[t]>maxx) {
    		maxx=x[t];
    		
    	    }
    	    if (y[t]>maxy) {
    		maxy=y[t];
    		
    	    }
    	}
    		
    	xres[0]=minx; yres[0]=maxy;
    	xres[1]=maxx; yres[1]=maxy;
    	xres[2]=maxx; yres[2]=miny;
    	xres[3]=minx; yres[3]=miny;

    } 
    
    protected void plotSerie(ChartGraphics g, DataSerie s, int index) {
    	
    	 Scale xScale, yScale, barScale;
    	 LineStyle border;
         LineStyle border2;
         LineStyle darkGray;
         boolean negativeBar;
         int[] cornerX = new int[4];
         int[] cornerY = new int[4];
        
         int t, offsetBar, serieWidth;
         int cidx = index;

         border = new LineStyle(0.2f, GraphicsProvider.getColor(ChartColor.BLACK), 1);

         border2 = new LineStyle(0.2f, GraphicsProvider.getColor(ChartColor.WHITE), 1);
         darkGray = new LineStyle(0.2f, GraphicsProvider.getColor(ChartColor.DARKGRAY), 1);
         serieWidth=0;
         // Counts the series that share the subchart with s. cidx becomes the slot of s in that
         // group, so the bars for one x value sit side by side.
         for (t = 0;t<series.size();t++) {
        	 DataSerie sa = (DataSerie) series.elementAt(t);
        	 if (inSameSubChart (sa, s)) {
        		 if (sa==s) 
        			 cidx = serieWidth;
        		 serieWidth++;
        	 }
         }
       
        
         xScale=super.getActiveXScale(s);

         // Stacked and event bars use one slot. This also sets the public interBarSpace to zero
         // for later calls.
         if (cumulative || eventChart) {

        	 serieWidth=1;
        	 cidx=0;

        	 interBarSpace=0;
         }
         
         if (verticalBars) {
        	 barScale = super.getActiveXScale(s);
        	 yScale=super.getActiveYScale(s);
         }
         else {
        	 barScale = super.getActiveYScale(s);
        	 xScale=super.getActiveXScale(s);
         }

         s.hotAreas.removeAllElements();
         if (!(s instanceof BarDataSerie))
        	 return;

         BarDataSerie ds=(BarDataSerie) s;
         
         if (index==0)
        	 labelsPos=new int[s.getSize()];
         
         // wi is the pixel length of one unit on the bar axis, the space for one x value. It is
         // made positive because screen y grows downward.
         int wi = barScale.getScreenCoord(barScale.min+1)-barScale.getScreenCoord(barScale.min);
         
         if (wi<0) wi = wi *-1;
         if (originalBarWidth==-1)
        	 originalBarWidth=barWidth;  
         barWidth=originalBarWidth;
         // With wi=100, InterGroupSpace=0.1, 3 series and interBarSpace=2: (int)(100*0.9)=90,
         // 90/3=30, minus 2 gives 28. With InterGroupSpace=20: (100-20)/3-2=24.
         if (barWidth==0) barWidth= (InterGroupSpace < 1.0 ? (int)(wi*(1-InterGroupSpace)) : (int)(wi-InterGroupSpace)) /serieWidth - interBarSpace;
         // This centres the group in wi. With wi=100 and slots of 30 for 3 series, offsetBar is
         // (100-90)/2=5, plus 30*cidx, minus 50. For cidx=1 that is -15, measured from the unit's
         // centre.
         offsetBar = (wi - (barWidth+interBarSpace)*serieWidth)/2;
         if (offsetBar < 0) offsetBar=0;
         offsetBar += ((barWidth+interBarSpace)*cidx);
 		offsetBar-=wi/2;
         // Horizontal bars are placed along screen y, which runs opposite to the scale, so the
         // offset is mirrored.
         if (!verticalBars) offsetBar *= -1;
         int size=ds.getSize();
         // Dibujamos las barras
         {
        	 double x,y;
        	 double baseY;
        	 yScale=super.getActiveYScale(s);
        	 
        	 int x_res[] = new int[4];
        	 int y_res[] = new int[4];
        	 for (int i=0;i<size;i++) {
        		 x=((Double)ds.getElementX(i)).doubleValue();
        		 y=((Double)ds.getElementY(i)).doubleValue();
        		 baseY = barsBase;
        		 if (ds.barStart.size()>i) {
        			 baseY=((Double)ds.barStart.elementAt(i)).doubleValue();
        		 }
        		 double baseYAux=baseY;
        		 // Values of later series in the same subchart are added only when their sign
        		 // matches y. With base 0, own value 5 and later values 3 and -2, the bar runs
        		 // from 3 to 8. Every later series must be a BarDataSerie with at least i+1
        		 // points.
        		 if (cumulative && !cumulativeBackwardsCompatible) { // If cumulative, the bar starts on the last one and goes to the current value added
        			 baseY = baseYAux;
        			 for (int t1=index+1;t1<series.size();t1++) {
        				 BarDataSerie croni=(BarDataSerie)series.elementAt(t1);
        				 if (inSameSubChart(croni, s)) {
        			
        					 double croniD=((Double)croni.getElementY(i)).doubleValue();
        					 if ((y<0 && croniD <0) || (y>=0 && croniD >=0) ) { // Only sum positive to positive and negative to negative
        						 y+=croniD;
        						 baseY+=((Double)croni.getElementY(i)).doubleValue();      	
        					 }
        				 }
        			 }
        			 y+= baseYAux;
        		 }

        		 // The coordinate of x+1, shifted back by half a unit, puts the group midway
        		 // between x and x+1. barAtAxis centres it on x itself.
        		 int x_coord=barScale.getScreenCoord(x+1),y_coord;
        		 if (barAtAxis) x_coord=barScale.getScreenCoord(x);
        		 int xValue_coord;
        		 if (!verticalBars) {
        			 xValue_coord=xScale.getScreenCoord(y);
        			 y_coord=yScale.getScreenCoord(x);
        		 }
        		 else {
        			 xValue_coord=xScale.getScreenCoord(x);
        			 y_coord=yScale.getScreenCoord(y);
        		 }

        		 
        		 
        		 FillStyle fill=ds.style;
        		 int fill_x1, fill_y1, fill_x2, fill_y2;

        		 if (verticalBars) {
        			 // Corners 0 and 1 lie on the base and corners 2 and 3 on the value. A
        			 // positive bar is filled from corner 3 to corner 1. A negative bar lies below
        			 // its base, so it is filled from corner 0 to corner 2.
        			 x_res[0]=x_coord+offsetBar; y_res[0]=yScale.getScreenCoord(baseY);
        			 x_res[1]=x_coord+offsetBar+barWidth; y_res[1]=yScale.getScreenCoord(baseY);       			
        			 x_res[2]=x_coord+offsetBar+barWidth; y_res[2]=y_coord;
        			 x_res[3]=x_coord+offsetBar; y_res[3]=y_coord;
        			 fill_x1=x_res[3]; fill_y1=y_res[3];
        			 fill_x2=x_res[1]; fill_y2=y_res[1];
        			 negativeBar=false;
        			 
        			 
        			 if (y<0) { // Inverted colors if negative
        				 negativeBar=true;
        				 if (ds.negativeStyle!=null) fill=ds.negativeStyle;
        				 fill_x1=x_res[0]; fill_y1=y_res[0];
        				 fill_x2=x_res[2]; fill_y2=y_res[2];
        			 }       			 
        		 } else { // Horizontal bars 
        			
        				// The bar spans barWidth pixels upward from x_coord+offsetBar and runs
        				// from the base to the value on the X scale.
        				y_res[0]=x_coord+offsetBar; x_res[0]=xScale.getScreenCoord(baseY);
        				y_res[3]=x_coord+offsetBar-barWidth;  x_res[3]=xScale.getScreenCoord(baseY);    			   
        				y_res[2]=x_coord+offsetBar-barWidth; x_res[2]=xValue_coord;
        			 	y_res[1]=x_coord+offsetBar ; x_res[1]=xValue_coord;
        				 fill_x1=x_res[3]; fill_y1=y_res[3];
        				 fill_x2=x_res[1]; fill_y2=y_res[1];
        			 negativeBar = false;
        			if (y<0) { // Inverted colors if negative
        			 
        				 negativeBar=true;

        				 if (ds.negativeStyle!=null) fill=ds.negativeStyle;
        	
        				 fill_y1=y_res[2]; fill_x1=x_res[2];
        				 fill_y2=y_res[0]; fill_x2=x_res[0];
        			 }             				 
        			 // the value coordinate of horizontal bars is on the x axis
        			 y_coord=xValue_coord;

        		 }
        		 if (ds.barStyles!=null && ds.barStyles.length>i)
        				fill=ds.barStyles[i];
        		 Polygon poly=new Polygon();
      	    	 poly.addPoint(x_res[0], y_res[0]);
  	    		 poly.addPoint(x_res[1], y_res[1]);
  	    		 poly.addPoint(x_res[2], y_res[2]);
  	    		 poly.addPoint(x_res[3], y_res[3]);
  	    		 // One hot area per bar, in point order, after the list was cleared above.
  	    		 s.hotAreas.addElement(poly);

  	    		 fill.draw(g,fill_x1, fill_y1, fill_x2, fill_y2);

        		 LineStyle borderLine = ds.border!=null ? ds.border : darkGray;
        		 LineStyle border2Line = ds.border2!=null ? ds.border2 : border2;
        		 if (negativeBar && ds.negativeborder2!=null)
        			 border2Line=ds.negativeborder2;
        		 if (negativeBar && ds.negativeborder!=null)
        			 borderLine=ds.negativeborder;
        		 if (borderLine!=null && ds.borderType==BarDataSerie.BORDER_NORMAL) 
        			 borderLine.drawPolygon(g,x_res,y_res,4);
        		 
        		 // Screen-ordered corners make RAISED light the top and left edges and darken the
        		 // bottom and right, whatever the bar's sign or direction. LOWERED swaps the two
        		 // styles.
        		 sortCorners (x_res, y_res, cornerX, cornerY);

				 if (ds.borderType==BarDataSerie.BORDER_RAISED) {
					// High
					 if (border2Line!=null) {
						 border2Line.draw(g,cornerX[2], cornerY[2],cornerX[3], cornerY[3]);
						 border2Line.draw(g,cornerX[3], cornerY[3],cornerX[0], cornerY[0]);
					 }
	        		 if (borderLine!=null) {
	        			 borderLine.draw(g,cornerX[0], cornerY[0],cornerX[1], cornerY[1]);
	        			 borderLine.draw(g,cornerX[1], cornerY[1],cornerX[2], cornerY[2]);                		
	        		 }
				 }

				 if (ds.borderType==BarDataSerie.BORDER_LOWERED) {
			     	 // Low
	        		 if (borderLine!=null) {
	        			 border2Line.draw(g,cornerX[0], cornerY[0],cornerX[1], cornerY[1]);
	        			 border2Line.draw(g,cornerX[1], cornerY[1],cornerX[2], cornerY[2]);
	        		 }
					 if (border2Line!=null) {
						 borderLine.draw(g,cornerX[2], cornerY[2],cornerX[3], cornerY[3]);
						 borderLine.draw(g,cornerX[3], cornerY[3],cornerX[0], cornerY[0]);
					 }
				 }        		 
        		 if (ds.valueFont!=null) {
        			 g.setColor(ds.valueColor);
        			 g.setFont(ds.valueFont);
        			 if (verticalBars) {
        				 if (!summedLabels) {
        					 y=((Double)ds.getElementY(i)).doubleValue();
        				 }
        				 String labelText = ds.doubleToString(new Double (y));
        				 // A zero segment in a stack has no height, so its label is blank.
        				 if ( cumulative && ((Double)ds.getElementY(i)).doubleValue()==0)
        					 labelText = "";
        				 // A non-empty labelTemplate replaces the formatted value, and
        				 // dataLabels[i] takes precedence over both. The formatted value is still
        				 // passed as the second argument.
        				 String rawText = ds.labelTemplate.length()>0? ds.labelTemplate : labelText;	 
        				 String replacementText = rawText; 
        				 if (ds.dataLabels!=null && ds.dataLabels.length >i )
        					 replacementText = ds.dataLabels[i];
        				 ChartLabel dlabel = new ChartLabel(replacementText,labelText,false,false);
        				 dlabel.initialize(g,chart);
        				
        				 int labelHalfWidth=dlabel.requiredWidth / 2;
        				 if (labelHalfWidth<0) labelHalfWidth=0;
        				 
						 if (!negativeBar) {
							 // The label sits 4 pixels plus its own height above the bar's end.
							 int labelYPos = y_coord - 4 - dlabel.requiredHeight;
							 if (labelsPos.length>i && cumulative) {
								 // If the label would overlap the one painted for this x by the
								 // previous series in the subchart, it moves directly above that
								 // label. Only labels with visible text are recorded.
								 if (index>0 && 
									 labelYPos - dlabel.requiredHeight < labelsPos[i] &&
									 super.inSameSubChart ((DataSerie) series.elementAt(index-1), s)
								 ) {
									 labelYPos=labelsPos[i] - dlabel.requiredHeight;
								 }
								if (replacementText.trim().length()>0) {
									 labelsPos[i]=labelYPos;
								}
							 }
							 dlabel.paint(g, x_coord+offsetBar+barWidth/2-labelHalfWidth, labelYPos,-1,-1);         			
						 } else {
					
							 // Below a negative bar, the label starts 4 pixels past the bar's end.
							 dlabel.paint(g, x_coord+offsetBar+barWidth/2-labelHalfWidth, y_coord+4,-1,-1);
           		              
						 }

        			 } else {

        				 if (!summedLabels) {
        					 y=((Double)ds.getElementY(i)).doubleValue();
        				 }


        				 String labelText = ds.doubleToString(new Double (y));
				// Event charts label the bar's length from its base, not its end value.
				if (eventChart) {
					labelText = ds.doubleToString(new Double (y-baseY));
					if ((y-baseY) == (int) y - baseY)
						labelText = new Integer((int)(y-baseY)).toString();
				}
        				 else if (y==(int)y) labelText = new Integer((int)y).toString();
        				 if ( cumulative && ((Double)ds.getElementY(i)).doubleValue()==0)
        					 labelText = "";
        				 String rawText = ds.labelTemplate.length()>0? ds.labelTemplate : labelText;	 
        				 String replacementText = rawText;       				 
        				 if (ds.dataLabels!=null && ds.dataLabels.length >i )
        					 replacementText = ds.dataLabels[i];
        				 ChartLabel dlabel = new ChartLabel(replacementText, labelText,false, false);
        				 dlabel.initialize(g,chart);
        				 int labelYOffset = (Math.abs(barWidth)-dlabel.requiredHeight)/2;
        				 
        				 if (labelYOffset<0) labelYOffset=0;
						if (eventChart) {

							dlabel.paint(g,  y_coord-4-dlabel.requiredWidth, x_coord-offsetBar -dlabel.requiredHeight ,-1,-1);
																						
						}

        				 else if (!negativeBar) {
        					// Positive horizontal bars are labelled 4 pixels right of the end,
        					// level with the bar's upper edge.
        					dlabel.paint(g,  y_coord+4, x_coord+offsetBar-barWidth,-1,-1);
							 
            		              
						 } else {
							 dlabel.paint(g, y_coord-4-dlabel.requiredWidth, x_coord+offsetBar-barWidth,-1,-1);
           		              
						 }
        			 }
        		 }

        	 }
         }
    }
    
    
	/** Adds a series; for horizontal bars the ranges of the X and Y scales are swapped during the call */
	public void addSerie(DataSerie v) {
		double temp;
		Scale auxScale, auxScale2;
		// Horizontal bars put values on the X scale, so the ranges are exchanged around the base
		// call and exchanged back afterwards. Both swaps must stay paired. Any range change that
		// super.addSerie makes to one scale ends up on the other.
		auxScale=super.getActiveYScale(v);
		auxScale2=super.getActiveXScale(v);
		if (!verticalBars) {

			temp=auxScale2.max;
			auxScale2.max=auxScale.max;
			auxScale.max=temp;
			temp=auxScale2.min;
			auxScale2.min=auxScale.min;
			auxScale.min=temp;			

		}
		super.addSerie(v);
		if (!verticalBars) {
			temp=auxScale2.max;
			auxScale2.max=auxScale.max;
			auxScale.max=temp;
			temp=auxScale2.min;
			auxScale2.min=auxScale.min;
			auxScale.min=temp;
			
		}
	}

}
