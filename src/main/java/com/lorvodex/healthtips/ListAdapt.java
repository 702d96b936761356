/*
 * Adapts an array of title strings into list rows inflated from the list_item layout, one row per
 * title.
 */
package com.lorvodex.healthtips;

import android.content.Context;
import android.widget.ArrayAdapter;

public class ListAdapt extends ArrayAdapter<String> {

	public ListAdapt(Context context, String[] titles) {
		super(context, R.layout.list_item, titles);
	}
}
