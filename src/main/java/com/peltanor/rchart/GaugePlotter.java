package com.peltanor.rchart;

import com.peltanor.rchart.gc.ChartColor;
import com.peltanor.rchart.gc.ChartGraphics;
import com.peltanor.rchart.gc.GraphicsProvider;
import com.peltanor.rchart.gc.Point;
import com.peltanor.rchart.gc.Polygon;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;
import java.util.Vector;

public class GaugePlotter extends Plotter{
	//--------------
	// Parameters
	//--------------

	/**
	* Main scale of the gauge
	*/
	public Axis axis1;

	/**
	* Secondary scale of the gauge
	*/
	public Axis axis2;

	/**
	* Percent of chart radius taken by the needle fill
	*/
	public int needleBase=8;


	/**
	* Percent the radius will take out of the available space. 1= 100%.
	*/
	public double radiusModifier=1;


	/**
	* Line style to draw the border
	*/
	public LineStyle border=new LineStyle(2, GraphicsProvider.getColor(ChartColor.BLACK),1);



	private Vector lblPositions=new Vector(10);


	/**
	* Maximum and minimum sections parameters

	Pixels after which the label (if any) will be written, taken from the zone border
	*/
	public int axis1LabelMargin=10;


	/**
	* Pixels after which the label (if any) will be written, taken from the zone border
	*/
	public int axis2LabelMargin=-20;


	/**
	* Contains the margin from the external edge of the gauge to the scale
	*/
	public int axis2Margin=40;


	/**
	* Pixels from the main external border of the gauge
	*/
	public int axis1Margin=5;


	/**
	* Filling style to draw the max zone
	*/
	public FillStyle maxZoneColor=new FillStyle(GraphicsProvider.getColor(ChartColor.RED));


	/**
	* Width in pixels of the maximum zone that begins on the gauge border and goes inwards
	*/
	public int maxminZoneWidth=50;


	/**
	* Size of the margin taken from the gauge border for the max/min zone
	*/
	public int maxminZoneMargin=5;


	/**
	* Value where the maximum zone begins
	*/
	public double maxZone=-1;



	/**
	* Filling style to draw the min zone
	*/
	public FillStyle minZoneColor=new FillStyle(GraphicsProvider.getColor(ChartColor.GREEN));



	/**
	* Value where the min zone ends
	*/
	public double minZone=-1;

	/**
	* Angle to start drawing the scale (from the east going counter-clack-wise)
	*/
	public int startAngle=-20;

	/**
	* Angle to end drawing the scale (from the east going counter-clack-wise)
	*/
	public int endAngle=200;

	/**
	* Filling style of the gauge background
	*/
	public FillStyle gaugeback=new FillStyle(GraphicsProvider.getColor(ChartColor.BLUE));



	private int angleRange=0;



	private int centerX=0;
	private int centerY=0;

	/**
	* Gauges drawn inside this one
	*/
	public GaugePlotter subGauge1=null;
	public GaugePlotter subGauge2=null;

	/**
	* Gauge this one is drawn inside of, if it is a sub gauge
	*/
	protected GaugePlotter parentGauge=null;

	public GaugePlotter()
	{
		combinable=false;
		needsAxis=0;
	}

	private int getAngleForValue(Axis axis,double value)
	{
		// The scale is forced to 0..100 in plotGauge, so the coordinate is a percent of
		// angleRange. Example: start -20, end 200 gives range 220; coordinate 50 gives 110, plus
		// -20 gives 90 (north). When startAngle>endAngle the angle is counted back from endAngle
		// instead.
		int angle=(int) ((double)axis.scale.getScreenCoord(value)*angleRange/100);
		if (startAngle>endAngle){
			return angleRange-angle+endAngle;
		}else{
			return angle+startAngle;
		}
	}

	private Point getArcPoint(int angle, int radius)
	{

		// Converts degrees to radians. Angle 0 is 9 o'clock and angles run clockwise on screen, as
		// the arcs of ChartGraphics do.
		double r=0.01745277777777778*angle;
		double sin=Math.sin(r);
		double cos=Math.cos(r);
		return new Point((int)(cos*radius*-1),(int)(sin*radius*-1));
	}

