/*
 * Screen for writing a new memo or revising an existing one, chosen by the intent's "type" extra.
 * onCreate finds the views and builds the emoji pager, the background grid and the attachment
 * popup; loadIntent then fills the editor when revising. One onClick handles every button: each
 * toolbar button hides the other panels before toggling its own, and the popup entries start
 * pickers whose results return through onActivityResult as request codes 200 to 205, filling
 * photoPath, audioPath or videoPath. Saving builds a MemoInfo and inserts or updates it through
 * MemoDao, and deleting sets its flag to "0"; after either, the screen opens ShowMemoActivity and
 * finishes.
 */
package com.zy.locker.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zy.locker.R;
import com.zy.locker.adapter.EmojiGridAdapter;
import com.zy.locker.adapter.ImageCheckAdapter;
import com.zy.locker.adapter.ViewPagerAdapter;
import com.zy.locker.config.AppConfig;
import com.zy.locker.database.MemoDao;
import com.zy.locker.domain.MemoInfo;
import com.zy.locker.util.BitmapFileSaver;
import com.zy.locker.util.BitmapUtils;
import com.zy.locker.util.DateUtil;
import com.zy.locker.util.EmojiUtil;
import com.zy.locker.util.ViewUtils;

import java.util.ArrayList;

public class WriteMemoActivity extends Activity implements View.OnClickListener {

	/**
	 * Mode string: "write" inserts on save and "revise" updates. With any other value, save does
	 * nothing after the empty-text check.
	 */
	private String occasion = "";
	
	private LayoutInflater layoutInflater;
	PopupWindow popupWindow;
	
	private InputMethodManager manager;
	
	/**
	 * Shared store from MemoDao.getInstance. Every insert, update and soft delete goes through it.
	 */
	private MemoDao diaryDao;
	
	EditText contentEdit;
	
	// 相机拍摄的照片存放目录
	private static String photoCameraDirectory;
	
	private LinearLayout addAttachmentLayout;
	
	/**
	 * Background resource applied to wrapLayout and saved with the memo. initView sets it to
	 * R.color.skin_color1, loadIntent replaces it with the stored value when revising, and
	 * resetDraft sets it to 0.
	 */
	int backgroundId;
	
	private ImageButton btnEmoji;//表情按钮
	private ImageButton btnPic;//附件按钮
	private ImageButton btnMenu;//背景按钮
	private ImageView imgReturn;//返回按钮
	TextView imgSave;//发布按钮
	RelativeLayout emojiLayout;//表情布局
	RelativeLayout backgroundLayout;
	RelativeLayout wrapLayout;//日记布局
	private ImageView imgDelEmoji;//表情删除按钮
	private LinearLayout mPointLLayout;//点容器的引用
	private ViewPager mViewPager;
	
	//附件布局和附件删除按钮
	private RelativeLayout photoLayout;
	private RelativeLayout audioLayout;
	private RelativeLayout videoLayout;
	private ImageView photoThumbnail;
	private ImageView audioPlayButton;
	private ImageView videoPlayButton;
	private ImageView photoDeleteButton;
	private ImageView audioDeleteButton;
	private ImageView videoDeleteButton;
	
	//附件路径
	private String photoPath;
	private String audioPath;
	private String videoPath;
	
	/**
	 * Id of the memo loaded for revision. The delete button looks the record up by this id, while
	 * updates use editingMemoId; loadIntent sets both to the same value.
	 */
	private int diaryId;//日记ID
	
	LinearLayout toolbarLayout;//底部工具栏
	Button btnDelete;
	
	private GridView backgroundGrid;
	ImageCheckAdapter backgroundAdapter;
	/**
	 * One check flag per entry of AppConfig.drawableIds, passed to backgroundAdapter.
	 */
	boolean[] selectedFlags;
	
	/**
	 * These three are filled only while saving: diaryDate from DateUtil, diaryDay from its first
	 * eight characters, and diaryInfo from the editor text.
	 */
	private String diaryDate;
	private String diaryDay;
	private String diaryInfo;
	
