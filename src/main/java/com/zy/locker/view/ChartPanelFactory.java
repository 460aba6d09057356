/*
 * Builds a pie chart panel of today's per-app run times. Each record becomes one slice whose value
 * is its seconds and whose label comes from formatDuration. Slices under one percent of the total
 * get a blank label. The chart takes the full given width and half the given height. The arrays
 * are fields that every buildChartPanel call replaces, so a factory holds only its latest chart's
 * data.
 */
package com.zy.locker.view;

import android.content.Context;

import com.peltanor.rchart.Chart;
import com.peltanor.rchart.FillStyle;
import com.peltanor.rchart.Legend;
import com.peltanor.rchart.LineStyle;
import com.peltanor.rchart.PieDataSerie;
import com.peltanor.rchart.PiePlotter;
import com.peltanor.rchart.Title;
import com.peltanor.rchart.android.ChartPanel;
import com.peltanor.rchart.gc.ChartColor;
import com.peltanor.rchart.gc.ChartFont;
import com.peltanor.rchart.gc.GraphicsProvider;
import com.zy.locker.config.ThemeColors;
import com.zy.locker.domain.RunTimeTodaySQLInfo;

import java.util.ArrayList;

/**
 * 这是构建ChartPanel的构造类
 */
public class ChartPanelFactory {
	ChartPanel panel;
	double[] values; // 数据
	boolean[] sliceEnabled;
    String[] labels; // 饼块名称
	FillStyle[] fills;// 填充样式，包括图案、颜色
	/**
	 * Slice i takes sliceColors[i], so items may hold at most six records.
	 */
	ChartColor[] sliceColors = {
			GraphicsProvider.getColorFromObject(ThemeColors.colorPink),
			GraphicsProvider.getColorFromObject(ThemeColors.colorGreen),
			GraphicsProvider.getColorFromObject(ThemeColors.colorAmber),
			GraphicsProvider.getColorFromObject(ThemeColors.colorRed),
			GraphicsProvider.getColorFromObject(ThemeColors.colorYellow),
		 	GraphicsProvider.getColorFromObject(ThemeColors.colorBlue)			
		};
	
	
	public ChartPanel buildChartPanel(Context context,int height,int width,ArrayList<RunTimeTodaySQLInfo> items){
		
		// All four arrays are sized to items and indexed alike, because PieDataSerie pairs value,
		// fill, enabled flag and label by position.
		values=new double[items.size()];
		labels=new String[items.size()];
		sliceEnabled=new boolean[items.size()];
		fills=new FillStyle[items.size()];

		int todaySum=0;
		// 赋初值
		for(int i=0;i<items.size();i++){
			values[i]=items.get(i).getRun_time_today();
			labels[i]=formatDuration(items.get(i).getRun_time_today());
			fills[i]=new FillStyle(sliceColors[i]); 
			 if (i < items.size())
		            sliceEnabled[i] = true;
			 todaySum+=items.get(i).getRun_time_today();
		}
		//运行时间小于总和百分之一的项不显示标签
		for(int i=0;i<items.size();i++){
			// The threshold is one percent of the total, truncated to int. With a total of 1000
			// seconds it is 10, so a 9-second app gets a single-space label. With a total under
			// 100 the threshold is 0 and no label is blanked.
			if(items.get(i).getRun_time_today()<(int)(todaySum*0.01)){
				labels[i]=" ";
			}
		}
		
		// 生成丝部信息
		PieDataSerie serie = new PieDataSerie(values, fills, sliceEnabled,
				labels);
		// 丝部参数
		serie.valueFont = GraphicsProvider.getFont("Arial", ChartFont.PLAIN,	20);// 字体
		serie.textDistanceToCenter = 0.7;// 丝部标志离中心距离
		// 图例信息
		Legend legend = new Legend();// 图例
		legend.legendLabel = " ";// 空白图例标题
		// 标题信息
		Title title = new Title("");
		// 图形信息
		PiePlotter plotter = new PiePlotter();
		plotter.effect3D = false;
		plotter.border = // 饼块边框
				new LineStyle(1, GraphicsProvider.getColorFromObject(ThemeColors.colorTransparent), 1);
		plotter.labelFormat = "#LABEL#"; // 图块名称，与serie赋名称相关。
		plotter.radiusModifier = 2.0; // 半径缩放
		plotter.space = 10;
		Chart chart = new Chart(title, plotter, null, null);
		chart.back = // 背景
				new FillStyle(GraphicsProvider.getColorFromObject(ThemeColors.colorTransparent));
		chart.legend = legend; // 设置图例
		chart.layout = 1; // 设置布局

		// 设置图形绘图区域
		chart.topMargin = 0.05;
		chart.bottomMargin = 0.45;
		chart.rightMargin = 0.50;

		// 设置图形大小
		chart.setHeight(height / 2);
		chart.setWidth(width);
		
		chart.addSerie(serie);

		panel = new ChartPanel(context);
		panel.setChart(chart);
		return panel;
	}
	
	/**
	 * Writes seconds as Chinese minutes and seconds and drops a zero seconds part: 45 gives 45秒,
	 * 120 gives 2分, and 125 gives 2分5秒.
	 */
	public String formatDuration(int durationInSecond){
		String result="";
		if(durationInSecond<60){
			result=durationInSecond+"秒";
		}
		else{
			int minute=durationInSecond/60;
			int second=durationInSecond%60;
			if(second==0){
				result=minute+"分";
			}
			else{
				result=minute+"分"+second+"秒";
			}
		}
		return result;
	}
}