	protected void plotSerie(ChartGraphics bc,DataSerie ds,int serieNum)
    {
		int w=width;
		int h=height;
		// This is a diameter, used as the arc width and height: the smaller side times
		// radiusModifier.
		int radius=(int)((h<w?h:w)*radiusModifier);
		if (axis1==null){
			bc.setColor(GraphicsProvider.getColor(ChartColor.RED));
			bc.drawString("Error: No axis/scale has been defined",30,30);
			return;
		}
		// Top-left offset that centres the square, not the centre itself.
		int xCenter=(this.width-radius)/2;
		int yCenter= (height-radius)/2;

		ds.hotAreas.removeAllElements();

		plotGauge(bc,ds,serieNum,xCenter,yCenter,radius,false);
    }

	// Some times we break this general design to plot several gauges in one
	public int subGaugeSize=30;
	protected void plotGauge(ChartGraphics bc,DataSerie ds,int serieNum,int xCenter,int yCenter,int radius,boolean subGauge) {

		// If either angle passes 180 a full disc is drawn; otherwise a half disc is drawn, moved
		// down a quarter so it sits centred.
		boolean fullArc=startAngle>180 || endAngle>180;
		if (ds instanceof GaugeDataSerie==false){
			return;
		}
		GaugeDataSerie gds=(GaugeDataSerie)ds;

		int drawAngle=180;
		if (fullArc) {
			drawAngle=360;
		}
		if (!fullArc){
			yCenter+=radius/4;
		}

		centerX=x+xCenter+(radius/2);
		centerY=y+yCenter+(radius/2);

		angleRange=startAngle-endAngle;
		angleRange=Math.abs(angleRange);

		// Must run before any getAngleForValue or paintScale call: both rely on screen coordinates
		// running from 0 to 100.
		if (axis1!=null){
			axis1.scale.screenMin=0;
			axis1.scale.screenMax=100;
			axis1.scale.screenMaxMargin=100;
			axis1.scale.reverse=false;
		}
		if (axis2!=null){
			axis2.scale.screenMin=0;
			axis2.scale.screenMax=100;
			axis2.scale.screenMaxMargin=100;
			axis2.scale.reverse=false;
		}

		gaugeback.drawArc(bc,xCenter+x,yCenter+y,radius,radius,0,drawAngle);
		// Values of zero or less, including the default -1, disable the zone.
		if (maxZone>0 && axis1!=null){
			int angleMaxZone=getAngleForValue(axis1,maxZone);
			int angleMax=getAngleForValue(axis1,axis1.scale.max);
			int barWidth=5;
			// Fills the whole sector, then the inner arc repaints it with the background, leaving
			// a ring maxminZoneWidth wide. rev keeps the repaint 5 degrees wider on each side in
			// either angle direction.
			maxZoneColor.drawArc(bc,x+xCenter+maxminZoneMargin,y+yCenter+maxminZoneMargin,radius-(maxminZoneMargin*2),radius-(maxminZoneMargin*2),angleMaxZone,angleMax-angleMaxZone);
			// Erase some space for a bar
			int rev=-barWidth;
			if (startAngle>endAngle){
				rev=barWidth;
			}
			gaugeback.drawArc(bc,x+xCenter+maxminZoneWidth+maxminZoneMargin,y+yCenter+maxminZoneWidth+maxminZoneMargin,radius-((maxminZoneWidth+maxminZoneMargin)*2),radius-((maxminZoneWidth+maxminZoneMargin)*2),angleMaxZone+rev,angleMax-angleMaxZone-(rev*2));
		}

		if (minZone>0 && axis1!=null){
			int angleMinZone=getAngleForValue(axis1,minZone);
			int angleMin=getAngleForValue(axis1,axis1.scale.min);
			int barWidth=5;
			minZoneColor.drawArc(bc,x+xCenter+maxminZoneMargin,y+yCenter+maxminZoneMargin,radius-(maxminZoneMargin*2),radius-(maxminZoneMargin*2),angleMin,angleMinZone-angleMin);
			// Erase some space for a bar
			int rev=-barWidth;
			if (startAngle>endAngle){ // For inverse angles
				rev=barWidth;
			}
			gaugeback.drawArc(bc,x+xCenter+maxminZoneWidth+maxminZoneMargin,y+yCenter+maxminZoneWidth+maxminZoneMargin,radius-((maxminZoneWidth+maxminZoneMargin)*2),radius-((maxminZoneWidth+maxminZoneMargin)*2),angleMin+rev,angleMinZone-angleMin-(rev*2));
		}

		// axis2 is painted first so axis1 ticks end up on top.
		if (axis2!=null) paintScale(bc,axis2,axis2Margin,radius,axis2LabelMargin);
		if (axis1!=null) paintScale(bc,axis1,axis1Margin,radius,axis1LabelMargin);

		if(border!=null){
			border.drawArc(bc,xCenter+x,yCenter+y,radius,radius,0,drawAngle);
		}
		// A half gauge is closed by a line along its diameter.
		if (!fullArc && border!=null){
			border.draw(bc,xCenter+x,(radius/2)+yCenter+y,xCenter+x+radius,(radius/2)+y+yCenter);
		}

		if (!subGauge && subGauge1!=null){
			// subGaugeSize is a percent of the diameter. Example: 200 with 30 gives 60. subGauge1
			// is centred at one quarter of the height, subGauge2 at three quarters.
			double sgaugeradius=radius*(double)subGaugeSize/100;
			int subx=(int)(xCenter+(radius/2)-(sgaugeradius/2));
			int suby=(int)(yCenter+(radius/4)-(sgaugeradius/2));
			subGauge1.x=x;
			subGauge1.y=y;
			// Set before plotGauge, which reads parentGauge to choose its value.
			subGauge1.parentGauge=this;
			subGauge1.plotGauge(bc,ds,serieNum,subx,suby, (int)sgaugeradius,true);
		}
		if (!subGauge && subGauge2!=null){
			double sgaugeradius=radius*(double)subGaugeSize/100;
			int subx=(int)(xCenter+(radius/2)-(sgaugeradius/2));
			int suby=(int)(yCenter+(radius/2)+(radius/4)-(sgaugeradius/2));
			subGauge2.x=x;
			subGauge2.y=y;
			subGauge2.parentGauge=this;
			subGauge2.plotGauge(bc,ds,serieNum,subx,suby, (int)sgaugeradius,true);
		}
		// The last values of the serie are shown by the sub gauges
		int backGauges=0;
		int firstValue=0;
		if (!subGauge){
			if (subGauge1!=null) backGauges++;
			if (subGauge2!=null) backGauges++;
			firstValue=0;
		}else{
			firstValue=gds.yData.size()-1;

			if (parentGauge.subGauge1==this && parentGauge.subGauge2!=null)
				firstValue=gds.yData.size()-2;
		}

		int m=0;

		for (int i=firstValue;i<gds.yData.size()-backGauges;i++){



			FillStyle ns=null;
			// The style at the needle's index wins; a missing or null style falls back to
			// needleStyle's colour.
			if (gds.Styles.size()>i) ns=(FillStyle)gds.Styles.elementAt(i);
			if (ns==null) ns=new FillStyle(gds.needleStyle.color);
			LineStyle ls=new LineStyle(gds.needleStyle.getWidth(),ns.color,gds.needleStyle.getType());

			// Draw center base for the needle

			double needleWidth10=needleBase*radius/100;
			double needleRadius=(radius/2)*(100-needleBase)/100;
			ns.drawArc(bc,(int)needleRadius+ ((m)*3) +xCenter+x,(int)needleRadius+ ((m)*3) +yCenter+y,(int)needleWidth10-((m)*6),(int)needleWidth10-((m)*6),0,360);
			double nedleval=((Double)gds.getElementY(i)).doubleValue();
			int angle=getAngleForValue(axis1,nedleval);
			Point pfin=getArcPoint(angle,(int)((radius/2)*(double)gds.needleLength/100));
			ls.draw(bc,centerX+pfin.x,centerY+pfin.y,centerX,centerY);
			if (gds.valueFont!=null&& i==firstValue && !subGauge){
				bc.setFont(gds.valueFont);
				bc.setColor(gds.valueColor);
				String value=""+nedleval;
				int fh=bc.getFontHeight();
				int fw=bc.getFontWidth(value);
				bc.drawString(value,centerX-(fw/2),centerY+fh+5+((radius/2)*needleBase/100));
			}

			// A sub gauge draws one needle and adds no hot area.
			if (subGauge) break;

			m++;
			if (!subGauge){
				// Hot area made of the needle line plus a copy offset by 5 px, downward or
				// rightward depending on pfin.y.
				Polygon p=new Polygon();
				p.addPoint(centerX+pfin.x,centerY+pfin.y);
				p.addPoint(centerX,centerY);
				if (pfin.y<=20){
					p.addPoint(centerX,centerY+5);
					p.addPoint(centerX+pfin.x,centerY+pfin.y+5);
				} else {
					p.addPoint(centerX+5,centerY);
					p.addPoint(centerX+pfin.x+5,centerY+pfin.y);
				}
				ds.hotAreas.addElement(p);
			}
		}
	}

