/*
 * Serializable note record with text fields for id, type, title, content, times and media paths,
 * and boxed Integer fields for the remind, star, vibration, bell and ignore-year settings. The
 * full constructor sets every stored field at once, while the no-argument constructor plus setters
 * build it piece by piece. isDelSelect is not a constructor parameter and starts false, so it is
 * kept apart from the persisted values.
 */
package com.zy.locker.domain;

import java.io.Serializable;

/**
 * 记事存在数据库的bean
 */
public class NoteSQLInfo implements Serializable,Cloneable{

	private static final long serialVersionUID = -3249074835427411263L;


	/**笔记的id*/
    private String noteId;
    /**笔记的种类*/
    private String type;
    /**笔记的标题*/
    private String title;
    /**内容*/
    private String content;
    /**
     * Time string kept and returned exactly as given, with no format check.
     */
    private String activityTime;
    /**是否提醒过*/
    private Integer isRemind;
    /**几颗星****/
    private Integer stars;
    /**是否振动***/
    private Integer isVibration;
    /**是否响铃***/
    private Integer isBell;
    /**重复的时间**/
    private String repeatDate;
    /**语音路径**/
    private String audioPath;
    /**图片路径*/
    private String imagePath;
    /**是否忽略年份***/
    private Integer isIgnoreYear;
    /**建立时间*/
    private String establishTime;

    /**删除时要用的字段**/
    private boolean isDelSelect = false;

    /**标识***/
    private String flag;

    /**
     * Leaves every field null except isDelSelect, which keeps its false default.
     */
    public NoteSQLInfo() {
    }

    /**
     * Parameters follow the field declaration order from noteId through establishTime, with flag
     * last; isDelSelect is not set here.
     */
    public NoteSQLInfo(String noteId, String type, String title, String content,
                       String activityTime, Integer isRemind, Integer stars, Integer isVibration,
                       Integer isBell, String repeatDate, String audioPath, String imagePath,
                       Integer isIgnoreYear, String establishTime,String flag) {
        this.noteId = noteId;
        this.type = type;
        this.title = title;
        this.content = content;
        this.activityTime = activityTime;
        this.isRemind = isRemind;
        this.stars = stars;
        this.isVibration = isVibration;
        this.isBell = isBell;
        this.repeatDate = repeatDate;
        this.audioPath = audioPath;
        this.imagePath = imagePath;
        this.isIgnoreYear = isIgnoreYear;
        this.establishTime = establishTime;
        this.flag = flag;
    }

    public String getNoteId() {
        return noteId;
    }

    public void setNoteId(String noteId) {
        this.noteId = noteId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getActivityTime() {
        return activityTime;
    }

    public void setActivityTime(String activityTime) {
        this.activityTime = activityTime;
    }

    public Integer getIsRemind() {
        return isRemind;
    }

    public void setIsRemind(Integer isRemind) {
        this.isRemind = isRemind;
    }

    public Integer getStars() {
        return stars;
    }

    public void setStars(Integer stars) {
        this.stars = stars;
    }

    public Integer getIsVibration() {
        return isVibration;
    }

    public void setIsVibration(Integer isVibration) {
        this.isVibration = isVibration;
    }

    public Integer getIsBell() {
        return isBell;
    }

    public void setIsBell(Integer isBell) {
        this.isBell = isBell;
    }

    public String getRepeatDate() {
        return repeatDate;
    }

    public void setRepeatDate(String repeatDate) {
        this.repeatDate = repeatDate;
    }

    public String getAudioPath() {
        return audioPath;
    }

    public void setAudioPath(String audioPath) {
        this.audioPath = audioPath;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public Integer getIsIgnoreYear() {
        return isIgnoreYear;
    }

    public void setIsIgnoreYear(Integer isIgnoreYear) {
        this.isIgnoreYear = isIgnoreYear;
    }

    public String getEstablishTime() {
        return establishTime;
    }

    public void setEstablishTime(String establishTime) {
        this.establishTime = establishTime;
    }

	/**
	 * Static accessor that returns the class serialization constant, not a value tied to any note.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public boolean isDelSelect() {
		return isDelSelect;
	}

	/**
	 * The setter name drops the is prefix of the field and pairs with the isDelSelect getter.
	 */
	public void setDelSelect(boolean isDelSelect) {
		this.isDelSelect = isDelSelect;
	}

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}
}
