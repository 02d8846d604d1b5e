/*
 * Receives a CountdownTimer's callbacks, each with the timer's tag: on each tick, the split time
 * and five formatted texts; and one call when the countdown finishes.
 */
package com.ralrimex.tools;

public interface CountdownListener {

	public void onCountdownFinished(String tag);

	public void onTimeUpdate(String tag, int totalSeconds, int hours, int minutes, int seconds);

	public void onHoursText(String tag, String text);

	public void onHoursMinutesText(String tag,String text);

	public void onHmsText(String tag,String text);

	public void onMinutesSecondsText(String tag,String text);

	public void onTotalSecondsText(String tag,String text);

}