	private void paintScale(ChartGraphics bc, Axis axis, int margin, int diameter,int labelMargin) {
		int tickCount=0;
		// Presetting the counter makes the first tick a big one.
		if (axis.startWithBigTick) tickCount=axis.bigTickInterval-1;
		int labelNum=0;
		// scaleTickInterval must be positive or this loop never ends.
		for (double i=axis.scale.min; i<=axis.scale.max;i+=axis.scaleTickInterval) {
			tickCount++;

			int angle=getAngleForValue(axis,i);

			Point p1=getArcPoint(angle,(diameter/2)-margin);
			// Components are stored swapped and swapped back in the draw call below.
			int x1=p1.y;
			int y1=p1.x;

			Point p2=getArcPoint(angle,(diameter/2)-axis.tickPixels-margin);
			int x2=p2.y;
			int y2=p2.x;

			// Every bigTickInterval-th tick is long and labelled; the counter resets after the
			// label.
			if (tickCount==axis.bigTickInterval){
				Point p3=getArcPoint(angle,(diameter/2)-axis.bigTickPixels-margin);
				x2=p3.y;
				y2=p3.x;
			}
			axis.style.draw(bc,centerX+y2,centerY+x2,centerX+y1,centerY+x1);

					if (tickCount==axis.bigTickInterval) {
						labelNum++;
						if (axis.DescFont!=null) {
							bc.setFont(axis.DescFont);
							bc.setColor(axis.DescColor);

							// Precedence: the format pattern, then integer truncation, then
							// tickLabels by big-tick index. Indexes past the array get a blank.
							String value=new Double(i).toString();
							if (axis.scaleLabelFormat.length()>0){
								DecimalFormat formater;
								if(Chart.numberLocale==null) {
									formater=new DecimalFormat(axis.scaleLabelFormat);								}
	 	   					else {
	 	 						formater= (DecimalFormat)NumberFormat.getNumberInstance(new Locale(Chart.numberLocale, ""));
	 	 						formater.applyPattern(axis.scaleLabelFormat);
	 						}
								value=formater.format(new Double(i));
							}

							if (axis.IntegerScale) value=new Integer((int)i).toString();

							if (axis.tickLabels!=null) {
								if (axis.tickLabels.length>=labelNum) {
									value=axis.tickLabels[labelNum-1];
								} else {
									value=" ";
								}
							}

							// A positive labelMargin places the label outside the scale radius, a
							// negative one inside.
							Point p=getArcPoint(angle,(diameter/2)-margin+labelMargin);
							int x3=p.x;
							int y3=p.y;

							int fh=bc.getFontHeight();
							int fw=bc.getFontWidth(value);

							// Labels that would cross the scale line are moved to its other side
							Point p4=getArcPoint(angle,(diameter/2)-margin);
							if (axis1LabelMargin>0){
								if (x3+fw>p4.x && x3<p4.x){
									bc.drawString(value,centerX+x3-fw,centerY+y3);
								} else {
									bc.drawString(value,centerX+x3,centerY+y3);
								}

							} else {
								if (x3+fw>p4.x && x3<p4.x){
									bc.drawString(value,centerX+x3-fw,centerY+y3);
								} else {
									bc.drawString(value,centerX+x3,centerY+y3);
								}
							}
						}
						tickCount=0;
					}

		}
	}

}
