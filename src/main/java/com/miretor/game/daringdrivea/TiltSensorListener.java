/*
 * Receives the accelerometer events registered by TiltSensor.startListening and hands each x-axis
 * reading to the listener that TiltSensor stored.
 */
package com.miretor.game.daringdrivea;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

final class TiltSensorListener implements SensorEventListener
{
    private float accelX = 0;
    private float accelY = 0;
    private float accelZ = 0;
    
    @Override
    public final void onAccuracyChanged(Sensor sensor, int accuracy)
    {
    }

    @Override
    public final void onSensorChanged(SensorEvent event) 
    {
        accelX = event.values[0];
        accelY = event.values[1];
        accelZ = event.values[2];
       
        // Only values[0], the x-axis acceleration in m/s², is passed on.
        TiltSensor.listener.onTilt(accelX);
    }
}