	// 修改日记时保存正在修改的日记id
	private int editingMemoId;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);//隐藏标题栏
		setContentView(R.layout.activity_write);
		layoutInflater = LayoutInflater.from(this);
		manager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		diaryDao = MemoDao.getInstance(WriteMemoActivity.this);
		// This directory must be set before a camera result arrives, because onActivityResult case
		// 200 saves the photo into it.
		photoCameraDirectory = AppConfig.diaryDirectory + "Camera";
		// initView must run before loadIntent, which writes into the views that initView finds.
		initView();
		loadIntent(getIntent());//判断写字还是修改
	}
 
	private void initView(){
		// 默认背景资源
		backgroundId = R.color.skin_color1;
		// Default mode, used until loadIntent replaces it with the intent's "type" extra.
		occasion = "write";
		imgReturn = (ImageView) findViewById(R.id.headerReturn);
		imgSave = (TextView) findViewById(R.id.headerAction);
		contentEdit = (EditText) findViewById(R.id.et_sendmessage);
		
		btnEmoji = (ImageButton) findViewById(R.id.btn_mark);
		btnPic = (ImageButton) findViewById(R.id.btn_pic);
		btnMenu = (ImageButton) findViewById(R.id.btn_menu);
		
		emojiLayout = (RelativeLayout) findViewById(R.id.ly_emoji);
		backgroundLayout = (RelativeLayout) findViewById(R.id.ly_background);
		
		wrapLayout = (RelativeLayout) findViewById(R.id.ly_wrap);
		imgDelEmoji = (ImageView) findViewById(R.id.btn_emojiDel);
		
		mPointLLayout = (LinearLayout) findViewById(R.id.ly_point);
        mViewPager = (ViewPager) findViewById(R.id.vp_emoji);
		
        backgroundGrid = (GridView) findViewById(R.id.grid_background);
		
		photoDeleteButton = (ImageView)findViewById(R.id.imageview_deletePhoto);
		audioDeleteButton = (ImageView)findViewById(R.id.imageview_deleteAudio);
		videoDeleteButton = (ImageView)findViewById(R.id.imageview_deleteVideo);
		
		//初始化显示的ImageView及其点击事件
		photoThumbnail = (ImageView) findViewById(R.id.imageview_photo);
		photoThumbnail.setOnClickListener(this);
		
		audioPlayButton = (ImageView) findViewById(R.id.imageview_audioPlay);
		audioPlayButton.setOnClickListener(this);
		
		videoPlayButton = (ImageView) findViewById(R.id.imageview_videoPlay);
		videoPlayButton.setOnClickListener(this);
		
		//设置显示照片、音频和视频的LinearLayout
		photoLayout = (RelativeLayout) findViewById(R.id.relativeLayout_photo);
		audioLayout = (RelativeLayout) findViewById(R.id.relativeLayout_audio);
		videoLayout = (RelativeLayout) findViewById(R.id.relativeLayout_video);
		addAttachmentLayout = (LinearLayout) findViewById(R.id.ly_addAttachment);
		
		toolbarLayout = (LinearLayout) findViewById(R.id.ly_toolbar);
		this.btnDelete = (Button)findViewById(R.id.btn_delete);
		
		btnDelete.setOnClickListener(this);
		photoDeleteButton.setOnClickListener(this); 
		audioDeleteButton.setOnClickListener(this);
		videoDeleteButton.setOnClickListener(this);
		
		imgReturn.setOnClickListener(this);
		imgSave.setOnClickListener(this);
		btnEmoji.setOnClickListener(this);
		btnPic.setOnClickListener(this);
		btnMenu.setOnClickListener(this);
		
		emojiLayout.setOnClickListener(this);
		backgroundLayout.setOnClickListener(this);
		
    	imgDelEmoji.setOnClickListener(this);
    	contentEdit.setOnClickListener(this);
		contentEdit.setOnFocusChangeListener(new MemoFocusChangeListener(this));//设置获得焦点时触发
    	
		//初始化表情界面
    	initEmoji();
    	
    	initBackground();
    	
    	initPopupWindow();
	}
	
	// 初始化表情布局
		private void initEmoji() {
	    	// 装表情页的集合
	        ArrayList<View> listViews = new ArrayList<View>();
	        
	        // 把三页表情对应的界面都加入到集合中
	        listViews.add(createEmojiPage(AppConfig.iconSetOne));
	        // The pages are added in set order: one, two, three.
	        listViews.add(createEmojiPage(AppConfig.iconSetTwo));
	        listViews.add(createEmojiPage(AppConfig.iconSetThree));

	        // 初始化point并加入到容器
	        ImageView[] point = new ImageView[listViews.size()]; 
	        // One indicator dot per page. Index 0 starts as the current dot to match the pager's
	        // first page.
	        for (int i = 0; i < point.length; i++) {
	        	point[i] = new ImageView(this);
	        	point[i].setPadding(0, 0, 15, 0);
	            if (i == 0) {
	            	// 默认选中第一页
	            	point[i].setImageResource(R.drawable.point_current);
	            } else {
	            	point[i].setImageResource(R.drawable.point_normal);
	            }
	            mPointLLayout.addView(point[i]);
	        }

	        // 为ViewPager设置Adapter
	        ViewPagerAdapter adapter = new ViewPagerAdapter(listViews);
	        // The same dot views added to mPointLLayout are handed to ImagePageChangeListener,
	        // which is the listener registered for page changes.
	        mViewPager.setAdapter(adapter);
	        // 添加页卡切换监听器
	        mViewPager.setOnPageChangeListener(new ImagePageChangeListener(this, point));
		}
		
		// 表情页界面
		 private View createEmojiPage(Integer[] iconSet) {
			 
			 View view = layoutInflater.inflate(R.layout.list_item_emoji, null);
			 
			 //表情存放容器
			 GridView gridView = (GridView) view.findViewById(R.id.grid_emoji);
			 
			 gridView.setAdapter(new EmojiGridAdapter(WriteMemoActivity.this, iconSet));
			 
			 // The click listener gets the same icon set as the grid's adapter, so a position
			 // means the same icon in both.
			 gridView.setOnItemClickListener(new EmojiItemClickListener(this, iconSet));
			 
			 return view;
		 }
		 
		 private void initBackground(){
			 
			 // Every flag starts false, so no background tile is checked when the screen opens,
			 // even when revising a memo with a stored background.
			 selectedFlags = new boolean[AppConfig.drawableIds.length];
			 
			 for(int i = 0; i < AppConfig.drawableIds.length; i ++){
				 selectedFlags[i] = false;
			 }
			 
			 backgroundAdapter = new ImageCheckAdapter(WriteMemoActivity.this, AppConfig.drawableIds, selectedFlags);
			 backgroundGrid.setAdapter(backgroundAdapter);
			 backgroundGrid.setOnItemClickListener(new BackgroundItemClickListener(WriteMemoActivity.this));
		 }
		 
		 private void initPopupWindow(){
        	View view = getLayoutInflater().inflate(R.layout.popup_addattachment, null);
        	// Full width and content height. The btn_pic case shows it at the bottom of the
        	// screen.
        	popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        	// A background drawable is set on the popup; on older platform versions PopupWindow
        	// needs one to dismiss on outside touches.
        	popupWindow.setBackgroundDrawable(new BitmapDrawable());
 
        	LinearLayout layout = (LinearLayout)view.findViewById(R.id.linearlayout_showPopupWindow);
        	TextView textViewPic = (TextView)view.findViewById(R.id.textview_pic);
        	TextView textViewCamers	= (TextView)view.findViewById(R.id.textview_camers);
        	TextView textViewAudio = (TextView)view.findViewById(R.id.textview_audio);
        	TextView textViewPlay = (TextView)view.findViewById(R.id.textview_play);
        	TextView textViewShoot = (TextView)view.findViewById(R.id.textview_shoot);
        	TextView textViewTake = (TextView)view.findViewById(R.id.textview_take);
        	
        	// Clicking the popup's root layout dismisses it, while each text entry starts its own
        	// picker in onClick.
        	layout.setOnClickListener(this);
        	textViewPic.setOnClickListener(this);
        	textViewCamers.setOnClickListener(this);
        	textViewAudio.setOnClickListener(this);
        	textViewPlay.setOnClickListener(this);
        	textViewShoot.setOnClickListener(this);
        	textViewTake.setOnClickListener(this);
		 }
		 
	private void loadIntent(Intent intent) {

		// Any value other than "revise" leaves the screen in write mode with an empty editor.
		occasion = intent.getStringExtra("type");
		
		if(!occasion.equals("write") && occasion.equals("revise")){
			
			// Revise mode hides the toolbar (INVISIBLE keeps its space), shows the delete button
			// and removes the save action.
			toolbarLayout.setVisibility(View.INVISIBLE);
			btnDelete.setVisibility(View.VISIBLE);
			imgSave.setVisibility(View.GONE);
			
			// 获取intent中的日记信息
			MemoInfo diaryInfo = (MemoInfo)intent.getSerializableExtra("diaryinfo");
			// If the "diaryinfo" extra is missing, the editor stays empty but keeps the revise
			// layout.
			if(diaryInfo != null){
				//根据表情格式，将文字中的CharSequence转化成表情
				contentEdit.setText(EmojiUtil.replaceEmojiCodes(this, diaryInfo.getDiary()));
				
				diaryId = diaryInfo.getId();
				String photo_iString = diaryInfo.getPhoto();
				String audio_iString = diaryInfo.getAudio();
				String video_iString = diaryInfo.getVideo();
				// Each non-empty stored path shows the attachment row and its own slot. Only the
				// photo gets a thumbnail, sampled to 50 by 50.
				if(!TextUtils.isEmpty(photo_iString)){
					addAttachmentLayout.setVisibility(View.VISIBLE);
					photoLayout.setVisibility(View.VISIBLE);
					photoPath = photo_iString;
					photoThumbnail.setImageBitmap(BitmapUtils.decodeSampledBitmap(photoPath, 50, 50));
				}
				if(!TextUtils.isEmpty(audio_iString)){
					addAttachmentLayout.setVisibility(View.VISIBLE);
					audioLayout.setVisibility(View.VISIBLE);
					audioPath = audio_iString;
				}
				if(!TextUtils.isEmpty(video_iString)){
					addAttachmentLayout.setVisibility(View.VISIBLE);
					videoLayout.setVisibility(View.VISIBLE);
					videoPath = video_iString;
				}
				// The stored background is shown and also kept in backgroundId, so a later save
				// writes the same value back.
				wrapLayout.setBackgroundResource(diaryInfo.getBackground());
				backgroundId = diaryInfo.getBackground();
				
				// This is the same id as diaryId; the update path in onClick reads it.
				this.editingMemoId = diaryInfo.getId();
			}
		}	
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// This runs before the result check, so the editor text has its emoji codes re-rendered
		// even when a picker is cancelled.
		contentEdit.setText(EmojiUtil.replaceEmojiCodes(getApplicationContext(), contentEdit.getText().toString()));
		
		// A cancelled or empty result leaves every attachment unchanged.
		if(data==null||resultCode!=RESULT_OK){
			return;
		}
		
		// The request codes match the startActivityForResult calls in onClick: 200 camera photo,
		// 201 picked image, 202 picked audio, 203 recorder, 204 picked video, 205 recorded video.
		switch(requestCode) {
		case 200://拍照
			// The camera returns a Bitmap under the extras' "data" key. It is written to
			// photoCameraDirectory, and photoPath becomes the saved file's path.
			Bitmap bitmap = (Bitmap)data.getExtras().get("data");
			if(bitmap!=null){
				photoPath = BitmapFileSaver.saveBitmap(bitmap, photoCameraDirectory);
			}
			
			// If no bitmap came back, photoPath keeps its earlier value, and that earlier photo is
			// shown again when it is not null.
			if(photoPath != null){
				photoLayout.setVisibility(View.VISIBLE);
				addAttachmentLayout.setVisibility(View.VISIBLE);
				photoThumbnail.setImageBitmap(BitmapUtils.decodeSampledBitmap(photoPath, 60, 60));
			}
			break;

		case 201://选择图片
			// pickedPath returns the previous photoPath when the media store cannot resolve the
			// URI.
			photoPath = pickedPath(data.getData(), photoPath);

			if(photoPath != null){
				photoLayout.setVisibility(View.VISIBLE);
				addAttachmentLayout.setVisibility(View.VISIBLE);
				photoThumbnail.setImageBitmap(BitmapUtils.decodeSampledBitmap(photoPath, 60, 60));
			}
			break;
		case 202://选择音频
		case 203://录音
			// Both audio sources share one slot, so a new result replaces any earlier audio path.
			audioPath = pickedPath(data.getData(), audioPath);
			if(audioPath != null){
				addAttachmentLayout.setVisibility(View.VISIBLE);
				audioLayout.setVisibility(View.VISIBLE);
			}
			break;

		case 204://选择视频
		case 205://拍摄视频
			// Both video sources share one slot in the same way.
			videoPath = pickedPath(data.getData(), videoPath);
			if(videoPath != null){
				addAttachmentLayout.setVisibility(View.VISIBLE);
				videoLayout.setVisibility(View.VISIBLE);
			}
			break;
		
		default: 
			break;
		}
	}
	

	/**
	 * The file path of a picked item: a file URI's text without its "file:///", else the media
	 * store's DATA column, or current when the media store cannot name the item.
	 */
	private String pickedPath(Uri uri, String current) {
		if(uri.toString().contains("file:///")){
			return uri.toString().replace("file:///", "");
		}
		// Images.Media.DATA is the common _data column, so the same query also serves audio and
		// video URIs.
		String[] proj = {MediaStore.Images.Media.DATA};
		Cursor cursor = getContentResolver().query(uri, proj, null, null, null);
		if(cursor != null){
			int column = cursor.getColumnIndex(proj[0]);
			// A missing column (-1) or an empty cursor leaves current unchanged; the cursor is
			// closed either way.
			if(column >= 0 && cursor.moveToFirst())
				current = cursor.getString(column);
			cursor.close();
		}
		return current;
	}
	
	/**
	 * 
	 * 方法描述 保存成功后重置草稿并进入便签查看页面
	 * 
	 * */
	private void saveAndReturn() {
		// The fields are cleared first, then ShowMemoActivity is started and this screen finished,
		// so back does not return to the editor.
		resetDraft();
		startActivity(new Intent(this, ShowMemoActivity.class));
		finish();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		
		// The back key is consumed and a confirm dialog is shown in its place; every other key
		// gets the default handling.
		if(keyCode == KeyEvent.KEYCODE_BACK)
		{
		    AlertDialog.Builder builder = new AlertDialog.Builder(this);
		    builder.setMessage("内容还没有保存,真的要退出吗?").setTitle("退出便签");

			builder.setPositiveButton("是",new FinishDialogListener(this));
			builder.setNegativeButton("否",new DialogDismissListener(this));

			builder.create().show();
			
			result = true;
		}
		else
		{
		    result = super.onKeyDown(keyCode,event);
		}
		return result;
		
	}
	
	/**
	 * 
	 * 方法描述 重置草稿，保存或删除后进入便签查看页面时调用
	 * */
	private void resetDraft() {
		// A zero id and empty paths match a fresh write session.
		editingMemoId = 0;

		// 重置日志信息
		diaryDate = "";
		diaryDay = "";
		diaryInfo = "";
		// backgroundId becomes 0 here, not the R.color.skin_color1 default set in initView.
		backgroundId = 0;
		photoPath = "";
		audioPath = "";
		videoPath = "";
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		String info = contentEdit.getText().toString();
		// On every return to the foreground, non-blank text is re-rendered with emoji images;
		// blank text is left as it is.
		if(!TextUtils.isEmpty(info.trim())){
			contentEdit.setText(EmojiUtil.replaceEmojiCodes(WriteMemoActivity.this, info));
		}
		
		// Both panels and the popup are closed whenever the screen resumes.
		backgroundLayout.setVisibility(View.GONE);
		emojiLayout.setVisibility(View.GONE);
		if(popupWindow!=null&&popupWindow.isShowing())
			popupWindow.dismiss();
	}
	
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onDestroy() {
		// Views under ly_wrap are released before the base class tears down the activity.
		ViewUtils.releaseView(findViewById(R.id.ly_wrap));
		super.onDestroy();
	}
	
	/**
	 * 点击事件处理
	 */
	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		// The return button finishes directly, without the unsaved-content dialog shown for the
		// back key.
		case R.id.headerReturn:
			finish();
			break;
		case R.id.et_sendmessage:
			backgroundLayout.setVisibility(View.GONE);
			emojiLayout.setVisibility(View.GONE);
			if(popupWindow.isShowing())
				popupWindow.dismiss();
			break;
			
		case R.id.headerAction:
			diaryInfo = contentEdit.getText().toString();
			// Whitespace-only content is not empty here and is saved.
			if(diaryInfo==null||diaryInfo.equals("")){
				Toast.makeText(getApplicationContext(), "内容不能为空", Toast.LENGTH_SHORT).show();
				break;
			}
			
			diaryDate = DateUtil.getFormattedDateTime();
			// diaryDay is the first eight characters of the formatted timestamp, so
			// getFormattedDateTime must return at least eight characters or substring throws.
			diaryDay = diaryDate.substring(0, 8);
			
			// Id 0 is a placeholder for insert, and the revise branch overwrites it. Flag "1"
			// marks a live memo; the delete button writes "0".
			MemoInfo diary = new MemoInfo(0, diaryDate, diaryDay, diaryInfo, backgroundId, photoPath, audioPath, videoPath, "1");
			
			// If the insert or update fails, the screen stays open with the draft intact.
			if(occasion.equals("write")){
				if(diaryDao.insert(diary)){
					Toast.makeText(getApplicationContext(), "保存成功", Toast.LENGTH_SHORT).show();
					saveAndReturn();
				}else{
					Toast.makeText(getApplicationContext(), "保存失败", Toast.LENGTH_SHORT).show();
				}
			}else if(occasion.equals("revise")){
				diary.setId(this.editingMemoId);
				if(diaryDao.update(diary)){
					Toast.makeText(getApplicationContext(), "修改成功", Toast.LENGTH_SHORT).show();
					saveAndReturn();
				}else{
					Toast.makeText(getApplicationContext(), "修改失败", Toast.LENGTH_SHORT).show();
				}
			}
			
			break;
			
		//表情面板
		case R.id.btn_mark:
			// The keyboard is hidden through backgroundLayout's window token before the panel
			// toggles.
			manager.hideSoftInputFromWindow(backgroundLayout.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			backgroundLayout.setVisibility(View.GONE);
			if(popupWindow.isShowing())
				popupWindow.dismiss();
			
			if(emojiLayout.getVisibility() == View.GONE){
				emojiLayout.setVisibility(View.VISIBLE);
			}else{
				emojiLayout.setVisibility(View.GONE);
			}
			break;
		//表情删除
		case R.id.btn_emojiDel:
			//删除表情
            int cursor = contentEdit.getSelectionStart();
            
            // Nothing is deleted when the caret is at the start of the text.
            if(cursor>0){
            	
            	String content = contentEdit.getText().toString();
            	
            	if(!TextUtils.isEmpty(content)){
            		String subString = content.substring(0, cursor);
            		
            		// Example: in "hi[emoji1]" with the caret at 10, "[" is at 2 and "]" is at 9 =
            		// cursor-1. temp is "[emoji1]" (8 characters), so characters 2 to 10 are
            		// deleted and "hi" remains.
            		int openBracket = subString.lastIndexOf("[");
            		int closeBracket = subString.lastIndexOf("]");
            		
            		// If there is no "[" before the caret, or the character just before the caret
            		// is not "]", only that one character is deleted; subString.length()-1 equals
            		// cursor-1.
            		if(openBracket==-1||closeBracket!=cursor-1){
            			contentEdit.getEditableText().delete(subString.length()-1, cursor);
            		}else{
            			// A bracketed run is treated as an emoji only if it starts with "[emoji";
            			// otherwise nothing is deleted.
            			CharSequence temp = subString.subSequence(openBracket, cursor);
            			
            			// 不足6个字符的[...]不是表情
            			if(temp.length() >= 6 && "[emoji".equals(temp.subSequence(0, 6))){
            				contentEdit.getEditableText().delete(openBracket, cursor);
            			}
            		}
            	}
            }

            break;
		//背景
		case R.id.btn_menu:
			manager.hideSoftInputFromWindow(backgroundLayout.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			emojiLayout.setVisibility(View.GONE);
			if(popupWindow.isShowing())
				popupWindow.dismiss();
			
			if(backgroundLayout.getVisibility() == View.GONE){
				backgroundLayout.setVisibility(View.VISIBLE);
			}else{
				backgroundLayout.setVisibility(View.GONE);
			}
			break;
			
		//拍照、附件弹出的窗体
		case R.id.btn_pic:
			manager.hideSoftInputFromWindow(backgroundLayout.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			backgroundLayout.setVisibility(View.GONE);
			emojiLayout.setVisibility(View.GONE);
			if(popupWindow.isShowing()){
				popupWindow.dismiss();
			}else{
				// The popup sits at the bottom of the screen, raised by the button height plus 3
				// pixels.
				popupWindow.showAtLocation(btnPic, Gravity.BOTTOM, 0, btnPic.getHeight()+3);
			}
			break;
			
		case R.id.textview_pic: 
			// The result returns as request 201 and is resolved through pickedPath.
			Intent imageIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			imageIntent.setType("image/*");
			startActivityForResult(imageIntent, 201);
			break; 
			
		case R.id.textview_camers: 
			startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), 200);
			break; 
			
		case R.id.textview_audio: 
			Intent pickAudio = new Intent(Intent.ACTION_GET_CONTENT);
			
			// Only AMR audio is offered. If the chooser cannot be started, the exception is caught
			// and a toast is shown.
			pickAudio.setType("audio/amr");
			
			pickAudio = Intent.createChooser(pickAudio, null);
			try {  
				startActivityForResult(pickAudio, 202);  
			} catch (Exception e) {  
				Toast.makeText(WriteMemoActivity.this, "暂时不支持", Toast.LENGTH_SHORT).show();
				e.printStackTrace();
			} 
			break;
		
		case R.id.textview_play: 
			Intent pickVideo = new Intent(Intent.ACTION_GET_CONTENT);
			
			pickVideo.setType("video/*");
			
			pickVideo = Intent.createChooser(pickVideo, null);
			
			startActivityForResult(pickVideo, 204);  
			break; 
		case R.id.textview_shoot://拍摄
			startActivityForResult(new Intent(MediaStore.ACTION_VIDEO_CAPTURE), 205);
			break; 
			
		case R.id.textview_take: 
			// The recorder action is given as a literal string; a failed launch is reported by a
			// toast.
			Intent icRecorder = new Intent("android.provider.MediaStore.RECORD_SOUND");
			try {  
				startActivityForResult(icRecorder, 203);  
			} catch (Exception e) {  
				Toast.makeText(WriteMemoActivity.this, "暂时不支持", Toast.LENGTH_SHORT).show();
				e.printStackTrace();
			} 
			break;
		
		case R.id.imageview_photo: 
			Intent openPictureIntent = new Intent(Intent.ACTION_VIEW);  
			openPictureIntent.setDataAndType(Uri.parse("file:///"+photoPath), "image/*");  
            startActivity(openPictureIntent);  
            break;
            
        case R.id.imageview_deletePhoto:
			// The attachment row is hidden only when all three slots are hidden. The path is
			// cleared to "" so that saving drops the photo.
			photoLayout.setVisibility(View.GONE);
			
			if(audioLayout.getVisibility()==View.GONE && videoLayout.getVisibility()==View.GONE){
				addAttachmentLayout.setVisibility(View.GONE);
			}
			
			photoPath = "";
			break;
			
		case R.id.imageview_audioPlay:
			Intent audioIntent = new Intent(Intent.ACTION_VIEW);
			audioIntent.setDataAndType(Uri.parse("file:///"+audioPath), "audio/*");
			startActivity(audioIntent);
			break;
			
		case R.id.imageview_deleteAudio:
			audioLayout.setVisibility(View.GONE);
			
			// Same rule for audio: the row stays visible while a photo or video slot is shown.
			if(photoLayout.getVisibility()==View.GONE && videoLayout.getVisibility()==View.GONE){
				addAttachmentLayout.setVisibility(View.GONE);
			}
			
			audioPath = "";
			break;
			
		case R.id.imageview_videoPlay:
			Intent videoIntent = new Intent(Intent.ACTION_VIEW);
			videoIntent.setDataAndType(Uri.parse("file:///"+videoPath), "video/*");
			startActivity(videoIntent);
			break;
			
		case R.id.imageview_deleteVideo:
			videoLayout.setVisibility(View.GONE);
			
			// Same rule for video.
			if(photoLayout.getVisibility()==View.GONE && audioLayout.getVisibility()==View.GONE){
				addAttachmentLayout.setVisibility(View.GONE);
			}
			
			videoPath = "";
			break;
			
        case R.id.linearlayout_showPopupWindow:
        	if(popupWindow!=null){
				popupWindow.dismiss();
			}
        	break;
        
        case R.id.btn_delete: 
			
			// Soft delete: the record is fetched by diaryId, its flag is set to "0", and it is
			// written back with update. If no record matches, the screen stays open and nothing
			// changes.
			MemoInfo delete_md = diaryDao.queryById(diaryId);
			if(delete_md!=null){
				delete_md.setFlag("0");
				diaryDao.update(delete_md);
				Toast.makeText(WriteMemoActivity.this, "删除成功", Toast.LENGTH_LONG).show();
				resetDraft();
				startActivity(new Intent(WriteMemoActivity.this, ShowMemoActivity.class));
				finish();
			}
			
			break;
			
		default:
			break;
		}
	}
}
