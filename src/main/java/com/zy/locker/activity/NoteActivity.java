/*
 * Lets the user create a note or edit a stored one, with a title, type, reminder time, star, one
 * audio file and one image. onCreate reads the intent extras: optional Year/Month/Day fill the
 * reminder text, "type" labels the type button, and the isUpdate flag with noteId loads an
 * existing row from NoteDao. The screen fields hold the draft, and the audioPath and imagePath
 * fields hold the attachments. onClick changes that state, and onActivityResult fills in camera or
 * gallery images. On save, onClick either updates the row under noteId or inserts a row with a new
 * timestamp id, then starts NoteSaveTask and closes the screen.
 */
package com.zy.locker.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zy.locker.R;
import com.zy.locker.analytics.AnalyticsHelper;
import com.zy.locker.background.NoteSaveTask;
import com.zy.locker.database.NoteDao;
import com.zy.locker.dialog.AudioRecordDialog;
import com.zy.locker.dialog.PickerDialog;
import com.zy.locker.dialog.ReminderTypeDialog;
import com.zy.locker.domain.NoteSQLInfo;
import com.zy.locker.util.BitmapUtils;
import com.zy.locker.util.DateUtil;
import com.zy.locker.util.Logger;
import com.zy.locker.util.StorageUtils;
import com.zy.locker.util.ToastUtils;
import com.zy.locker.util.ViewUtils;

/*
 * 新建与修改笔记类
 */
