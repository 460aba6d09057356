/*
 * Binds notes to rows of a SwipeListView, each row holding a full-width content part and a delete
 * part sized to the list's right view width. getTimeLabel turns a note's activity time into a day
 * count, "今", "过" or "闹钟", and getView maps that to the status badge. Checkbox changes go through
 * NoteCheckListener to checkListener. A delete tap goes through NoteClickListener, which records
 * selectedPosition and starts the slide-out animation; SlideEndListener then reports that position
 * to itemActionListener. editMode is static, so it applies to every adapter instance.
 */
package com.zy.locker.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zy.locker.NoteAlarmScheduler;
import com.zy.locker.R;
import com.zy.locker.domain.NoteSQLInfo;
import com.zy.locker.widget.SwipeListView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class NoteAdapter extends BaseAdapter {

	private List<NoteSQLInfo> notes;
	private Context context = null;
	/**
	 * Shared across all instances; getView shows the selection checkbox only while it is true.
	 */
	public static boolean editMode = false;
	private int rightViewWidth = 0;
	/**
	 * Position whose delete was tapped last; SlideEndListener reads it when the animation ends.
	 */
	int selectedPosition = -1;
	ItemActionListener itemActionListener = null;
	ItemCheckListener checkListener = null;
	SwipeListView listView;
	
	public NoteAdapter(Context context, List<NoteSQLInfo> notes, SwipeListView listView) {
		this.context = context;
		this.notes = notes;
		this.listView = listView;
		// Read once here; later changes to the list's right view width are not seen.
		rightViewWidth = this.listView.getRightViewWidth();
	}

	@Override
	public int getCount() {
		return this.notes == null ? 0 : this.notes.size();
	}

	@Override
	public Object getItem(int position) {
		return this.notes == null ? null : this.notes.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// A new row is inflated on every call, so nothing carries over from a recycled view.
		convertView = LayoutInflater.from(context).inflate(R.layout.ui_note_item, parent, false);
		NoteHolder holder = new NoteHolder();
		
		holder.contentLayout = (RelativeLayout) convertView.findViewById(R.id.item_content);
		holder.deleteLayout = (RelativeLayout) convertView.findViewById(R.id.item_delete);
		holder.editLayout = (RelativeLayout) convertView.findViewById(R.id.note_delete_selected_layout);
		holder.checkBox = (CheckBox) convertView.findViewById(R.id.note_item_checkbox);
		
		holder.statusLayout = (RelativeLayout) convertView.findViewById(R.id.note_status_layout);
		holder.starIcon = (ImageView) convertView.findViewById(R.id.note_item_star);
		
		holder.titleView = (TextView) convertView.findViewById(R.id.note_item_title);
		holder.timeView = (TextView) convertView.findViewById(R.id.note_item_time);
		holder.dayView = (TextView) convertView.findViewById(R.id.item_day);
		holder.unitView = (TextView) convertView.findViewById(R.id.item_unit);
		holder.tagView = (TextView) convertView.findViewById(R.id.item_tag);

		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		holder.contentLayout.setLayoutParams(layoutParams);
		// The delete part gets exactly the list's right view width beside the full-width content.
		layoutParams = new LinearLayout.LayoutParams(rightViewWidth, LinearLayout.LayoutParams.MATCH_PARENT);
		holder.deleteLayout.setLayoutParams(layoutParams);
		
		NoteSQLInfo note = notes.get(position);
		//标题
		holder.titleView.setText(note.getTitle());
		holder.timeView.setText(note.getActivityTime());
		
		//计算有效期
		if ("过".equals(getTimeLabel(note.getActivityTime()))) {
			holder.dayView.setText("过");
			holder.unitView.setText("时");
			holder.statusLayout.setBackgroundResource(R.color.gray);
		} else if("今".equals(getTimeLabel(note.getActivityTime()))){
			holder.dayView.setText(getTimeLabel(note.getActivityTime()));
		}else if("闹钟".equals(getTimeLabel(note.getActivityTime()))){
				holder.dayView.setText("闹");
				holder.unitView.setText("钟");
				holder.statusLayout.setBackgroundResource(R.color.status1);
		}else {
			holder.dayView.setText(getTimeLabel(note.getActivityTime()));
		}
		
		//星标
		if (note.getStars().intValue() == 1) {
			holder.starIcon.setVisibility(View.VISIBLE);
		} else {
			holder.starIcon.setVisibility(View.INVISIBLE);
		}
		
		//是否选择删除
		if (note.isDelSelect()) {
			holder.checkBox.setChecked(true);
		} else {
			holder.checkBox.setChecked(false);
		}
		//编辑模式
		if (editMode) {
			holder.editLayout.setVisibility(View.VISIBLE);
		} else {
			holder.editLayout.setVisibility(View.GONE);
		}

		// Listeners capture the bound position and row view for the callbacks.
		holder.checkBox.setOnCheckedChangeListener(new NoteCheckListener(this, position));
		holder.deleteLayout.setOnClickListener(new NoteClickListener(this, position, convertView));
		return convertView;
	}

	/**
	 * Example: "3月5日" becomes "Y年3月5日23时59分59秒" with the current year Y, then "Y-3-5", which the
	 * yyyy-MM-dd pattern accepts with single digits. Both dates parse at midnight, so the
	 * millisecond difference divided by one day gives whole days: −2 gives "过", 4 gives "4". Text
	 * without 年, 月 or 日 gives "闹钟".
	 */
	public String getTimeLabel(String time) {
		Calendar calendar = Calendar.getInstance();
		String label = "";
		if (time.indexOf("年") != -1 || time.indexOf("月") != -1 || time.indexOf("日") != -1) {
			if (time.indexOf("年") == -1) {
				time = calendar.get(Calendar.YEAR) + "年" + time;
			}
			if (time.indexOf("时") != -1 || time.indexOf("分") != -1) {
				time = time + "0秒";
			} else {
				time = time + "23时59分59秒";
			}
			// Takes the part before the last 日 and turns 年 and 月 into dashes.
			String comparedTime = time.substring(0, time.lastIndexOf("日")).replace("年", "-").replace("月", "-");
			long differenceDays = 0;
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			Date nowDate = new Date();
			String today = sdf.format(nowDate);
			try {
				Date startDate = sdf.parse(comparedTime);
				Date endDate = sdf.parse(today);
				differenceDays = (startDate.getTime() - endDate.getTime()) / (24 * 60 * 60 * 1000);
			} catch (ParseException e1) {
				// On a parse failure differenceDays stays 0, so the same-day branch decides.
				e1.printStackTrace();
			}
			if (differenceDays < 0) {
				label = "过";
			} else if (differenceDays == 0) {
				// On the same day the full time decides: NoteAlarmScheduler.isPast gives "过",
				// otherwise "今".
				boolean past = NoteAlarmScheduler.isPast(time);
				if (past) {
					label = "过";
				} else {
					label = "今";
				}
			} else {
				label = String.valueOf(differenceDays);
			}
		}else{
			label = "闹钟";
		}
		
		return label;
	}

	public void setItemActionListener(ItemActionListener listener) {
		this.itemActionListener = listener;
	}

	public void setCheckListener(ItemCheckListener itemCheckListener) {
		this.checkListener = itemCheckListener;
	}

	/**
	 * Animates the row; position is not used, since SlideEndListener reads selectedPosition
	 * instead.
	 */
	void playDeleteAnimation(View convertView, int position) {

		animateView(convertView, new SlideEndListener(this));

	}

	private void animateView(View v, Animation.AnimationListener listener) {
		Animation anim = AnimationUtils.loadAnimation(this.context,R.anim.item_slide_left_out);
		if (listener != null) {
			anim.setAnimationListener(listener);
		}
		// Overrides the duration from the animation resource with 500 ms.
		anim.setDuration(500);
		v.startAnimation(anim);
	}
	
}
