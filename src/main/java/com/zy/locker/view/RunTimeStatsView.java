/*
 * Builds a statistics page inflated from runtime_stats. It shows today's unlock count from
 * LockerPrefs, today's per-app run records from RunTimeDao in an UnlockHistoryChart and in a
 * ChartPanel built by ChartPanelFactory, and this week's records drawn by WeekChartFactory. All
 * data is read once, in the constructor, and the stored screen size sets the chart sizes. On
 * detach, the ChartPanel's chart updater is stopped.
 */
package com.zy.locker.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peltanor.rchart.android.ChartPanel;
import com.zy.locker.R;
import com.zy.locker.config.ThemeColors;
import com.zy.locker.database.LockerPrefs;
import com.zy.locker.database.RunTimeDao;
import com.zy.locker.domain.RunTimeTodaySQLInfo;
import com.zy.locker.domain.RunTimeWeekSQLInfo;
import com.zy.locker.util.Logger;

import java.util.ArrayList;

public class RunTimeStatsView	extends RelativeLayout {

	private View rootView;
	private Context context;
	private LayoutInflater inflater;
	private RelativeLayout chartContainer; //显示饼状图的容器
	private LinearLayout weekChartContainer;//显示周使用柱形图的容器
	private ChartPanel chartPanel;//饼状图的绘制面板
	private TextView todayUnlockText;//单日解锁次数的文本
	private TextView emptyText;
	
	public RunTimeStatsView(Context context) {
		super(context);
		this.context=context;
		inflater=LayoutInflater.from(this.context);
		rootView=inflater.inflate(R.layout.runtime_stats,null);
		chartContainer=(RelativeLayout)rootView.findViewById(R.id.piechartcontainer);
		weekChartContainer=(LinearLayout)rootView.findViewById(R.id.barchartcontainer);
		todayUnlockText=(TextView)rootView.findViewById(R.id.tv_open_lock);
		emptyText=(TextView)rootView.findViewById(R.id.tv_empty);
		
		addView(rootView,android.view.ViewGroup.LayoutParams.FILL_PARENT,android.view.ViewGroup.LayoutParams.FILL_PARENT);
		
		populateData();
	}
	
	private void populateData(){
		
		//单日解锁次数文本的处理
		int count=LockerPrefs.getInstance(context).getInt("unLockCountToday", 0);//获得今天总共解锁的次数
		todayUnlockText.setText("今日解锁 "+count+" 次");
		
		// Falls back to 800 by 480 when the screen size was never stored; both values feed the
		// chart builders below.
		int screenHeight=LockerPrefs.getInstance(context.getApplicationContext()).getInt("screenHeight",800);
		int screenWidth=LockerPrefs.getInstance(context.getApplicationContext()).getInt("screenWidth",480);
		
		RunTimeDao runTimeDao=RunTimeDao.getInstance(context);
		ArrayList<RunTimeTodaySQLInfo> allTodaySort=runTimeDao.sortTopApps(runTimeDao.queryAllToday());
		//今日运行记录视图
		UnlockHistoryChart appUsageView=new UnlockHistoryChart(context,screenWidth, allTodaySort);
		chartContainer.addView(appUsageView);
		//创建绘图面板，并添加到布局中
		ChartPanelFactory pieChart=new ChartPanelFactory();
		chartPanel=pieChart.buildChartPanel(context,screenHeight,screenWidth,allTodaySort);
		chartContainer.addView(chartPanel);
		
		//没有运行记录时隐藏图表并显示提示
		if(allTodaySort==null||allTodaySort.size()==0){
			appUsageView.setVisibility(View.GONE);
			chartPanel.setVisibility(View.GONE);
			emptyText.setVisibility(View.VISIBLE);
		}
		
		ArrayList<RunTimeWeekSQLInfo> allWeekSort=runTimeDao.queryAllWeek();
		for(int i=0;i<allWeekSort.size();i++){
			Logger.info("数据库中全部数据:", allWeekSort.get(i).getTime()+"        "+allWeekSort.get(i).getRun_time());
		}
		final int paddingleft=30;
		//创建周view
		View week_view=WeekChartFactory.createWeekView(context, allWeekSort, ThemeColors.colorOrange);
		//设置当前时长条形图绘制的宽和高
		int panelWidth=screenWidth-2*paddingleft;
		// With the fallback size the week chart is 420 wide (480 minus 30 on each side) and 333
		// tall (800 times 5 divided by 12, truncated).
		int panelHeight=screenHeight*5/12;
		LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(panelWidth, panelHeight);
		weekChartContainer.addView(week_view,params);
	}
  //当内容窗口被分离的时候，就只有把轮训定时器关闭
    @Override
    protected void onDetachedFromWindow() {
    	super.onDetachedFromWindow();
    	// Both the panel and its chart are null-checked before the updater is stopped.
    	if(chartPanel!=null&&chartPanel.getChart()!=null){
    		chartPanel.getChart().stopUpdater();
    	}
    }
}
