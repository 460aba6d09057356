/*
 * A custom view that draws a legend of colored squares with app names, one row per record, in the
 * right third of the given width.
 */
package com.zy.locker.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.zy.locker.config.ThemeColors;
import com.zy.locker.domain.RunTimeTodaySQLInfo;

import java.util.ArrayList;

public class UnlockHistoryChart extends View {
	ArrayList<Integer> colors;
	int width;
	int barLeft;
	int barTop;
	int barWidth;
	int labelGap;
	int textSize;
	ArrayList<RunTimeTodaySQLInfo> items;
	

	public UnlockHistoryChart(Context context,int width,ArrayList<RunTimeTodaySQLInfo> items) {
		super(context);
		colors=new ArrayList<Integer>();
		this.items=new ArrayList<RunTimeTodaySQLInfo>();
		barLeft=this.width-getRightInset();
		barTop=20;
		barWidth=20;
		labelGap=5;
		textSize=20;
		colors.add(ThemeColors.colorPink);
		colors.add(ThemeColors.colorGreen);
		colors.add(ThemeColors.colorAmber);
		colors.add(ThemeColors.colorRed);
		colors.add(ThemeColors.colorYellow);
		colors.add(ThemeColors.colorBlue);
		this.width=width;
		this.items=items;
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawColor(Color.argb(0, 0, 0, 0));
		Paint paint=new Paint();
		paint.setAntiAlias(true);
		paint.setStrokeWidth(3);
		paint.setTextSize(textSize);
		paint.setStyle(Paint.Style.FILL);
		drawBars(canvas, paint);
	}
	
	
	void drawBars(Canvas canvas,Paint paint){
		// barLeft is recomputed from width on every draw: a width of 900 gives an inset of 300, so
		// squares start at x 600.
		barLeft=width-getRightInset();
		if(items!=null){
			for(int i=0;i<items.size();i++){
				// Rows are 40 pixels apart: row 2's square spans y 100 to 120, and its label
				// baseline sits at 115, labelGap to the right of the square. colors limits items
				// to six rows.
				paint.setColor(colors.get(i));
				canvas.drawRect(barLeft, barTop+i*40, barLeft+barWidth, barTop+barWidth+i*40, paint);
				paint.setColor(ThemeColors.colorWhite);
				canvas.drawText(items.get(i).getApp_name(), barLeft+barWidth+labelGap, barTop+barWidth-labelGap+i*40, paint);
			}
		}
	}
	
	public int getRightInset(){
		int maxWidth=width;
		int leftPadding=maxWidth/3;
		return leftPadding;
	}
}
