/*
 * Static helpers that show short or long toasts from text or a string resource, and do nothing
 * when the context is null. Every path ends in the three-argument show, which builds the toast on
 * the application context.
 */
package com.obmerex.collect.utils;

import android.content.Context;
import android.widget.Toast;

public final class Toaster {

	public static void show(Context context, String text) {
		show(context, text, Toast.LENGTH_SHORT);
	}

	public static void show(Context context, int resId) {
		if (context != null) {
			// The null check has to come before getString, which needs a context to resolve the
			// resource.
			show(context, context.getApplicationContext().getString(resId),
					Toast.LENGTH_SHORT);
		}
	}

	public static void showLong(Context context, String text) {
		show(context, text, Toast.LENGTH_LONG);
	}

	public static void showLong(Context context, int resId) {
		if (context != null) {
			show(context, context.getApplicationContext().getString(resId),
					Toast.LENGTH_LONG);
		}
	}

	/**
	 * time is passed straight to Toast, so it should be Toast.LENGTH_SHORT or Toast.LENGTH_LONG.
	 */
	public static void show(Context context, String text, int time) {
		if (context != null) {
			Toast.makeText(context.getApplicationContext(), text, time).show();
		}
	}
}
