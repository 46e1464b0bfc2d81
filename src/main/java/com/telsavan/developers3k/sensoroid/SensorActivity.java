/*
 * Shows the static properties and live readings of one device sensor, chosen by the launching
 * intent's "sensorname" extra. onCreate sets the layout and calls findSensor, which matches that
 * name against the device sensor list. For a match, configureForType inflates the detail layout,
 * fills the property rows, sets up the chart for that type and registers through listenTo;
 * populateSensorInfo then fills the name, type, vendor and version rows. onSensorChanged writes
 * each event as text and, for charted types, appends points to three GraphView series. onPause
 * unregisters, and onResume registers again with the sensor and rate that listenTo recorded.
 */
package com.telsavan.developers3k.sensoroid;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.jjoe64.graphview.GraphView;
import com.jjoe64.graphview.GridLabelRenderer;
import com.jjoe64.graphview.LegendRenderer;
import com.jjoe64.graphview.helper.StaticLabelsFormatter;
import com.jjoe64.graphview.series.DataPoint;
import com.jjoe64.graphview.series.LineGraphSeries;

import java.util.List;
import java.util.Random;

/**
 * The activity is its own SensorEventListener, so every registration passes this, and one
 * unregisterListener(this) in onPause drops them all. Registrations made without a Handler deliver
 * callbacks on the main thread, so onSensorChanged can update views directly.
 */
public class SensorActivity extends AppCompatActivity implements SensorEventListener {
    /**
     * Cached in onCreate before setupToolbar and findSensor read its "sensorname" extra, so both
     * of those calls depend on this assignment coming first.
     */
    Intent intent;
    private final Handler handler = new Handler();
    private Runnable updateTask;
    private static final Random random = new Random();
    private com.google.android.gms.ads.AdView adView;
    /**
     * Found in findSensor just before configureForType inflates it. A ViewStub can be inflated
     * only once, so configureForType can succeed at most once per activity instance.
     */
    ViewStub stub;
    /**
     * Root of the inflated detail layout. The code still looks up the views inside it through the
     * activity's findViewById.
     */
    View inflatedLayout;
    /**
     * Starts null. findSensor assigns every listed sensor in turn while it scans, so it holds the
     * matched sensor only during the matching iteration. After the loop it holds the last sensor
     * in the device list.
     */
    Sensor sensor = null;
    /**
     * Assigned in configureForType for charted types and again in onCreate from the same view id
     * before the series are attached.
     */
    GraphView graph;
    /**
     * First set in findSensor and fetched again by each register method. onPause calls it without
     * a null check.
     */
    private SensorManager sensorManager;
    // The sensor and rate last registered, so that onResume can register them again after onPause
    private Sensor listenedSensor;
    private int listenedRate;
    /**
     * Latest three axis values of the event being handled. They are overwritten on each three-axis
     * event and read only within that same onSensorChanged call.
     */
    double valueX;
    double valueY;
    double valueZ;
    /**
     * Values three to five of an uncalibrated magnetometer or gyroscope event. These bias or drift
     * estimates are printed beside the raw axes and never charted.
     */
    double driftX;
    double driftY;
    double driftZ;
    /**
     * Step-counter baseline, where zero means no baseline has been taken yet. It lives in the
     * instance, so a recreated activity takes a fresh baseline from its first event.
     */
    private float initialStepCount;
    /**
     * Live-reading text view, looked up again from R.id.sensor_title_value on every event.
     */
    TextView titleView;
    /**
     * Property rows filled by configureForType. onOptionsItemSelected reads the last three back
     * directly instead of looking them up again.
     */
    TextView resolutionView,powerView,maximumRangeView,unitsView;
    ImageView sensorImage;
    /**
     * Hidden by types that show no live chart (liveCard) and, for some types, no property card
     * either (sensorCard).
     */
    CardView liveCard,sensorCard;
    private double defaultRange = 5;
    /**
     * The three series are created with the activity and attached to the graph in onCreate for
     * every type. configureForType only titles them, and types without a chart leave them empty.
     */
    private LineGraphSeries<DataPoint> seriesX = new LineGraphSeries<DataPoint>();
    private LineGraphSeries<DataPoint> seriesY = new LineGraphSeries<DataPoint>();
    private LineGraphSeries<DataPoint> seriesZ = new LineGraphSeries<DataPoint>();



    /**
     * Shared x coordinate for the next point of any series, advanced once per appended point. One
     * three-axis event therefore uses three consecutive positions: starting at 0, X lands at 0, Y
     * at 1, Z at 2, and the next event starts at 3.
     */
    private int sampleIndex = 0;

