/*
 * Callback for ProductLoadTask: it gets a parsed list on success and onUpdateCheckFailed when the
 * result is null.
 */
package com.zy.locker.background;

import com.zy.locker.domain.ProductInfo;

import java.util.ArrayList;

public interface ProductListener {
	
	public void onProductsLoaded(ArrayList<ProductInfo> productList);
	public void onUpdateCheckFailed();
	
}
