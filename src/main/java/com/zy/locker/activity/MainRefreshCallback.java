package com.zy.locker.activity;

class MainRefreshCallback implements ActionCallback {
    final MainActivity activity;

    MainRefreshCallback(MainActivity mainActivity) { activity=mainActivity; }

    /**
     * Refreshes the calendar fragment once the action reports it is done.
     */
    @Override
    public void onDone() {
        activity.calendarFragment.refreshGrid();
    }
}
