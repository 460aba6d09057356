/*
 * Reads and writes the audio table through the app's content provider at
 * LocalVideoProvider.CONTENT_URI, using one shared instance. Queries turn cursor rows into
 * AudioFileInfo objects with readAudioFiles, and updates build ContentValues with putAudioValues,
 * so both must use the table's column names. replaceAudios rebuilds the whole table from a scan
 * result, merging MediaStore metadata from queryAllAudioItems with what each stored row already
 * held, and sends everything as one provider batch. Rows with fileType "a" are audio files and
 * rows with "d" are directories. Most public methods are synchronized on the instance, so their
 * reads and writes do not interleave.
 */
package com.zy.locker.database;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.zy.locker.domain.AudioFileInfo;
import com.zy.locker.domain.AudioListItem;
import com.zy.locker.scan.ScanUtils;
import com.zy.locker.util.Logger;

import java.util.ArrayList;
import java.util.HashMap;

public class LocalAudioDao {

	/**
	 * Created on the first getInstance call and then reused, so it keeps the Context from that
	 * first call; later Context arguments are ignored.
	 */
	private static LocalAudioDao instance;
	/**
	 * Default ordering for list queries: the PyName column, which replaceAudios fills from
	 * ScanUtils.resolvePinyin of the title or name.
	 */
	private String sortOrder ;
	protected Context context;
	/**
	 * Used only for the MediaStore query in queryAllAudioItems; provider calls go through
	 * getContentResolver().
	 */
	private ContentResolver resolver;

	private LocalAudioDao(Context context){
		sortOrder = "PyName";
		resolver =  context.getContentResolver();
		this.context = context;
	}

	public static LocalAudioDao getInstance(Context context) {
		if (instance == null) {
			instance = new LocalAudioDao(context);
		}
		return instance;
	}
	
	private ContentResolver getContentResolver(){
		return context.getContentResolver();
	}
	
