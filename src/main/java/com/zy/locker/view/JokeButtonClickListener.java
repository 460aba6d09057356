/*
 * Handles a click on the joke button: it marks the offer as taken so updateJokeButton stops
 * re-showing it, shows the next stored joke, hides the button and logs the event.
 */
package com.zy.locker.view;

import android.view.View;

import com.zy.locker.analytics.AnalyticsHelper;
import com.zy.locker.database.LockerPrefs;

class JokeButtonClickListener implements View.OnClickListener {

	final LockInfoView owner;

	JokeButtonClickListener(LockInfoView lockInfoView) {
		owner = lockInfoView;
	}

	@Override
	public void onClick(View v) {
		LockerPrefs.getInstance(owner.context.getApplicationContext()).putBoolean("ShowJokeBtn", true);
		owner.showJoke();
		owner.jokeButton.setVisibility(View.GONE);
		AnalyticsHelper.onEvent(owner.context, "Joke");
	}
}
