/*
 * Turns a week of per-day run times into an achartengine bar chart. createWeekView labels seven
 * bars with consecutive day-of-month numbers, starting from the first record's date. It fills each
 * bar with that day's hours and passes the arrays to createBarChart. maxScaleHours sets the top of
 * the y axis by rounding up from the busiest day.
 */
package com.zy.locker.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.zy.locker.config.ThemeColors;
import com.zy.locker.domain.RunTimeWeekSQLInfo;
import com.zy.locker.util.DateUtil;

import java.util.Calendar;
import java.util.List;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.chart.BarChart.Type;
import org.achartengine.chart.PointStyle;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

public class WeekChartFactory {
	
	public static View createWeekView(Context context,List<RunTimeWeekSQLInfo> items,int barColor){
		int max=7;
		int count=0;
		String times[]={"周日","周一","周二","周三","周四","周五","周六"};
		// An empty list gets a zero-time placeholder record for today, added to the caller's list,
		// and the labels start from today.
		if(items.size()==0){
			Calendar c=Calendar.getInstance();
			RunTimeWeekSQLInfo info=new RunTimeWeekSQLInfo(0, 0, c.get(Calendar.YEAR)+"年"+(c.get(Calendar.MONTH)+1)+"月"+c.get(Calendar.DATE)+"日");
			items.add(info);
			for(int i=0;i<7;i++){
				times[i]=String.valueOf(c.get(Calendar.DATE));
				c=DateUtil.addDays(c, 1);
			}
		}
		else{
			// The time text is split on non-digits, so year年month月day日 gives year, month and day
			// tokens. Only month and day are set, so the year stays the current one.
			String[] tokens=items.get(0).getTime().split("\\D");
			Calendar c=Calendar.getInstance();
			c.set(Calendar.MONTH, Integer.parseInt(tokens[1])-1);
			c.set(Calendar.DATE, Integer.parseInt(tokens[2]));
			for(int i=0;i<7;i++){
				times[i]=String.valueOf(c.get(Calendar.DATE));
				c=DateUtil.addDays(c, 1);
			}
		}
		count=items.size();
		double range[]={0,7+0.5,0,maxScaleHours(items)};
		double[] y=new double[max];
		for(int i=0;i<y.length;i++){
			boolean findTime=true;
			for(int j=0;j<count;j++){
				// A day matches the first record whose time contains 月, the day number and 日. 5400
				// seconds on that day gives a 1.5-hour bar, and days with no record get 0.
				if(items.get(j).getTime().contains("月"+times[i]+"日")){
					y[i]=(double) items.get(j).getRun_time()/3600;//将秒为单位转化为小时为单位
					findTime=false;
					break;
				}
			}
			if(findTime){
				y[i]=0.0;
			}
		}
		return createBarChart(context, times, "小时/天", y, barColor, max, 5, 0, range, "每周应用使用统计");
	}
	
	//根据给定数据生成柱状图
	public static GraphicalView createBarChart(Context context,String xTitles[],String seriesName,double[] yValues,int barColor,int count,int maxYNum,int maxXNum,double[] range,String chartTitle){
		XYMultipleSeriesRenderer renderer=new XYMultipleSeriesRenderer();//这是一个主渲染器
		XYMultipleSeriesDataset dataset=new XYMultipleSeriesDataset();//这是一个数据载体
		XYSeries series=new XYSeries(seriesName);//这是一类点
		for(int i=0;i<yValues.length;i++){//添加点
			// Bars sit at x 1 through n so that they line up with the text labels added at the
			// same positions.
			series.add(i+1, yValues[i]);
		}
		dataset.addSeries(series);//往数据载体添加这些点
		//设置这一类点的细节（例如颜色）
		XYSeriesRenderer seriesRenderer=new XYSeriesRenderer();
		seriesRenderer.setColor(barColor);
		seriesRenderer.setPointStyle(PointStyle.X);
		
		renderer.addSeriesRenderer(seriesRenderer);//这一类点要加进renderer里面
		renderer.setXLabels(0);//X轴不显示数字标签，使用下面的文字标签
		renderer.setYLabels(maxYNum);
		for(int i=1;i<=count;i++){
			renderer.addXTextLabel(i, xTitles[i-1]);	
		}
		renderer.setXAxisMax(count-0.5);
		renderer.setAxesColor(Color.BLACK);
		renderer.setXLabelsAlign(Paint.Align.CENTER);//设置X坐标轴Label的位置
		renderer.setYLabelsAlign(Paint.Align.RIGHT);
		renderer.setShowGrid(true);//设置是否有表格
		renderer.setShowAxes(true);
		renderer.setBarSpacing(0.7f);//设置几个bar之间的间隔
		renderer.setInScroll(false);
		renderer.setPanEnabled(false, false);//设置能否scroll
		renderer.setZoomEnabled(false, false);//设置能否zoom
		renderer.setClickEnabled(false);//设置能否点击
		//设置X坐标轴Label的颜色，Y坐标轴Label的颜色，Label和坐标轴的颜色
		renderer.setXLabelsColor(ThemeColors.colorWhite);
		renderer.setYLabelsColor(0, ThemeColors.colorWhite);
		renderer.setLabelsColor(ThemeColors.colorWhite);
		renderer.setLabelsTextSize(22);
		renderer.setLegendTextSize(18);
		// range holds the x minimum, x maximum, y minimum and y maximum. createWeekView passes 0
		// to 7.5 for x and 0 to the maxScaleHours value for y.
		renderer.setRange(range);
		renderer.setMarginsColor((136 << 16) | (136 << 8) | 136);//透明度为0
		renderer.setAxesColor(ThemeColors.colorWhite);
		return ChartFactory.getBarChartView(context, dataset, renderer, Type.DEFAULT);
	}
	
	private static int maxScaleHours(List<RunTimeWeekSQLInfo> items){
		int max=0;
		if(items==null||items.size()==0){
			return 10;
		}
		max=items.get(0).getRun_time();
		for(int i=0;i<items.size();i++){
			if(max<items.get(i).getRun_time())
				max=items.get(i).getRun_time();
		}
		// The busiest run time, in whole hours, is rounded up to a scale above it: 7 gives 10, 37
		// gives 40, 40 gives 50, and 150 gives 200. An empty or null list gives 10.
		max=(int) (max/3600.0);
		if(max<10)
			return 10;
		else if(max<100)
			return (max/10)*10+10;
		else
			return (max/100)*100+100;
	}
	
	
}
