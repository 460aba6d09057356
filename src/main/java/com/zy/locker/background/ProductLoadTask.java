/*
 * Downloads the text at the stored URL in the background and parses it into ProductInfo entries
 * from its "apks" data. On the UI thread it then hands the list to the listener, or reports
 * failure when the list is null.
 */
package com.zy.locker.background;

import android.os.AsyncTask;

import com.zy.locker.domain.ProductInfo;
import com.zy.locker.util.NetworkUtils;
import com.zy.locker.util.ProductParser;

import java.io.IOException;
import java.util.ArrayList;

public class ProductLoadTask extends AsyncTask<String, Void, ArrayList<ProductInfo>> {
	
	private String url;
	private ProductListener listener;

	@Override
	protected ArrayList<ProductInfo> doInBackground(String... params) {
		// The execute arguments are ignored; the URL comes from the constructor field.
		return fetchProducts(params);
	}

	@Override
	protected void onPostExecute(ArrayList<ProductInfo> result) {
		notifyProducts(result);
	}
	
	/**
	 * Leaves url and listener null; with no listener, the result is dropped.
	 */
	public ProductLoadTask() {}
	
	public ProductLoadTask(String url, ProductListener listener) {
		this.url = url;
		this.listener = listener;
	}

	protected ArrayList<ProductInfo> fetchProducts(String... uri) {
		ArrayList<ProductInfo> result = null;
		try {
			String responseString = NetworkUtils.fetchUrl(url);
			result = ProductParser.parseProducts("apks", responseString);
		} catch (IOException ioException) {
			// A failed download leaves result null, which notifyProducts turns into
			// onUpdateCheckFailed.
			ioException.printStackTrace();
		}
		return result;
	}
	
	protected void notifyProducts(ArrayList<ProductInfo> result) {
		super.onPostExecute(result);
		if (listener != null) {
			if (result != null) {
				listener.onProductsLoaded(result);
			} else {
				listener.onUpdateCheckFailed();
			}
		}
	}

}