    /**
     * Installs the detail toolbar as the support action bar, titled with the raw "sensorname"
     * extra, with a custom back arrow whose tap ends in onSupportNavigateUp. It does nothing when
     * the layout has no such toolbar, and it needs intent assigned first.
     */
    private void setupToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.sensor_detail_toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setTitle(intent.getStringExtra("sensorname"));
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back_arrow);
        }
    }

    /**
     * Builds the detail view for one sensor type and starts listening to it. It returns the
     * drawable id that it also sets on the image view; findSensor ignores the returned value.
     * Every branch inflates the same layout into stub, so the method needs stub found first, and
     * the sensor field must hold the matched sensor for the resolution, power and range texts.
     * Charted types title the series, fix the Y bounds and show the legend. Text-only types hide
     * the live card, and types without a branch fall to default.
     */
    public int configureForType(int type) {
        int imageResource;

        switch (type) {
            case Sensor.TYPE_ACCELEROMETER: {
                // Inflating replaces the stub in the view hierarchy. A second inflate on the same
                // stub throws, and findSensor catches and prints that exception.
                stub.setLayoutResource(R.layout.sensor_accelerometer_layout);
                inflatedLayout = stub.inflate();
                resolutionView = (TextView)findViewById(R.id.sensor_resolution_value);
                // Resolution and maximum range come from the matched sensor and carry this type's
                // unit. The power row reads "<value> mA" in every branch, e.g. "0.5 mA".
                resolutionView.setText(String.valueOf(sensor.getResolution() + " m/s²"));
                powerView = (TextView)findViewById(R.id.sensor_power_value);
                powerView.setText(sensor.getPower() + " mA");
                maximumRangeView = (TextView)findViewById(R.id.sensor_maximum_range_value);
                maximumRangeView.setText(String.valueOf(sensor.getMaximumRange() + " m/s²"));
                sensorImage = (ImageView)findViewById(R.id.sensor_image);
                sensorImage.setImageResource(R.drawable.sensor_accelerometer);
                seriesX.setTitle("x");
                seriesY.setTitle("y");
                seriesZ.setTitle("z");
                unitsView = (TextView)findViewById(R.id.textview_units);
                unitsView.setText("m/s²");
                graph = (GraphView) findViewById(R.id.graph);
                // Manual Y bounds hold the axis at -32 to 32 instead of rescaling to each new
                // point, so the three lines keep a fixed scale.
                graph.getViewport().setYAxisBoundsManual(true);
                graph.getViewport().setMinY(-32.0);
                graph.getViewport().setMaxY(32.0);
                graph.getLegendRenderer().setVisible(true);
                // Registers for the default accelerometer through listenTo. With several
                // accelerometers, this can be a different sensor from the one matched by name and
                // shown in the rows.
                registerAccelerometer();
                imageResource = R.drawable.sensor_accelerometer;
                break;
            }case Sensor.TYPE_MAGNETIC_FIELD: {
                // Same layout and rows as the accelerometer branch, with microtesla units and the
                // magnet icon.
                stub.setLayoutResource(R.layout.sensor_accelerometer_layout);
                inflatedLayout = stub.inflate();
                resolutionView = (TextView)findViewById(R.id.sensor_resolution_value);
                resolutionView.setText(String.valueOf(sensor.getResolution()) +" \u03bcT");
                powerView = (TextView)findViewById(R.id.sensor_power_value);
                powerView.setText(sensor.getPower() + " mA");
                maximumRangeView = (TextView)findViewById(R.id.sensor_maximum_range_value);
                maximumRangeView.setText(String.valueOf(sensor.getMaximumRange()) + " \u03bcT");
                sensorImage = (ImageView)findViewById(R.id.sensor_image);
                sensorImage.setImageResource(R.drawable.sensor_magnet);
                seriesX.setTitle("x");
                seriesY.setTitle("y");
                seriesZ.setTitle("z");
                unitsView = (TextView)findViewById(R.id.textview_units);
                unitsView.setText( "\u03bcT");
                graph = (GraphView) findViewById(R.id.graph);
                graph.getViewport().setYAxisBoundsManual(true);
                // Microtesla readings get a much wider fixed window, -800 to 800, than the m/s²
                // branches.
                graph.getViewport().setMinY(-800.0);
                graph.getViewport().setMaxY(800.0);
                graph.getLegendRenderer().setVisible(true);
                registerMagnetometer();
                imageResource = R.drawable.sensor_magnet; // magnet
                break;
            } case Sensor.TYPE_ORIENTATION:{
                stub.setLayoutResource(R.layout.sensor_accelerometer_layout);
                inflatedLayout = stub.inflate();
                resolutionView = (TextView)findViewById(R.id.sensor_resolution_value);
                resolutionView.setText(String.valueOf(sensor.getResolution()) +" °");
                powerView = (TextView)findViewById(R.id.sensor_power_value);
                powerView.setText(sensor.getPower() + " mA");
                maximumRangeView = (TextView)findViewById(R.id.sensor_maximum_range_value);
                maximumRangeView.setText(String.valueOf(sensor.getMaximumRange()) + " °");
                sensorImage = (ImageView)findViewById(R.id.sensor_image);
                sensorImage.setImageResource(R.drawable.sensor_orientation);
                // Orientation events carry azimuth, pitch and roll in values 0, 1 and 2, so the
                // legend names the series after those angles instead of x, y, z.
                seriesX.setTitle("Azimuth");
                seriesY.setTitle("Pitch");
                seriesZ.setTitle("Roll");
                unitsView = (TextView)findViewById(R.id.textview_units);
                unitsView.setText( " °");
                graph = (GraphView) findViewById(R.id.graph);
                graph.getViewport().setYAxisBoundsManual(true);
                // The window of -360 to 360 degrees covers all three angle readings on one scale.
                graph.getViewport().setMinY(-360.0);
                graph.getViewport().setMaxY(360.0);
                graph.getLegendRenderer().setVisible(true);
                registerOrientation();
                imageResource = R.drawable.sensor_orientation; // Orientation
                break;
            }case Sensor.TYPE_GYROSCOPE:{
                // Gyroscope branch: angular rates in rad/s, charted within -20 to 20.
                stub.setLayoutResource(R.layout.sensor_accelerometer_layout);
                inflatedLayout = stub.inflate();
                resolutionView = (TextView)findViewById(R.id.sensor_resolution_value);
                resolutionView.setText(String.valueOf(sensor.getResolution()) +" rad/s");
                powerView = (TextView)findViewById(R.id.sensor_power_value);
                powerView.setText(sensor.getPower() + " mA");
                maximumRangeView = (TextView)findViewById(R.id.sensor_maximum_range_value);
                maximumRangeView.setText(String.valueOf(sensor.getMaximumRange()) + " rad/s");
                sensorImage = (ImageView)findViewById(R.id.sensor_image);
                sensorImage.setImageResource(R.drawable.sensor_gyroscope);
                seriesX.setTitle("x");
                seriesY.setTitle("y");
                seriesZ.setTitle("z");
                unitsView = (TextView)findViewById(R.id.textview_units);
                unitsView.setText("rad/s");
                graph = (GraphView) findViewById(R.id.graph);
                graph.getViewport().setYAxisBoundsManual(true);
                graph.getViewport().setMinY(-20.0);
                graph.getViewport().setMaxY(20.0);
                graph.getLegendRenderer().setVisible(true);
                registerGyroscope();
                imageResource = R.drawable.sensor_gyroscope; // Gyroscope
                break;
            } case Sensor.TYPE_LIGHT:{
                // The light branch charts a single value, and its legend is not switched on.
                stub.setLayoutResource(R.layout.sensor_accelerometer_layout);
                inflatedLayout = stub.inflate();
                resolutionView = (TextView)findViewById(R.id.sensor_resolution_value);
                resolutionView.setText(String.valueOf(sensor.getResolution() + " lx"));
                powerView = (TextView)findViewById(R.id.sensor_power_value);
                powerView.setText(sensor.getPower() + " mA");
                maximumRangeView = (TextView)findViewById(R.id.sensor_maximum_range_value);
                maximumRangeView.setText(String.valueOf(sensor.getMaximumRange() + " lx"));
                sensorImage = (ImageView)findViewById(R.id.sensor_image);
                sensorImage.setImageResource(R.drawable.sensor_light);
                unitsView = (TextView)findViewById(R.id.textview_units);
                unitsView.setText("lx");
                graph = (GraphView) findViewById(R.id.graph);
                // Only a lower bound of 0 is set. Unlike the other charted types, the Y bounds are
                // not switched to manual, and onSensorChanged feeds only seriesX.
                graph.getViewport().setMinY(0.0);
                registerLight();// Ambient Light
                imageResource = R.drawable.sensor_light; // light
                break;
            } case Sensor.TYPE_PRESSURE:{
                stub.setLayoutResource(R.layout.sensor_accelerometer_layout);
                inflatedLayout = stub.inflate();
                resolutionView = (TextView)findViewById(R.id.sensor_resolution_value);
                resolutionView.setText(String.valueOf(sensor.getResolution()) +" hPa");
                powerView = (TextView)findViewById(R.id.sensor_power_value);
                powerView.setText(sensor.getPower() + " mA");
                maximumRangeView = (TextView)findViewById(R.id.sensor_maximum_range_value);
                maximumRangeView.setText(String.valueOf(sensor.getMaximumRange()) + " hPa");
                sensorImage = (ImageView)findViewById(R.id.sensor_image);
                sensorImage.setImageResource(R.drawable.sensor_pressure);
                // Pressure is a text-only type: the live card is hidden and onSensorChanged
                // appends no points for it.
                liveCard = (CardView) findViewById(R.id.card_view_live);
                liveCard.setVisibility(View.GONE);
                registerPressure();
                imageResource = R.drawable.sensor_pressure; // Pressure
                break;
            } case Sensor.TYPE_PROXIMITY:{
                stub.setLayoutResource(R.layout.sensor_accelerometer_layout);
                inflatedLayout = stub.inflate();
                resolutionView = (TextView)findViewById(R.id.sensor_resolution_value);
                resolutionView.setText(String.valueOf(sensor.getResolution()) +" cm");
                powerView = (TextView)findViewById(R.id.sensor_power_value);
                powerView.setText(sensor.getPower() + " mA");
                maximumRangeView = (TextView)findViewById(R.id.sensor_maximum_range_value);
                maximumRangeView.setText(String.valueOf(sensor.getMaximumRange()) + " cm");
                sensorImage = (ImageView)findViewById(R.id.sensor_image);
                sensorImage.setImageResource(R.drawable.sensor_proximity);
                // Proximity is text-only as well; its distance appears only as text.
                liveCard = (CardView) findViewById(R.id.card_view_live);
                liveCard.setVisibility(View.GONE);
                registerProximity();
                imageResource = R.drawable.sensor_proximity; // Proximity
                break;
            }case Sensor.TYPE_GRAVITY:{
                // Gravity shares the accelerometer units with a tighter window of -15 to 15 m/s².
                stub.setLayoutResource(R.layout.sensor_accelerometer_layout);
                inflatedLayout = stub.inflate();
                resolutionView = (TextView)findViewById(R.id.sensor_resolution_value);
                resolutionView.setText(String.valueOf(sensor.getResolution()) + " m/s²");
                powerView = (TextView)findViewById(R.id.sensor_power_value);
                powerView.setText(sensor.getPower() + " mA");
                maximumRangeView = (TextView)findViewById(R.id.sensor_maximum_range_value);
                maximumRangeView.setText(String.valueOf(sensor.getMaximumRange()) + " m/s²");
                sensorImage = (ImageView)findViewById(R.id.sensor_image);
                sensorImage.setImageResource(R.drawable.sensor_gravity);
                seriesX.setTitle("x");
                seriesY.setTitle("y");
                seriesZ.setTitle("z");
                unitsView = (TextView)findViewById(R.id.textview_units);
                unitsView.setText("m/s²");
                graph = (GraphView) findViewById(R.id.graph);
                graph.getViewport().setYAxisBoundsManual(true);
                graph.getViewport().setMinY(-15.0);
                graph.getViewport().setMaxY(15.0);
                graph.getLegendRenderer().setVisible(true);
                registerGravity();
                imageResource = R.drawable.sensor_gravity; // Gravity
                break;
            }case Sensor.TYPE_LINEAR_ACCELERATION:{
                // Linear acceleration reuses the accelerometer icon and its -32 to 32 window.
                stub.setLayoutResource(R.layout.sensor_accelerometer_layout);
                inflatedLayout = stub.inflate();
                resolutionView = (TextView)findViewById(R.id.sensor_resolution_value);
                resolutionView.setText(String.valueOf(sensor.getResolution() + " m/s²"));
                powerView = (TextView)findViewById(R.id.sensor_power_value);
                powerView.setText(sensor.getPower() + " mA");
                maximumRangeView = (TextView)findViewById(R.id.sensor_maximum_range_value);
                maximumRangeView.setText(String.valueOf(sensor.getMaximumRange() + " m/s²"));
                sensorImage = (ImageView)findViewById(R.id.sensor_image);
                sensorImage.setImageResource(R.drawable.sensor_accelerometer);
                seriesX.setTitle("x");
                seriesY.setTitle("y");
                seriesZ.setTitle("z");
                unitsView = (TextView)findViewById(R.id.textview_units);
                unitsView.setText("m/s²");
                graph = (GraphView) findViewById(R.id.graph);
                graph.getViewport().setYAxisBoundsManual(true);
                graph.getViewport().setMinY(-32.0);
                graph.getViewport().setMaxY(32.0);
                graph.getLegendRenderer().setVisible(true);
                registerLinearAcceleration();
                imageResource = R.drawable.sensor_accelerometer; // Linear Accelerometer
                break;
            }case Sensor.TYPE_ROTATION_VECTOR:{
                stub.setLayoutResource(R.layout.sensor_accelerometer_layout);
                inflatedLayout = stub.inflate();
                resolutionView = (TextView)findViewById(R.id.sensor_resolution_value);
                // No unit suffix is added here, and this branch sets no units text, because
                // rotation-vector components are unitless.
                resolutionView.setText(String.valueOf(sensor.getResolution()));
                powerView = (TextView)findViewById(R.id.sensor_power_value);
                powerView.setText(sensor.getPower() + " mA");
                maximumRangeView = (TextView)findViewById(R.id.sensor_maximum_range_value);
                maximumRangeView.setText(String.valueOf(sensor.getMaximumRange()));
                sensorImage = (ImageView)findViewById(R.id.sensor_image);
                sensorImage.setImageResource(R.drawable.sensor_rotation);
                seriesX.setTitle("x");
                seriesY.setTitle("y");
                seriesZ.setTitle("z");
                graph = (GraphView) findViewById(R.id.graph);
                graph.getViewport().setYAxisBoundsManual(true);
                // A window of -1 to 1 fits the unit-quaternion components that the rotation vector
                // reports in values 0 to 2.
                graph.getViewport().setMinY(-1.0);
                graph.getViewport().setMaxY(1.0);
                graph.getLegendRenderer().setVisible(true);
                registerRotationListener();
                imageResource = R.drawable.sensor_rotation; // Rotation Vector
                break;
            }case Sensor.TYPE_RELATIVE_HUMIDITY:{
                // Humidity is text-only; its percentage appears only in the title text.
                stub.setLayoutResource(R.layout.sensor_accelerometer_layout);
                inflatedLayout = stub.inflate();
                resolutionView = (TextView)findViewById(R.id.sensor_resolution_value);
                resolutionView.setText(String.valueOf(sensor.getResolution()) + " %");
                powerView = (TextView)findViewById(R.id.sensor_power_value);
                powerView.setText(sensor.getPower() + " mA");
                maximumRangeView = (TextView)findViewById(R.id.sensor_maximum_range_value);
                maximumRangeView.setText(String.valueOf(sensor.getMaximumRange()) + " %");
                sensorImage = (ImageView)findViewById(R.id.sensor_image);
                sensorImage.setImageResource(R.drawable.sensor_humidity);
                liveCard = (CardView) findViewById(R.id.card_view_live);
                liveCard.setVisibility(View.GONE);
                registerHumidityListener();
                imageResource = R.drawable.sensor_humidity; // Relative Humidity
                break;
            }case Sensor.TYPE_TEMPERATURE:
            case Sensor.TYPE_AMBIENT_TEMPERATURE:{
                // Both temperature constants share this branch. registerTemperature asks for the
                // default sensor of sensor.getType(), so the listener follows whichever of the two
                // types was matched.
                stub.setLayoutResource(R.layout.sensor_accelerometer_layout);
                inflatedLayout = stub.inflate();
                resolutionView = (TextView)findViewById(R.id.sensor_resolution_value);
                resolutionView.setText(String.valueOf(sensor.getResolution()));
                powerView = (TextView)findViewById(R.id.sensor_power_value);
                powerView.setText(sensor.getPower() + " mA");
                maximumRangeView = (TextView)findViewById(R.id.sensor_maximum_range_value);
                maximumRangeView.setText(String.valueOf(sensor.getMaximumRange()));
                sensorImage = (ImageView)findViewById(R.id.sensor_image);
                sensorImage.setImageResource(R.drawable.sensor_temperature);
                liveCard = (CardView) findViewById(R.id.card_view_live);
                liveCard.setVisibility(View.GONE);
                registerTemperature();
                imageResource = R.drawable.sensor_temperature; // Temperature
                break;
            }case Sensor.TYPE_GAME_ROTATION_VECTOR:{
                // Game rotation vector: charted like the rotation vector, but with a wider window
                // of -10 to 10.
                stub.setLayoutResource(R.layout.sensor_accelerometer_layout);
                inflatedLayout = stub.inflate();
                resolutionView = (TextView)findViewById(R.id.sensor_resolution_value);
                resolutionView.setText(String.valueOf(sensor.getResolution()));
                powerView = (TextView)findViewById(R.id.sensor_power_value);
                powerView.setText(sensor.getPower() + " mA");
                maximumRangeView = (TextView)findViewById(R.id.sensor_maximum_range_value);
                maximumRangeView.setText(String.valueOf(sensor.getMaximumRange()));
                sensorImage = (ImageView)findViewById(R.id.sensor_image);
                sensorImage.setImageResource(R.drawable.sensor_rotation);
                seriesX.setTitle("x");
                seriesY.setTitle("y");
                seriesZ.setTitle("z");
                graph = (GraphView) findViewById(R.id.graph);
                graph.getViewport().setYAxisBoundsManual(true);
                graph.getViewport().setMinY(-10.0);
                graph.getViewport().setMaxY(10.0);
                graph.getLegendRenderer().setVisible(true);
                registerGameRotationVector();
                imageResource = R.drawable.sensor_rotation; // Game rotation vector
                break;
            }case Sensor.TYPE_GYROSCOPE_UNCALIBRATED:{
                // Uncalibrated gyroscope: six values per event, shown only as text (rates plus
                // drift estimates), so the live card is hidden.
                stub.setLayoutResource(R.layout.sensor_accelerometer_layout);
                inflatedLayout = stub.inflate();
                resolutionView = (TextView)findViewById(R.id.sensor_resolution_value);
                resolutionView.setText(String.valueOf(sensor.getResolution()) + " rad/s");
                powerView = (TextView)findViewById(R.id.sensor_power_value);
                powerView.setText(sensor.getPower() + " mA");
                maximumRangeView = (TextView)findViewById(R.id.sensor_maximum_range_value);
                maximumRangeView.setText(String.valueOf(sensor.getMaximumRange()) + " rad/s");
                sensorImage = (ImageView)findViewById(R.id.sensor_image);
                sensorImage.setImageResource(R.drawable.sensor_gyroscope);
                liveCard = (CardView) findViewById(R.id.card_view_live);
                liveCard.setVisibility(View.GONE);
                registerGyroscopeUncalibrated();
                imageResource = R.drawable.sensor_gyroscope; // Uncalibrated Gyroscope
                break;
            }case Sensor.TYPE_MAGNETIC_FIELD_UNCALIBRATED:{
                // Uncalibrated magnetometer: six values per event, shown only as text (field plus
                // bias estimates), with the live card hidden.
                stub.setLayoutResource(R.layout.sensor_accelerometer_layout);
                inflatedLayout = stub.inflate();
                resolutionView = (TextView)findViewById(R.id.sensor_resolution_value);
                resolutionView.setText(String.valueOf(sensor.getResolution()) +" \u03bcT");
                powerView = (TextView)findViewById(R.id.sensor_power_value);
                powerView.setText(sensor.getPower() + " mA");
                maximumRangeView = (TextView)findViewById(R.id.sensor_maximum_range_value);
                maximumRangeView.setText(String.valueOf(sensor.getMaximumRange()) + " \u03bcT");
                sensorImage = (ImageView)findViewById(R.id.sensor_image);
                sensorImage.setImageResource(R.drawable.sensor_magnetic_uncalibrated);
                liveCard = (CardView) findViewById(R.id.card_view_live);
                liveCard.setVisibility(View.GONE);
                registerMagneticUncalibrated();
                imageResource = R.drawable.sensor_magnetic_uncalibrated; // magnetic Uncalibrated
                break;
            }case Sensor.TYPE_SIGNIFICANT_MOTION:{
                // Significant motion and the step detector that follows hide both the property
                // card and the live card, and neither registers a listener. listenedSensor stays
                // null for them, so onResume registers nothing.
                stub.setLayoutResource(R.layout.sensor_accelerometer_layout);
                inflatedLayout = stub.inflate();
                resolutionView = (TextView)findViewById(R.id.sensor_resolution_value);
                resolutionView.setText(String.valueOf(sensor.getResolution()));
                powerView = (TextView)findViewById(R.id.sensor_power_value);
                powerView.setText(sensor.getPower() + " mA");
                maximumRangeView = (TextView)findViewById(R.id.sensor_maximum_range_value);
                maximumRangeView.setText(String.valueOf(sensor.getMaximumRange()));
                sensorImage = (ImageView)findViewById(R.id.sensor_image);
                sensorImage.setImageResource(R.drawable.sensor_motion);
                sensorCard = (CardView) findViewById(R.id.card_view_sensor);
                sensorCard.setVisibility(View.GONE);
                liveCard = (CardView) findViewById(R.id.card_view_live);
                liveCard.setVisibility(View.GONE);
                imageResource = R.drawable.sensor_motion; // Motion Detect
                break;
            }case Sensor.TYPE_STEP_DETECTOR:{
                stub.setLayoutResource(R.layout.sensor_accelerometer_layout);
                inflatedLayout = stub.inflate();
                resolutionView = (TextView)findViewById(R.id.sensor_resolution_value);
                resolutionView.setText(String.valueOf(sensor.getResolution()));
                powerView = (TextView)findViewById(R.id.sensor_power_value);
                powerView.setText(sensor.getPower() + " mA");
                maximumRangeView = (TextView)findViewById(R.id.sensor_maximum_range_value);
                maximumRangeView.setText(String.valueOf(sensor.getMaximumRange()));
                sensorImage = (ImageView)findViewById(R.id.sensor_image);
                sensorImage.setImageResource(R.drawable.sensor_stepdetector);
                sensorCard = (CardView) findViewById(R.id.card_view_sensor);
                sensorCard.setVisibility(View.GONE);
                liveCard = (CardView) findViewById(R.id.card_view_live);
                liveCard.setVisibility(View.GONE);
                imageResource = R.drawable.sensor_stepdetector; // Step Detector
                break;
            }case Sensor.TYPE_STEP_COUNTER:{
                // The step counter shows text only: a count relative to the first reading,
                // computed in onSensorChanged.
                stub.setLayoutResource(R.layout.sensor_accelerometer_layout);
                inflatedLayout = stub.inflate();
                resolutionView = (TextView)findViewById(R.id.sensor_resolution_value);
                resolutionView.setText(String.valueOf(sensor.getResolution()));
                powerView = (TextView)findViewById(R.id.sensor_power_value);
                powerView.setText(sensor.getPower() + " mA");
                maximumRangeView = (TextView)findViewById(R.id.sensor_maximum_range_value);
                maximumRangeView.setText(String.valueOf(sensor.getMaximumRange()));
                sensorImage = (ImageView)findViewById(R.id.sensor_image);
                sensorImage.setImageResource(R.drawable.sensor_stepcounter);
                liveCard = (CardView) findViewById(R.id.card_view_live);
                liveCard.setVisibility(View.GONE);
                registerStepCounterListener();
                imageResource = R.drawable.sensor_stepcounter; // Step Counter
                break;
            }case Sensor.TYPE_GEOMAGNETIC_ROTATION_VECTOR:{
                // The geomagnetic rotation vector is charted like the rotation vector, within -1
                // to 1.
                stub.setLayoutResource(R.layout.sensor_accelerometer_layout);
                inflatedLayout = stub.inflate();
                resolutionView = (TextView)findViewById(R.id.sensor_resolution_value);
                resolutionView.setText(String.valueOf(sensor.getResolution()));
                powerView = (TextView)findViewById(R.id.sensor_power_value);
                powerView.setText(sensor.getPower() + " mA");
                maximumRangeView = (TextView)findViewById(R.id.sensor_maximum_range_value);
                maximumRangeView.setText(String.valueOf(sensor.getMaximumRange()));
                sensorImage = (ImageView)findViewById(R.id.sensor_image);
                sensorImage.setImageResource(R.drawable.sensor_rotation);
                seriesX.setTitle("x");
                seriesY.setTitle("y");
                seriesZ.setTitle("z");
                graph = (GraphView) findViewById(R.id.graph);
                graph.getViewport().setYAxisBoundsManual(true);
                graph.getViewport().setMinY(-1.0);
                graph.getViewport().setMaxY(1.0);
                graph.getLegendRenderer().setVisible(true);
                // The registration is wrapped so that a failure still lets this branch set the
                // icon and return. The message goes to standard output.
                try {
                    registerGeomagneticRotationVector();
                }
                catch (Exception e) {
                    System.out.print("Something went wrong in geomagnetic rotation vector");
                }
                imageResource = R.drawable.sensor_rotation; // Geomagnetic Rotation Vector
                break;
            }case Sensor.TYPE_HEART_RATE:{
                // Heart rate is text-only; onSensorChanged updates it only for positive readings.
                stub.setLayoutResource(R.layout.sensor_accelerometer_layout);
                inflatedLayout = stub.inflate();
                resolutionView = (TextView)findViewById(R.id.sensor_resolution_value);
                resolutionView.setText(String.valueOf(sensor.getResolution()));
                powerView = (TextView)findViewById(R.id.sensor_power_value);
                powerView.setText(sensor.getPower() + " mA");
                maximumRangeView = (TextView)findViewById(R.id.sensor_maximum_range_value);
                maximumRangeView.setText(String.valueOf(sensor.getMaximumRange()));
                sensorImage = (ImageView)findViewById(R.id.sensor_image);
                sensorImage.setImageResource(R.drawable.sensor_heartsensor);
                liveCard = (CardView) findViewById(R.id.card_view_live);
                liveCard.setVisibility(View.GONE);
                registerHeartRate();
                imageResource = R.drawable.sensor_heartsensor; // Heart Rate Monitor
                break;
            }
            default:{
                // Types without a branch get the property rows only: both cards are hidden, the
                // generic icon is used, and nothing is registered.
                stub.setLayoutResource(R.layout.sensor_accelerometer_layout);
                inflatedLayout = stub.inflate();
                resolutionView = (TextView)findViewById(R.id.sensor_resolution_value);
                resolutionView.setText(String.valueOf(sensor.getResolution()));
                powerView = (TextView)findViewById(R.id.sensor_power_value);
                powerView.setText(sensor.getPower() + " mA");
                maximumRangeView = (TextView)findViewById(R.id.sensor_maximum_range_value);
                maximumRangeView.setText(String.valueOf(sensor.getMaximumRange()));
                sensorCard = (CardView) findViewById(R.id.card_view_sensor);
                sensorCard.setVisibility(View.GONE);
                liveCard = (CardView) findViewById(R.id.card_view_live);
                liveCard.setVisibility(View.GONE);
                imageResource = R.drawable.ic_sensor; // Default image
            }
        }
        // Always set, because every case assigns imageResource before breaking and default assigns
        // it too.
        return imageResource;
    }

    /**
     * The toolbar back arrow closes this screen with finish() instead of navigating to a declared
     * parent, and the method then returns false.
     */
    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return false;
    }

    /**
     * Compares each device sensor's name with the "sensorname" extra, ignoring case. The loop does
     * not stop at a match, and it reassigns the sensor field on every step, so configureForType
     * and populateSensorInfo must run inside the matching iteration while the field still holds
     * the match. With no match, nothing is inflated or registered.
     */
    public void findSensor(){
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        // TYPE_ALL lists every sensor, so a sensor whose type has no branch in configureForType
        // can still match and reach its default case.
        List<Sensor> deviceSensors = sensorManager.getSensorList(Sensor.TYPE_ALL);
        for(int i = 0;i<deviceSensors.size();i++){
            sensor = deviceSensors.get(i);
            // When the extra is absent, getStringExtra yields null and equalsIgnoreCase(null)
            // returns false, so no sensor matches.
            if(sensor.getName().equalsIgnoreCase(intent.getStringExtra("sensorname"))){
                try{
                    // Any exception while building the view is caught and printed, leaving a
                    // partly filled screen instead of stopping onCreate.
                    stub = (ViewStub) findViewById(R.id.layout_stub);
                    configureForType(deviceSensors.get(i).getType());
                    populateSensorInfo();
                }catch (Exception e){
                    System.out.print("sensor layout unable to load");
                }
            }
        }
    }

    /**
     * Fills the name, numeric type, vendor and version rows from the sensor field, and does
     * nothing while that field is null. The type row shows the raw int constant, e.g. 1 for an
     * accelerometer.
     */
    public void populateSensorInfo(){
        TextView name,vendor,version,type;
        if(sensor != null){
            name = (TextView)findViewById(R.id.sensor_name_value);
            name.setText(sensor.getName());

            type = (TextView)findViewById(R.id.sensor_inttype_value);
            type.setText(String.valueOf(sensor.getType()));

            vendor = (TextView)findViewById(R.id.sensor_vendor_value);
            vendor.setText(sensor.getVendor());

            version = (TextView)findViewById(R.id.sensor_version_value);
            version.setText(String.valueOf(sensor.getVersion()));
        }
    }
    /**
     * Accuracy changes are ignored; the listener interface requires the method.
     */
    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters here: intent is read before setupToolbar and findSensor use its extra,
        // and setContentView must come before every findViewById. findSensor registers before the
        // series are attached below. That does no harm, because sensor callbacks are posted to the
        // main thread and cannot run until onCreate returns.
        super.onCreate(savedInstanceState);
        intent = getIntent();
        setContentView(R.layout.sensor_detaillayout);
        // A failure in toolbar or sensor setup is caught and printed, so the click listeners,
        // graph setup and ad below still run.
        try{
            setupToolbar();
            findSensor();
        }catch (Exception e){
            System.out.print("error in fectching sensor details");
        }

        ((CardView) findViewById(R.id.card_view_sensor)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the property card opens a help dialog with only an OK button. It uses
                // the same app dialog style as every dialog on this screen.
                AlertDialog.Builder builder = new AlertDialog.Builder(SensorActivity.this , R.style.AppCompatAlertDialogStyle);
                builder.setTitle("Sensor Overview");
                builder.setMessage(getString(R.string.sensor_help));
                builder.setPositiveButton("OK", null);
                builder.show();
            }
        });


        ((TextView) findViewById(R.id.sensor_name_value)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each row listener reads the label and the value text at tap time, so the dialog
                // shows what the row currently displays, with a title such as "label: value". Both
                // strings are final so the Share callback can capture them.
                final String title = ((TextView)findViewById(R.id.sensor_name)).getText().toString();
                final String value = ((TextView)findViewById(R.id.sensor_name_value)).getText().toString();
                AlertDialog.Builder builder = new AlertDialog.Builder(SensorActivity.this , R.style.AppCompatAlertDialogStyle);
                builder.setTitle(title + ": " + value);
                builder.setMessage(getString(R.string.sensor_name_help));
                builder.setPositiveButton("OK", null);
                // setNegativeButton() on the support AlertDialog.Builder is used here alongside the positive
                // button to add the Share action.
                builder.setNegativeButton("Share", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Share sends the label, the value and a fixed download note as plain text
                        // through a system chooser, with a fixed subject line.
                        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                        sharingIntent.setType("text/plain");
                        String shareBody = title + ": "+ value +"\n \n More details download \n https://play.google.com/store/apps/details?id=com.example.devicemeter";
                        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Complete Sensor info..");
                        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                        startActivity(Intent.createChooser(sharingIntent, "Share via"));

                    }
                });

                builder.show();
            }
        });

        ((TextView) findViewById(R.id.sensor_inttype_value)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type row: same pattern, where the value is the numeric type constant written by
                // populateSensorInfo.
                final String title = ((TextView)findViewById(R.id.sensor_inttype)).getText().toString();
                final String value = ((TextView)findViewById(R.id.sensor_inttype_value)).getText().toString();
                AlertDialog.Builder builder = new AlertDialog.Builder(SensorActivity.this , R.style.AppCompatAlertDialogStyle);
                builder.setTitle(title + ": " + value);
                builder.setMessage(getString(R.string.sensor_type_help));
                builder.setPositiveButton("OK", null);
                builder.setNegativeButton("Share", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                        sharingIntent.setType("text/plain");
                        String shareBody = title + ": "+ value +"\n \n More details download \n https://play.google.com/store/apps/details?id=com.example.devicemeter";
                        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Complete Sensor info..");
                        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                        startActivity(Intent.createChooser(sharingIntent, "Share via"));

                    }
                });

                builder.show();
            }
        });

        ((TextView) findViewById(R.id.sensor_vendor_value)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Vendor row: same dialog and share flow, with the vendor help text.
                final String title = ((TextView)findViewById(R.id.sensor_vendor)).getText().toString();
                final String value = ((TextView)findViewById(R.id.sensor_vendor_value)).getText().toString();
                AlertDialog.Builder builder = new AlertDialog.Builder(SensorActivity.this , R.style.AppCompatAlertDialogStyle);
                builder.setTitle(title + ": " + value);
                builder.setMessage(getString(R.string.sensor_vendor_help));
                builder.setPositiveButton("OK", null);
                builder.setNegativeButton("Share", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                        sharingIntent.setType("text/plain");
                        String shareBody = title + ": "+ value +"\n \n More details download \n https://play.google.com/store/apps/details?id=com.example.devicemeter";
                        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Complete Sensor info..");
                        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                        startActivity(Intent.createChooser(sharingIntent, "Share via"));

                    }
                });

                builder.show();
            }
        });

        ((TextView) findViewById(R.id.sensor_version_value)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Version row: same pattern; the value is the integer version rendered by
                // populateSensorInfo.
                final String title = ((TextView)findViewById(R.id.sensor_version)).getText().toString();
                final String value = ((TextView)findViewById(R.id.sensor_version_value)).getText().toString();
                AlertDialog.Builder builder = new AlertDialog.Builder(SensorActivity.this , R.style.AppCompatAlertDialogStyle);
                builder.setTitle(title + ": " + value);
                builder.setMessage(getString(R.string.sensor_version_help));
                builder.setPositiveButton("OK", null);
                builder.setNegativeButton("Share", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                        sharingIntent.setType("text/plain");
                        String shareBody = title + ": "+ value +"\n \n More details download \n https://play.google.com/store/apps/details?id=com.example.devicemeter";
                        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Complete Sensor info..");
                        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                        startActivity(Intent.createChooser(sharingIntent, "Share via"));

                    }
                });

                builder.show();
            }
        });

        ((TextView) findViewById(R.id.sensor_resolution_value)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The resolution value already carries the unit chosen in configureForType, e.g.
                // "0.0012 m/s²", so both the dialog title and the shared text keep it.
                final String title = ((TextView)findViewById(R.id.sensor_resolution)).getText().toString();
                final String value = ((TextView)findViewById(R.id.sensor_resolution_value)).getText().toString();
                AlertDialog.Builder builder = new AlertDialog.Builder(SensorActivity.this , R.style.AppCompatAlertDialogStyle);
                builder.setTitle(title + ": " + value);
                builder.setMessage(getString(R.string.sensor_resolution_help));
                builder.setPositiveButton("OK", null);
                builder.setNegativeButton("Share", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                        sharingIntent.setType("text/plain");
                        String shareBody = title + ": "+ value +"\n \n More details download \n https://play.google.com/store/apps/details?id=com.example.devicemeter";
                        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Complete Sensor info..");
                        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                        startActivity(Intent.createChooser(sharingIntent, "Share via"));

                    }
                });

                builder.show();
            }
        });
        ((TextView) findViewById(R.id.sensor_power_value)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The power value always ends in " mA", because every branch of configureForType
                // formats it that way.
                final String title = ((TextView)findViewById(R.id.sensor_power)).getText().toString();
                final String value = ((TextView)findViewById(R.id.sensor_power_value)).getText().toString();
                AlertDialog.Builder builder = new AlertDialog.Builder(SensorActivity.this , R.style.AppCompatAlertDialogStyle);
                builder.setTitle(title + ": " + value);
                builder.setMessage(getString(R.string.sensor_power_help));
                builder.setPositiveButton("OK", null);
                builder.setNegativeButton("Share", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                        sharingIntent.setType("text/plain");
                        String shareBody = title + ": "+ value +"\n \n More details download \n https://play.google.com/store/apps/details?id=com.example.devicemeter";
                        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Complete Sensor info..");
                        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                        startActivity(Intent.createChooser(sharingIntent, "Share via"));

                    }
                });

                builder.show();
            }
        });

        ((TextView) findViewById(R.id.sensor_maximum_range_value)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Maximum-range row: the value carries the type's unit where its branch adds one,
                // and is bare for unitless types.
                final String title = ((TextView)findViewById(R.id.sensor_maximum_range)).getText().toString();
                final String value = ((TextView)findViewById(R.id.sensor_maximum_range_value)).getText().toString();
                AlertDialog.Builder builder = new AlertDialog.Builder(SensorActivity.this , R.style.AppCompatAlertDialogStyle);
                builder.setTitle(title + ": " + value);
                builder.setMessage(getString(R.string.sensor_range_help));
                builder.setPositiveButton("OK", null);
                builder.setNegativeButton("Share", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                        sharingIntent.setType("text/plain");
                        String shareBody = title + ": "+ value +"\n \n More details download \n https://play.google.com/store/apps/details?id=com.example.devicemeter";
                        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Complete Sensor info..");
                        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                        startActivity(Intent.createChooser(sharingIntent, "Share via"));

                    }
                });
                builder.show();
            }
        });

        try{
            // Looked up again here so the series can be attached. The try keeps a failing chart
            // setup from stopping onCreate before the ad loads.
            graph = (GraphView) findViewById(R.id.graph);
            // Tapping the chart opens a help dialog with only an OK button.
            graph.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(SensorActivity.this , R.style.AppCompatAlertDialogStyle);
                    builder.setTitle("Sensor Live chart");
                    builder.setMessage(getString(R.string.sensor_live_chart));
                    builder.setPositiveButton("OK", null);
                    builder.show();
                }
            });
            // The series are attached for every sensor type, so text-only types still carry three
            // empty series.
            graph.addSeries(seriesX);
            graph.addSeries(seriesY);
            graph.addSeries(seriesZ);
            // seriesX keeps the library's default colour, while Z and Y take the app's green and
            // red colours. getColor(int) on Resources is the form that predates themed lookups.
            seriesZ.setColor(getResources().getColor(R.color.greentext));
            seriesY.setColor(getResources().getColor(R.color.red));
            // Manual X bounds of 0 to 50 give a window 50 positions wide. Because each three-axis
            // event uses three positions, it shows about 16 events (50 / 3 ≈ 16.7) as appendData
            // scrolls it forward.
            graph.getViewport().setXAxisBoundsManual(true);
            graph.getViewport().setMinX(0.0);
            graph.getViewport().setMaxX(50.0);
            graph.getLegendRenderer().setAlign(LegendRenderer.LegendAlign.TOP);
            // The legend text size of 35 is applied only on Lollipop and later; earlier versions
            // keep the library default.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                graph.getLegendRenderer().setTextSize(35.0F);
            }

            graph.getLegendRenderer().setTextColor(getResources().getColor(R.color.whitecolor));
            // Three empty horizontal labels replace the numeric x labels, so sample indices are
            // never printed on the axis.
            StaticLabelsFormatter staticLabelsFormatter = new StaticLabelsFormatter(graph);
            staticLabelsFormatter.setHorizontalLabels(new String[] {"", "", ""});

            graph.getGridLabelRenderer().setLabelFormatter(staticLabelsFormatter);
            // Only horizontal grid lines are drawn, marking Y values.
            graph.getGridLabelRenderer().setGridStyle(GridLabelRenderer.GridStyle.HORIZONTAL);
        }catch (Exception e){
            System.out.print("error in graph setup");
        }

        // The ad request sits outside every try block, so it runs even when sensor or graph setup
        // failed.
        adView = (com.google.android.gms.ads.AdView) findViewById(R.id.adView_sensor);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        // Returning true makes the inflated menu visible.
        return true;
    }

    /**
     * The info item shares all seven property rows as one plain-text message. Every other item
     * goes to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean flag;
        int id = item.getItemId();

        if (id == R.id.action_info) {
            // Labels are read from the layout's static label views, paired below with their value
            // views.
            final String title = ((TextView)findViewById(R.id.sensor_name)).getText().toString();
            final String type = ((TextView)findViewById(R.id.sensor_inttype)).getText().toString();
            final String vendor = ((TextView)findViewById(R.id.sensor_vendor)).getText().toString();
            final String version = ((TextView)findViewById(R.id.sensor_version)).getText().toString();
            final String resolution = ((TextView)findViewById(R.id.sensor_resolution)).getText().toString();
            final String power = ((TextView)findViewById(R.id.sensor_power)).getText().toString();
            final String range = ((TextView)findViewById(R.id.sensor_maximum_range)).getText().toString();
            // values
            final String titleval = ((TextView)findViewById(R.id.sensor_name_value)).getText().toString();
            final String typeval = ((TextView)findViewById(R.id.sensor_inttype_value)).getText().toString();
            final String vendorval = ((TextView)findViewById(R.id.sensor_vendor_value)).getText().toString();
            final String versionval = ((TextView)findViewById(R.id.sensor_version_value)).getText().toString();
            // These three values come from fields assigned in configureForType, not from
            // findViewById, so this item depends on a matched sensor having been configured.
            final String resolutionval = resolutionView.getText().toString();
            final String powerval = powerView.getText().toString();
            final String rangeval = maximumRangeView.getText().toString();


            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            // Each row becomes "label: value" on its own line, e.g. "Name: X" then "Type: 1",
            // followed by the download note.
            String shareBody = title + ": "+ titleval +"\n"+ type +": "+ typeval +"\n"+ vendor +": "+ vendorval +"\n"+  version +": "+ versionval +"\n"+  resolution +": "+ resolutionval + "\n"+ power +": "+ powerval +"\n"+ range +": "+ rangeval +"\n"+ "\n \n More details download \n https://play.google.com/store/apps/details?id=com.example.devicemeter";
            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Complete Sensor info..");
            sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
            startActivity(Intent.createChooser(sharingIntent, "Share via"));

            flag = true;
        }else{
            // Items other than action_info keep the superclass result, so unknown items are
            // reported as handled or not by AppCompat.
            flag = super.onOptionsItemSelected(item);
        }

        return flag;
    }

    @Override
    protected void onPause() {
        // Callbacks for updateTask are removed from handler before the activity pauses.
        handler.removeCallbacks(updateTask);
        super.onPause();
        // to stop the listener
        sensorManager.unregisterListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // to start the listener again after onPause; on the first start configureForType has just
        // registered it, and registering the same listener and sensor again adds nothing
        if (listenedSensor != null)
            sensorManager.registerListener(this, listenedSensor, listenedRate);
    }
    /**
     * Dispatches on the type of the sensor that sent the event. Each branch writes a text reading
     * into the title view, and charted types also append one point per axis. Each branch reads
     * only the value slots that its type reports, e.g. six for the uncalibrated types.
     */
    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        // Accelerometer and gravity share one format: two decimals with m/s², e.g. 9.8066 is shown
        // as 9.81. String.format uses the default locale, so the decimal separator follows the
        // device setting.
        if(sensorEvent.sensor.getType() == Sensor.TYPE_ACCELEROMETER || sensorEvent.sensor.getType() == Sensor.TYPE_GRAVITY){

            valueX = sensorEvent.values[0];
            valueY = sensorEvent.values[1];
            valueZ = sensorEvent.values[2];
            titleView = (TextView) findViewById(R.id.sensor_title_value);
            titleView.setText("X : " + String.format("%.2f",valueX) + " m/s²" +" \nY : " + String.format("%.2f",valueY) + " m/s²"+" \nZ : " + String.format("%.2f",valueZ) + " m/s²"+" \n");
            // appendData(point, true, max) scrolls the viewport to the newest point and drops the
            // oldest once the series holds max points. Each sampleIndex++ moves the shared x
            // position on by one.
            seriesX.appendData(new DataPoint(sampleIndex++, valueX), true, 50);
            seriesY.appendData(new DataPoint(sampleIndex++, valueY), true, 50);
            seriesZ.appendData(new DataPoint(sampleIndex++, valueZ), true, 18);
        }else if(sensorEvent.sensor.getType() == Sensor.TYPE_LINEAR_ACCELERATION){

            // Linear acceleration uses the same text format and chart feed as the accelerometer
            // branch.
            valueX = sensorEvent.values[0];
            valueY = sensorEvent.values[1];
            valueZ = sensorEvent.values[2];
            titleView = (TextView) findViewById(R.id.sensor_title_value);
            titleView.setText("X : " + String.format("%.2f",valueX) + " m/s²" +" \nY : " + String.format("%.2f",valueY) + " m/s²"+" \nZ : " + String.format("%.2f",valueZ) + " m/s²"+" \n");
            seriesX.appendData(new DataPoint(sampleIndex++, valueX), true, 50);
            seriesY.appendData(new DataPoint(sampleIndex++, valueY), true, 50);
            seriesZ.appendData(new DataPoint(sampleIndex++, valueZ), true, 18);
        }else if(sensorEvent.sensor.getType() == Sensor.TYPE_AMBIENT_TEMPERATURE || sensorEvent.sensor.getType() == Sensor.TYPE_TEMPERATURE){
            // Temperature is printed unrounded in °C under a single label for both temperature
            // types.
            titleView = (TextView) findViewById(R.id.sensor_title_value);
            float value =sensorEvent.values[0];
            titleView.setText("Ambient Temperature:" + String.valueOf(value) + " °C");
        }else if(sensorEvent.sensor.getType() == Sensor.TYPE_GAME_ROTATION_VECTOR){

            // Game rotation vector: the first three components are shown to two decimals with no
            // unit and charted.
            valueX = sensorEvent.values[0];
            valueY = sensorEvent.values[1];
            valueZ = sensorEvent.values[2];
            titleView = (TextView) findViewById(R.id.sensor_title_value);
            titleView.setText("X : " + String.format("%.2f",valueX) +"\nY : " + String.format("%.2f",valueY) +"\nZ : " + String.format("%.2f",valueZ) +"\n");
            seriesX.appendData(new DataPoint(sampleIndex++, valueX), true, 50);
            seriesY.appendData(new DataPoint(sampleIndex++, valueY), true, 50);
            seriesZ.appendData(new DataPoint(sampleIndex++, valueZ), true, 18);
        }else if(sensorEvent.sensor.getType() == Sensor.TYPE_GEOMAGNETIC_ROTATION_VECTOR){

            // Geomagnetic rotation vector: the same text and chart handling as the game rotation
            // vector.
            valueX = sensorEvent.values[0];
            valueY = sensorEvent.values[1];
            valueZ = sensorEvent.values[2];
            titleView = (TextView) findViewById(R.id.sensor_title_value);
            titleView.setText("X : " + String.format("%.2f",valueX) +"\nY : " + String.format("%.2f",valueY) +"\nZ : " + String.format("%.2f",valueZ) +"\n");
            seriesX.appendData(new DataPoint(sampleIndex++, valueX), true, 50);
            seriesY.appendData(new DataPoint(sampleIndex++, valueY), true, 50);
            seriesZ.appendData(new DataPoint(sampleIndex++, valueZ), true, 18);
        }else if(sensorEvent.sensor.getType() == Sensor.TYPE_HEART_RATE){

            titleView = (TextView) findViewById(R.id.sensor_title_value);
            // The cast truncates, so a reading such as 0.7 becomes 0 and, like any reading of zero
            // or below, leaves the previous text in place.
            if ((int)sensorEvent.values[0] > 0) {
                titleView.setText("Heart rate:" + (int)sensorEvent.values[0]);
            }
        }else if(sensorEvent.sensor.getType() == Sensor.TYPE_LIGHT){

            titleView = (TextView) findViewById(R.id.sensor_title_value);
            // Light feeds only seriesX. setDrawBackground, called again on every event, fills the
            // area under that line.
            double value =sensorEvent.values[0];
            titleView.setText("Illuminance:" + String.format("%.2f",value) + " lx");

            seriesX.appendData(new DataPoint(sampleIndex++, value), true, 50);
            seriesX.setDrawBackground(true);
        }else if(sensorEvent.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD){

            // Magnetic field: three axes in µT, formatted to two decimals and charted.
            valueX = sensorEvent.values[0];
            valueY = sensorEvent.values[1];
            valueZ = sensorEvent.values[2];
            titleView = (TextView) findViewById(R.id.sensor_title_value);
            titleView.setText("X : " + String.format("%.2f",valueX) + " \u03bcT" +" \nY : " + String.format("%.2f",valueY) + " \u03bcT"+" \nZ : " + String.format("%.2f",valueZ) + " \u03bcT"+" \n");
            seriesX.appendData(new DataPoint(sampleIndex++, valueX), true, 50);
            seriesY.appendData(new DataPoint(sampleIndex++, valueY), true, 50);
            seriesZ.appendData(new DataPoint(sampleIndex++, valueZ), true, 18);
        }else if(sensorEvent.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD_UNCALIBRATED){

            valueX = sensorEvent.values[0];
            valueY = sensorEvent.values[1];
            valueZ = sensorEvent.values[2];
            // Slots three to five hold the bias estimates, printed under the raw field values.
            // This type is never charted.
            driftX = sensorEvent.values[3];
            driftY = sensorEvent.values[4];
            driftZ = sensorEvent.values[5];
            titleView = (TextView) findViewById(R.id.sensor_title_value);
            titleView.setText("Geomagnetic field:\n    X : " + String.format("%.2f",valueX) + " \u03bcT \n    Y : " + String.format("%.2f",valueY) + " \u03bcT \n    Z : " + String.format("%.2f",valueZ) + " \u03bcT \n"+"Iron bias estimation:\n    X : " + String.format("%.2f",driftX) + " \u03bcT \n    Y : " + String.format("%.2f",driftY) + " \u03bcT \n    Z : " + String.format("%.2f",driftZ) + " \u03bcT \n");
        }else if(sensorEvent.sensor.getType() == Sensor.TYPE_ORIENTATION){
            // Orientation: azimuth, pitch and roll in degrees, with the labels padded so the three
            // lines line up.
            valueX = sensorEvent.values[0];
            valueY = sensorEvent.values[1];
            valueZ = sensorEvent.values[2];
            titleView = (TextView) findViewById(R.id.sensor_title_value);
            titleView.setText("Azimuth : " + String.format("%.2f",valueX) +" °"+" \nPitch      : " + String.format("%.2f",valueY) +" °"+" \nRoll        : " + String.format("%.2f",valueZ) +" °"+" \n");
            seriesX.appendData(new DataPoint(sampleIndex++, valueX), true, 50);
            seriesY.appendData(new DataPoint(sampleIndex++, valueY), true, 50);
            seriesZ.appendData(new DataPoint(sampleIndex++, valueZ), true, 18);
        }else if(sensorEvent.sensor.getType() == Sensor.TYPE_PRESSURE){

            titleView = (TextView) findViewById(R.id.sensor_title_value);
            // Pressure is printed unrounded in hPa on its own line, with no chart.
            float value =sensorEvent.values[0];
            titleView.setText("Pressure:\n" + String.valueOf(value) + " hPa");
        }else if(sensorEvent.sensor.getType() == Sensor.TYPE_PROXIMITY){

            titleView = (TextView) findViewById(R.id.sensor_title_value);
            // Proximity is printed unrounded in cm, with no chart.
            float value =sensorEvent.values[0];
            titleView.setText("Proximity:" + String.valueOf(value) + " cm");
        }else if(sensorEvent.sensor.getType() == Sensor.TYPE_RELATIVE_HUMIDITY){

            titleView = (TextView) findViewById(R.id.sensor_title_value);
            // Humidity is printed unrounded as a percentage, with no chart.
            float value = sensorEvent.values[0];
            titleView.setText("Humidity:\n       " + String.valueOf(value) + " %");
        }else if(sensorEvent.sensor.getType() == Sensor.TYPE_ROTATION_VECTOR){

            // Only the first three rotation-vector components are read; any further slots in the
            // event are ignored.
            valueX = sensorEvent.values[0];
            valueY = sensorEvent.values[1];
            valueZ = sensorEvent.values[2];
            titleView = (TextView) findViewById(R.id.sensor_title_value);
            titleView.setText("X : " + String.format("%.2f",valueX) +"\nY : " + String.format("%.2f",valueY) +"\nZ : " + String.format("%.2f",valueZ) +"\n");
            seriesX.appendData(new DataPoint(sampleIndex++, valueX), true, 50);
            seriesY.appendData(new DataPoint(sampleIndex++, valueY), true, 50);
            seriesZ.appendData(new DataPoint(sampleIndex++, valueZ), true, 18);
        }else if(sensorEvent.sensor.getType() == Sensor.TYPE_GYROSCOPE){

            // Gyroscope: three angular rates in rad/s, shown as text and charted.
            valueX = sensorEvent.values[0];
            valueY = sensorEvent.values[1];
            valueZ = sensorEvent.values[2];
            titleView = (TextView) findViewById(R.id.sensor_title_value);
            titleView.setText("Angular speed:\n    X : " + String.format("%.2f",valueX) + " rad/s \n    Y : " + String.format("%.2f",valueY) + " rad/s \n    Z : " + String.format("%.2f",valueZ) + " rad/s \n");
            seriesX.appendData(new DataPoint(sampleIndex++, valueX), true, 50);
            seriesY.appendData(new DataPoint(sampleIndex++, valueY), true, 50);
            seriesZ.appendData(new DataPoint(sampleIndex++, valueZ), true, 18);
        }else if(sensorEvent.sensor.getType() == Sensor.TYPE_GYROSCOPE_UNCALIBRATED){

            valueX = sensorEvent.values[0];
            valueY = sensorEvent.values[1];
            valueZ = sensorEvent.values[2];
            // Slots three to five hold the drift estimates, printed under the rates. This type is
            // never charted.
            driftX = sensorEvent.values[3];
            driftY = sensorEvent.values[4];
            driftZ = sensorEvent.values[5];
            titleView = (TextView) findViewById(R.id.sensor_title_value);
            titleView.setText("Angular speed:\n    X : " + String.format("%.2f",valueX) + " rad/s \n    Y : " + String.format("%.2f",valueY) + " rad/s \n    Z : " + String.format("%.2f",valueZ) + " rad/s \nEstimated drift:\n    X : " + String.format("%.2f",driftX) + " rad/s \n    Y : " + String.format("%.2f",driftY) + " rad/s \n    Z : " + String.format("%.2f",driftZ) + " rad/s \n");
        }else if(sensorEvent.sensor.getType() == Sensor.TYPE_STEP_COUNTER){
            // the first reading is taken as the baseline for the steps shown
            if (initialStepCount==0)
                initialStepCount = sensorEvent.values[0];
            titleView = (TextView) findViewById(R.id.sensor_title_value);
            // For example, a first event of 1200 sets the baseline and shows "Steps : 0.0", and a
            // later 1215 shows "Steps : 15.0". A first reading of exactly 0 leaves the baseline at
            // zero, so the next nonzero reading becomes the baseline instead.
            titleView.setText("Steps : " + Float.toString(sensorEvent.values[0] - initialStepCount));
        }
    }

    /**
     * Records the sensor and rate before registering, so onResume can repeat exactly this
     * registration. The parameter shadows the field, hence this.listenedSensor. A null sensor is
     * recorded as well, which makes onResume skip registration.
     */
    private void listenTo(Sensor listenedSensor, int rate){
        this.listenedSensor = listenedSensor;
        listenedRate = rate;
        sensorManager.registerListener(this, listenedSensor, rate);
    }

    /**
     * Each register method fetches the sensor service again and passes the default sensor of one
     * fixed type at SENSOR_DELAY_NORMAL to listenTo. getDefaultSensor returns null when the device
     * has no sensor of that type.
     */
    public void registerAccelerometer(){
        sensorManager=(SensorManager)getSystemService(Context.SENSOR_SERVICE);
        listenTo(sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),SensorManager.SENSOR_DELAY_NORMAL);
    }

    public void registerLinearAcceleration(){
        sensorManager=(SensorManager)getSystemService(Context.SENSOR_SERVICE);
        listenTo(sensorManager.getDefaultSensor(Sensor.TYPE_LINEAR_ACCELERATION),SensorManager.SENSOR_DELAY_NORMAL);
    }

    /**
     * Uses the matched sensor's type instead of a constant, so this one method serves both
     * temperature constants. Because it reads the sensor field, it must run while findSensor still
     * holds the match.
     */
    public void registerTemperature(){
        sensorManager=(SensorManager)getSystemService(Context.SENSOR_SERVICE);
        listenTo(sensorManager.getDefaultSensor(sensor.getType()),SensorManager.SENSOR_DELAY_NORMAL);
    }

    /**
     * Called inside a try in configureForType, which prints a message if registration throws.
     */
    public void registerGeomagneticRotationVector(){
        sensorManager=(SensorManager)getSystemService(Context.SENSOR_SERVICE);
        listenTo(sensorManager.getDefaultSensor(Sensor.TYPE_GEOMAGNETIC_ROTATION_VECTOR),SensorManager.SENSOR_DELAY_NORMAL);
    }

    public void registerGameRotationVector(){
        sensorManager=(SensorManager)getSystemService(Context.SENSOR_SERVICE);
        listenTo(sensorManager.getDefaultSensor(Sensor.TYPE_GAME_ROTATION_VECTOR),SensorManager.SENSOR_DELAY_NORMAL);
    }

    public void registerGravity(){
        sensorManager=(SensorManager)getSystemService(Context.SENSOR_SERVICE);
        listenTo(sensorManager.getDefaultSensor(Sensor.TYPE_GRAVITY),SensorManager.SENSOR_DELAY_NORMAL);
    }

    public void registerGyroscope(){
        sensorManager=(SensorManager)getSystemService(Context.SENSOR_SERVICE);
        listenTo(sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE),SensorManager.SENSOR_DELAY_NORMAL);
    }

    /**
     * The uncalibrated gyroscope reports six values; onSensorChanged reads all six.
     */
    public void registerGyroscopeUncalibrated(){
        sensorManager=(SensorManager)getSystemService(Context.SENSOR_SERVICE);
        listenTo(sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE_UNCALIBRATED),SensorManager.SENSOR_DELAY_NORMAL);
    }

    /**
     * Heart-rate readings reach the text view only when their integer part is positive.
     */
    public void registerHeartRate(){
        sensorManager=(SensorManager)getSystemService(Context.SENSOR_SERVICE);
        listenTo(sensorManager.getDefaultSensor(Sensor.TYPE_HEART_RATE),SensorManager.SENSOR_DELAY_NORMAL);
    }

    public void registerLight(){
        sensorManager=(SensorManager)getSystemService(Context.SENSOR_SERVICE);
        listenTo(sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT),SensorManager.SENSOR_DELAY_NORMAL);
    }

    public void registerMagnetometer(){
        sensorManager=(SensorManager)getSystemService(Context.SENSOR_SERVICE);
        listenTo(sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD),SensorManager.SENSOR_DELAY_NORMAL);
    }

    /**
     * The uncalibrated magnetometer reports six values; onSensorChanged reads all six.
     */
    public void registerMagneticUncalibrated(){
        sensorManager=(SensorManager)getSystemService(Context.SENSOR_SERVICE);
        listenTo(sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD_UNCALIBRATED),SensorManager.SENSOR_DELAY_NORMAL);
    }

    /**
     * Uses the orientation sensor type, whose events onSensorChanged reads as azimuth, pitch and
     * roll in degrees.
     */
    public void registerOrientation(){
        sensorManager=(SensorManager)getSystemService(Context.SENSOR_SERVICE);
        listenTo(sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION),SensorManager.SENSOR_DELAY_NORMAL);
    }

    public void registerPressure(){
        sensorManager=(SensorManager)getSystemService(Context.SENSOR_SERVICE);
        listenTo(sensorManager.getDefaultSensor(Sensor.TYPE_PRESSURE),SensorManager.SENSOR_DELAY_NORMAL);
    }

    public void registerProximity(){
        sensorManager=(SensorManager)getSystemService(Context.SENSOR_SERVICE);
        listenTo(sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY),SensorManager.SENSOR_DELAY_NORMAL);
    }

    public void registerHumidityListener(){
        sensorManager=(SensorManager)getSystemService(Context.SENSOR_SERVICE);
        listenTo(sensorManager.getDefaultSensor(Sensor.TYPE_RELATIVE_HUMIDITY),SensorManager.SENSOR_DELAY_NORMAL);
    }

    public void registerRotationListener(){
        sensorManager=(SensorManager)getSystemService(Context.SENSOR_SERVICE);
        listenTo(sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR),SensorManager.SENSOR_DELAY_NORMAL);
    }

    /**
     * The baseline subtraction for this sensor happens in onSensorChanged, not here.
     */
    public void registerStepCounterListener(){
        sensorManager=(SensorManager)getSystemService(Context.SENSOR_SERVICE);
        // SENSOR_DELAY_FASTEST, unlike the SENSOR_DELAY_NORMAL used by every other registration.
        listenTo(sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER),SensorManager.SENSOR_DELAY_FASTEST);
    }
}