public class NoteActivity
  extends Activity
  implements View.OnClickListener
{
  /**
   * Singleton DAO used to read the note in loadNote and to insert or update it on save.
   */
  private NoteDao noteDb;
  private Intent intent;
  /**
   * Set only when the isUpdate extra is true; buildNoteInfo relies on it so that an update targets
   * the loaded row.
   */
  private String noteId;
  private RelativeLayout dateLayout;
  private LinearLayout bottomLayout;
  EditText contentEdit;
  CheckBox remindCheckBox;
  TextView dateText;
  private ImageView imageView;
  private ImageView deleteImageButton;
  public Button starButton;
  private EditText titleEdit;
  private RelativeLayout eventLayout;
  private TextView timeText;
  private Button saveButton;
  private Button typeButton;
  private Button audioButton;
  private Button cameraButton;
  private Button galleryButton;
  private ReminderTypeDialog typeDialog;
  ImageView deleteAudioImage;
  ImageView playAudioImage;
  TextView audioNameText;
  /**
   * Not changed anywhere in this class, so each note saved here is given priority 0.
   */
  int priority = 0;
  /**
   * 1 when starred, 0 otherwise; it is kept as the inverse of starSelected and is written into the
   * saved note.
   */
  private int starLevel = 0;
  /**
   * Directory of the attached audio, ending in "/"; the play handler joins it with the displayed
   * file name.
   */
  String audioDir = "";
  /**
   * Full audio path saved with the note; an empty string means no audio.
   */
  String audioPath = "";
  private String imageDir = "";
  /**
   * Full image path saved with the note; an empty string means no image. clearImage resets it.
   */
  private String imagePath = "";
  
  /**
   * True means the next star tap stars the note; loadNote sets it to false for a note that is
   * already starred.
   */
  private boolean starSelected = true;
  /**
   * Reminder text built from the date extras; it stays empty when any of the extras is missing,
   * and initViews then falls back to the current date and time.
   */
  private String date = "";
  /**
   * Last path segment of the current image, taken from a loaded path or from a newly generated
   * camera file name.
   */
  private String imageFileName;

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    this.noteDb = NoteDao.getInstance(this);
    this.intent = getIntent();
    // All three extras must be present. The text joins year, 年, month, 月, day, 日 and the current
    // time in Chinese form.
    if ((this.intent.getStringExtra("Year") != null) && (this.intent.getStringExtra("Month") != null) && (this.intent.getStringExtra("Day") != null))
    {
      this.date = (this.intent.getStringExtra("Year") + "年" + this.intent.getStringExtra("Month") + "月" + this.intent.getStringExtra("Day") + "日" + DateUtil.getCurrentTimeChinese());
    }
    // The layout has to be inflated before initViews, because every findViewById there would
    // otherwise return null.
    setContentView(R.layout.activity_note);
    initViews();
    // Runs before loadNote, so an edited note's stored type replaces the label passed in the
    // intent.
    showType();
    if (this.intent.getBooleanExtra("com.zy.locker.isUpdate", false))
    {
      this.noteId = this.intent.getStringExtra("com.zy.locker.noteId");
      loadNote(this.noteId);
    }
    // Listeners are attached after loadNote, so the setChecked call on the reminder box during
    // loading does not trigger CheckedChangeListener.
    bindListeners();
  }

  private void initViews()
  {
    this.timeText = ((TextView)findViewById(R.id.tv_create_date));
    this.timeText.setText(DateUtil.getChineseDateWithWeek());
    
    this.titleEdit = ((EditText)findViewById(R.id.et_title));
    this.saveButton = ((Button)findViewById(R.id.bt_finish));
    
    this.starButton = ((Button)findViewById(R.id.iv_star));
    this.remindCheckBox = ((CheckBox)findViewById(R.id.cb_alert));
    this.dateText = ((TextView)findViewById(R.id.tv_aleart_tiem));
    // Uses the date from the intent extras when there is one, otherwise the current Chinese date
    // and time.
    if(!"".equals(date)){
    	this.dateText.setText(this.date);
    }else{
    this.dateText.setText(DateUtil.getChineseDateTime());
    }
    this.contentEdit = ((EditText)findViewById(R.id.et_content));
    
    this.typeButton = ((Button)findViewById(R.id.bt_record));

    this.audioButton = ((Button)findViewById(R.id.bt_tape));
    this.galleryButton = ((Button)findViewById(R.id.bt_photo));
    this.cameraButton = ((Button)findViewById(R.id.bt_camera));

    this.deleteAudioImage = ((ImageView)findViewById(R.id.iv_audio_delete));
    this.deleteImageButton = ((ImageView)findViewById(R.id.iv_pic_delete));

    this.eventLayout = ((RelativeLayout)findViewById(R.id.rl_select_date));
    this.imageView = ((ImageView)findViewById(R.id.iv_show_pic));
    this.playAudioImage = ((ImageView)findViewById(R.id.iv_sound_icon));
    this.audioNameText = ((TextView)findViewById(R.id.tv_audio_name));
    this.bottomLayout = ((LinearLayout)findViewById(R.id.ll_onclick));
    this.bottomLayout.setOnClickListener(new FocusInputClickListener(this));
    this.dateLayout = ((RelativeLayout)findViewById(R.id.relativeLayout2));
    this.dateLayout.setOnClickListener(new ToastClickListener(this));
  }

  private void showType()
  {
    this.typeButton.setText(this.intent.getStringExtra("type"));
  }

  private void bindListeners()
  {
    this.eventLayout.setOnClickListener(this);
    this.saveButton.setOnClickListener(this);
    this.starButton.setOnClickListener(this);
    this.typeButton.setOnClickListener(this);
        
    this.audioButton.setOnClickListener(this);
    this.galleryButton.setOnClickListener(this);
    this.cameraButton.setOnClickListener(this);

    this.remindCheckBox.setOnCheckedChangeListener(new CheckedChangeListener(this));
    this.imageView.setOnClickListener(this);
    this.playAudioImage.setOnClickListener(this);
    this.deleteAudioImage.setOnClickListener(this);
    this.deleteImageButton.setOnClickListener(this);
  }

  public void loadNote(String noteId)
  {
    // If no row matches noteId, the form keeps its defaults and the save still goes through the
    // update branch.
    NoteSQLInfo noteInfo = this.noteDb.queryByNote(noteId);
    if (noteInfo != null)
    {
      this.typeButton.setText(noteInfo.getType());
      this.titleEdit.setText(noteInfo.getTitle());
      int isRemind = noteInfo.getIsRemind();
      // isRemind values other than 0 and 1 leave the checkbox in its layout state.
      if (isRemind == 0) {
        this.remindCheckBox.setChecked(false);
      } else if (isRemind == 1) {
        this.remindCheckBox.setChecked(true);
      }
      // Only star levels 0 and 1 are handled; any other value keeps starLevel 0 and the default
      // starSelected of true.
      int staredLevel = noteInfo.getStars().intValue();
      if (staredLevel == 0)
      {
        this.starLevel = 0;
        this.starButton.setBackgroundResource(R.drawable.star2);
      }
      else if (staredLevel == 1)
      {
        this.starLevel = 1;
        this.starButton.setBackgroundResource(R.drawable.star1);
        this.starSelected = false;
      }
      this.dateText.setText(noteInfo.getActivityTime());
      this.contentEdit.setText(noteInfo.getContent());
      String audioPath = noteInfo.getAudioPath();
      Logger.info("NoteActivity","数据库中音频路径是否为空" + audioPath);
      this.audioPath = audioPath;
      if (!audioPath.equals(""))
      {
        // For "/sdcard/rec/a.amr", audioDir becomes "/sdcard/rec/" and the label shows "a.amr".
        // The play handler joins these two back into the full path.
        this.audioDir = audioPath.substring(0, audioPath.lastIndexOf("/") + 1);
        String[] tempDir = audioPath.split("/");
        this.audioNameText.setText(tempDir[(tempDir.length - 1)]);
        this.audioNameText.setVisibility(View.VISIBLE);
        this.playAudioImage.setVisibility(View.VISIBLE);
        this.deleteAudioImage.setVisibility(View.VISIBLE);
      }
      String imagePath = noteInfo.getImagePath();
      this.imagePath = imagePath;
      
      if (!imagePath.equals("")){
    	  
    	  String[] arrStr = imagePath.split("/");
    	  
          this.imageFileName = arrStr[arrStr.length - 1];
          this.imageDir = imagePath.substring(0, imagePath.lastIndexOf("/") + 1);
           imagePath = noteInfo.getImagePath();
          Bitmap bitmap = BitmapFactory.decodeFile(noteInfo.getImagePath());
          // If the file cannot be decoded, the preview stays hidden while imagePath is kept. The
          // camera and gallery buttons then still accept a new image.
          if (bitmap != null )
          {
            Bitmap resizeBitmap = BitmapUtils.scaleBitmap(bitmap, 100, 100);
            this.imageView.setImageBitmap(resizeBitmap);
            this.imageView.setVisibility(View.VISIBLE);
            this.deleteImageButton.setVisibility(View.VISIBLE);
          }
      }
    }
  }

  @Override
  @SuppressLint({"SimpleDateFormat"})
  public void onClick(View v)
  {
    switch (v.getId())
    {
    // Each tap flips starLevel between 0 and 1, changes the star drawable and inverts
    // starSelected.
    case R.id.iv_star:
      if (this.starSelected == true)
      {
        this.starLevel = 1;
        this.starButton.setBackgroundResource(R.drawable.star1);
        this.starSelected = false;
      }
      else if (this.starSelected == false) {
        this.starLevel = 0;
        this.starButton.setBackgroundResource(R.drawable.star2);
        this.starSelected = true;
      }
      break;
    case R.id.bt_finish:
      // The update branch keeps the row id from noteId. The insert branch below creates the id
      // from the current time in milliseconds.
      if (this.intent.getBooleanExtra("com.zy.locker.isUpdate", false))
      {
        // An empty title only shows a toast, and the screen stays open with nothing saved.
        if (this.titleEdit.getText().toString().trim().equals(""))
        {
          ToastUtils.showToast(this, "请输入标题");
        }
        else
        {
          NoteSQLInfo noteInfo = buildNoteInfo();
          this.noteDb.update(noteInfo);
          // Both save paths start NoteSaveTask with "normalNote" and then close the screen.
          new NoteSaveTask(this).execute("normalNote");
          finish();
        }
      }
      else
      {
        String id = System.currentTimeMillis() + "";
        String type = this.typeButton.getText().toString().trim();
        String title = this.titleEdit.getText().toString().trim();
        String time = this.dateText.getText().toString().trim();
        String content = this.contentEdit.getText().toString().trim();
        String audioPath = this.audioPath;
        String imagePath = this.imagePath;
        if (title.equals(""))
        {
          ToastUtils.showToast(this, "请输入标题");
        }
        else
        {
         // The remind, alarm and other slots are filled with the fixed values -1, -1, "", -1, ""
         // and "1", the same ones buildNoteInfo uses.
         NoteSQLInfo noteInfo = new NoteSQLInfo(id, type, title, content, time, this.priority, this.starLevel,
        		  -1, -1, "", audioPath, imagePath, -1, "","1");
          this.noteDb.insert(noteInfo);
          new NoteSaveTask(this).execute("normalNote");
          finish();
        }
      }
      break;
    case R.id.rl_select_date:
      PickerDialog dialog = new PickerDialog(this);
      dialog.show();
      dialog.setListener(new TextBufferListener(this));
      break;
    case R.id.bt_tape:
      // A non-empty file name label marks an attached audio. clearAudio empties the label, which
      // allows recording again.
      if (this.audioNameText.getText().toString().trim().length() != 0)
      {
        ToastUtils.showToast(this, "一个篇目只能添加一个音频文件");
      }
      else
      {
        String type = this.typeButton.getText().toString().trim();
        
        AudioRecordDialog recordDialog = new AudioRecordDialog(this, android.R.style.Theme_Translucent_NoTitleBar, type);
        recordDialog.show();
        recordDialog.setListener(new NoteStatusListener(this));
      }
      break;
    case R.id.iv_sound_icon:
      if (this.audioNameText.getText().toString().trim() != null)
      {
        // The path is rebuilt from the stored directory and the visible file name rather than
        // taken from audioPath.
        String path = this.audioDir + this.audioNameText.getText().toString().trim();
        StorageUtils.openAudioFile(this, path);
      }
      break;
    case R.id.iv_audio_delete:
      String fileName = this.audioNameText.getText().toString().trim();
      clearAudio(this.audioDir,fileName);
      break;
    case R.id.iv_pic_delete:
       // clearImage ignores both arguments; it only hides the preview and empties imagePath.
       clearImage(this.imagePath,imageFileName);
      break;
    case R.id.bt_record:
      this.typeDialog = new ReminderTypeDialog(this, android.R.style.Theme_Translucent_NoTitleBar);
      this.typeDialog.show();
      break;
    case R.id.bt_camera:
      // A GONE preview means no image is attached yet. Camera and gallery both allow only one
      // image per note.
      if (this.imageView.getVisibility() == View.GONE)
      {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // Request code 1 sends the result to the camera branch of onActivityResult.
        startActivityForResult(intent, 1);
      }
      else
      {
        ToastUtils.showToast(this, "一个篇目只能添加一个图片文件");
      }
      break;
    case R.id.bt_photo:
      if (this.imageView.getVisibility() == View.GONE)
      {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // Request code 0 sends the result to the gallery branch of onActivityResult.
        startActivityForResult(intent, 0);
      }
      else
      {
        ToastUtils.showToast(this, "一个篇目只能添加一个图片文件");
      }
      break;
    }
  }

  /**
   * Builds the update record from the current form and attachment fields, using the loaded noteId
   * as its key.
   */
  private NoteSQLInfo buildNoteInfo()
  {
    String title = this.titleEdit.getText().toString().trim();
    String time = this.dateText.getText().toString().trim();
    String content = this.contentEdit.getText().toString().trim();
    String type = this.typeButton.getText().toString().trim();
    NoteSQLInfo noteSqlInfo = new NoteSQLInfo(this.noteId, type, title, content, time,
      this.priority, this.starLevel, -1, -1, "", this.audioPath, this.imagePath, -1, "", "1");
    return noteSqlInfo;
  }

  @Override
  protected void onResume()
  {
    AnalyticsHelper.onResume(this);
    super.onResume();
  }

  @Override
  protected void onPause()
  {
    AnalyticsHelper.onPause(this);
    super.onPause();
  }

  @Override
  protected void onDestroy()
  {
    // Views are recycled before super.onDestroy, while the root layout can still be found.
    ViewUtils.recycleView(findViewById(R.id.rl_note));
    super.onDestroy();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    super.onActivityResult(requestCode, resultCode, data);
    // A cancelled pick or missing data leaves the current image untouched.
    if ((requestCode == 0) && (resultCode == RESULT_OK) && (data != null))
    {
      // The content URI is resolved to a file path through the MediaStore DATA column, read from
      // the first row of the cursor.
      Uri selectedImage = data.getData();
      String[] imagePro = { MediaStore.Images.Media.DATA };
      Cursor cursor = getContentResolver().query(selectedImage, imagePro, null, null, null);
      cursor.moveToFirst();
      int colIdx = cursor.getColumnIndex(imagePro[0]);
      String path = cursor.getString(colIdx);
      // imagePath is set before decoding, so it keeps the path even if decoding fails and only the
      // toast is shown.
      this.imagePath = path; 
      cursor.close();
      Bitmap bitmap = BitmapFactory.decodeFile(path);
      if (bitmap == null)
      {
        ToastUtils.showToast(this, "获取的图片为空或格式不正确");
      }
      else
      {
        Bitmap resizeBitmap = BitmapUtils.scaleBitmap(bitmap, 100, 100);
        this.imageView.setImageBitmap(resizeBitmap);
        this.imageView.setVisibility(View.VISIBLE);
        this.deleteImageButton.setVisibility(View.VISIBLE);
      }
    }
    else if ((requestCode == 1) && (resultCode == RESULT_OK) && (data != null))
    {
      // The camera result carries a thumbnail bitmap in the "data" extra, not a file.
      Bitmap bitmap = (Bitmap)data.getExtras().get("data");
      // The type label picks a subfolder of the image cache. A label that none of these branches
      // matches leaves the bitmap unsaved and the image fields unchanged.
      if (this.typeButton.getText().toString().trim().equals("活动"))
      {
        this.imageDir = (StorageUtils.getImageCacheDir() + "activity/");
        this.imageFileName = BitmapUtils.newImageFileName();
        this.imagePath = (this.imageDir + this.imageFileName);
        showImage(this.imageDir, this.imageFileName, bitmap);
      }
      else if (this.typeButton.getText().toString().trim().equals("记事"))
      {
        this.imageDir = (StorageUtils.getImageCacheDir() + "notepad/");
        this.imageFileName = BitmapUtils.newImageFileName();
        this.imagePath = (this.imageDir + this.imageFileName);
        showImage(this.imageDir, this.imageFileName, bitmap);
      }
      else if (this.typeButton.getText().toString().trim().equals("提醒"))
      {
        this.imageDir = (StorageUtils.getImageCacheDir() + "warning/");
        this.imageFileName = BitmapUtils.newImageFileName();
        this.imagePath = (this.imageDir + this.imageFileName);
        showImage(this.imageDir, this.imageFileName, bitmap);
      }
      else if (this.typeButton.getText().toString().trim().equals("待办"))
      {
        this.imageDir = (StorageUtils.getImageCacheDir() + "backlog/");
        this.imageFileName = BitmapUtils.newImageFileName();
        this.imagePath = (this.imageDir + this.imageFileName);
        showImage(this.imageDir, this.imageFileName, bitmap);
      }
      else if (this.typeButton.getText().toString().trim().equals("闹钟"))
      {
        this.imageDir = (StorageUtils.getImageCacheDir() + "alarmclock/");
        this.imageFileName = BitmapUtils.newImageFileName();
        this.imagePath = (this.imageDir + this.imageFileName);
        showImage(this.imageDir, this.imageFileName, bitmap);
      }
      else if (this.typeButton.getText().toString().trim().equals("生日"))
      {
        this.imageDir = (StorageUtils.getImageCacheDir() + "birthday/");
        this.imageFileName = BitmapUtils.newImageFileName();
        this.imagePath = (this.imageDir + this.imageFileName);
        showImage(this.imageDir, this.imageFileName, bitmap);
      }
      else if (this.typeButton.getText().toString().trim().equals("会议"))
      {
        this.imageDir = (StorageUtils.getImageCacheDir() + "meeting/");
        this.imageFileName = BitmapUtils.newImageFileName();
        this.imagePath = (this.imageDir + this.imageFileName);
        showImage(this.imageDir, this.imageFileName, bitmap);
      }
      else if (this.typeButton.getText().toString().trim().equals("纪念"))
      {
        this.imageDir = (StorageUtils.getImageCacheDir() + "souvenir/");
        this.imageFileName = BitmapUtils.newImageFileName();
        this.imagePath = (this.imageDir + this.imageFileName);
        showImage(this.imageDir, this.imageFileName, bitmap);
      }
      else if (this.typeButton.getText().toString().trim().equals("备忘"))
      {
        this.imageDir = (StorageUtils.getImageCacheDir() + "memo/");
        this.imageFileName = BitmapUtils.newImageFileName();
        this.imagePath = (this.imageDir + this.imageFileName);
        showImage(this.imageDir, this.imageFileName, bitmap);
      }
    }
  }

  private void showImage(String dir, String fileName, Bitmap bitmap)
  {
	  
    // Saves the bitmap as dir plus fileName through BitmapUtils and shows the bitmap that call
    // returns.
    Bitmap dstBitmap = BitmapUtils.saveBitmap(dir, fileName, bitmap);
    this.imageView.setImageBitmap(dstBitmap);
    this.imageView.setVisibility(View.VISIBLE);
    this.deleteImageButton.setVisibility(View.VISIBLE);
  }

  /**
   * Only the reference and the preview are cleared; this method deletes no file. The hidden
   * preview lets camera and gallery add an image again.
   */
  private void clearImage(String dir, String fileName)
  {
	    this.imageView.setVisibility(View.GONE);
	   	this.deleteImageButton.setVisibility(View.GONE);
	    this.imagePath = "";
  }

  private void clearAudio(String dir, String fileName)
  {
	    // Emptying the label is what lets the record button accept a new audio file.
	    this.audioNameText.setText("");
        this.playAudioImage.setVisibility(View.GONE);
        this.audioNameText.setVisibility(View.GONE);
        this.deleteAudioImage.setVisibility(View.GONE);
        this.audioPath = "";
  }
}
