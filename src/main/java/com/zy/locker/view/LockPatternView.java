package com.zy.locker.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 3x3 gesture grid. A pattern is drawn by touching cells in turn; lifting the finger reports it
 * through PatternListener.onPatternDetected. While disabled, touches are ignored. The display mode
 * colours the drawn cells (Wrong is red, otherwise green) until clearPattern or the next drawing.
 */
public class LockPatternView extends View {
	private static final int COLOR_NORMAL = 0xFFB0B0B0;
	private static final int COLOR_CORRECT = 0xFF2EB82E;
	private static final int COLOR_WRONG = 0xFFE53935;

	private final ArrayList<PatternCell> pattern = new ArrayList<PatternCell>(9);
	private final boolean[][] selected = new boolean[3][3];
	private PatternListener listener;
	private CellState displayMode = CellState.Correct;
	private boolean inProgress = false;
	private boolean tactileFeedback = true;
	private float touchX = -1;
	private float touchY = -1;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public LockPatternView(Context context) {
		this(context, null);
	}

	public LockPatternView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setStrokeCap(Paint.Cap.ROUND);
	}

	public void setOnPatternListener(PatternListener listener) {
		this.listener = listener;
	}

	public void setTactileFeedbackEnabled(boolean enabled) {
		tactileFeedback = enabled;
	}

	public void setDisplayMode(CellState mode) {
		displayMode = mode;
		invalidate();
	}

	/** Removes the drawn pattern and returns to the Correct display mode. */
	public void clearPattern() {
		pattern.clear();
		for (int r = 0; r < 3; r++) {
			for (int c = 0; c < 3; c++) {
				selected[r][c] = false;
			}
		}
		displayMode = CellState.Correct;
		inProgress = false;
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int side = Math.min(getMeasuredWidth(), getMeasuredHeight());
		if (side == 0) {
			side = Math.max(getMeasuredWidth(), getMeasuredHeight());
		}
		setMeasuredDimension(side, side);
	}

	private float cellSize() {
		return Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
				getHeight() - getPaddingTop() - getPaddingBottom()) / 3f;
	}

	private float centerX(int column) {
		return getPaddingLeft() + cellSize() * (column + 0.5f);
	}

	private float centerY(int row) {
		return getPaddingTop() + cellSize() * (row + 0.5f);
	}

	/** The cell whose inner circle (70% of the cell) holds the point, or null. */
	private PatternCell hitCell(float x, float y) {
		float size = cellSize();
		if (size <= 0) {
			return null;
		}
		int col = (int) ((x - getPaddingLeft()) / size);
		int row = (int) ((y - getPaddingTop()) / size);
		if (x < getPaddingLeft() || y < getPaddingTop() || col > 2 || row > 2) {
			return null;
		}
		float dx = x - centerX(col);
		float dy = y - centerY(row);
		float radius = size * 0.35f;
		return dx * dx + dy * dy <= radius * radius ? PatternCell.of(row, col) : null;
	}

	/** Adds the cell, and first the cell passed over when jumping two steps in a straight line. */
	private void addCell(PatternCell cell) {
		if (!pattern.isEmpty()) {
			PatternCell last = pattern.get(pattern.size() - 1);
			int dr = cell.getRow() - last.getRow();
			int dc = cell.getColumn() - last.getColumn();
			if (Math.abs(dr) != 1 && Math.abs(dc) != 1) {
				int mr = last.getRow() + dr / 2;
				int mc = last.getColumn() + dc / 2;
				if (!selected[mr][mc]) {
					selected[mr][mc] = true;
					pattern.add(PatternCell.of(mr, mc));
				}
			}
		}
		selected[cell.getRow()][cell.getColumn()] = true;
		pattern.add(cell);
		if (tactileFeedback) {
			performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
		}
		if (listener != null) {
			listener.onPatternChanged(new ArrayList<PatternCell>(pattern));
		}
	}

	private void tryAdd(float x, float y) {
		PatternCell cell = hitCell(x, y);
		if (cell != null && !selected[cell.getRow()][cell.getColumn()]) {
			addCell(cell);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled()) {
			return false;
		}
		touchX = event.getX();
		touchY = event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			clearPattern();
			PatternCell cell = hitCell(touchX, touchY);
			if (cell != null) {
				inProgress = true;
				if (listener != null) {
					listener.onPatternStart();
				}
				addCell(cell);
			} else if (listener != null) {
				listener.onPatternCleared();
			}
			invalidate();
			return true;
		case MotionEvent.ACTION_MOVE:
			for (int i = 0; i < event.getHistorySize(); i++) {
				if (!inProgress) {
					break;
				}
				tryAdd(event.getHistoricalX(i), event.getHistoricalY(i));
			}
			if (!inProgress) {
				PatternCell first = hitCell(touchX, touchY);
				if (first == null) {
					return true;
				}
				inProgress = true;
				if (listener != null) {
					listener.onPatternStart();
				}
			}
			tryAdd(touchX, touchY);
			invalidate();
			return true;
		case MotionEvent.ACTION_UP:
			if (inProgress) {
				inProgress = false;
				if (!pattern.isEmpty() && listener != null) {
					listener.onPatternDetected(new ArrayList<PatternCell>(pattern));
				}
			}
			invalidate();
			return true;
		case MotionEvent.ACTION_CANCEL:
			clearPattern();
			if (listener != null) {
				listener.onPatternCleared();
			}
			return true;
		}
		return false;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float size = cellSize();
		int active = displayMode == CellState.Wrong ? COLOR_WRONG : COLOR_CORRECT;
		paint.setStrokeWidth(size * 0.08f);
		paint.setColor(active);
		paint.setStyle(Paint.Style.STROKE);
		for (int i = 1; i < pattern.size(); i++) {
			PatternCell a = pattern.get(i - 1);
			PatternCell b = pattern.get(i);
			canvas.drawLine(centerX(a.getColumn()), centerY(a.getRow()),
					centerX(b.getColumn()), centerY(b.getRow()), paint);
		}
		if (inProgress && !pattern.isEmpty()) {
			PatternCell last = pattern.get(pattern.size() - 1);
			canvas.drawLine(centerX(last.getColumn()), centerY(last.getRow()), touchX, touchY, paint);
		}
		paint.setStrokeWidth(size * 0.03f);
		for (int r = 0; r < 3; r++) {
			for (int c = 0; c < 3; c++) {
				paint.setStyle(Paint.Style.STROKE);
				paint.setColor(selected[r][c] ? active : COLOR_NORMAL);
				canvas.drawCircle(centerX(c), centerY(r), size * 0.35f, paint);
				if (selected[r][c]) {
					paint.setStyle(Paint.Style.FILL);
					canvas.drawCircle(centerX(c), centerY(r), size * 0.12f, paint);
				}
			}
		}
	}

	@Override
	protected Parcelable onSaveInstanceState() {
		return new SavedState(super.onSaveInstanceState(),
				GestureKeyStore.patternToString(pattern), displayMode.ordinal(),
				isEnabled(), tactileFeedback);
	}

	@Override
	protected void onRestoreInstanceState(Parcelable state) {
		SavedState ss = (SavedState) state;
		super.onRestoreInstanceState(ss.getSuperState());
		clearPattern();
		for (PatternCell cell : GestureKeyStore.stringToPattern(ss.serializedPattern)) {
			selected[cell.getRow()][cell.getColumn()] = true;
			pattern.add(cell);
		}
		displayMode = CellState.values()[ss.displayMode];
		setEnabled(ss.enabled);
		tactileFeedback = ss.tactileFeedback;
	}

	/** The drawn pattern, display mode and flags, kept across a configuration change. */
	public static class SavedState extends BaseSavedState {
		public static final Parcelable.Creator<SavedState> CREATOR = new SavedStateCreator();

		final String serializedPattern;
		final int displayMode;
		final boolean enabled;
		final boolean tactileFeedback;

		SavedState(Parcelable superState, String serializedPattern, int displayMode,
				boolean enabled, boolean tactileFeedback) {
			super(superState);
			this.serializedPattern = serializedPattern;
			this.displayMode = displayMode;
			this.enabled = enabled;
			this.tactileFeedback = tactileFeedback;
		}

		SavedState(Parcel in) {
			super(in);
			serializedPattern = in.readString();
			displayMode = in.readInt();
			enabled = in.readInt() != 0;
			tactileFeedback = in.readInt() != 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			super.writeToParcel(dest, flags);
			dest.writeString(serializedPattern);
			dest.writeInt(displayMode);
			dest.writeInt(enabled ? 1 : 0);
			dest.writeInt(tactileFeedback ? 1 : 0);
		}
	}
}
