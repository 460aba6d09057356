package com.peltanor.rchart;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.peltanor.rchart.gc.android.ChartAndroidGraphics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;

/**
 * Example of the chart library outside the app: ChartLoader builds a chart from a parameter file
 * (src/test/resources/rchart/NAME.txt), ChartAndroidGraphics paints it on a Bitmap and the
 * Bitmap is saved as target/charts/NAME.png. Run it with: mvn -q test -Dtest=ChartExample
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChartExample {

    /** Builds the chart of a parameter file with a loader and paints it */
    static Bitmap draw(ChartLoader loader, String name) {
        loader.loadFromFile(ChartExample.class.getResourceAsStream("/rchart/" + name + ".txt"), false);
        return paint(loader.build(false, false));
    }

    /** Paints the chart through the library's Android layer on a Bitmap of the chart's size */
    static Bitmap paint(Chart chart) {
        Bitmap bitmap = Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), Bitmap.Config.ARGB_8888);
        chart.paint(new ChartAndroidGraphics(new Canvas(bitmap)));
        return bitmap;
    }

    static void save(Bitmap bitmap, String name) throws Exception {
        File dir = new File("target/charts");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Fills an in-memory H2 database that sql.txt reads through JDBC_DATABASE */
    static Connection salesDatabase() throws Exception {
        Connection db = DriverManager.getConnection("jdbc:h2:mem:rchart;DB_CLOSE_DELAY=-1", "sa", "");
        db.createStatement().execute("DROP TABLE IF EXISTS sales");
        db.createStatement().execute("CREATE TABLE sales (yr INT, mon INT, name VARCHAR(10), units INT)");
        Object[][] rows = { { 2025, 1, "Jan", 30 }, { 2025, 2, "Feb", 45 }, { 2025, 3, "Mar", 20 },
                { 2025, 4, "Apr", 60 }, { 2024, 1, "Jan", 99 } };
        PreparedStatement insert = db.prepareStatement("INSERT INTO sales VALUES (?, ?, ?, ?)");
        for (Object[] row : rows) {
            for (int i = 0; i < row.length; i++)
                insert.setObject(i + 1, row[i]);
            insert.executeUpdate();
        }
        return db;
    }

    @Test
    public void lineChart() throws Exception {
        save(draw(new ChartLoader(), "line"), "line");
    }

    @Test
    public void barChart() throws Exception {
        save(draw(new ChartLoader(), "bar"), "bar");
    }

    @Test
    public void pieChart() throws Exception {
        save(draw(new ChartLoader(), "pie"), "pie");
    }

    @Test
    public void sqlChart() throws Exception {
        try (Connection db = salesDatabase()) {
            ChartLoader loader = new ChartLoader();
            loader.setSQLParameter("YEAR", "2025");
            save(draw(loader, "sql"), "sql");
        }
    }
}
