/*
 * Registers in onCreate for one step sensor and updates steps on each event; clients bind, take
 * the instance from StepBinder and poll getStepCount. With neither sensor present, nothing is
 * registered and the count stays 0. onDestroy unregisters the listener.
 */
package com.velroria.cc.xianjusmk.step.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Binder;
import android.os.IBinder;

/** Counts the steps taken since the service started, from the step counter (or step detector). */
public class StepService extends Service implements SensorEventListener {
    private final StepBinder binder = new StepBinder();
    /**
     * -1 marks that no counter reading has arrived yet; real counter readings are never negative.
     */
    private float firstCount = -1;
    private int steps;

    @Override
    public void onCreate() {
        super.onCreate();
        SensorManager manager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        Sensor sensor = manager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
        if (sensor == null) sensor = manager.getDefaultSensor(Sensor.TYPE_STEP_DETECTOR);
        if (sensor != null) manager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Each detector event stands for one step.
        if (event.sensor.getType() == Sensor.TYPE_STEP_DETECTOR) {
            steps++;
        } else {
            if (firstCount < 0) firstCount = event.values[0];
            // The step counter reports a total since the device booted, so the first reading
            // becomes the baseline: readings 5230 then 5242 give 0 then 12.
            steps = (int) (event.values[0] - firstCount);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    public int getStepCount() {
        return steps;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        ((SensorManager) getSystemService(Context.SENSOR_SERVICE)).unregisterListener(this);
        super.onDestroy();
    }

    /**
     * Returned from onBind; getService hands back the running service instance itself.
     */
    public class StepBinder extends Binder {
        public StepService getService() {
            return StepService.this;
        }
    }
}
