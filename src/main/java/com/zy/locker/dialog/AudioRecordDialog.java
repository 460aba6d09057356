/*
 * Records audio in pause-and-resume segments and joins them into one file. A press of the record
 * button either starts a new MediaRecorder on a fresh file, under a folder chosen by the record
 * type, or stops it and adds that file to the static segment list; readyToRecord flips after each
 * successful start or stop. While recording, RecordTickRunnable and RecordTickHandler advance an
 * on-screen mm:ss clock once a second. The save button, pressed while stopped, concatenates the
 * segments into a new file, reports its folder and name to the StatusListener, deletes the
 * segments and dismisses.
 */
package com.zy.locker.dialog;

import android.app.Dialog;
import android.content.Context;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;

import com.zy.locker.R;
import com.zy.locker.util.BitmapUtils;
import com.zy.locker.util.Logger;
import com.zy.locker.util.StorageUtils;
import com.zy.locker.util.ToastUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class AudioRecordDialog extends Dialog implements View.OnClickListener
{

	private static String TAG = "RecordDialog";

	/**
	 * Path of the segment now being recorded, kept so the stop press adds exactly the path that
	 * was started to the segment list.
	 */
	private static String pendingPath = "";
	/**
	 * Static, so listed segments outlive one dialog and are shared by every instance until
	 * clearSegments empties the list.
	 */
	private static ArrayList<String> segmentPaths = new ArrayList<String>();

	private Button recordButton;
	private Button saveButton;

	private ImageView spinnerOne;
	private ImageView spinnerTwo;
	private ImageView spinnerThree;
	private ImageView spinnerFour;

	private MediaRecorder recorder;
	/**
	 * True while idle, when the next record press starts a segment; false while a segment is
	 * recording.
	 */
	private boolean readyToRecord = true;

	ImageView secondsDigitView;
	ImageView secondsTensView;

	ImageView minutesDigitView;
	ImageView minutesTensView;

	/**
	 * Clock digits advanced by RecordTickHandler; nothing shown here resets them, so the clock
	 * keeps counting across pauses.
	 */
	int secondsDigit;
	int secondsTensDigit;
	int minutesDigit;
	int minutesTensDigit;

	Handler tickHandler;

	private Animation spinAnimation;
	private LinearInterpolator interpolator;

	private StatusListener callback;
	String currentDir = null;
	String currentFile = null;

	/**
	 * Indexed by digit value 0 to 9, so each clock digit selects its image directly.
	 */
	int[] digitDrawables =
	{ R.drawable.zero_digit, R.drawable.one_digit, R.drawable.two_digit,
			R.drawable.three_digit, R.drawable.four_digit,
			R.drawable.five_digit, R.drawable.six_digit,
			R.drawable.seven_digit, R.drawable.eight_digit,
			R.drawable.nine_digit,

	};

	private String recordType;

	/**
	 * One runnable instance is both posted and removed, so removeCallbacks finds the pending tick.
	 */
	Runnable tickRunnable = new RecordTickRunnable(this);

	public AudioRecordDialog(Context context, int theme, String type)
	{
		super(context, theme);
		this.setContentView(R.layout.audio_record_dialog);

		this.recordType = type;

		// Must follow setContentView, because initViews looks every view up in that layout.
		initViews(context);

	}

	private void initViews(Context context)
	{
		// Released and replaced by a fresh recorder in startRecording, so this instance is never
		// started.
		recorder = new MediaRecorder();

		spinAnimation = AnimationUtils.loadAnimation(context,
				R.anim.rotate_drawable);
		interpolator = new LinearInterpolator();

		spinnerOne = (ImageView) findViewById(R.id.rec_spinner_one);
		spinnerTwo = (ImageView) findViewById(R.id.rec_spinner_two);

		spinnerThree = (ImageView) findViewById(R.id.rec_spinner_three);
		spinnerFour = (ImageView) findViewById(R.id.rec_spinner_four);

		secondsDigitView = (ImageView) findViewById(R.id.rec_second_digit);
		secondsTensView = (ImageView) findViewById(R.id.rec_second_ten_digit);

		minutesDigitView = (ImageView) findViewById(R.id.rec_minute_digit);
		minutesTensView = (ImageView) findViewById(R.id.rec_minute_ten_digit);

		recordButton = (Button) findViewById(R.id.btn_begin__or_stop);
		recordButton.setOnClickListener(this);

		saveButton = (Button) findViewById(R.id.btn_save);
		saveButton.setOnClickListener(this);

	}

	@Override
	public void onClick(View v)
	{
		if (v.getId() == R.id.btn_begin__or_stop)
		{
			// Each record-type label maps to its own cache subfolder; an unmatched label keeps the
			// previous paths, which are null on the first press, and File then throws a
			// NullPointerException that the start catch turns into a failure toast.
			if (recordType.equals("活动"))
			{
				currentDir = StorageUtils.getAudioCacheDir() + "activity" + "/";
				currentFile = currentDir + BitmapUtils.newAudioFileName();
			}
			else if (recordType.equals("记事"))
			{
				currentDir = StorageUtils.getAudioCacheDir() + "notepad" + "/";
				currentFile = currentDir + BitmapUtils.newAudioFileName();
			}

			else if (recordType.equals("提醒"))
			{
				currentDir = StorageUtils.getAudioCacheDir() + "warning" + "/";
				currentFile = currentDir + BitmapUtils.newAudioFileName();
			}
			else if (recordType.equals("待办"))
			{
				currentDir = StorageUtils.getAudioCacheDir() + "backlog" + "/";
				currentFile = currentDir + BitmapUtils.newAudioFileName();
			}
			else if (recordType.equals("闹钟"))
			{
				currentDir = StorageUtils.getAudioCacheDir() + "alarmclock"
						+ "/";
				currentFile = currentDir + BitmapUtils.newAudioFileName();
			}
			else if (recordType.equals("生日"))
			{
				currentDir = StorageUtils.getAudioCacheDir() + "birthday" + "/";
				currentFile = currentDir + BitmapUtils.newAudioFileName();
			}
			else if (recordType.equals("会议"))
			{
				currentDir = StorageUtils.getAudioCacheDir() + "meeting" + "/";
				currentFile = currentDir + BitmapUtils.newAudioFileName();
			}
			else if (recordType.equals("纪念"))
			{
				currentDir = StorageUtils.getAudioCacheDir() + "souvenir" + "/";
				currentFile = currentDir + BitmapUtils.newAudioFileName();
			}

			else if (recordType.equals("备忘"))
			{
				currentDir = StorageUtils.getAudioCacheDir() + "memo" + "/";
				currentFile = currentDir + BitmapUtils.newAudioFileName();
			}

			if (readyToRecord)
			{
				try
				{
					// Stored before starting so the later stop press lists this same file.
					pendingPath = currentFile;
					startRecording(currentDir, currentFile);
					recordButton.setText("暂停");
				}
				catch (Exception e)
				{
					// Nothing is recorded: the dialog stays ready to record.
					e.printStackTrace();
					ToastUtils.showToast(getContext(), "录音失败");
					return;
				}

				spinAnimation.setInterpolator(interpolator);
				spinnerOne.startAnimation(spinAnimation);
				spinnerTwo.startAnimation(spinAnimation);

				// Counter-rotation for the second pair of spinners: one full turn every 800 ms,
				// repeated indefinitely.
				Animation otherAnimation = new RotateAnimation(0, -359,
						Animation.RELATIVE_TO_SELF, 0.5f,
						Animation.RELATIVE_TO_SELF, 0.5f);
				otherAnimation.setDuration(800);
				otherAnimation.setRepeatCount(Animation.INFINITE);
				otherAnimation.setInterpolator(interpolator);
				spinnerThree.startAnimation(otherAnimation);
				spinnerFour.startAnimation(otherAnimation);

				// The handler is created on the click thread before the runnable that uses it is
				// started.
				initHandler();
				// The first tick is sent from a new thread; each later tick is reposted by the
				// handler one second after the last.
				new Thread(tickRunnable).start();
			}
			else
			{
				try
				{
					// The pending tick is removed first, so the clock freezes even if stopping the
					// recorder throws.
					tickHandler.removeCallbacks(tickRunnable);
					stopRecording(pendingPath);
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}

				recordButton.setText("开始");
				spinnerOne.clearAnimation();
				spinnerTwo.clearAnimation();
				spinnerThree.clearAnimation();
				spinnerFour.clearAnimation();
			}
			// Reached only after a successful start or after a stop, so a failed start leaves the
			// dialog ready to record.
			readyToRecord = !readyToRecord;
		}
		else if (v.getId() == R.id.btn_save)
		{
			try
			{
				// Saving is allowed only while stopped, so the last segment is already closed and
				// listed.
				if (readyToRecord)
				{
					saveRecording(currentDir);
				}
				else if (!readyToRecord)
				{
					ToastUtils.showToast(getContext(), "请点击暂停");
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}

	}

	private void initHandler()
	{
		tickHandler = new RecordTickHandler(this);
	}

	/**
	 * Makes the folder and the output file, then builds and starts a new recorder, setting source,
	 * format, encoder and output file before prepare and start, the order MediaRecorder requires.
	 * If outPath already exists, no recorder is started.
	 */
	public void startRecording(String baseDir, String outPath)
			throws IOException
	{

		File dir = new File(baseDir);
		if (!dir.exists())
		{
			dir.mkdirs();
		}

		File file = new File(outPath);
		if (!file.exists())
		{
			file.createNewFile();
			// Frees the previous recorder, including the unused one made in initViews, before
			// replacing it.
			if (recorder != null)
				recorder.release();
			recorder = new MediaRecorder();
			recorder.setAudioSource(MediaRecorder.AudioSource.DEFAULT);
			// ADTS frames carry their own headers, so saveRecording can join segments byte for
			// byte into one playable stream. Android 4.0 (API 14-15) has no ADTS output and keeps
			// MPEG-4, whose segments do not join.
			recorder.setOutputFormat(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN ? MediaRecorder.OutputFormat.AAC_ADTS
					: MediaRecorder.OutputFormat.MPEG_4);
			recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
			recorder.setOutputFile(outPath);
			recorder.prepare();
			recorder.start();

		}
	}

	/**
	 * Dismissed or cancelled while recording, the dialog lets go of the microphone.
	 */
	@Override
	protected void onStop()
	{
		if (recorder != null)
		{
			recorder.release();
			recorder = null;
		}
		if (tickHandler != null)
			tickHandler.removeCallbacks(tickRunnable);
	}

	/**
	 * Stops and releases the recorder, then lists the finished file as the next segment in
	 * recording order.
	 */
	public void stopRecording(String savePath)
	{
		recorder.stop();
		recorder.release();
		recorder = null;
		segmentPaths.add(savePath);
	}

	/**
	 * Joins all listed segments, in the order they were recorded, into a new file in audioDir
	 * named by newAudioFileName. The listener learns the folder and name before any byte is
	 * written. With no segments it only dismisses.
	 */
	public void saveRecording(String audioDir) throws IOException
	{

		if (segmentPaths.size() != 0)
		{
			String nameStr = BitmapUtils.newAudioFileName();
			String result = String.format("%s%s", audioDir, nameStr);
			if (callback != null)
			{
				callback.onRecordingSaved(audioDir);
				callback.onFileNamed(nameStr);
				callback.onRecordingStarted(audioDir, nameStr);
			}
			File f = new File(result);
			if (!f.exists())
			{
				f.createNewFile();
				Logger.info(TAG, "File to create successful");
			}
			// Append every recorded segment into one file
			FileOutputStream fos = new FileOutputStream(f);
			for (int i = 0; i < segmentPaths.size(); i++)
			{
				File tmp = new File(segmentPaths.get(i));
				FileInputStream fis = new FileInputStream(tmp);
				// Buffer sized to the bytes available at open, so a segment is usually copied in a
				// single read.
				byte[] bytes = new byte[fis.available()];
				int length = bytes.length;
				while (true)
				{
					length = fis.read(bytes);
					// An empty segment gives a zero-length buffer, whose read returns 0, never -1.
					if (length <= 0)
						break;
					fos.write(bytes, 0, length);
				}
				fos.flush();
				fis.close();
			}
			fos.close();
			// Segments are deleted only after the merged file is closed; an IOException before
			// this point leaves them listed and skips dismiss.
			clearSegments();
		}
		dismiss();
	}

	/**
	 * Static: deletes each listed segment file that still exists, then empties the shared list.
	 */
	public static void clearSegments()
	{
		File tmp;
		for (int i = 0; i < segmentPaths.size(); i++)
		{
			tmp = new File(segmentPaths.get(i));
			if (tmp.exists())
			{
				tmp.delete();
			}
		}
		segmentPaths.clear();
	}

	public void setListener(StatusListener listener)
	{
		callback = listener;
	}

}
