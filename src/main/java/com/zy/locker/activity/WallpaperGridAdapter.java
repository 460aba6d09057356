/*
 * Grid adapter that draws one rounded wallpaper thumbnail for each id in the owning fragment's
 * wallpaperIds. It reads that list, the fragment's preferences and selectedWallpaper on every
 * call, so it always shows the fragment's current state. Cells are recycled through a
 * WallpaperViewHolder kept in the view's tag. Id 0 stands for the user's own photo, loaded from
 * the path stored under "wellpaper_custom"; any other id is decoded as a resource. The cell whose
 * id equals selectedWallpaper gets a check overlay, and every other cell has its overlay cleared.
 */
package com.zy.locker.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zy.locker.R;
import com.zy.locker.util.BitmapUtils;
import com.zy.locker.util.ViewUtils;

public class WallpaperGridAdapter extends BaseAdapter
{
  final WallpaperFragment owner;
  private Context context;
  private LayoutInflater inflater;
 
  /**
   * Multiplier on the 210 by 297 base cell size. For example, 1.5 gives 315 by 445 pixels, because
   * 297 * 1.5 = 445.5 is truncated by the int cast.
   */
  private float scale = 1.0F;
  public WallpaperGridAdapter(WallpaperFragment fragment, Context context,float scale)
  {
	  owner = fragment;
    this.context = context;
    this.inflater = LayoutInflater.from(this.context);
    this.scale = scale;
  }

  
  public int getCount()
  {
    // The count follows the fragment's list directly, so a change to that list appears only after
    // notifyDataSetChanged.
    return this.owner.wallpaperIds.size();
  }

  
  public Object getItem(int position)
  {
    return this.owner.wallpaperIds.get(position);
  }

  
  public long getItemId(int position)
  {
    return position;
  }

  public View getView(int position, View convertView, ViewGroup parent)
  {
    WallpaperViewHolder holder = null;
    if (convertView == null)
    {
      convertView = this.inflater.inflate(R.layout.item_grid_wallpaper, null);
      holder = new WallpaperViewHolder(owner);
      holder.imageView = ((ImageView)convertView.findViewById(R.id.id_imageview_photo));
      convertView.setTag(holder);
    }
    else
    {
      holder = (WallpaperViewHolder) convertView.getTag();
    }
    //重置图片大小
    RelativeLayout.LayoutParams ll = (RelativeLayout.LayoutParams)holder.imageView.getLayoutParams();
    // The size is reset on every call, for new and recycled cells alike, so all cells match the
    // current scale.
    ll.width = ((int)(210.0F * this.scale));
    ll.height =(int) (297.0F * this.scale);
    holder.imageView.setLayoutParams(ll);
    
    //获取当前位置的壁纸id
    int wallpaperId = owner.wallpaperIds.get(position);
    
    //获取资源bitmap
    Bitmap bitmap = null;
    
    // Id 0 is the custom-photo slot and takes the else branch.
    if (wallpaperId!=0){
    	
       bitmap = BitmapUtils.decodeResource(this.context.getResources(),wallpaperId,(int) (210.0F * this.scale),(int) (297.0F * this.scale));
    
      //改变边缘
       if (bitmap!=null)
      {
      //dp转px
         int radius = ViewUtils.dipToPx(this.context, this.scale * 4.0F);
         // The corner radius is 4 dp times scale, converted to pixels.
         bitmap = BitmapUtils.roundCorners(bitmap, radius);
      }
    }
    else
    {
      
      // An empty path means no custom photo, and the cell gets a background with no bitmap.
      String photoPath = owner.preferences.getString("wellpaper_custom","");
     //判断自定义照片是否存在
      if (!TextUtils.isEmpty(photoPath))
      {
        bitmap = BitmapUtils.decodeSampledBitmap(photoPath, (int)(297.0F * this.scale), (int)(210.0F * this.scale));
        if (bitmap != null){
          bitmap = BitmapUtils.roundCorners(bitmap, ViewUtils.dipToPx(this.context, this.scale * 4.0F));
        }
      }
    }
    //控件赋值
    holder.imageView.setBackgroundDrawable(new BitmapDrawable(this.context.getResources(), bitmap));
    
    //设置是否选中右下角状态
    if (owner.selectedWallpaper == wallpaperId)
      holder.imageView.setImageResource(R.drawable.btn_select);
    else
    	holder.imageView.setImageResource(0);
    return convertView;
  }
}
