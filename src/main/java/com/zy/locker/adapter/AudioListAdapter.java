/*
 * Backs the all-songs list, where each row shows a song's artist, title, duration, favorite heart
 * and playing badge. Click listeners are created on each bind and call back into this adapter. A
 * tap on a row's more-arrow goes through showPopup, which wires the add-to-group and delete
 * listeners; those listeners read selectedPosition, popup, the DAOs and the context from
 * package-private fields here. The adapter also keeps a first-letter index over the songs, rebuilt
 * on construction and on every notifyDataSetChanged.
 */
package com.zy.locker.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zy.locker.R;
import com.zy.locker.activity.MusicFragment;
import com.zy.locker.database.AudioGroupDao;
import com.zy.locker.database.LocalAudioDao;
import com.zy.locker.database.LockerPrefs;
import com.zy.locker.domain.AudioFileInfo;
import com.zy.locker.service.AudioPlayService;
import com.zy.locker.util.DateUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class AudioListAdapter extends BaseAdapter {
	/**
	 * Told when a popup replaces one already shown; may stay null, which ItemMoreListener checks.
	 */
	PopupListener listener;
	private LayoutInflater inflater;
	Context activity;

	/**
	 * Song list the rows are drawn from, held by reference, so changes made to it elsewhere appear
	 * after notifyDataSetChanged.
	 */
	private ArrayList<AudioFileInfo> audioList;

	/**
	 * letters[i] is the index letter of row i, or null when that song has no pinyin name.
	 */
	private String[] letters;
	/**
	 * Maps each index letter to the first row that carries it.
	 */
	private HashMap<String, Integer> letterIndex = new HashMap<String, Integer>();
	/**
	 * The open row menu, replaced on each showPopup and dismissed by the menu listeners.
	 */
	PopupWindow popup;

	public Handler handler = new Handler();

	private int screenWidth;
	private int screenHeight;

	LocalAudioDao audioDao;
	AudioGroupDao groupDao;
	/**
	 * Row whose menu was last opened; ItemMoreListener sets it after showPopup returns.
	 */
	int selectedPosition;
	private AnimationDrawable animation;

	public AudioListAdapter(Context context, ArrayList<AudioFileInfo> audioList) {
		// The context must be an Activity; both casts throw ClassCastException otherwise.
		inflater = ((Activity) context).getLayoutInflater();
		activity = ((Activity) context);
		this.audioList = audioList;

		// 获取屏幕宽度
		screenWidth = LockerPrefs.getInstance(context).getInt("screenWidth", 480);
		screenHeight = LockerPrefs.getInstance(context).getInt("screenHeight", 720);

		audioDao = LocalAudioDao.getInstance(context);
		groupDao = AudioGroupDao.getInstance(context);
		animation = new AnimationDrawable();
		buildLetterIndex();
	}

	public void setListener(PopupListener listener) {
		this.listener = listener;
	}

	/**
	 * 构建拼音索引
	 */
	final void buildLetterIndex() {
		// Worked example: pinyin names "beijing", "Bao", "3d", "" give letters B, B, #, null and
		// index {B=0, #=2}. Non-letters fold into "#", and only the first row per letter is kept;
		// letters is reallocated so its length always matches the list.
		letterIndex.clear();
		letters = new String[audioList.size()];
		for (int i = 0; i < audioList.size(); i++) {
			String pyName = audioList.get(i).getPyName();
			if (!TextUtils.isEmpty(pyName)) {
				// Uppercasing before the range check lets lower-case initials count as A–Z.
				String key = String.valueOf(pyName.charAt(0)).toUpperCase();
				if (key.charAt(0) < 'A' || key.charAt(0) > 'Z') key = "#";
				letters[i] = key;
				if (!letterIndex.containsKey(key)) {
					letterIndex.put(key, i);
				}
			}
		}
	}

	@Override
	public int getCount() {
		return audioList.size() < 0 ? 0 : audioList.size();
	}

	@Override
	public Object getItem(int position) {
		if (audioList.get(position) != null && position >= 0) {
			return audioList.get(position);
		} else {
			return null;
		}
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public String[] getLetters() {
		return letters;
	}

	public HashMap<String, Integer> getLetterIndex() {
		return letterIndex;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		GridItemHolder holder = null;
		long time= System.currentTimeMillis();
		AudioFileInfo info=audioList.get(position);
		// Inflates only when no recycled view is given and caches the six child views in a
		// GridItemHolder on the view's tag; reused views skip the lookups.
		if (convertView == null) {			
			holder = new GridItemHolder(this);
			convertView = inflater.inflate(R.layout.audiolist_tabaudio_item,
					null);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.tv_audioSinger);
			holder.iconView = (ImageView) convertView
					.findViewById(R.id.iv_heart);
			holder.subtitleView = (TextView) convertView
					.findViewById(R.id.tv_musicName);
			holder.countView = (TextView) convertView
					.findViewById(R.id.tv_time);
			holder.arrowView = (ImageView) convertView
					.findViewById(R.id.img_info);
			holder.badgeView = (ImageView) convertView
					.findViewById(R.id.iv_horn);
			convertView.setTag(holder);
		} else {
			holder = (GridItemHolder) convertView.getTag();
		}
		AudioFileInfo bean = audioList.get(position);
		holder.titleView.setText(bean.getArtist(activity));
		String audioName = bean.getName();
		// Drops the last four characters, e.g. "song.mp3" becomes "song"; this is shown only when
		// the song has no title.
		String newAudioName = audioName.substring(0, audioName.length() - 4);

		String fileName = !TextUtils.isEmpty(bean.getAudioTitle()) ? bean
				.getAudioTitle() : newAudioName;
		holder.subtitleView.setText(fileName);
		holder.countView.setText(DateUtil.formatDuration(bean.getDuration()));
		if (bean.getCollect() == 1) {
			holder.iconView.setImageResource(R.drawable.ic_favorite_on_light);
		} else {
			holder.iconView.setImageResource(R.drawable.ic_favorite_off_light);
		}
		// Listeners are made fresh on each bind because a recycled view may now show another
		// position; each captures the current one.
		holder.arrowView.setOnClickListener(new ItemMoreListener(this, position));

		holder.iconView.setOnClickListener(new CollectClickListener(this, position));
		
		// The badge background is reset on every bind so that the cast to AnimationDrawable holds
		// for this view.
		holder.badgeView.setBackgroundResource(R.anim.music_playing);  
	      animation = (AnimationDrawable) holder.badgeView.getBackground(); 	
		// The badge shows only when a player exists, this row's path equals the current audio's,
		// and the current group is "locationMusicGroup"; the animation runs only while the player
		// reports playing.
		if (AudioPlayService.mediaPlayer != null) {
			if (AudioPlayService.currentAudio.getPath().equals(info.getPath())&&
					"locationMusicGroup".equals(
									AudioPlayService.currentGroup)) {
				if (AudioPlayService.mediaPlayer.isPlaying()) {
					holder.badgeView.setVisibility(View.VISIBLE);
					//开始动画
					animation.start();
				}else{
					//停止动画
					animation.stop();
				}
			} else {
				holder.badgeView.setVisibility(View.GONE);
			}
		} else {
			holder.badgeView.setVisibility(View.GONE);
		}
		
		return convertView;
	}

	/**
	 * 展示popup menu
	 */
	final PopupWindow showPopup(int position, View anchorView) {
		// Closes the popups the audio page tracks before building a new one, so one row menu is
		// open at a time.
		MusicFragment.audioPage.dismissPopups();
		View view = View.inflate(activity, R.layout.audiolist_tabaudio_menu,
				null);
		// The popup is 5/12 of screen width by 1/12 of height, e.g. 200x60 on the 480x720
		// defaults.
		popup = new PopupWindow(view, screenWidth * 5 / 12, screenHeight / 12);
		popup.setOutsideTouchable(true);
		// A non-null (here transparent) background lets setOutsideTouchable take effect.
		popup.setBackgroundDrawable(new ColorDrawable(0));
		int[] coords = new int[2];
		anchorView.getLocationInWindow(coords);
		// Placed with top gravity, shifted right by a fifth of the screen width and 10 px above
		// the anchor's top in window coordinates.
		popup.showAtLocation(anchorView, Gravity.TOP, screenWidth / 5,
				coords[1] - 10);

		TextView deleteText = (TextView) view.findViewById(R.id.tv_delete);
		TextView addText = (TextView) view.findViewById(R.id.tv_add);
		// Both menu listeners read selectedPosition, which ItemMoreListener sets right after this
		// returns.
		addText.setOnClickListener(new AddToGroupListener(this));
		deleteText.setOnClickListener(new DeleteClickListener(this));

		return popup;
	}

	@Override
	public void notifyDataSetChanged() {
		// Rebuilds the letter index first so the index data and the redrawn rows agree.
		buildLetterIndex();
		super.notifyDataSetChanged();
	}

}
