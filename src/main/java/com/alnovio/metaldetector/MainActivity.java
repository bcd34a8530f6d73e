/*
 * Shows the magnetic field strength from the device's magnetic sensor and the highest value seen
 * so far, with buttons that open the settings and about screens. The sensor is looked up once in
 * onCreate and listened to only between onResume and onPause. Each reading updates both text
 * views, with the running maximum kept in SensorVal.
 */
package com.alnovio.metaldetector;

import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Description:金属探测：磁场强度及其最大值
 */
public class MainActivity extends AppCompatActivity implements SensorEventListener {

    private SensorManager sensorManager;
    private Sensor magneticSensor;
    /**
     * The activity keeps one SensorVal for its lifetime, and onSensorChanged compares each new
     * reading against its stored maximum.
     */
    private final SensorVal sensorVal = new SensorVal();
    private TextView tvValue;
    private TextView tvMax;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        tvValue = findViewById(R.id.tv_value);
        tvMax = findViewById(R.id.tv_max);
        findViewById(R.id.btn_settings).setOnClickListener(v -> startActivity(new Intent(this, SettingsActivity.class)));
        findViewById(R.id.btn_about).setOnClickListener(v -> startActivity(new Intent(this, AboutActivity.class)));
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        magneticSensor = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
        // Without a magnetometer the value text shows the no-sensor message, and onResume checks
        // the same null field, so no listener is ever registered.
        if (magneticSensor == null) {
            tvValue.setText(R.string.no_sensor);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        //只在前台时读取磁场传感器
        if (magneticSensor != null) {
            sensorManager.registerListener(this, magneticSensor, SensorManager.SENSOR_DELAY_UI);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        sensorManager.unregisterListener(this);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        //磁场强度 μT
        double uT = Math.sqrt(x * x + y * y + z * z);
        // Only a strictly larger reading replaces the maximum, and the shown maximum is read back
        // from SensorVal.
        if (uT > sensorVal.getMaxuT()) {
            sensorVal.setMaxuT(uT);
        }
        tvValue.setText(getString(R.string.field_value, uT));
        tvMax.setText(getString(R.string.field_max, sensorVal.getMaxuT()));
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
