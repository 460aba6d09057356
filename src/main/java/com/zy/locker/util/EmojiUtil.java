package com.zy.locker.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;

import com.zy.locker.config.AppConfig;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Emoji in memo text. An emoji is stored as the code "[emoji_N]", N being its place in
 * AppConfig.iconSetOne, iconSetTwo and iconSetThree taken in that order. The codes are kept in the
 * database, so the order of those arrays must not change. On screen a code carries an ImageSpan.
 */
public class EmojiUtil {

	private static final Pattern CODE = Pattern.compile("\\[emoji_(\\d+)\\]");

	private static Integer[][] iconSets() {
		return new Integer[][] { AppConfig.iconSetOne, AppConfig.iconSetTwo, AppConfig.iconSetThree };
	}

	/** The code text of the emoji drawableId, showing the emoji image. */
	public static CharSequence createEmojiSpan(Context context, int drawableId) {
		int index = 0;
		for (Integer[] set : iconSets()) {
			for (Integer id : set) {
				if (id.intValue() == drawableId) {
					String code = "[emoji_" + index + "]";
					SpannableString span = new SpannableString(code);
					span.setSpan(imageSpan(context, drawableId), 0, code.length(),
							Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					return span;
				}
				index++;
			}
		}
		return "";
	}

	/** The text with each known emoji code shown as its image. A null text gives "". */
	public static CharSequence replaceEmojiCodes(Context context, String text) {
		if (text == null) {
			return "";
		}
		SpannableString span = new SpannableString(text);
		Matcher m = CODE.matcher(text);
		while (m.find()) {
			int drawableId = drawableAt(Integer.parseInt(m.group(1)));
			if (drawableId != 0) {
				span.setSpan(imageSpan(context, drawableId), m.start(), m.end(),
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		return span;
	}

	private static int drawableAt(int index) {
		for (Integer[] set : iconSets()) {
			if (index < set.length) {
				return set[index].intValue();
			}
			index -= set.length;
		}
		return 0;
	}

	private static ImageSpan imageSpan(Context context, int drawableId) {
		Drawable d = context.getResources().getDrawable(drawableId);
		int size = ViewUtils.dipToPx(context, 24);
		d.setBounds(0, 0, size, size);
		return new ImageSpan(d, ImageSpan.ALIGN_BOTTOM);
	}
}
