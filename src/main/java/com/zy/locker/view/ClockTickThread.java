/*
 * Loops while the owner stays attached, storing a fresh TICK_WHAT message in tickMessage and
 * sending it to tickHandler about once per second.
 */
package com.zy.locker.view;

class ClockTickThread extends Thread {
	final AnalogClockView owner;

	ClockTickThread(final AnalogClockView owner) {
		this.owner = owner;
	}

	public void run() {
		while (this.owner.attached) {
			this.owner.tickMessage = this.owner.tickHandler
					.obtainMessage(AnalogClockView.TICK_WHAT);
			this.owner.tickHandler.sendMessage(this.owner.tickMessage);
			try {
				sleep(1000L);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
}
