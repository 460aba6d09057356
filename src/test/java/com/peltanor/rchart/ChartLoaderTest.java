package com.peltanor.rchart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.MotionEvent;

import com.peltanor.rchart.android.ChartPanel;
import com.peltanor.rchart.gc.ChartGraphics;
import com.peltanor.rchart.gc.GraphicsProvider;
import com.peltanor.rchart.gc.android.ChartAndroidGraphics;
import com.peltanor.rchart.gc.android.ChartAndroidImage;
import com.peltanor.rchart.gc.Polygon;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileWriter;
import java.sql.Connection;
import java.util.Calendar;
import java.util.Vector;

/** Charts that ChartLoader builds from parameters, a data file and an SQL query */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChartLoaderTest {
    static final int PURPLE = Color.rgb(0x80, 0x00, 0xFF);

    static ChartLoader loader(String... nameValues) {
        ChartLoader loader = new ChartLoader();
        for (int i = 0; i < nameValues.length; i += 2)
            loader.setParameter(nameValues[i], nameValues[i + 1]);
        return loader;
    }

    static int count(Bitmap b, int color, int fromX, int toX) {
        int n = 0;
        for (int x = fromX; x < toX; x++)
            for (int y = 0; y < b.getHeight(); y++)
                if (b.getPixel(x, y) == color)
                    n++;
        return n;
    }

    static Vector values(double... v) {
        Vector r = new Vector();
        for (double d : v)
            r.addElement(d);
        return r;
    }

    @Test
    public void buildsEveryChartTypeAndPaintsItsSeries() {
        String[][] types = { { "LINE", "SERIE_STYLE_1", "3|0x8000FF" }, { "CURVE", "SERIE_STYLE_1", "3|0x8000FF" },
                { "LINE3D", "SERIE_STYLE_1", "3|0x8000FF" }, { "RADAR", "SERIE_STYLE_1", "3|0x8000FF" },
                { "BAR", "SERIE_STYLE_1", "0x8000FF" }, { "BAR3D", "SERIE_STYLE_1", "0x8000FF" },
                { "PIE", "PIE_STYLE_1", "0x8000FF" }, { "GAUGE", "SERIE_NEEDLE_STYLE_1", "4|0x8000FF" } };
        for (String[] t : types) {
            ChartLoader l = loader("SERIE_1", "S", "SERIE_TYPE_1", t[0], "SERIE_DATA_1", "30|60|45", t[1], t[2],
                    "LEGEND", "false", "XSCALE_MAX", "100", "TICK_INTERVALX", "10", "GAUGE_NEEDLE_STYLE_1", "0x8000FF",
                    "GAUGE_NEEDLE_STYLE_2", "0x8000FF", "GAUGE_NEEDLE_STYLE_3", "0x8000FF");
            Bitmap b = ChartExample.paint(l.build(false, false));
            assertEquals(t[0], values(30, 60, 45), l.pSeries[1].yData);
            assertTrue(t[0], count(b, PURPLE, 0, b.getWidth()) > 20);
            assertEquals(t[0], 3, l.pSeries[1].hotAreas.size());
        }
    }

    @Test
    public void pieSlicesAreInProportionToTheirValues() {
        ChartLoader l = loader("SERIE_1", "S", "SERIE_TYPE_1", "PIE", "SERIE_DATA_1", "1|2|3", "SERIE_FONT_1", "NULL",
                "PIE_STYLE_1", "RED", "PIE_STYLE_2", "GREEN", "PIE_STYLE_3", "BLUE", "LEGEND", "false",
                "WIDTH", "400", "HEIGHT", "400");
        Bitmap b = ChartExample.paint(l.build(false, false));
        // the pie is centred in the 300x300 plot area at (200, 200) with a radius of 120; the
        // slices start at 9 o'clock and follow clockwise
        int[] colors = { Color.RED, Color.GREEN, Color.BLUE };
        int[] degrees = new int[3];
        for (int a = 0; a < 360; a++) {
            double r = Math.toRadians(a + 0.5);
            int c = b.getPixel(200 - (int) Math.round(80 * Math.cos(r)), 200 - (int) Math.round(80 * Math.sin(r)));
            for (int i = 0; i < 3; i++)
                if (c == colors[i])
                    degrees[i]++;
        }
        assertEquals(60, degrees[0], 2);
        assertEquals(120, degrees[1], 2);
        assertEquals(180, degrees[2], 2);
        assertEquals(Color.RED, b.getPixel(200 - 69, 200 - 40));
    }

    @Test
    public void panelDrawsTheChartAndForwardsATouchToItsSelection() {
        ChartLoader l = loader("SERIE_1", "S", "SERIE_TYPE_1", "BAR", "SERIE_DATA_1", "30|60|45", "SERIE_STYLE_1", "0x8000FF",
                "CHART_POINT_SELECTION", "true", "LEGEND", "false", "WIDTH", "400", "HEIGHT", "300");
        Chart chart = l.build(false, false);
        ChartPanel panel = new ChartPanel(RuntimeEnvironment.getApplication());
        panel.setChart(chart);
        panel.measure(0, 0);
        panel.layout(0, 0, panel.getMeasuredWidth(), panel.getMeasuredHeight());
        Bitmap b = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        panel.draw(new Canvas(b));
        assertTrue(count(b, PURPLE, 0, 400) > 1000);

        final Vector events = new Vector();
        chart.addChartListener(new ChartListener() {
            public void chartEvent(Chart c, int type) {
                events.addElement(type);
            }

            public void paintUserExit(Chart c, ChartGraphics g) {
            }
        });
        // a touch on the second bar selects it (4: repaint) and clicks it (2); one beside the bars only clears the selection
        Polygon bar = (Polygon) l.pSeries[1].hotAreas.elementAt(1);
        int x = (bar.getX(0) + bar.getX(2)) / 2, y = (bar.getY(0) + bar.getY(2)) / 2;
        assertTrue(panel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0)));
        panel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 2, 2, 0));
        assertEquals(new Vector(java.util.Arrays.asList(4, 2, 4)), events);
    }

    @Test
    public void dataFileGivesTheSeriesItsValues() throws Exception {
        File data = File.createTempFile("rchart", ".txt");
        try (FileWriter w = new FileWriter(data)) {
            w.write("serie_data_1=4|8|15\nTITLE=From a file\n");
        }
        ChartLoader l = loader("SERIE_1", "S", "SERIE_TYPE_1", "BAR", "SERIE_DATA_1", "1|1|1");
        l.setDataFile(data.getPath());
        l.build(false, true);
        assertEquals(values(4, 8, 15), l.pSeries[1].yData);
        data.delete();
    }

    @Test
    public void sqlQueryGivesTheSeriesItsValues() throws Exception {
        try (Connection db = ChartExample.salesDatabase()) {
            ChartLoader l = new ChartLoader();
            l.setSQLParameter("YEAR", "2025");
            ChartExample.draw(l, "sql");
            assertEquals(values(30, 45, 20, 60), l.pSeries[1].yData);
            // a failing query gives no values instead of an error
            l.setParameter("SERIE_DATA_1", "JDBC:SELECT units FROM nothing");
            l.build(false, false);
            assertEquals(0, l.pSeries[1].getSize());
        }
    }

    @Test
    public void gaugeNeedleAndMinimumZoneLieOnTheSameSide() {
        ChartLoader l = loader("SERIE_1", "S", "SERIE_TYPE_1", "GAUGE", "SERIE_DATA_1", "0", "SERIE_NEEDLE_STYLE_1", "4|BLUE",
                "GAUGE_NEEDLE_STYLE_1", "BLUE", "GAUGE_MIN_ZONE", "30", "GAUGE_MIN_ZONE_COLOR", "RED",
                "GAUGE_START_ANGLE", "0", "GAUGE_END_ANGLE", "180", "GAUGE_BACK", "WHITE", "XSCALE_MAX", "100",
                "YAXIS", "false", "LEGEND", "false", "WIDTH", "400", "HEIGHT", "400");
        Bitmap b = ChartExample.paint(l.build(false, false));
        // the gauge is centred at x 200; the minimum of the scale is at its left end
        assertTrue(count(b, Color.RED, 0, 200) > 100);
        assertEquals(0, count(b, Color.RED, 200, 400));
        assertTrue(count(b, Color.BLUE, 0, 180) > 20);
        assertEquals(0, count(b, Color.BLUE, 220, 400));
    }

    @Test
    public void halfGaugeWithoutBorderPaints() {
        GaugePlotter p = new GaugePlotter();
        p.border = null;
        p.startAngle = 0;
        p.endAngle = 180;
        p.axis1 = new Axis(0, new Scale());
        p.axis1.scale.max = 100;
        Chart c = new Chart(null, p, null, null);
        c.setWidth(400);
        c.setHeight(400);
        c.addSerie(new GaugeDataSerie(new double[] { 40 }, new FillStyle[] { new FillStyle(GraphicsProvider.getColor(0, 0, 255)) }));
        // the needle is painted after the outline
        assertTrue(count(ChartExample.paint(c), Color.BLUE, 0, 400) > 20);
    }

    @Test
    public void androidImageFillsItsBackgroundAndTextWithoutAFontIsMeasured() {
        ChartAndroidImage image = new ChartAndroidImage(20, 10, GraphicsProvider.getColor(0, 0, 255));
        assertEquals(Color.BLUE, image.getImage().getPixel(5, 5));
        ChartAndroidGraphics g = new ChartAndroidGraphics(new Canvas(image.getImage()));
        assertTrue(g.getFontHeight(null) > 5);
        assertTrue(g.getFontWidth(null, "chart") > 10);
    }

    @Test
    public void bar3DPaintsSeriesOfDifferentLengths() {
        ChartLoader l = loader("SERIE_1", "A", "SERIE_TYPE_1", "BAR3D", "SERIE_DATA_1", "3|5|4",
                "SERIE_2", "B", "SERIE_TYPE_2", "BAR3D", "SERIE_DATA_2", "2|6");
        ChartExample.paint(l.build(false, false));
        assertEquals(3, l.pSeries[1].hotAreas.size());
        assertEquals(2, l.pSeries[2].hotAreas.size());
    }

    @Test
    public void barsStartAnUnsetXScaleAtTheirFirstUnitSoTextLabelsSitUnderThem() {
        BarPlotter p = new BarPlotter();
        p.XScale = new Scale();
        p.YScale = new Scale();
        p.addSerie(new BarDataSerie(new double[] { 4, 8, 15 }, null));
        // bars at x+1 take the units 0.5-1.5, 1.5-2.5, 2.5-3.5: the label intervals from the minimum
        assertEquals(0.5, p.XScale.min, 0);
        assertEquals(3.5, p.XScale.max, 0);
        // a scale the caller set stays as given
        p.XScale = new Scale();
        p.XScale.min = -1;
        p.addSerie(new BarDataSerie(new double[] { 4, 8, 15 }, null));
        assertEquals(-1, p.XScale.min, 0);
    }

    @Test
    public void logScaleGivesEqualRatiosEqualDistances() {
        ChartLoader l = loader("SERIE_1", "S", "SERIE_DATA_1", "1|10|100|1000", "YSCALE_LOG", "true",
                "YSCALE_LOG_BASE", "10", "YSCALE_MIN", "1", "YSCALE_MAX", "1000");
        ChartExample.paint(l.build(false, false));
        Vector hot = l.pSeries[1].hotAreas;
        int[] y = new int[4];
        for (int i = 0; i < 4; i++)
            y[i] = ((com.peltanor.rchart.gc.Polygon) hot.elementAt(i)).getY(0);
        assertTrue(y[0] - y[1] > 50);
        assertEquals(y[0] - y[1], y[1] - y[2], 1);
        assertEquals(y[1] - y[2], y[2] - y[3], 1);
    }

    @Test
    public void withoutLicenceTheEvaluationLimitStaysInForce() {
        assertNotEquals(1, Chart.d());
        ChartLoader l = loader("SERIE_1", "S", "SERIE_TYPE_1", "BAR3D", "SERIE_DATA_1", "1|2|3|4|5|6|7|8|9|10|11");
        ChartExample.paint(l.build(false, false));
        // an unlicensed copy drops series of more than 10 points from January to March
        boolean evaluation = Calendar.getInstance().get(Calendar.MONTH) < Calendar.APRIL;
        assertEquals(evaluation ? 0 : 11, l.pSeries[1].hotAreas.size());
    }
}
