/*
 * Robolectric tests of SensorActivity: most tests add a shadow sensor through open(), which starts
 * the screen by name, then check its views, GraphView chart, help dialogs, share intents and
 * listener registration. The fields sensorManager, sensor and activity are shared: setUp fills the
 * manager, open sets the sensor and start sets the activity. This means send(), text() and graph()
 * act on whatever was opened last and must come after open or start. A test that calls open more
 * than once switches these fields to the newest sensor and screen.
 */
package com.telsavan.developers3k.sensoroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.jjoe64.graphview.GraphView;
import com.jjoe64.graphview.LegendRenderer;
import com.jjoe64.graphview.series.LineGraphSeries;
import com.jjoe64.graphview.series.Series;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

@RunWith(RobolectricTestRunner.class)
public class SensorActivityTest {
    /**
     * Filled in setUp, before any test body runs.
     */
    private SensorManager sensorManager;
    /**
     * The sensor most recently added by open; send() delivers readings for it.
     */
    private Sensor sensor;
    private SensorActivity activity;

    @Before
    public void setUp() {
        sensorManager = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(SensorManager.class);
    }

    /** Puts a sensor of that type on the device, opens its screen and checks that no catch printed. */
    private ActivityController<SensorActivity> open(int type, String name) {
        // open sets only the name and the maximum range, so resolution and power read 0.0 and the
        // vendor reads empty in later checks.
        sensor = ShadowSensor.newInstance(type);
        shadowOf(sensor).setName(name);
        // A range of 20 makes every maximum range row read "20.0" plus the type's unit.
        shadowOf(sensor).setMaximumRange(20f);
        shadowOf(sensorManager).addSensor(sensor);
        // Standard output is captured while the screen starts so that anything printed during
        // startup fails the check below.
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed));
        ActivityController<SensorActivity> controller;
        try {
            // The intent gets the name in lower case, e.g. "Magnetometer" becomes "magnetometer".
            // The magnetometer test expects that as the title while the name row keeps the
            // sensor's own case.
            controller = start(name.toLowerCase());
        } finally {
            // Restored in finally so that a failing start does not leave System.out redirected for
            // later tests.
            System.setOut(out);
        }
        assertEquals("", printed.toString());
        return controller;
    }

    private ActivityController<SensorActivity> start(String name) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SensorActivity.class).putExtra("sensorname", name);
        // setup() runs create, start and resume, so the listener checks below see a resumed
        // screen.
        ActivityController<SensorActivity> controller = Robolectric.buildActivity(SensorActivity.class, intent).setup();
        activity = controller.get();
        return controller;
    }

    private void send(float... values) {
        // The event is sent to listeners for the last opened sensor, with as many values as the
        // caller passes.
        shadowOf(sensorManager).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder().setSensor(sensor).setValues(values).build());
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private GraphView graph() {
        return (GraphView) activity.findViewById(R.id.graph);
    }

    /**
     * Clicks the view, takes the newest dialog from ShadowDialog and checks that it is showing,
     * that its title matches, and that its message equals the given string resource. It returns
     * the dialog so that callers can press its buttons.
     */
    private AlertDialog clickForDialog(int id, String title, int message) {
        activity.findViewById(id).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The title is looked up by the appcompat id because the dialog is a support AlertDialog.
        assertEquals(title, ((TextView) dialog.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString());
        assertEquals(activity.getString(message), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        return dialog;
    }

    private Intent sharedIntent() {
        // getNextStartedActivity removes the intent it returns, so each call checks the next share
        // in turn.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("Complete Sensor info..", send.getStringExtra(Intent.EXTRA_SUBJECT));
        return send;
    }

    @Test
    public void opensTheSensorScreenWithValuesAndUnitsOfItsType() {
        open(Sensor.TYPE_MAGNETIC_FIELD, "Magnetometer");
        assertEquals("magnetometer", activity.getSupportActionBar().getTitle());
        assertEquals("Magnetometer", text(R.id.sensor_name_value));
        // "2" is the value of Sensor.TYPE_MAGNETIC_FIELD.
        assertEquals("2", text(R.id.sensor_inttype_value));
        assertEquals("0", text(R.id.sensor_version_value));
        assertEquals("0.0 \u03bcT", text(R.id.sensor_resolution_value));
        assertEquals("0.0 mA", text(R.id.sensor_power_value));
        assertEquals("20.0 \u03bcT", text(R.id.sensor_maximum_range_value));
        assertEquals("\u03bcT", text(R.id.textview_units));
        ImageView image = (ImageView) activity.findViewById(R.id.sensor_image);
        assertEquals(R.drawable.sensor_magnet, shadowOf(image.getDrawable()).getCreatedFromResId());
        assertEquals("x", graph().getSeries().get(0).getTitle());
        // For the magnetometer, the Y axis is expected to have manual bounds from -800 to 800.
        assertEquals(-800.0, graph().getViewport().getMinY(false), 0);
        assertEquals(800.0, graph().getViewport().getMaxY(false), 0);
        assertTrue(graph().getViewport().isYAxisBoundsManual());
        assertTrue(shadowOf(sensorManager).hasListener(activity, sensor));
    }

    @Test
    public void readingsWriteTheTitleAndAppendChartPoints() {
        open(Sensor.TYPE_ACCELEROMETER, "Accelerometer");
        // Two readings are sent. The title shows only the latest, with two decimals, and each
        // series should hold one point per reading, giving 2.
        send(0.5f, 9.8f, 1.2f);
        send(0.6f, 9.7f, 1.1f);
        assertEquals("X : 0.60 m/s² \nY : 9.70 m/s² \nZ : 1.10 m/s² \n", text(R.id.sensor_title_value));
        for (Series<?> series : graph().getSeries()) {
            assertEquals(2, SensorActivityExample.points(series));
        }
    }

    @Test
    public void liveChartIsSetUpAndItsClickOpensHelp() {
        open(Sensor.TYPE_GYROSCOPE, "Gyroscope");
        GraphView graph = graph();
        // Three series are expected; the first is titled "x" in the magnetometer test, and the
        // second and third are checked here by colour.
        assertEquals(3, graph.getSeries().size());
        assertEquals(activity.getResources().getColor(R.color.red), ((LineGraphSeries<?>) graph.getSeries().get(1)).getColor());
        assertEquals(activity.getResources().getColor(R.color.greentext), ((LineGraphSeries<?>) graph.getSeries().get(2)).getColor());
        assertTrue(graph.getViewport().isXAxisBoundsManual());
        assertEquals(0.0, graph.getViewport().getMinX(false), 0);
        // The X axis is expected to be fixed at a window from 0 to 50.
        assertEquals(50.0, graph.getViewport().getMaxX(false), 0);
        assertEquals(LegendRenderer.LegendAlign.TOP, graph.getLegendRenderer().getAlign());
        assertTrue(graph.getLegendRenderer().isVisible());
        assertEquals(activity.getResources().getColor(R.color.whitecolor), graph.getLegendRenderer().getTextColor());
        // The label formatter is expected to return empty text for an X value, for example 10.
        assertEquals("", graph.getGridLabelRenderer().getLabelFormatter().formatLabel(10, true));
        clickForDialog(R.id.graph, "Sensor Live chart", R.string.sensor_live_chart);
    }

    @Test
    public void sensorCardOpensOverviewHelp() {
        open(Sensor.TYPE_LIGHT, "Light");
        clickForDialog(R.id.card_view_sensor, "Sensor Overview", R.string.sensor_help);
    }

    @Test
    public void eachRowOpensItsHelpAndSharesItsLabelAndValue() {
        open(Sensor.TYPE_PROXIMITY, "Proximity");
        // Each row lists the label id, the value id and the help string that clicking the value
        // should show.
        int[][] rows = {
                {R.id.sensor_name, R.id.sensor_name_value, R.string.sensor_name_help},
                {R.id.sensor_inttype, R.id.sensor_inttype_value, R.string.sensor_type_help},
                {R.id.sensor_vendor, R.id.sensor_vendor_value, R.string.sensor_vendor_help},
                {R.id.sensor_version, R.id.sensor_version_value, R.string.sensor_version_help},
                {R.id.sensor_resolution, R.id.sensor_resolution_value, R.string.sensor_resolution_help},
                {R.id.sensor_power, R.id.sensor_power_value, R.string.sensor_power_help},
                {R.id.sensor_maximum_range, R.id.sensor_maximum_range_value, R.string.sensor_range_help}};
        for (int[] row : rows) {
            String line = text(row[0]) + ": " + text(row[1]);
            // The dialog title is the row's own "label: value" line, e.g. "Name: Proximity".
            AlertDialog dialog = clickForDialog(row[1], line, row[2]);
            assertEquals("OK", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            // Dialog button clicks are dispatched through a Handler on the main looper, so idling
            // it runs the share before the started activity is read.
            shadowOf(Looper.getMainLooper()).idle();
            // The shared text must begin with the row's line; anything after the newline is not
            // checked.
            assertTrue(sharedIntent().getStringExtra(Intent.EXTRA_TEXT).startsWith(line + "\n"));
        }
    }

    @Test
    public void shareAllSendsEverySevenRows() {
        open(Sensor.TYPE_PRESSURE, "Barometer");
        // clickMenuItem returns true only when a menu item with that id was handled.
        assertTrue(shadowOf(activity).clickMenuItem(R.id.action_info));
        String text = sharedIntent().getStringExtra(Intent.EXTRA_TEXT);
        // Type 6 is TYPE_PRESSURE, and the vendor is empty because open never sets one.
        assertTrue(text, text.startsWith("Name: Barometer\nType: 6\nVendor: \nVersion: 0\nResolution: 0.0 hPa\n"
                + "Power: 0.0 mA\nMaximum Range: 20.0 hPa\n"));
    }

    @Test
    public void upArrowFinishesTheScreen() {
        open(Sensor.TYPE_ACCELEROMETER, "Accelerometer");
        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.sensor_detail_toolbar);
        // The Up arrow is an ImageButton child of the toolbar, so every ImageButton found there is
        // clicked.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pauseUnregistersTheListenerAndResumeRegistersItAgain() {
        // Pausing right after open should leave no listener for the activity.
        ActivityController<SensorActivity> controller = open(Sensor.TYPE_ACCELEROMETER, "Accelerometer").pause();
        assertFalse(shadowOf(sensorManager).hasListener(activity));
        send(1f, 2f, 3f);
        // A reading sent while paused should not reach the title, so it keeps the layout's empty
        // text.
        assertEquals("", text(R.id.sensor_title_value));
        controller.resume();
        send(1f, 2f, 3f);
        // After resume, the same reading fills the title, so the listener is expected to be
        // registered again.
        assertEquals("X : 1.00 m/s² \nY : 2.00 m/s² \nZ : 3.00 m/s² \n", text(R.id.sensor_title_value));
    }

    @Test
    public void eachTypeShowsItsUnitImageAndCards() {
        // type, unit after the maximum range, image, live card shown, sensor card shown
        Object[][] types = {
                {1, " m/s²", R.drawable.sensor_accelerometer, true, true},
                {3, " °", R.drawable.sensor_orientation, true, true},
                {4, " rad/s", R.drawable.sensor_gyroscope, true, true},
                {5, " lx", R.drawable.sensor_light, true, true},
                {6, " hPa", R.drawable.sensor_pressure, false, true},
                {7, "", R.drawable.sensor_temperature, false, true},
                {8, " cm", R.drawable.sensor_proximity, false, true},
                {9, " m/s²", R.drawable.sensor_gravity, true, true},
                {10, " m/s²", R.drawable.sensor_accelerometer, true, true},
                {11, "", R.drawable.sensor_rotation, true, true},
                {12, " %", R.drawable.sensor_humidity, false, true},
                {13, "", R.drawable.sensor_temperature, false, true},
                {14, " \u03bcT", R.drawable.sensor_magnetic_uncalibrated, false, true},
                {15, "", R.drawable.sensor_rotation, true, true},
                {16, " rad/s", R.drawable.sensor_gyroscope, false, true},
                {17, "", R.drawable.sensor_motion, false, false},
                {18, "", R.drawable.sensor_stepdetector, false, false},
                {19, "", R.drawable.sensor_stepcounter, false, true},
                {20, "", R.drawable.sensor_rotation, true, true},
                {21, "", R.drawable.sensor_heartsensor, false, true},
                {30, "", R.drawable.ic_sensor, false, false}};
        // Each row calls open again. This adds another sensor to the same shadow manager and
        // replaces the activity field, while earlier screens stay resumed.
        for (Object[] type : types) {
            String name = "Sensor " + type[0];
            open((Integer) type[0], name);
            assertEquals(name, text(R.id.sensor_name_value));
            // The row's name is the assertion message, so a failure names the type that broke.
            assertEquals(name, "20.0" + type[1], text(R.id.sensor_maximum_range_value));
            ImageView image = (ImageView) activity.findViewById(R.id.sensor_image);
            // The cast to int picks the long overload of assertEquals, so the comparison is with
            // the resource id.
            assertEquals(name, (int) (Integer) type[2], shadowOf(image.getDrawable()).getCreatedFromResId());
            assertEquals(name, type[3], activity.findViewById(R.id.card_view_live).getVisibility() == View.VISIBLE);
            assertEquals(name, type[4], activity.findViewById(R.id.card_view_sensor).getVisibility() == View.VISIBLE);
        }
    }

    @Test
    public void aNameNoSensorHasOpensWithTheLayoutDefaults() {
        // No sensor is added, so nothing on the device has this name; the title still shows the
        // name, but the rows keep their empty layout text.
        ActivityController<SensorActivity> controller = start("No such sensor");
        assertEquals("No such sensor", activity.getSupportActionBar().getTitle());
        assertEquals("", text(R.id.sensor_name_value));
        assertEquals("", text(R.id.sensor_resolution_value));
        // With no matching sensor, the live card is expected to be missing from the view tree
        // rather than just hidden.
        assertNull(activity.findViewById(R.id.card_view_live));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.card_view_sensor).getVisibility());
        // Pausing such a screen is also expected to complete without throwing.
        controller.pause();
    }

    @Test
    public void eachTypeWritesItsReading() {
        // Each row gives a type, one reading and the exact title text that reading should produce.
        Object[][] readings = {
                {Sensor.TYPE_GRAVITY, new float[] {0.1f, 9.8f, 0.2f}, "X : 0.10 m/s² \nY : 9.80 m/s² \nZ : 0.20 m/s² \n"},
                {Sensor.TYPE_LINEAR_ACCELERATION, new float[] {1, 2, 3}, "X : 1.00 m/s² \nY : 2.00 m/s² \nZ : 3.00 m/s² \n"},
                {Sensor.TYPE_MAGNETIC_FIELD, new float[] {1, 2, 3}, "X : 1.00 \u03bcT \nY : 2.00 \u03bcT \nZ : 3.00 \u03bcT \n"},
                {Sensor.TYPE_ORIENTATION, new float[] {1, 2, 3}, "Azimuth : 1.00 ° \nPitch      : 2.00 ° \nRoll        : 3.00 ° \n"},
                {Sensor.TYPE_GYROSCOPE, new float[] {1, 2, 3}, "Angular speed:\n    X : 1.00 rad/s \n    Y : 2.00 rad/s \n    Z : 3.00 rad/s \n"},
                {Sensor.TYPE_ROTATION_VECTOR, new float[] {0.1f, 0.2f, 0.3f}, "X : 0.10\nY : 0.20\nZ : 0.30\n"},
                {Sensor.TYPE_GAME_ROTATION_VECTOR, new float[] {0.1f, 0.2f, 0.3f}, "X : 0.10\nY : 0.20\nZ : 0.30\n"},
                {Sensor.TYPE_GEOMAGNETIC_ROTATION_VECTOR, new float[] {0.1f, 0.2f, 0.3f}, "X : 0.10\nY : 0.20\nZ : 0.30\n"},
                {Sensor.TYPE_LIGHT, new float[] {120.5f}, "Illuminance:120.50 lx"},
                {Sensor.TYPE_PRESSURE, new float[] {1013.25f}, "Pressure:\n1013.25 hPa"},
                {Sensor.TYPE_PROXIMITY, new float[] {5f}, "Proximity:5.0 cm"},
                {Sensor.TYPE_RELATIVE_HUMIDITY, new float[] {40f}, "Humidity:\n       40.0 %"},
                {Sensor.TYPE_AMBIENT_TEMPERATURE, new float[] {21.5f}, "Ambient Temperature:21.5 °C"}};
        for (Object[] reading : readings) {
            open((Integer) reading[0], "Sensor " + reading[0]);
            send((float[]) reading[1]);
            assertEquals(reading[2], text(R.id.sensor_title_value));
            // A chart point is checked only where the live card is visible, and a single reading
            // gives one point in the first series.
            if (activity.findViewById(R.id.card_view_live).getVisibility() == View.VISIBLE) {
                assertEquals(reading[2].toString(), 1, SensorActivityExample.points(graph().getSeries().get(0)));
            }
        }
    }

    @Test
    public void heartRateSkipsReadingsUnderOne() {
        open(Sensor.TYPE_HEART_RATE, "Heart Rate");
        // 72.6 is expected to show as "Heart rate:72". The 0.9 that follows is below one and
        // should leave that text in place.
        send(72.6f);
        send(0.9f);
        assertEquals("Heart rate:72", text(R.id.sensor_title_value));
    }

    @Test
    public void stepCounterTakesTheFirstReadingAsBaseline() {
        open(Sensor.TYPE_STEP_COUNTER, "Step Counter");
        // The first reading of 1000 becomes the baseline and shows 0.0. The next reading of 1012
        // gives 1012 - 1000 = 12.0.
        send(1000f);
        assertEquals("Steps : 0.0", text(R.id.sensor_title_value));
        send(1012f);
        assertEquals("Steps : 12.0", text(R.id.sensor_title_value));
    }

    @Test
    public void uncalibratedTypesShowAxesWithBiasOrDrift() {
        open(Sensor.TYPE_GYROSCOPE_UNCALIBRATED, "Gyroscope Uncalibrated");
        // Six values are sent: the first three are the axes and the last three are the drift, each
        // printed with two decimals.
        send(1, 2, 3, 0.1f, 0.2f, 0.3f);
        assertEquals("Angular speed:\n    X : 1.00 rad/s \n    Y : 2.00 rad/s \n    Z : 3.00 rad/s \nEstimated drift:\n"
                + "    X : 0.10 rad/s \n    Y : 0.20 rad/s \n    Z : 0.30 rad/s \n", text(R.id.sensor_title_value));
        // A second open in the same test moves the sensor and activity fields to the new screen,
        // so the next send goes to the uncalibrated magnetometer.
        open(Sensor.TYPE_MAGNETIC_FIELD_UNCALIBRATED, "Magnetometer Uncalibrated");
        send(10, 20, 30, 1, 2, 3);
        assertEquals("Geomagnetic field:\n    X : 10.00 \u03bcT \n    Y : 20.00 \u03bcT \n    Z : 30.00 \u03bcT \n"
                + "Iron bias estimation:\n    X : 1.00 \u03bcT \n    Y : 2.00 \u03bcT \n    Z : 3.00 \u03bcT \n", text(R.id.sensor_title_value));
    }
}
