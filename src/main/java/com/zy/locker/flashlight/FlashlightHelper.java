package com.zy.locker.flashlight;

import android.hardware.Camera;

import com.zy.locker.activity.MainActivity;

/**
 * 手电筒：用相机闪光灯的常亮模式。camera不为null表示手电筒已打开。
 */
public class FlashlightHelper {

	public static Camera camera;

	public static void turnOn() {
		if (camera != null) {
			return;
		}
		try {
			camera = Camera.open();
			Camera.Parameters parameters = camera.getParameters();
			parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
			camera.setParameters(parameters);
			// 部分机型需要预览画面才能点亮闪光灯
			if (MainActivity.surfaceView != null) {
				camera.setPreviewDisplay(MainActivity.surfaceView.getHolder());
			}
			camera.startPreview();
		} catch (Exception e) {
			e.printStackTrace();
			turnOff();
		}
	}

	public static void turnOff() {
		if (camera == null) {
			return;
		}
		try {
			Camera.Parameters parameters = camera.getParameters();
			parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
			camera.setParameters(parameters);
			camera.stopPreview();
		} catch (Exception e) {
			e.printStackTrace();
		}
		camera.release();
		camera = null;
	}
}
