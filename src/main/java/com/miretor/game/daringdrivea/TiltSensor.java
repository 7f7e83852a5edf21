package com.miretor.game.daringdrivea;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.Log;

import java.util.List;

/**
 * Static wrapper around the first accelerometer, with a single listener at a time.
 */
public final class TiltSensor 
{
    private static boolean listening = false;

    private static SensorManager sensorManager;
    private static Sensor sensor;    
    static TiltListener listener;
    private static Boolean available;

    private static SensorEventListener sensorListener = new TiltSensorListener();


    public static void stopListening() 
    {
        listening = false;
        Log.d("stopListening", "  ~~~ ");
        try 
        {
            // The guard makes a stop before any start do nothing. Any exception is logged and
            // swallowed.
            if (sensorManager != null && sensorListener != null) 
            {
                sensorManager.unregisterListener(sensorListener);
            }

        } 
        catch (Exception e) 
        {
        	Log.d("stopListening", e.toString());
        }
    }

    /**
     * Does nothing if the device has no accelerometer. listening records whether registration
     * succeeded. SENSOR_DELAY_FASTEST makes onTilt run at the device's highest rate.
     * Start.getContext() must not be null here.
     */
    public static void startListening(TiltListener listener) 
    {
        sensorManager = (SensorManager) Start.getContext().getSystemService(Context.SENSOR_SERVICE);
        // Take all sensors in a list
        List<Sensor> sensors = sensorManager.getSensorList(Sensor.TYPE_ACCELEROMETER);

        if (sensors.size() > 0) 
        {

        	sensor = sensors.get(0);

            listening = sensorManager.registerListener(sensorListener, sensor, SensorManager.SENSOR_DELAY_FASTEST);
            TiltSensor.listener = listener;
        }
    }
    
    /**
     * The result is computed once and cached. If the context is null on the first call, false is
     * cached for good.
     */
    public static boolean isAvailable() 
    {
        // This checks only if the accelerometer exists, not if its enabled etc.
        if (available == null)
        {
            if (Start.getContext() != null) 
            {
                sensorManager = (SensorManager) Start.getContext().getSystemService(Context.SENSOR_SERVICE);
                available = sensorManager.getSensorList(Sensor.TYPE_ACCELEROMETER).size() > 0;
            }
            else 
            {
                available = Boolean.FALSE;
            }
        }
        return available;
    }    
}