	private void closeCursor(Cursor cursor){
		if(cursor != null){
			cursor.close();
		}
	}

	
	/**
	 * Turns each remaining cursor row into an AudioFileInfo, looking up column indexes once before
	 * the loop. A null cursor gives an empty list. audioTitle is the only column read just when
	 * present. Any exception while reading is caught here, so the caller gets the rows read before
	 * it rather than an error.
	 */
	private ArrayList<AudioFileInfo> readAudioFiles(Cursor cursor) {
		
		ArrayList<AudioFileInfo> audioFileList = new ArrayList<AudioFileInfo>();
		
		if (cursor != null) {
			try {
				int columnName = cursor.getColumnIndex("name");
				int columnAudioTitle = cursor.getColumnIndex("audioTitle");
				int columnPyName = cursor.getColumnIndex("PyName");
				int columnAlbum = cursor.getColumnIndex("album");
				int columnArtist = cursor.getColumnIndex("artist");
				int columnPath = cursor.getColumnIndex("path");
				int columnPlayTime = cursor.getColumnIndex("playTime");
				int columnDuration = cursor.getColumnIndex("duration");
				int columnMediaType = cursor.getColumnIndex("mediaType");
				int columnParent = cursor.getColumnIndex("parent");
				int columnGroupList = cursor.getColumnIndex("groupList");
				int columnFileType = cursor.getColumnIndex("fileType");
				int columnAudioImg = cursor.getColumnIndex("audioImg");
				int columnFileSize = cursor.getColumnIndex("fileSize");
				int columnHistory = cursor.getColumnIndex("history");
				int columnCollect = cursor.getColumnIndex("collect");
				
				while (cursor.moveToNext()) {
					AudioFileInfo audioInfo = new AudioFileInfo();
					audioInfo.setName(cursor.getString(columnName));
					if(columnAudioTitle >= 0) audioInfo.setAudioTitle(cursor.getString(columnAudioTitle));
					audioInfo.setPyName(cursor.getString(columnPyName));
					audioInfo.setAlbum(cursor.getString(columnAlbum));
					audioInfo.setArtist(cursor.getString(columnArtist));
					audioInfo.setPath(cursor.getString(columnPath));
					audioInfo.setPlayTime(cursor.getInt(columnPlayTime));
					audioInfo.setDuration(cursor.getInt(columnDuration));
					audioInfo.setMediaType(cursor.getString(columnMediaType));
					audioInfo.setParent(cursor.getString(columnParent));
					audioInfo.setGroupList(cursor.getString(columnGroupList));
					audioInfo.setFileType(cursor.getString(columnFileType));
					audioInfo.setAudioImg(cursor.getBlob(columnAudioImg));
					// fileSize is read as a long and narrowed to int, so a value above 2147483647
					// does not fit and wraps to another number.
					audioInfo.setFileSize((int) cursor.getLong(columnFileSize));
					audioInfo.setHistory(cursor.getString(columnHistory));
					audioInfo.setCollect(cursor.getInt(columnCollect));
					audioFileList.add(audioInfo);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return audioFileList;
	}
	
	/**
	 * Copies fields of audioFileInfo into values. With a null columnArray, all sixteen columns are
	 * written. Otherwise only the named columns are written, so updateAudio(info, new
	 * String[]{"collect"}) changes just collect. Names that match no column are ignored, and
	 * repeats collapse in the map. A null values or audioFileInfo leaves values untouched.
	 */
	private void putAudioValues(ContentValues values, AudioFileInfo audioFileInfo, String[] columnArray){
		if(values == null || audioFileInfo == null) return;
		if(columnArray != null){
			HashMap<String, String> mapColumn = new HashMap<String, String>();
			for(String column : columnArray){
				mapColumn.put(column, column);
			}
			if(mapColumn.containsKey("name")) values.put("name", audioFileInfo.getName());
			if(mapColumn.containsKey("audioTitle")) values.put("audioTitle", audioFileInfo.getAudioTitle());
			if(mapColumn.containsKey("PyName")) values.put("PyName", audioFileInfo.getPyName());
			if(mapColumn.containsKey("album")) values.put("album", audioFileInfo.getAlbum());
			if(mapColumn.containsKey("artist")) values.put("artist", audioFileInfo.getArtist(context));
			if(mapColumn.containsKey("path")) values.put("path", audioFileInfo.getPath());
			if(mapColumn.containsKey("playTime")) values.put("playTime", audioFileInfo.getPlayTime());
			if(mapColumn.containsKey("duration")) values.put("duration", audioFileInfo.getDuration());
			if(mapColumn.containsKey("mediaType")) values.put("mediaType", audioFileInfo.getMediaType());
			if(mapColumn.containsKey("parent")) values.put("parent", audioFileInfo.getParent());
			if(mapColumn.containsKey("groupList")) values.put("groupList", audioFileInfo.getGroupList());
			if(mapColumn.containsKey("fileType")) values.put("fileType", audioFileInfo.getFileType());
			if(mapColumn.containsKey("audioImg")) values.put("audioImg", audioFileInfo.getAudioImg());
			if(mapColumn.containsKey("fileSize")) values.put("fileSize", audioFileInfo.getFileSize());
			if(mapColumn.containsKey("history")) values.put("history", audioFileInfo.getHistory());
			if(mapColumn.containsKey("collect")) values.put("collect", audioFileInfo.getCollect());
		} else {
			values.put("name", audioFileInfo.getName());
			values.put("audioTitle", audioFileInfo.getAudioTitle());
			values.put("PyName", audioFileInfo.getPyName());
			values.put("album", audioFileInfo.getAlbum());
			values.put("artist", audioFileInfo.getArtist(context));
			values.put("path", audioFileInfo.getPath());
			values.put("playTime", audioFileInfo.getPlayTime());
			values.put("duration", audioFileInfo.getDuration());
			values.put("mediaType", audioFileInfo.getMediaType());
			values.put("parent", audioFileInfo.getParent());
			values.put("groupList", audioFileInfo.getGroupList());
			values.put("fileType", audioFileInfo.getFileType());
			values.put("audioImg", audioFileInfo.getAudioImg());
			values.put("fileSize", audioFileInfo.getFileSize());
			values.put("history", audioFileInfo.getHistory());
			values.put("collect", audioFileInfo.getCollect());
		}
	}

	/**
	 * Lists audio rows only (fileType "a") in PyName order and leaves directory rows out. On any
	 * error the list is empty rather than null.
	 */
	public synchronized ArrayList<AudioFileInfo> getAllAudios() {

		Cursor cursor = null;
		ArrayList<AudioFileInfo> audioFileList = new ArrayList<AudioFileInfo>();
		try {
			cursor = getContentResolver().query(LocalVideoProvider.CONTENT_URI, null, "fileType=?", new String[]{"a"}, sortOrder);
			audioFileList = readAudioFiles(cursor);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeCursor(cursor);
		}
		return audioFileList;
	}
	
	/**
	 * The pattern wraps the group in $ signs, so group "rock" becomes %$rock$%, which matches a
	 * value such as "$pop$rock$" but not "$rocks$". New rows start with groupList "$", which
	 * matches no group.
	 */
	public synchronized ArrayList<AudioFileInfo> getAudiosByGroup(String group) {

		Cursor cursor = null;
		ArrayList<AudioFileInfo> audioFileList = new ArrayList<AudioFileInfo>();
		try {
			cursor = getContentResolver().query(LocalVideoProvider.CONTENT_URI, null, "groupList like ? and fileType=?", new String[]{"%$"+group+"$%","a"}, sortOrder);
			audioFileList = readAudioFiles(cursor);
			if(audioFileList != null && audioFileList.size() > 0){
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeCursor(cursor);
		}
		return audioFileList;
	}

	/**
	 * Returns audio rows whose history is a non-empty string, sorted by the history text in
	 * descending order. Rows with a null history also drop out, because a comparison with NULL is
	 * never true in SQL. Returns null on error, unlike getAllAudios.
	 */
	public synchronized ArrayList<AudioFileInfo> getHistoryAudios() {
		Cursor cursor = null;
		try {
			cursor = getContentResolver().query(LocalVideoProvider.CONTENT_URI, null, "fileType=? and history!=?", new String[] { "a",""}, "history DESC");
			return readAudioFiles(cursor);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			closeCursor(cursor);
		}
		
	}
	
	/**
	 * Audio rows marked collect = 1, in PyName order; null on error.
	 */
	public synchronized ArrayList<AudioFileInfo> getCollectAudios(){
		
		Cursor cursor = null;
		try {
			cursor = getContentResolver().query(LocalVideoProvider.CONTENT_URI, null, "fileType=? and collect=?", new String[] { "a",String.valueOf(1)}, sortOrder);
			return readAudioFiles(cursor);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			closeCursor(cursor);
		}
	}
	
	/**
	 * Counts audio rows by cursor size; 0 when the query fails or returns no cursor.
	 */
	public synchronized int getAudioCount() {
		int count = 0;
		Cursor cursor = null;
		try {
			cursor = getContentResolver().query(LocalVideoProvider.CONTENT_URI, null, "fileType=?", new String[] { "a" }, null);
			if (cursor != null) count = cursor.getCount();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeCursor(cursor);
		}
		return count;
	}

	/**
	 * Rebuilds the table from a scan list whose maps carry path, name, suffix and parent. Each
	 * entry that passes the checks below becomes one insert, queued after a single delete of every
	 * row. applyBatch runs the operations in list order, so the inserts land in an emptied table.
	 */
	public synchronized void replaceAudios(Context context, ArrayList<HashMap<String, String>> audios) {

		HashMap<String, AudioListItem> listAudios = queryAllAudioItems();
		// The media store could not be read: the table is kept as it is.
		if (listAudios == null) return;
		// Previous values are matched by path. getAllAudios returns only audio rows, so directory
		// rows are always rebuilt with default history, groupList and collect.
		ArrayList<AudioFileInfo> oldAudioFileList = getAllAudios();
		HashMap<String, AudioFileInfo> hashOldAudios = new HashMap<String, AudioFileInfo>();
		for(AudioFileInfo audio : oldAudioFileList){
			hashOldAudios.put(audio.getPath(), audio);
		}
		
		ArrayList<ContentProviderOperation> listContentProviderOperation = new ArrayList<ContentProviderOperation>();
		try {
			ContentProviderOperation.Builder builderDelOps = ContentProviderOperation.newDelete(LocalVideoProvider.CONTENT_URI);
			// A null selection matches every row, directories included.
			builderDelOps.withSelection(null, null);
			listContentProviderOperation.add(builderDelOps.build());
			for (HashMap<String, String> audio : audios) {
				String path = audio.get("path");
				ContentValues values = new ContentValues();
				ContentProviderOperation.Builder builderValuesOps = ContentProviderOperation.newInsert(LocalVideoProvider.CONTENT_URI);
				AudioListItem audioListItem = listAudios.get(path);
				// A path already stored keeps all its old columns, which preserves history,
				// groupList, collect and audioImg. The puts below then overwrite name, PyName,
				// path, mediaType, fileType, parent and fileSize with fresh values, and also
				// audioTitle when MediaStore has a title.
				if(hashOldAudios.containsKey(path)){
					AudioFileInfo oldAudio = hashOldAudios.get(path);
					putAudioValues(values, oldAudio, null);
				}else{
					// A new path takes artist, album and duration from MediaStore when the store
					// has a row for it, and starts with no history, groupList "$" and collect 0.
					if(audioListItem != null){
						values.put("artist", audioListItem.getArtist());
						values.put("album", audioListItem.getAlbum());
						values.put("duration", audioListItem.getDuration());
					}
					values.put("history", "");
					values.put("groupList", "$");
					values.put("collect", 0);
				}
				String name = audio.get("name");
				values.put("name", audio.get("name"));
				// A non-empty MediaStore title replaces the file name as the text for PyName, so
				// sorting follows the title.
				if(audioListItem != null && !TextUtils.isEmpty(audioListItem.getTitle())){
					values.put("audioTitle", audioListItem.getTitle());
					name = audioListItem.getTitle();
				}
				
				values.put("PyName", ScanUtils.resolvePinyin(name));
				values.put("path", path);
				values.put("mediaType", audio.get("suffix"));
				// directories are stored as groups; audio shorter than one minute is skipped
				if("Directorys".equals(audio.get("suffix"))){
					values.put("fileType", "d");
				}else{
					values.put("fileType", "a");
					long dur = 0;
					// The one-minute rule uses the MediaStore duration in milliseconds: 59000 is
					// skipped and 60000 is kept. An audio path with no MediaStore row is skipped
					// too, so a previously stored row for it disappears, because the delete-all
					// has already removed it.
					if(audioListItem != null){
						dur = audioListItem.getDuration();
						if(dur < 60000) continue;
					}else{
						continue;
					}
				}
				values.put("parent", audio.get("parent"));
				values.put("fileSize", ScanUtils.getFileLength(path));
				builderValuesOps.withValues(values);
				listContentProviderOperation.add(builderValuesOps.build());
			}
			// Any failure while building or applying the batch is only printed, and the caller
			// gets no signal.
			getContentResolver().applyBatch("com.zy.locker.provider", listContentProviderOperation);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Only rows with fileType "a" are deleted; a null entry or a directory entry returns at once.
	 * The row is found by path, which is UNIQUE in the table, so at most one row is removed.
	 * Errors are only printed.
	 */
	public synchronized void deleteAudio(AudioFileInfo audioFileInfo) {
		
		if(audioFileInfo==null ||!"a".equals(audioFileInfo.getFileType())) return;
		Uri uri = LocalVideoProvider.CONTENT_URI;
		ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();
		try { 
			ContentProviderOperation.Builder builder = ContentProviderOperation.newDelete(uri);
			builder.withSelection("path=?", new String[] { audioFileInfo.getPath() });
			operations.add(builder.build());
			getContentResolver().applyBatch("com.zy.locker.provider", operations);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	public synchronized void removeAudio(AudioFileInfo audioFileInfo){
		if(audioFileInfo != null && "a".equals(audioFileInfo.getFileType())){
			deleteAudio(audioFileInfo);
		}
	}
	
	/**
	 * Writes all sixteen columns of the row with the same path. This method is not synchronized
	 * itself, but updateAudio is.
	 */
	public void updateAllAudioFields(AudioFileInfo audioFileInfo) {
		updateAudio(audioFileInfo, null);
	}

	/**
	 * The row is chosen by the object's current path, so naming "path" in columnArray rewrites it
	 * with the same value. A null audioFileInfo makes getPath throw inside the try, so the update
	 * is skipped and only a trace is printed.
	 */
	public synchronized void updateAudio(AudioFileInfo audioFileInfo, String[] columnArray) {
		ContentValues values = new ContentValues();
		putAudioValues(values, audioFileInfo, columnArray);
		try {
			getContentResolver().update(LocalVideoProvider.CONTENT_URI, values, "path=?", new String[] { audioFileInfo.getPath() });
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Maps each MediaStore file path to its metadata. A repeated path keeps the last row. On error
	 * it logs and returns null, so no caller mistakes an unreadable store for an empty one.
	 */
	private HashMap<String, AudioListItem> queryAllAudioItems() {
		
		HashMap<String, AudioListItem> list = new HashMap<String, AudioListItem>();
		Cursor cursor = null;
		try{
			String[] projection = {
					MediaStore.Audio.Media.DATA,
					MediaStore.Audio.Media.TITLE,
					MediaStore.Audio.Media.ALBUM,
					MediaStore.Audio.Media.ALBUM_ID,
					MediaStore.Audio.Media.ARTIST,
					MediaStore.Audio.Media.DURATION};
			// Reads every row of the external MediaStore audio table. getColumnIndexOrThrow throws
			// if a projected column is missing, and the catch turns that into a null result.
			cursor = resolver.query(Uri.parse("content://media/external/audio/media"),projection, null, null, null);
			if(cursor != null){
				int columnAudioPathIndex = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA);
			    int columnAudioTitleIndex = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE);
			    int columnAudioAlbumIndex = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM);
			    int columnAudioAlbumIdIndex = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM_ID);
			    int columnAudioArtistIndex = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST);
			    int columnAudioDurationIndex = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION);
			    // An empty store yields an empty map, not null. replaceAudios then finds no
			    // metadata, so every audio entry is skipped and only directory rows are inserted.
			    if(cursor == null || cursor.getCount() == 0) return list;
			    for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
					AudioListItem audioItem = new AudioListItem();
					String audioPath = cursor.getString(columnAudioPathIndex);
					String audioTitle = cursor.getString(columnAudioTitleIndex);
					String audioAlbum = cursor.getString(columnAudioAlbumIndex);
					int audioAlbumId = cursor.getInt(columnAudioAlbumIdIndex);
			        String audioArtist = cursor.getString(columnAudioArtistIndex);
					// DURATION is in milliseconds, the unit that replaceAudios compares with
					// 60000.
					long audioDuration = cursor.getLong(columnAudioDurationIndex);
					audioItem.setPath(audioPath);
					audioItem.setAlbum(audioAlbum);
					audioItem.setAlbumId(audioAlbumId);
					audioItem.setTitle(audioTitle);
					audioItem.setArtist(audioArtist);
					audioItem.setDuration(audioDuration);
			        list.put(audioPath, audioItem);
			    }
			}
		} catch (Exception e) {
			Logger.error("LocalVideoDao", "queryAllAudioItems, ", e);
			return null;
		} finally{
			closeCursor(cursor);
		}
	    
		return list;
	}
	
}
