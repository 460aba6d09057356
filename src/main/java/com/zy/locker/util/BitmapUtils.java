/*
 * Decodes bitmaps with subsampling, scales them, rounds their corners and saves them as JPEG. It
 * also builds timestamp file names and sets up the global image loader. Both decode methods first
 * make a bounds-only pass to read the source size, then pick an inSampleSize and decode for real.
 * decodeResource then calls scaleBitmap when the sampled width is not exact. initImageLoader must
 * run before ImageLoader.getInstance() loads any image.
 */
package com.zy.locker.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Environment;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class BitmapUtils {
	/**
	 * 对Bitmap进行缩放处理，防止构建Bitmap对象的时候出现OutOfMemoryException。
	 * 
	 * @param filename
	 *            每次解码要取的Bitmap文件的位置
	 * @param reqHeight
	 *            图片显示在ImageView上的高度
	 * @param reqWidth
	 *            图片显示在ImageView上的宽度
	 */
	public static Bitmap decodeSampledBitmap(String filename, int reqHeight,
			int reqWidth) {
		// A null path returns null without touching the decoder.
		if (filename == null)
			return null;
		Bitmap bitmap = null;
		if (bitmap == null) {
			final BitmapFactory.Options options = new BitmapFactory.Options();
			// With inJustDecodeBounds set, the decoder fills only outWidth and outHeight and
			// returns no bitmap.
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(filename, options);
			// 计算缩放比
			int heightRatio = (int) Math.ceil((float) options.outHeight
					/ (float) reqHeight);
			int widthRatio = (int) Math.ceil((float) options.outWidth
					/ (float) reqWidth);

			// When both ratios are 1 or less, the image already fits and inSampleSize keeps its
			// default, so it decodes at full size.
			if (heightRatio > 1 || widthRatio > 1) {
				if (heightRatio > widthRatio) {
					options.inSampleSize = heightRatio;
				} else {
					options.inSampleSize = widthRatio;
				}
			}
			// The bounds flag must be cleared, or the second decode would also return no bitmap.
			options.inJustDecodeBounds = false;
			// Gives the decoder a 100 KB scratch buffer. The purgeable and shareable flags take
			// effect only on older platform versions.
			options.inTempStorage = new byte[100 * 1024];
			options.inInputShareable = true;
			options.inPurgeable = true;
			options.inPreferredConfig = Bitmap.Config.ARGB_8888;
			bitmap = BitmapFactory.decodeFile(filename, options);
		}
		return bitmap;
	}

	public static Bitmap decodeResource(Resources res, int id,
			int layoutItemSize, int desiredHeight) {
		Bitmap bm = null;
		InputStream is = res.openRawResource(id);
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeStream(is, null, options);
		// Integer ratio of source width to layoutItemSize. For example, 1000 wide into 300 gives
		// 3, which decodes about 333 wide. A source narrower than layoutItemSize gives 0, which
		// the decoder treats like 1.
		options.inSampleSize = (int) (options.outWidth / layoutItemSize);

		options.outWidth = layoutItemSize;
		options.outHeight = desiredHeight;
		options.inJustDecodeBounds = false;
		options.inInputShareable = true;
		options.inPurgeable = true;
		try {
			// the bounds pass has read the first stream to its end
			bm = BitmapFactory.decodeStream(res.openRawResource(id), null, options);
			if (bm == null) {
				return null;
			}
			// When sampling does not land exactly on layoutItemSize, the bitmap is stretched to
			// layoutItemSize x desiredHeight. The aspect ratio then follows the arguments, not the
			// source.
			if (bm.getWidth() != layoutItemSize) {
				Bitmap bmpDesired = scaleBitmap(bm, layoutItemSize,
						desiredHeight);
				return bmpDesired;
			}
		} catch (OutOfMemoryError e) {
			// Running out of memory during decode or scaling returns null instead of propagating
			// the error.
			bm = null;
			e.printStackTrace();
		}
		return bm;
	}

	/**
	 * 将图片缩放到指定宽高
	 */
	public static Bitmap scaleBitmap(Bitmap origin, int newWidth, int newHeight) {
		Bitmap newBM = null;
		int height = origin.getHeight();
		int width = origin.getWidth();
		// The x and y factors are separate, so the result is exactly newWidth x newHeight even if
		// that distorts it. For example, 200x100 to 100x100 gives 0.5 and 1.0. The true flag
		// filters while scaling.
		float scaleWidth = ((float) newWidth) / width;
		float scaleHeight = ((float) newHeight) / height;
		Matrix matrix = new Matrix();
		matrix.postScale(scaleWidth, scaleHeight);
		newBM = Bitmap.createBitmap(origin, 0, 0, width, height, matrix, true);
		return newBM;
	}

	/**
	 * 把图片变成圆角
	 * 
	 * @param bitmap
	 *            需要修改的图片
	 * @param pixels
	 *            圆角的弧度
	 * @return 圆角图片
	 */
	public static Bitmap roundCorners(Bitmap bitmap, int pixels) {
		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(),
				bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		// Only the alpha of this opaque color matters, because the rounded rectangle serves as the
		// mask.
		int color = 0xff424242;
		Paint paint = new Paint();
		Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		RectF rectF = new RectF(rect);
		float roundPx = pixels;
		paint.setAntiAlias(true);
		// Clears the new bitmap to fully transparent, so the corners outside the rounded rectangle
		// stay see-through.
		canvas.drawARGB(0, 0, 0, 0);
		paint.setColor(color);
		canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
		// SRC_IN keeps bitmap pixels only where the mask was drawn. So the mode must be set after
		// the mask is drawn and before the bitmap is drawn.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);
		return output;
	}

	/**
	 * 包装名称为时间戳.jpg
	 */
	public static String newImageFileName() {
		Date date = new Date(System.currentTimeMillis());
		// The timestamp has second resolution in the default time zone, so two names made in the
		// same second are identical.
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd_HHmmss");
		return format.format(date).concat(".jpg");
	}

	public static String newAudioFileName() {
		Date date = new Date(System.currentTimeMillis());
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd_HHmmss");
		return format.format(date).concat(".mp3");
	}

	/**
	 * SD卡不可用这不做处理
	 * 
	 * @param sdPath
	 *            默认存储路径
	 */
	public static Bitmap saveBitmap(String sdPath, String filename, Bitmap data) {
		// When external storage is not mounted, nothing is written and the bitmap is returned
		// unchanged.
		String sdStatus = Environment.getExternalStorageState();
		if (!sdStatus.equals(Environment.MEDIA_MOUNTED)) {
			return data;
		} else {
			File dir = new File(sdPath);
			if (!dir.exists()) {
				dir.mkdirs();
			}
			File img = new File(sdPath, filename);
			FileOutputStream fos = null;
			try {
				fos = new FileOutputStream(img);
				// JPEG at quality 100 keeps no alpha channel. A null bitmap writes nothing, but
				// the file has already been created empty.
				boolean success = (data != null)
						&& data.compress(Bitmap.CompressFormat.JPEG, 100, fos);
				if (success) {
					fos.flush();
				}
			} catch (FileNotFoundException e) {
				// On a write failure the partial file is deleted. The input bitmap is returned
				// whether or not it was saved.
				img.delete();
				e.printStackTrace();
			} catch (IOException e) {
				img.delete();
				e.printStackTrace();
			} finally {
				if (fos != null) {
					try {
						fos.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		return data;
	}

	/**
	 * 图片加载配置共用的磁盘缓存文件名生成器，只创建一次
	 */
	private static FileNameGenerator memoryCache;

	public static void initImageLoader(Context context) {
		// Kept across calls, so a repeated init names disk-cache files the same way.
		if (memoryCache == null)
			memoryCache = new Md5FileNameGenerator();
		File cacheDir = com.nostra13.universalimageloader.utils.StorageUtils.getCacheDirectory(context);
		// Decoded images are capped at 480x800. Three worker threads take the newest requests
		// first, the memory cache holds only weak references, and the disk cache lives in the
		// library's cache directory for this context.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				context)
				.memoryCacheExtraOptions(480, 800)
				.diskCacheExtraOptions(480, 800, null)
				.threadPoolSize(3)
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.denyCacheImageMultipleSizesInMemory()
				.memoryCache(new WeakMemoryCache())
				.memoryCacheSizePercentage(15)
				.diskCache(new UnlimitedDiskCache(cacheDir))
				.diskCacheSize(52428800)
				.diskCacheFileCount(1000)
				.diskCacheFileNameGenerator(memoryCache)
				.build();
		// ImageLoader is a process-wide singleton; init applies this configuration to it.
		ImageLoader.getInstance().init(config);
	}
}
