/*
 * A themed dialog that resizeToScreenWidth sizes to 80% of the display's shorter side in width,
 * with the height wrapping its content.
 */
package com.zy.locker.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.WindowManager;

/**
 * 可以根据屏幕尺寸自适应的弹窗
 * 
 */
public class ScreenFitDialog extends Dialog {
	
	Context context;

	public ScreenFitDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/** 适配屏幕宽度 */
	public void resizeToScreenWidth(Context context) {
		Display d = getWindow().getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams attr = getWindow().getAttributes();
		attr.height = android.view.ViewGroup.LayoutParams.WRAP_CONTENT;


		// Using the shorter side keeps landscape from widening it: 1080x1920 and 1920x1080 both
		// give 864.
		if (d.getWidth() < d.getHeight())
			attr.width = (int) (d.getWidth() * 0.8);
		else
			attr.width = (int) (d.getHeight() * 0.8);
		
		// The new attributes take effect once they are set on the window.
		getWindow().setAttributes(attr);
	}
	
}
