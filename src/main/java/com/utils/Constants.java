/*
 * Static state shared between the ad-loading code and MainActivity's timer.
 */
package com.utils;

public class Constants {

	// Set once the interstitial has loaded; MainActivity's timer reads and clears it.
	public static boolean isAdloaded = false;
}
