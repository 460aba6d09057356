package com.zy.locker.activity;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zy.locker.R;

/**
 * 指南针: the dial turns against the heading that the orientation sensor reports, so that its top
 * stays to the north, and the heading is shown as a direction and in degrees. Without the sensor a
 * note says the phone has no compass.
 */
public class CompassActivity extends Activity implements SensorEventListener {

	private static final String[] DIRECTIONS = { "北", "东北", "东", "东南", "南", "西南", "西", "西北" };

	private SensorManager sensorManager;
	private Sensor orientationSensor;
	private ImageView dialView;
	private TextView directionText;
	private TextView degreeText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_compass);
		dialView = (ImageView) findViewById(R.id.compass_outside);
		directionText = (TextView) findViewById(R.id.compass_direction);
		degreeText = (TextView) findViewById(R.id.compass_degree);
		sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
		orientationSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
		if (orientationSensor == null) {
			findViewById(R.id.support_is).setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (orientationSensor != null) {
			sensorManager.registerListener(this, orientationSensor, SensorManager.SENSOR_DELAY_UI);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		sensorManager.unregisterListener(this);
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		float heading = (event.values[0] % 360 + 360) % 360;
		dialView.setRotation(-heading);
		directionText.setText(DIRECTIONS[(int) ((heading + 22.5f) / 45) % 8]);
		degreeText.setText(Math.round(heading) % 360 + "°");
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}
}
