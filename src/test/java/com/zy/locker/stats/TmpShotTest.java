package com.zy.locker.stats;
import android.app.Activity; import android.graphics.*; import android.view.View; import android.os.Looper;
import com.zy.locker.activity.DismissTimeActivity; import com.zy.locker.database.*; import com.zy.locker.domain.*; import com.zy.locker.view.RunTimeStatsView;
import org.junit.Test; import org.junit.runner.RunWith; import org.robolectric.*; import org.robolectric.annotation.*;
import java.io.FileOutputStream; import java.time.Duration;
@RunWith(RobolectricTestRunner.class) @GraphicsMode(GraphicsMode.Mode.NATIVE) @Config(qualifiers = "w480dp-h800dp-mdpi")
public class TmpShotTest {
  @Test public void shots() throws Exception {
    android.content.Context app = RuntimeEnvironment.getApplication();
    RunTimeDao dao = RunTimeDao.getInstance(app);
    LockerPrefs.getInstance(app).putInt("unLockCountToday", 7); LockerPrefs.getInstance(app).putInt("unLockCountMax", 12);
    String[] days = { "5月28日", "5月29日", "5月30日", "5月31日", "6月1日", "6月2日", "6月3日" };
    for (int i = 0; i < 7; i++) dao.insertWeek(new RunTimeWeekSQLInfo(i, (i + 1) * 3600, "2014年" + days[i]));
    String[] names = { "微信", "QQ", "浏览器", "相机" }; int[] s = {600,500,400,30};
    for (int i = 0; i < 4; i++) dao.insertToday(new RunTimeTodaySQLInfo("app" + i, s[i], names[i], 0));
    Activity a = Robolectric.buildActivity(DismissTimeActivity.class).setup().get();
    shot(a.getWindow().getDecorView(), "/tmp/stats-dta.png", Color.BLACK);
    a.findViewById(com.zy.locker.R.id.unlock_layout).performClick();
    org.robolectric.Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    shot(a.getWindow().getDecorView(), "/tmp/stats-dta-unlock.png", Color.BLACK);
    RunTimeStatsView p = new RunTimeStatsView(a);
    p.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY)); p.layout(0,0,480,800);
    shot(p, "/tmp/stats-rtsv.png", Color.rgb(60,80,110));
  }
  void shot(View v, String f, int bg) throws Exception { Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888); b.eraseColor(bg); v.draw(new Canvas(b)); FileOutputStream o = new FileOutputStream(f); b.compress(Bitmap.CompressFormat.PNG, 100, o); o.close(); }
}
