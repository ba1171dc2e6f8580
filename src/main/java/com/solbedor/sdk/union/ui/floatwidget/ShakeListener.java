/*
 * Detects shakes from accelerometer events. Each reading is compared with the one before it. When
 * the length of the change exceeds the threshold, and more than a second of event time has passed
 * since the last shake, the registered OnShakeListener is called. newInstance ignores its context
 * and registers with no sensor itself.
 */
package com.solbedor.sdk.union.ui.floatwidget;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

/**
 * 摇一摇检测：加速度变化超过阈值即为一次摇动，两次摇动至少间隔 1 秒（按传感器事件的时间）
 */
public class ShakeListener implements SensorEventListener {

    /**
     * The threshold applies to the difference between two consecutive readings, in the sensor's
     * units, not to the absolute acceleration.
     */
    private static final float SHAKE_THRESHOLD = 15f;
    /**
     * One second in nanoseconds, the same unit as SensorEvent.timestamp.
     */
    private static final long SHAKE_INTERVAL_NS = 1000_000_000L;

    private OnShakeListener onShakeListener;
    private float lastX, lastY, lastZ;
    /**
     * This is false until the first event, which only sets the baseline.
     */
    private boolean hasLast;
    /**
     * It starts at 0, so the first shake fires once the event timestamp is past one second.
     */
    private long lastShakeTime;

    private ShakeListener() {
    }

    public static ShakeListener newInstance(Context context) {
        return new ShakeListener();
    }

    public void setOnShakeListener(OnShakeListener listener) {
        onShakeListener = listener;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Events from other sensor types are skipped. An event with a null sensor is still
        // processed.
        if (event.sensor != null && event.sensor.getType() != Sensor.TYPE_ACCELEROMETER) {
            return;
        }
        float x = event.values[0], y = event.values[1], z = event.values[2];
        if (hasLast) {
            float dx = x - lastX, dy = y - lastY, dz = z - lastZ;
            // For example, previous (0,0,9.8) and now (12,0,-1) give a change length of about
            // 16.1, which is above 15, so it is a shake if more than 1 s has passed.
            if (Math.sqrt(dx * dx + dy * dy + dz * dz) > SHAKE_THRESHOLD && event.timestamp - lastShakeTime > SHAKE_INTERVAL_NS) {
                lastShakeTime = event.timestamp;
                if (onShakeListener != null) {
                    onShakeListener.onShake();
                }
            }
        }
        // The baseline moves on every event, so a shake must be a jump between two consecutive
        // readings.
        lastX = x;
        lastY = y;
        lastZ = z;
        hasLast = true;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    public interface OnShakeListener {
        void onShake();
    }
}
