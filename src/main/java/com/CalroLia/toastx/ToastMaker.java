/*
 * Shows a long-duration toast with a rounded, coloured background, taking colour, text colour,
 * corner radius and position from ToastStr through four small accessors. showGeneratedToast picks
 * a branch by SDK level: from Q up it builds its own vertical layout holding a TextView, and below
 * Q it restyles the view of a standard toast when one comes back. Both branches read display
 * metrics through a window service named by a slice of shortTable, then set gravity and show. Any
 * exception in either branch falls back to an unstyled toast.
 */
package com.CalroLia.toastx;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

public class ToastMaker
{
	/**
	 * Holds two six-entry slices: entries 0 to 5 are read with the value 2286 in the Q branch, and
	 * entries 6 to 11 with 2496 in the older branch.
	 */
	private static final short[] shortTable = {
			2201, 2183, 2176, 2186, 2177, 2201, 2487, 2473,
			2478, 2468, 2479, 2487
	};

	/**
	 * Returns the array itself, not a copy, so a caller writing into it changes every later
	 * service lookup.
	 */
	public static short[] loadShorts()
	{
		return shortTable;
	}

	public ToastMaker()
	{
	}

	public static void showGeneratedToast(Context mContext, String text)
	{
		try
		{
			// Read once before branching: 1 centres the toast, 2 places it top-centre with a
			// vertical offset of 100, and any other value places it bottom-centre with an offset
			// of 150.
			int mode = position();
			if (ToastStyler.getSdkInt() >= Build.VERSION_CODES.Q)
			{
				// Custom layout toast
				Toast toast = new Toast(mContext);
				LinearLayout toastLayout = new LinearLayout(mContext);
				ViewHelper.setOrientation(toastLayout, LinearLayout.VERTICAL);
				LayoutHelper.setPadding(toastLayout, 40, 20, 40, 20);
				DisplayMetrics displayMetrics = new DisplayMetrics();
				short[] serviceName = loadShorts();
				LayoutHelper.updateWindow(ToastUtils.getDefaultDisplay((WindowManager) ToastUtils.getSystemService(mContext,
						ToastUtils.decodeShorts(serviceName, 0, 6, 2286))), displayMetrics);
				int toastBgRadius = radius();
				// The radius is scaled by screen density before toPixels, so density 2.0 and
				// radius 12 pass 24.0, and the result is truncated to an int.
				int toastBgRadiusDP = (int) ToastUtils.toPixels((double) LayoutHelper.getDensity(displayMetrics) * toastBgRadius);
				GradientDrawable backgroundShape = new GradientDrawable();
				ToastStyler.setCornerRadius(backgroundShape, (float) toastBgRadiusDP);
				ToastUtils.setDrawableColor(backgroundShape, ToastUtils.ConvertColor(colorName()));
				ToastStyler.setBackground(toastLayout, backgroundShape);
				TextView toastText = new TextView(mContext);
				ToastStyler.setText(toastText, text);
				ToastStyler.setTextColor(toastText, ToastUtils.ConvertColor(textColorName()));
				ToastUtils.setTextSizeSafe(toastText, 16.0F);
				ViewHelper.addView(toastLayout, toastText);
				ToastUtils.setToastView(toast, toastLayout);
				ToastUtils.setToastDuration(toast, Toast.LENGTH_LONG);
				if (mode == 1)
					ToastStyler.setGravity(toast, Gravity.CENTER, 0, 0);
				else if (mode == 2)
					ToastStyler.setGravity(toast, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 100);
				else
					ToastStyler.setGravity(toast, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 150);
				ViewHelper.show(toast);
			}
			else
			{
				// Restyle the system toast view
				Toast toast = ToastUtils.makeToast(mContext, text, Toast.LENGTH_LONG);
				View toastView = ToastStyler.getView(toast);
				// When no view comes back, the styling is skipped, but gravity is still applied
				// and the toast is still shown.
				if (toastView != null)
				{
					DisplayMetrics newDisplayMetrics = new DisplayMetrics();
					short[] serviceName = loadShorts();
					LayoutHelper.updateWindow(ToastUtils.getDefaultDisplay((WindowManager) ToastUtils.getSystemService(mContext,
							ToastStyler.decodeString(serviceName, 6, 6, 2496))), newDisplayMetrics);
					int toastBgRadius = radius();
					int toastBgRadiusDP = (int) ToastUtils.toPixels((double) LayoutHelper.getDensity(newDisplayMetrics) * toastBgRadius);
					GradientDrawable backgroundShape = new GradientDrawable();
					ToastStyler.setCornerRadius(backgroundShape, (float) toastBgRadiusDP);
					ToastUtils.setDrawableColor(backgroundShape, ToastUtils.ConvertColor(colorName()));
					LayoutHelper.setBackground(toastView, backgroundShape);
					// Looks up the platform message TextView inside the toast view; if it is
					// absent, only the background is restyled.
					TextView toastText = (TextView) LayoutHelper.findView(toastView, android.R.id.message);
					if (toastText != null)
					{
						ToastStyler.setTextColor(toastText, ToastUtils.ConvertColor(textColorName()));
						ViewHelper.setShadow(toastText, 0.0F, 0.0F, 0.0F, 0);
					}
				}
				if (mode == 1)
					ToastStyler.setGravity(toast, Gravity.CENTER, 0, 0);
				else if (mode == 2)
					ToastStyler.setGravity(toast, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 100);
				else
					ToastStyler.setGravity(toast, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 150);
				ViewHelper.show(toast);
			}
		}
		catch (Exception e)
		{
			// Fall back to a plain toast
			ViewHelper.show(ToastUtils.makeToast(mContext, text, Toast.LENGTH_LONG));
		}
	}

	/**
	 * Each accessor delegates to ToastStr on every call, so each toast reads the current values.
	 */
	public static String colorName()
	{
		return ToastStr.COLOR();
	}

	public static String textColorName()
	{
		return ToastStr.TEXT_COLOR();
	}

	public static int position()
	{
		return ToastStr.Position();
	}

	public static int radius()
	{
		return ToastStr.Radius();
	}
}
