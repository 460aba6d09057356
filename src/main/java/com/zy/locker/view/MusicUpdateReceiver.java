package com.zy.locker.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zy.locker.R;
import com.zy.locker.service.AudioPlayService;

class MusicUpdateReceiver extends BroadcastReceiver
{
   final MusicPlayerView musicView;

MusicUpdateReceiver(MusicPlayerView musicPlayerView)
   {
      super();
      musicView = musicPlayerView;
   }

   @Override
   public void onReceive(Context context, Intent intent)
   {
      // No current audio clears the title and shows the pause icon. Otherwise only the title is
      // refreshed.
      if(AudioPlayService.currentAudio == null)
      {
         musicView.playPauseButton.setImageResource(R.drawable.music_pause_bg);
         musicView.titleView.setText("");
      }
      else 
      {
         if (musicView.titleView != null)
            {
               musicView.titleView.setText(musicView.getTrackTitle());
            }
      }
   }
}
