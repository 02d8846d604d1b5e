/*
 * Counts down with Android's CountDownTimer. On each tick it splits the remaining time into days,
 * hours, minutes and seconds, stores them in fields, and sends them with five formatted strings
 * and the tag to an optional listener. The format methods read only those stored fields, so before
 * the first tick or after a reset they show zero hours, minutes and seconds. The listener and the
 * tag are read at each callback, so setting them after startTimer affects only later callbacks.
 * onFinish and stopTimer both clear the fields; only onFinish notifies the listener and hides the
 * game's loading dialog.
 */
package com.ralrimex.tools;

import android.os.CountDownTimer;

import com.ralrimex.engine.GameView;

public class CountdownTimer extends CountDownTimer {

	int days;
	int hours;
	int minutes;
	int seconds;
	int totalSeconds;
	/**
	 * Stays -1 until the first tick, then holds the whole seconds left at that tick, e.g. 90 for
	 * 90 500 ms.
	 */
	int initialSeconds = -1;
	private String tag;
	private boolean started = false;
	private boolean finished;
	CountdownListener listener;

	/**
	 * days is left unchanged, and started stays set.
	 */
	private void resetValues() {
		this.hours = 0;
		this.minutes = 0;
		this.seconds = 0;
		this.initialSeconds = -1;
		this.totalSeconds = 0;
		this.finished = false;
	}

	public CountdownTimer(long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
	}

	/**
	 * Uses day, hour and minute labels and omits seconds: 90061 seconds gives 1天1小时1分.
	 */
	public String formatDaysHours() {
		return this.days + "天" + this.hours + "小时" + this.minutes
				+ "分";
	}
	public void setListener(CountdownListener listener2) {
		this.listener = listener2;
	}
	public void setTag(String value) {
		this.tag = value;
	}
	public String formatHours() {
		return this.hours + "h";
	}

	/**
	 * Hours exclude whole days, so 90061 seconds gives "1h1m".
	 */
	public String formatHoursMinutes() {
		return this.hours + "h" + this.minutes + "m";
	}

	/**
	 * Pads minutes and seconds to two digits but not hours: 5 h 3 m 9 s gives "5 : 03 : 09".
	 */
	public String formatHmsSpaced() {

		if (this.minutes<10)
		{
			if (this.seconds<10)
			{
				return this.hours + " : 0" + this.minutes + " : 0" + this.seconds;
			}
			else
			{
				return this.hours + " : 0" + this.minutes + " : " + this.seconds;
			}
		}
		else
		{
			if (this.seconds<10)
			{
				return this.hours + " : " + this.minutes + " : 0" + this.seconds;
			}
			else
			{
				return this.hours + " : " + this.minutes + " : " + this.seconds;
			}
		}
	}

	/**
	 * Leaves out hours, so 1 h 2 m 0 s reads "02 : 00".
	 */
	public String formatMinutesSecondsColon() {

		if (this.minutes<10)
		{
			if (this.seconds<10)
			{
				return "0" + this.minutes + " : 0" + this.seconds;
			}
			else
			{
				return "0" + this.minutes + " : " + this.seconds;
			}
		}
		else
		{
			if (this.seconds<10)
			{
				return this.minutes + " : 0" + this.seconds;
			}
			else
			{
				return this.minutes + " : " + this.seconds;
			}
		}

	}

	/**
	 * Pads all three fields, e.g. "05 : 03 : 09"; hours of 10 or more print unpadded.
	 */
	public String formatFullSpaced() {

		if (this.hours < 10) {
			if (this.minutes < 10) {
				if (this.seconds < 10) {
					return "0" + this.hours + " : 0" + this.minutes + " : 0"
							+ this.seconds;
				} else {
					return "0" + this.hours + " : 0" + this.minutes + " : "
							+ this.seconds;
				}
			} else {
				if (this.seconds < 10) {
					return "0" + this.hours + " : " + this.minutes + " : 0"
							+ this.seconds;
				} else {
					return "0" + this.hours + " : " + this.minutes + " : "
							+ this.seconds;
				}
			}
		} else {
			if (this.minutes < 10) {
				if (this.seconds < 10) {
					return this.hours + " : 0" + this.minutes + " : 0"
							+ this.seconds;
				} else {
					return this.hours + " : 0" + this.minutes + " : "
							+ this.seconds;
				}
			} else {
				if (this.seconds < 10) {
					return this.hours + " : " + this.minutes + " : 0"
							+ this.seconds;
				} else {
					return this.hours + " : " + this.minutes + " : "
							+ this.seconds;
				}
			}
		}
	}

