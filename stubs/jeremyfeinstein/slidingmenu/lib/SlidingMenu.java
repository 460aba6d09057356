package jeremyfeinstein.slidingmenu.lib;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Small working replacement for the SlidingMenu library (not served by a package registry), with
 * only the members the app calls. The menu is a panel laid over the activity that slides in from
 * the left (mode 0) or right; the rest of the screen is dimmed by the fade degree and a tap on it
 * closes the menu. With touch mode 0 (margin) a swipe that starts at the screen edge opens it, touch
 * mode 1 (fullscreen) lets a swipe anywhere open it, 2 (none) turns swiping off.
 */
public class SlidingMenu extends FrameLayout {

	private static final int SWIPE_MARGIN_DP = 20;
	private static final int SWIPE_DISTANCE_DP = 30;

	private final View dimView;
	private final FrameLayout menuFrame;
	private final View shadowView;
	private int mode = 0;
	private int touchMode = 0;
	private int shadowWidth = 0;
	private int behindOffset = 0;
	private int behindWidth = -1;
	private boolean fadeEnabled = false;
	private float fadeDegree = 0.33f;
	private boolean menuShowing = false;
	private float downX = -1;

	public SlidingMenu(Context context) {
		super(context);
		dimView = new View(context);
		dimView.setBackgroundColor(Color.BLACK);
		dimView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showContent();
			}
		});
		addView(dimView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		shadowView = new View(context);
		addView(shadowView, new LayoutParams(0, LayoutParams.MATCH_PARENT));
		menuFrame = new FrameLayout(context);
		menuFrame.setClickable(true);
		addView(menuFrame, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		applyState();
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public void setTouchModeAbove(int touchMode) {
		this.touchMode = touchMode;
	}

	public void setShadowWidthRes(int resId) {
		shadowWidth = getResources().getDimensionPixelSize(resId);
	}

	public void setBehindOffsetRes(int resId) {
		behindOffset = getResources().getDimensionPixelSize(resId);
		behindWidth = -1;
	}

	public void setBehindWidth(int width) {
		behindWidth = width;
	}

	public void setFadeEnabled(boolean enabled) {
		fadeEnabled = enabled;
	}

	public void setFadeDegree(float degree) {
		fadeDegree = degree;
	}

	/** Lays the menu over the whole window (slideStyle 0) or over the content area only (1). */
	public void attachToActivity(Activity activity, int slideStyle) {
		ViewGroup parent = (ViewGroup) (slideStyle == 0 ? activity.getWindow().getDecorView()
				: activity.findViewById(android.R.id.content));
		parent.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	public void setMenu(int layoutId) {
		menuFrame.removeAllViews();
		LayoutInflater.from(getContext()).inflate(layoutId, menuFrame, true);
	}

	public void showMenu() {
		menuShowing = true;
		applyState();
	}

	/** Closes the menu. */
	public void showContent() {
		menuShowing = false;
		applyState();
	}

	/** Opens a closed menu, closes an open one. */
	public void toggle() {
		if (menuShowing) {
			showContent();
		} else {
			showMenu();
		}
	}

	private void applyState() {
		int visibility = menuShowing ? VISIBLE : GONE;
		int screenWidth = getResources().getDisplayMetrics().widthPixels;
		int width = behindWidth > 0 ? behindWidth : Math.max(screenWidth - behindOffset, 0);
		int gravity = (mode == 0 ? Gravity.LEFT : Gravity.RIGHT) | Gravity.TOP;
		menuFrame.setLayoutParams(new LayoutParams(width, LayoutParams.MATCH_PARENT, gravity));
		LayoutParams shadowParams = new LayoutParams(shadowWidth, LayoutParams.MATCH_PARENT, gravity);
		if (mode == 0) {
			shadowParams.leftMargin = width;
		} else {
			shadowParams.rightMargin = width;
		}
		shadowView.setLayoutParams(shadowParams);
		shadowView.setBackgroundDrawable(new GradientDrawable(mode == 0
				? GradientDrawable.Orientation.LEFT_RIGHT : GradientDrawable.Orientation.RIGHT_LEFT,
				new int[] { 0x66000000, 0x00000000 }));
		dimView.setAlpha(fadeEnabled ? fadeDegree : 0f);
		dimView.setVisibility(visibility);
		shadowView.setVisibility(visibility);
		menuFrame.setVisibility(visibility);
	}

	/**
	 * While the menu is closed this view lets every touch through to the views beneath, except a
	 * swipe that the touch mode allows, which opens the menu.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (menuShowing) {
			return super.dispatchTouchEvent(ev);
		}
		float density = getResources().getDisplayMetrics().density;
		float x = mode == 0 ? ev.getX() : getWidth() - ev.getX();
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			boolean inZone = touchMode == 1 || (touchMode == 0 && x <= SWIPE_MARGIN_DP * density);
			downX = inZone ? x : -1;
			return inZone;
		case MotionEvent.ACTION_MOVE:
			if (downX >= 0 && x - downX > SWIPE_DISTANCE_DP * density) {
				downX = -1;
				showMenu();
			}
			return true;
		default:
			downX = -1;
			return false;
		}
	}
}
