package com.zy.locker.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.zy.locker.LockerApplication;
import com.zy.locker.R;
import com.zy.locker.database.LockerPrefs;
import com.zy.locker.view.CellState;
import com.zy.locker.view.GestureKeyStore;
import com.zy.locker.view.LockPatternView;
import com.zy.locker.view.PatternCell;
import com.zy.locker.view.PatternListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Creates the gesture password: a pattern of at least 4 cells is drawn, then drawn again to
 * confirm. The confirmed pattern is saved through GestureKeyStore and phoneBodyguard_Password is
 * set, which the phone bodyguard screens read.
 */
public class CreateGesturePasswordActivity extends Activity implements PatternListener,
		View.OnClickListener {
	static final int MIN_CELLS = 4;

	LockPatternView patternView;
	TextView hintText;
	/** The first drawing, waiting for its confirmation; null while none is recorded. */
	List<PatternCell> firstPattern;

	private final Runnable clearTask = new Runnable() {
		public void run() {
			patternView.clearPattern();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gesturepassword_create);
		patternView = (LockPatternView) findViewById(R.id.gesturepwd_create_lockview);
		hintText = (TextView) findViewById(R.id.gesturepwd_create_text);
		patternView.setOnPatternListener(this);
		((Button) findViewById(R.id.reset_btn)).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		firstPattern = null;
		patternView.clearPattern();
		hintText.setText("绘制解锁图案，至少连接4个点");
	}

	@Override
	public void onPatternStart() {
		patternView.removeCallbacks(clearTask);
	}

	@Override
	public void onPatternChanged(List<PatternCell> pattern) {
	}

	@Override
	public void onPatternCleared() {
		patternView.removeCallbacks(clearTask);
	}

	@Override
	public void onPatternDetected(List<PatternCell> pattern) {
		if (firstPattern == null) {
			if (pattern.size() < MIN_CELLS) {
				showWrong("至少连接4个点，请重新绘制");
				return;
			}
			firstPattern = new ArrayList<PatternCell>(pattern);
			hintText.setText("请再次绘制图案以确认");
			patternView.clearPattern();
		} else if (GestureKeyStore.patternToString(firstPattern).equals(
				GestureKeyStore.patternToString(pattern))) {
			LockerApplication.getInstance().getGestureKeyStore().saveGesture(pattern);
			LockerPrefs.getInstance(this).putBoolean("phoneBodyguard_Password", true);
			Toast.makeText(this, "手势密码设置成功", Toast.LENGTH_SHORT).show();
			finish();
		} else {
			showWrong("与第一次绘制不一致，请再次绘制");
		}
	}

	private void showWrong(String message) {
		hintText.setText(message);
		patternView.setDisplayMode(CellState.Wrong);
		patternView.postDelayed(clearTask, 2000L);
	}
}