	/**
	 * Prints a fixed 00 for hours, whatever the hours field holds.
	 */
	public String formatZeroHours() {

		if (this.minutes < 10) {
			if (this.seconds < 10) {
				return "00 : 0" + this.minutes + " : 0" + this.seconds;
			} else {
				return "00 : 0" + this.minutes + " : " + this.seconds;
			}
		} else {
			if (this.seconds < 10) {
				return "00 : " + this.minutes + " : 0" + this.seconds;
			} else {
				return "00 : " + this.minutes + " : " + this.seconds;
			}
		}

	}

	/**
	 * Produces the same text as formatMinutesSecondsColon.
	 */
	public String formatMinSec() {

		if (this.minutes < 10) {
			if (this.seconds < 10) {
				return "0" + this.minutes + " : 0" + this.seconds;
			} else {
				return "0" + this.minutes + " : " + this.seconds;
			}
		} else {
			if (this.seconds < 10) {
				return this.minutes + " : 0" + this.seconds;
			} else {
				return this.minutes + " : " + this.seconds;
			}
		}

	}

	public String formatZeroHoursMinutes() {
		if (this.seconds < 10) {
			return "00 : 00 : 0" + this.seconds;
		} else {
			return "00 : 00 : " + this.seconds;
		}
	}

	public String formatZeroMinutes() {
		if (this.seconds < 10) {
			return "00 : 0" + this.seconds;
		} else {
			return "00 : " + this.seconds;
		}
	}

	public String formatSecondsTwoDigit() {
		if (this.seconds < 10) {
			return "0" + this.seconds;
		} else {
			return this.seconds + "";
		}
	}

	public String formatSeconds() {
		return this.seconds + "";
	}

	/**
	 * Builds the total from the split fields, which leaves out whole days: 90061 remaining seconds
	 * give "3661".
	 */
	public String getTotalSecondsString() {
		return (hours * 3600 + minutes * 60 + seconds) + "";
	}

	public int getHours() {
		return this.hours;
	}

	public int getMinutes() {
		return this.minutes;
	}

	@Override
	public void onFinish() {
		// Runs before the listener is told, so a listener that reads the fields in
		// onCountdownFinished sees zeros.
		this.resetValues();
		MiscUtil.logInfo(getClass(), "Finish ");

		if (listener != null) {
			listener.onCountdownFinished(getTag());
		}
		if(GameView.getInstance()!=null&&GameView.getInstance().getLoadingDialog()!=null){
			GameView.getInstance().getLoadingDialog().hideLoading();
		}
		
	}

	@Override
	public void onTick(long millisUntilFinished) {

		if (initialSeconds == -1) {
			initialSeconds = (int) (millisUntilFinished / 1000);
		}
		started = true;
		finished = true;
		totalSeconds = (int) (millisUntilFinished / 1000);

		// Example for 90061 seconds: days = 90061 / 86400 = 1; the remaining 3661 give hours 1,
		// minutes 1 and seconds 1.
		days = totalSeconds / (60 * 60 * 24);
		hours = ((totalSeconds % (60 * 60 * 24)) / (60 * 60));
		minutes = (((totalSeconds % (60 * 60 * 24)) % (60 * 60)) / 60);
		// Because 21600 is a multiple of 60, this equals totalSeconds % 60.
		seconds = ((((totalSeconds % (60 * 60 * 24)) % (60 * 60 * 6))) % 60);

		// Each tick sends the numbers first, then the texts in this order.
		if (listener != null) {
			listener.onTimeUpdate(getTag(), totalSeconds, hours, minutes, seconds);
			listener.onHoursText(getTag(), formatHours());
			listener.onHoursMinutesText(getTag(), formatHoursMinutes());
			listener.onHmsText(getTag(), formatHmsSpaced());
			listener.onMinutesSecondsText(getTag(), formatMinutesSecondsColon());
			listener.onTotalSecondsText(getTag(), getTotalSecondsString());
		}
	}

	public int getSeconds() {
		return this.seconds;
	}

	public int getInitialSeconds() {
		return this.initialSeconds;
	}

	public boolean isFinished() {
		return finished;
	}

	public void startTimer() {
		start();
		MiscUtil.logInfo(getClass(), "start ");

	}

	/**
	 * Set by the first tick and not cleared by resetValues.
	 */
	public boolean isStarted() {
		return started;
	}
	public String getTag() {
		return tag;
	}
	/**
	 * The inherited cancel does not call onFinish, so the listener gets no finish callback.
	 */
	public void stopTimer() {
		resetValues();
		super.cancel();
	}

}
