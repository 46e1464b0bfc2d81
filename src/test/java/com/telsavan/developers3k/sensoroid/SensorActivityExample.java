/*
 * Runs SensorActivity under Robolectric as one JUnit test and prints what its screen shows, driven
 * by the system properties read at its start. When a type is given, a shadow sensor of that type
 * is added to the shadow SensorManager before the activity is built, and the reading, if any, is
 * sent only after setup(). Output covers the toolbar title, seven label/value rows, the reading
 * text, card visibility and, when the live card is shown, how many points each chart series holds.
 * SensorActivityTest reuses points() to count chart points.
 */
package com.telsavan.developers3k.sensoroid;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;
import android.widget.TextView;

import com.jjoe64.graphview.GraphView;
import com.jjoe64.graphview.series.Series;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import java.util.Iterator;

/**
 * The README's start: does the host's part for SensorActivity and prints its screen.
 * -Dsensor.type puts one sensor of that type, named -Dsensor.name, on the device (leave it out
 * for a device that lacks the sensor); -Dsensor.values is one reading sent to it.
 */
@RunWith(RobolectricTestRunner.class)
public class SensorActivityExample {
    /**
     * Label and value ids in pairs: each even index is a row's label and the next odd index is its
     * value, so the loop that prints rows needs an even length.
     */
    private static final int[] ROWS = {
            R.id.sensor_name, R.id.sensor_name_value, R.id.sensor_inttype, R.id.sensor_inttype_value,
            R.id.sensor_vendor, R.id.sensor_vendor_value, R.id.sensor_version, R.id.sensor_version_value,
            R.id.sensor_resolution, R.id.sensor_resolution_value, R.id.sensor_power, R.id.sensor_power_value,
            R.id.sensor_maximum_range, R.id.sensor_maximum_range_value};

    @Test
    public void run() {
        // An empty type adds no sensor, and empty values send no reading.
        String name = System.getProperty("sensor.name", "Accelerometer");
        String type = System.getProperty("sensor.type", "");
        String values = System.getProperty("sensor.values", "");
        SensorManager sensorManager = (SensorManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.SENSOR_SERVICE);
        Sensor sensor = null;
        if (!type.isEmpty()) {
            // A type that is not an integer throws NumberFormatException and fails the run.
            sensor = ShadowSensor.newInstance(Integer.parseInt(type));
            shadowOf(sensor).setName(name);
            shadowOf(sensorManager).addSensor(sensor);
        }

        // The intent carries only the name, so with no type given the screen opens for a name no
        // sensor on the device has.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SensorActivity.class)
                .putExtra("sensorname", name);
        // setup() takes the activity through create, start and resume before any reading is sent.
        SensorActivity activity = Robolectric.buildActivity(SensorActivity.class, intent).setup().get();

        // A reading needs both a sensor and values; "0.5, 9.8,1.2" splits into three parts that
        // trim and parse to {0.5f, 9.8f, 1.2f}.
        if (sensor != null && !values.isEmpty()) {
            String[] parts = values.split(",");
            float[] reading = new float[parts.length];
            for (int i = 0; i < parts.length; i++) {
                // An empty part, as in "1,,2", throws NumberFormatException.
                reading[i] = Float.parseFloat(parts[i].trim());
            }
            shadowOf(sensorManager).sendSensorEventToListeners(
                    SensorEventBuilder.newBuilder().setSensor(sensor).setValues(reading).build());
        }

        System.out.println("Toolbar: " + activity.getSupportActionBar().getTitle());
        for (int i = 0; i < ROWS.length; i += 2) {
            System.out.println(text(activity, ROWS[i]) + ": " + text(activity, ROWS[i + 1]));
        }
        System.out.println("Reading: " + text(activity, R.id.sensor_title_value));
        System.out.println("Sensor card: " + shown(activity.findViewById(R.id.card_view_sensor)));
        View liveCard = activity.findViewById(R.id.card_view_live);
        // The live card may not be in the layout at all, which prints "absent".
        System.out.println("Live chart card: " + (liveCard == null ? "absent" : shown(liveCard)));
        GraphView graph = (GraphView) activity.findViewById(R.id.graph);
        if (graph != null && liveCard.getVisibility() == View.VISIBLE) {
            StringBuilder chart = new StringBuilder("Chart points:");
            for (Series<?> series : graph.getSeries()) {
                chart.append(' ').append(series.getTitle()).append('=').append(points(series));
            }
            System.out.println(chart);
        }
    }

    /** How many points a chart series holds. */
    static int points(Series<?> series) {
        int count = 0;
        // The range from negative to positive infinity takes in every point, and the update clause
        // advances the iterator, so each point adds one.
        for (Iterator<?> it = series.getValues(Double.NEGATIVE_INFINITY, Double.POSITIVE_INFINITY); it.hasNext(); it.next()) {
            count++;
        }
        return count;
    }

    private static String text(SensorActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String shown(View view) {
        // INVISIBLE and GONE both print as hidden.
        return view.getVisibility() == View.VISIBLE ? "shown" : "hidden";
    }
}
