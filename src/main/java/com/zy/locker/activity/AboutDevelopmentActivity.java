/*
 * Shows a grid of recommended products and installs or opens the one the user picks. On start it
 * shows the list cached in WorkDao at once, while ProductLoadTask fetches a fresh list in the
 * background. onProductsLoaded rewrites the cache and rebuilds the grid from that result. When
 * installed packages arrive through onPackagesLoaded, the product at selectedIndex is downloaded
 * through DownloadService if it is missing or older, and launched otherwise. The decoded
 * background bitmap is owned by this activity and recycled in onDestroy.
 */
package com.zy.locker.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zy.locker.R;
import com.zy.locker.adapter.ProductAdapter;
import com.zy.locker.analytics.AnalyticsHelper;
import com.zy.locker.background.PackageLoadListener;
import com.zy.locker.background.PackageLoadTask;
import com.zy.locker.background.ProductListener;
import com.zy.locker.background.ProductLoadTask;
import com.zy.locker.config.AppConfig;
import com.zy.locker.database.LockerPrefs;
import com.zy.locker.database.WorkDao;
import com.zy.locker.domain.ProductInfo;
import com.zy.locker.service.DownloadService;
import com.zy.locker.util.BitmapUtils;
import com.zy.locker.util.NetworkUtils;
import com.zy.locker.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class AboutDevelopmentActivity extends Activity implements View.OnClickListener, ProductListener,PackageLoadListener {

	private GridView productGrid;
	private ImageView backButton;
	private ProductAdapter productAdapter;
	private ArrayList<ProductInfo> products;
	private WorkDao productDao;
	private ImageLoader imageLoader;
	private ImageView backgroundView;
	private Bitmap backgroundBitmap;
	private TextView emailView;
	PackageLoadTask packageLoadTask;
	/**
	 * Position in products that onPackagesLoaded checks; positions count from the list after its
	 * first entry has been removed.
	 */
	int selectedIndex;
	private List<PackageInfo> installedPackages;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about_development);
		imageLoader = ImageLoader.getInstance();
		productDao = WorkDao.getInstance(this);
		// Starts DownloadService up front; downloadProduct later calls its static
		// showDownloadNotification.
		this.startService(new Intent(this, DownloadService.class));
		initViews();
		backButton.setOnClickListener(this);
		// Runs asynchronously and reports back through onProductsLoaded; until then the cached
		// list below is what the grid shows.
		loadRecommendations(AppConfig.serverUrl("http://apps.example/recommend/ourworks.txt"));
		// queryAll may return null, and then no adapter is set until the network result arrives.
		products = productDao.queryAll();
		if(products!=null){
			if(products.size()>0){
				// Dropping the first row here and in onProductsLoaded keeps both grids alike; for
				// example, 5 cached rows give 4 cells.
				products.remove(0);//移除第一条推荐
			}
			productAdapter = new ProductAdapter(this,products,imageLoader);
			productGrid.setAdapter(productAdapter);
			productGrid.setOnItemClickListener(new AboutDevelopmentItemListener(this));
		}
	}

	// 打开应用
		protected void launchApp(String packageName) {
			PackageManager packageManager = getPackageManager();
			Intent intent = null;
			try {
				intent = packageManager.getLaunchIntentForPackage(packageName);
				startActivity(intent);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	/**
	 * The download id is stored as a string and parsed to an int; a non-numeric id shows a failure
	 * toast instead of starting a download.
	 */
	private void downloadProduct(int position) {
		try {
			DownloadService.showDownloadNotification(products.get(position).getApkurl(),
					Integer.parseInt(products.get(position).getDownloadId()), products.get(position).getName(),products.get(position).getPackageName());
		} catch (NumberFormatException e) {
			e.printStackTrace();
			Toast.makeText(this, "下载失败", Toast.LENGTH_SHORT).show();
		}
	}
	private void initViews() {
		backButton = (ImageView) findViewById(R.id.back);
		productGrid = (GridView) findViewById(R.id.gv_about_product);
		productGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));//去除GridiView的焦点

		emailView=(TextView)findViewById(R.id.tv_email);
		emailView.setOnClickListener(this);
		
		backgroundView = (ImageView) findViewById(R.id.background);
		// Uses the screen width saved in LockerPrefs, or 480 if none was stored; if decoding
		// returns null the view keeps no background.
		int screenWidth = LockerPrefs.getInstance(getApplicationContext()).getInt("screenWidth", 480);
		backgroundBitmap = BitmapUtils.decodeResource(getResources(), R.drawable.about_development_background, screenWidth, 180);
		if (backgroundBitmap != null) {
			backgroundView.setBackgroundDrawable(new BitmapDrawable(backgroundBitmap));
		}
	}

	private void loadRecommendations(String url) {
		new ProductLoadTask(url, this).execute("");
	}

	@Override
	public void onClick(final View v) {
		switch (v.getId()) {
		case R.id.back:
			// Back starts MainActivity instead of finishing this activity.
			startActivity(new Intent(getApplicationContext(), MainActivity.class));
			break;

		case R.id.tv_email:
			//发送邮件
			try {
				// ACTION_SENDTO with a mailto URI targets mail apps only; if none is installed,
				// startActivity throws ActivityNotFoundException and the toast asks the user to
				// install one.
				Intent email = new Intent(Intent.ACTION_SENDTO);
				//收件人地址
				email.setData(Uri.parse("mailto:feedback@mail.example"));
				//邮件标题
				email.putExtra(Intent.EXTRA_SUBJECT, "这是标题");
				//邮件文本：
				email.putExtra(Intent.EXTRA_TEXT, "这是内容");
				startActivity(email);
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(this, "请先安装手机邮箱", Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		AnalyticsHelper.onResume(AboutDevelopmentActivity.this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		AnalyticsHelper.onPause(AboutDevelopmentActivity.this);
	}

	@Override
	public void onProductsLoaded(ArrayList<ProductInfo> products) {
		// Replaces the whole cache: every row is deleted, then each product is re-inserted, so the
		// next onCreate sees this list.
		this.products = products;
		productDao.deleteAll();
		for (ProductInfo product : this.products) {
			// Only icon, name, apk url, package name, version code and download id are copied into
			// the stored row.
			ProductInfo productInfo = new ProductInfo();
			productInfo.setIcon(product.getIcon());
			productInfo.setName(product.getName());
			productInfo.setApkurl(product.getApkurl());
			productInfo.setPackageName(product.getPackageName());
			productInfo.setVersionCode(product.getVersionCode());
			productInfo.setDownloadId(product.getDownloadId());
			productDao.insert(productInfo);
		}
		// The first entry is removed only after caching, so the cache keeps it and both display
		// paths drop it the same way.
		this.products.remove(0);
		productAdapter = new ProductAdapter(this, this.products, imageLoader);
		productGrid.setAdapter(productAdapter);
	}

	/**
	 * Failure callbacks do nothing, so the cached grid stays as shown.
	 */
	@Override
	public void onUpdateCheckFailed() {
	}
	@Override
	public void onPackagesLoaded(List<PackageInfo> packages) {
		this.installedPackages = packages;
		if (installedPackages != null) {
			int i = 0;
			for (; i < installedPackages.size(); i++) {
				String productPckName = products.get(selectedIndex).getPackageName();
				if (productPckName.equals(installedPackages.get(i).packageName)) {
					// 已经安装并且需要更新安装
					try {
						if (installedPackages.get(i).versionCode < Integer.parseInt(products.get(selectedIndex).getVersionCode())) {
							downloadProduct(selectedIndex);
						} else {
							launchApp(products.get(selectedIndex).getPackageName().trim());
						}
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
					break;
				}
			}
			// i equals the size only when the loop finished without a break, meaning the product
			// is not installed.
			if (i == installedPackages.size()) {
				if (NetworkUtils.isNetworkAvailable(this)) {
					downloadProduct(selectedIndex);
				} else {
					Toast.makeText(this, "网络链接失败!", Toast.LENGTH_SHORT).show();

				}
			}
		}
	}

		// 获取本应用的版本号
		public String getInstalledVersionCode() {
			PackageManager pm = getPackageManager();
			String versionCode = "";
			try {
				PackageInfo pi = pm.getPackageInfo(this.getPackageName(), 0);
				versionCode = pi.versionCode + "";
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			return versionCode;
		}

	@Override
	public void onLoadFailed() {
	}

	@Override
	protected void onDestroy() {
		// The bitmap is released before the drawables are unbound and before super.onDestroy.
		releaseBackground();
		ViewUtils.unbindDrawables(findViewById(R.id.rl_about_dev_layout));
		super.onDestroy();
	}
	
	/**
	 * The drawable is detached before recycle so the view never draws a recycled bitmap; nulling
	 * the field makes a second call do nothing.
	 */
	public void releaseBackground() {
		if (backgroundBitmap != null) {
			backgroundView.setBackgroundDrawable(null);
			backgroundBitmap.recycle();
			backgroundBitmap = null;
		}
	}
}
