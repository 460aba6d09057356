/*
 * Lists products as icon and name rows, loading each icon asynchronously from the string form of
 * ProductInfo.getIcon through the given Universal Image Loader with shared display options. Views
 * are reused only when the recycled view is a RelativeLayout, with a ProductHolder kept in the
 * view tag.
 */
package com.zy.locker.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.zy.locker.R;
import com.zy.locker.domain.ProductInfo;
import com.zy.locker.util.BitmapUtils;

import java.util.ArrayList;

public class ProductAdapter extends BaseAdapter {
	private ArrayList<ProductInfo> products;
    private Context context;
    /**
     * Caches in memory and on disk, shows default_ad_icon while loading, for an empty URI and on
     * failure, follows EXIF orientation, decodes as RGB_565 (2 bytes per pixel rather than 4 for
     * ARGB_8888) and scales to the exact target size.
     */
    private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
    .cacheInMemory(true).cacheOnDisk(true).showImageOnLoading(R.drawable.default_ad_icon).showImageForEmptyUri(R.drawable.default_ad_icon).showImageOnFail(R.drawable.default_ad_icon).considerExifParams(true)
    .bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.EXACTLY).build();
    private ImageLoader imageLoader;
    
    public ProductAdapter(Context context, ArrayList<ProductInfo> products, ImageLoader photoLoader) {
	  // BitmapUtils.initImageLoader runs only when photoLoader is not yet initialised. photoLoader
	  // must not be null.
	  if (!photoLoader.isInited()){
	    BitmapUtils.initImageLoader(context);
      }
	  this.context = context;
	  this.products = products;
	  this.imageLoader = photoLoader;
    }

    @Override
    public int getCount() {
	  // Returns the list size; products must not be null.
	  return this.products.size() < 0 ? 0 : this.products.size();
    }

    @Override
    public Object getItem(int position) {
    	// Returns null when the element at position is null.
    	return  this.products.get(position) == null ||  position <0 ? null :  this.products.get(position); 
    }

    @Override
    public long getItemId(int position) {
	  return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	ProductHolder holder = null;
    	
    	// Any view that is not a RelativeLayout is inflated anew and given a new holder.
    	if (convertView == null || !(convertView instanceof RelativeLayout)){
    		convertView = View.inflate(context, R.layout.product_adv_item_layout, null);
    		holder = new ProductHolder();
    		
    		holder.icon = (ImageView) convertView.findViewById(R.id.ad_icon);
    		holder.name = (TextView) convertView.findViewById(R.id.ad_name);
    		
    		convertView.setTag(holder);
    	}else{
    		holder = (ProductHolder) convertView.getTag();
    	}
    	
    	// Loading is asynchronous, so the row first shows the loading image from displayOptions.
    	imageLoader.displayImage(this.products.get(position).getIcon().toString(),holder.icon, displayOptions);
    	holder.name.setText(this.products.get(position).getName());
    	
	    return convertView;
    }

}
