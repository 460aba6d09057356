package com.zy.locker.activity;

import android.view.View;
import android.widget.AdapterView;

import com.zy.locker.background.PackageLoadTask;

class AboutDevelopmentItemListener implements AdapterView.OnItemClickListener 
{
  final  AboutDevelopmentActivity activity;
  
AboutDevelopmentItemListener(AboutDevelopmentActivity aboutActivity)
{activity=aboutActivity;}
@Override
public void onItemClick(AdapterView<?> parent, View view, int position, long id)
{
  // Each click starts a new task and replaces the reference held in packageLoadTask. The clicked
  // position is kept in selectedIndex.
  activity.packageLoadTask = new PackageLoadTask(activity, activity);
  activity.packageLoadTask.execute();
  activity.selectedIndex = position;
}
}
