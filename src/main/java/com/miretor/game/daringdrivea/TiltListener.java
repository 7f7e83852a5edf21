/*
 * Callback that receives each accelerometer x reading from TiltSensorListener.
 */
package com.miretor.game.daringdrivea;

public interface TiltListener 
{
    void onTilt(float tilt);
}
