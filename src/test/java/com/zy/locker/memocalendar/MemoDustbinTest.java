package com.zy.locker.memocalendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zy.locker.R;
import com.zy.locker.activity.DushBoxActivity;
import com.zy.locker.activity.ShowMemoActivity;
import com.zy.locker.activity.WriteMemoActivity;
import com.zy.locker.config.AppConfig;
import com.zy.locker.database.MemoDao;
import com.zy.locker.database.NoteDao;
import com.zy.locker.domain.MemoInfo;
import com.zy.locker.domain.NoteSQLInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MemoDustbinTest {
	private final Context app = RuntimeEnvironment.getApplication();

	@Before
	public void fresh() {
		MemoDao.instance = null;
		NoteDao.instance = null;
	}

	/** Writes a memo the way the editor does: optional emoji and background, then 保存. */
	private WriteMemoActivity write(String text, boolean emoji, int background) {
		WriteMemoActivity w = Robolectric.buildActivity(WriteMemoActivity.class,
				new Intent(app, WriteMemoActivity.class).putExtra("type", "write")).setup().get();
		EditText edit = (EditText) w.findViewById(R.id.et_sendmessage);
		edit.setText(text);
		edit.setSelection(text.length());
		if (emoji) {
			w.findViewById(R.id.btn_mark).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			ViewPager pager = (ViewPager) w.findViewById(R.id.vp_emoji);
			for (int i = 0; i < pager.getChildCount(); i++) {
				GridView grid = (GridView) pager.getChildAt(i).findViewById(R.id.grid_emoji);
				if (grid.getAdapter().getItem(0).equals(AppConfig.iconSetOne[0])) {
					grid.performItemClick(null, 2, 2);
				}
			}
		}
		if (background >= 0) {
			GridView skins = (GridView) w.findViewById(R.id.grid_background);
			skins.performItemClick(null, background, background);
		}
		w.findViewById(R.id.headerAction).performClick();
		return w;
	}

	private ListAdapter memoList() {
		ShowMemoActivity show = Robolectric.buildActivity(ShowMemoActivity.class).setup().get();
		return ((ListView) show.findViewById(R.id.memo_list)).getAdapter();
	}

	@Test
	public void memosShowUnderTheirDateWithEmojiAndBackground() {
		WriteMemoActivity w = write("买菜", true, 2);
		assertEquals(app.getResources().getColor(R.color.skin_color3),
				((ColorDrawable) w.findViewById(R.id.ly_wrap).getBackground()).getColor());
		assertEquals(ShowMemoActivity.class.getName(),
				shadowOf(w).getNextStartedActivity().getComponent().getClassName());
		write("开会", false, -1);

		List<MemoInfo> saved = MemoDao.getInstance(app).queryByFlag("1");
		assertEquals(2, saved.size());
		MemoInfo first = saved.get(0);
		assertEquals("买菜[emoji_2]", first.getDiary());
		assertEquals(R.color.skin_color3, first.getBackground());

		ListAdapter list = memoList();
		assertEquals(3, list.getCount());
		assertFalse(list.isEnabled(0));
		TextView header = (TextView) list.getView(0, null, null).findViewById(R.id.diary_item_tag_time);
		assertEquals(first.getDate(), header.getText().toString());
		CharSequence shown = ((TextView) list.getView(1, null, null).findViewById(R.id.tv_time_memo)).getText();
		if (!shown.toString().startsWith("买菜")) {
			shown = ((TextView) list.getView(2, null, null).findViewById(R.id.tv_time_memo)).getText();
		}
		assertEquals("买菜[emoji_2]", shown.toString());
		assertEquals(1, ((Spanned) shown).getSpans(0, shown.length(), ImageSpan.class).length);

		// A stored memo opens in the editor with its emoji shown as an image again.
		WriteMemoActivity revise = Robolectric.buildActivity(WriteMemoActivity.class,
				new Intent(app, WriteMemoActivity.class).putExtra("type", "revise").putExtra("diaryinfo", first))
				.setup().get();
		Spanned text = ((EditText) revise.findViewById(R.id.et_sendmessage)).getText();
		assertEquals(1, text.getSpans(0, text.length(), ImageSpan.class).length);
		assertEquals(View.VISIBLE, revise.findViewById(R.id.btn_delete).getVisibility());
	}

	@Test
	public void backArrowLeavesUnsavedAndASavedMemoShowsDeleteUntilItsTextIsTapped() {
		WriteMemoActivity w = Robolectric.buildActivity(WriteMemoActivity.class,
				new Intent(app, WriteMemoActivity.class).putExtra("type", "write")).setup().get();
		((EditText) w.findViewById(R.id.et_sendmessage)).setText("草稿");
		// A finger on the back arrow (under its word): the arrow itself takes the tap, not 保存.
		View back = w.findViewById(R.id.headerReturn);
		int[] at = new int[2];
		back.getLocationInWindow(at);
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP }) {
			w.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(0, 0, action,
					at[0] + back.getWidth() / 2, at[1] + back.getHeight() / 2, 0));
		}
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(w.isFinishing());
		assertEquals(0, MemoDao.getInstance(app).queryAll().size());

		write("买菜", false, -1);
		WriteMemoActivity revise = Robolectric.buildActivity(WriteMemoActivity.class,
				new Intent(app, WriteMemoActivity.class).putExtra("type", "revise")
						.putExtra("diaryinfo", MemoDao.getInstance(app).queryByFlag("1").get(0))).setup().get();
		// As on a phone opened by a tap: the window is in touch mode, and its first layout gives the
		// focus to the first view that takes it there.
		View window = revise.getWindow().getDecorView();
		window.getViewRootImpl().touchModeChanged(true);
		shadowOf(Looper.getMainLooper()).idle();
		window.restoreDefaultFocus();
		assertEquals(View.VISIBLE, revise.findViewById(R.id.btn_delete).getVisibility());
		revise.findViewById(R.id.et_sendmessage).requestFocus(); // the user taps the text
		assertEquals(View.GONE, revise.findViewById(R.id.btn_delete).getVisibility());
		assertEquals(View.VISIBLE, revise.findViewById(R.id.headerAction).getVisibility());
	}

	@Test
	public void photoAudioAndVideoAttachmentsAreSavedWithTheMemo() {
		WriteMemoActivity w = Robolectric.buildActivity(WriteMemoActivity.class,
				new Intent(app, WriteMemoActivity.class).putExtra("type", "write")).setup().get();
		((EditText) w.findViewById(R.id.et_sendmessage)).setText("出游");
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		w.findViewById(R.id.btn_pic).performClick();
		View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		// A picked picture that the phone cannot name attaches nothing.
		popup.findViewById(R.id.textview_pic).performClick();
		shadowOf(w).receiveResult(shadowOf(w).getNextStartedActivity(), Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://media/external/images/media/9")));
		assertEquals(View.GONE, w.findViewById(R.id.relativeLayout_photo).getVisibility());
		popup.findViewById(R.id.textview_camers).performClick();
		shadowOf(w).receiveResult(shadowOf(w).getNextStartedActivity(), Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)));
		popup.findViewById(R.id.textview_take).performClick();
		shadowOf(w).receiveResult(shadowOf(w).getNextStartedActivity(), Activity.RESULT_OK,
				new Intent().setData(Uri.parse("file:///sdcard/rec.amr")));
		popup.findViewById(R.id.textview_shoot).performClick();
		shadowOf(w).receiveResult(shadowOf(w).getNextStartedActivity(), Activity.RESULT_OK,
				new Intent().setData(Uri.parse("file:///sdcard/clip.mp4")));
		assertEquals(View.VISIBLE, w.findViewById(R.id.relativeLayout_photo).getVisibility());
		assertEquals(View.VISIBLE, w.findViewById(R.id.relativeLayout_audio).getVisibility());
		assertEquals(View.VISIBLE, w.findViewById(R.id.relativeLayout_video).getVisibility());
		w.findViewById(R.id.headerAction).performClick();

		MemoInfo memo = MemoDao.getInstance(app).queryByFlag("1").get(0);
		assertTrue(new File(memo.getPhoto()).length() > 0);
		// The code keeps a file URI's path without its leading "file:///".
		assertEquals("sdcard/rec.amr", memo.getAudio());
		assertEquals("sdcard/clip.mp4", memo.getVideo());
	}

	@Test
	public void emptyMemoIsNotSaved() {
		WriteMemoActivity w = write("", false, -1);
		assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
		assertEquals(0, MemoDao.getInstance(app).queryAll().size());
		assertFalse(w.isFinishing());
	}

	@Test
	public void hiddenMemoAndDeletedNoteGoToDustbinThenRestoreDeleteAndClear() {
		write("旧便签", false, -1);
		write("新便签", false, -1);
		NoteSQLInfo note = new NoteSQLInfo("n1", "记事", "删掉的记事", "", "2025年1月5日9时0分", 0, 0, -1, -1,
				"", "", "", -1, "", "0");
		NoteDao.getInstance(app).insert(note);

		// Hide the memo in row 1 by its swipe button.
		ShowMemoActivity show = Robolectric.buildActivity(ShowMemoActivity.class).setup().get();
		ListView list = (ListView) show.findViewById(R.id.memo_list);
		View row = list.getAdapter().getView(1, null, list);
		String hidden = ((TextView) row.findViewById(R.id.tv_time_memo)).getText().toString();
		row.findViewById(R.id.rl_list_item).performClick();
		row.getAnimation().getTransformation(0, new Transformation());
		row.getAnimation().getTransformation(10000, new Transformation());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(1, MemoDao.getInstance(app).queryByFlag("0").size());
		assertEquals(2, list.getAdapter().getCount());

		DushBoxActivity box = Robolectric.buildActivity(DushBoxActivity.class).setup().get();
		ListView bin = (ListView) box.findViewById(R.id.dushbox_info_list);
		assertEquals(2, bin.getAdapter().getCount());
		View memoRow = bin.getAdapter().getView(0, null, bin);
		assertEquals(hidden, ((TextView) memoRow.findViewById(R.id.memoContent)).getText().toString());
		assertEquals("备忘", ((TextView) bin.getAdapter().getView(1, null, bin)
				.findViewById(R.id.memoType)).getText().toString());

		// Restore the memo: it is live again and leaves the dustbin.
		memoRow.findViewById(R.id.delete_view).performClick();
		assertEquals(2, MemoDao.getInstance(app).queryByFlag("1").size());
		assertEquals(1, bin.getAdapter().getCount());

		// Delete the note for good.
		bin.getAdapter().getView(0, null, bin).findViewById(R.id.deleteitem).performClick();
		assertEquals(0, NoteDao.getInstance(app).queryByFlag("0").size());
		assertEquals(0, bin.getAdapter().getCount());

		// The editor's delete button bins the other memo; clear all, after confirming.
		MemoInfo memo = MemoDao.getInstance(app).queryByFlag("1").get(0);
		WriteMemoActivity revise = Robolectric.buildActivity(WriteMemoActivity.class,
				new Intent(app, WriteMemoActivity.class).putExtra("type", "revise").putExtra("diaryinfo", memo))
				.setup().get();
		revise.findViewById(R.id.btn_delete).performClick();
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
		box = Robolectric.buildActivity(DushBoxActivity.class).setup().get();
		bin = (ListView) box.findViewById(R.id.dushbox_info_list);
		assertEquals(1, bin.getAdapter().getCount());
		box.findViewById(R.id.clear_dushbox_back).performClick();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("您确定要删除全部数据吗?", shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, MemoDao.getInstance(app).queryByFlag("0").size());
		assertEquals(1, MemoDao.getInstance(app).queryAll().size());
		assertEquals(0, bin.getAdapter().getCount());
	}
}
