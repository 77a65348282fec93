/*
 * Converts between dp, sp and pixels using display metrics from a WindowManager's default display,
 * from a Resources object, or from the context returned by AndroidBase.getBaseContext. dp scales
 * by density and sp by scaledDensity, so the conversions between sp and dp go through pixels.
 */
package com.valrevio.kdtk._backbone.customview.richtextview;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.WindowManager;

public class TypeUtil {
	public static float dp2px(WindowManager wm, float dp) {
		DisplayMetrics displaysMetrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(displaysMetrics);
		float px = TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, dp, displaysMetrics);
		return px;
	}
	/**
	 * <pre>
	 * 
	 * 此方法，第一个参数值，请使用：Context.getResources().
	 * 但强烈建议，使用 {@link #dp2px(int)} 或 {@link #dp2px(float)}
	 * </pre>
	 * 
	 * @param res
	 * @param dpNum
	 * @return
	 */
	@Deprecated
	public static int dp2px(Resources res, int dpNum) {
		// Takes the pixel size of 1 dp, then multiplies and rounds: with density 1.5, 3 dp gives
		// 4.5, which rounds to 5.
		float densityScale = dp2px(res, 1f);
		int px = Math.round(densityScale * dpNum);
		return px;
	}
	
	public static int dp2px(int dpNum) {
		Context context = AndroidBase.getBaseContext();
		float densityScale = dp2px(context.getResources(), 1f);
		int px = Math.round(densityScale * dpNum);
		return px;
	}
	
	public static int dp2px(float dpNum) {
		Context context = AndroidBase.getBaseContext();
		// Unlike dp2px(int), this converts the whole value first and rounds once: 2.5 dp at
		// density 1.5 gives 3.75, which rounds to 4 px.
		float densityScale = dp2px(context.getResources(), dpNum);
		int px = Math.round(densityScale);
		return px;
	}

	/**
	 * 像素转为dp
	 * 
	 * @param wm
	 * @param px
	 * @return
	 */
	public static float px2dp(WindowManager wm, float px) {
		DisplayMetrics displaysMetrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(displaysMetrics);
		// Divides by density, the reverse of dp2px: 300 px at density 2.0 gives 150 dp.
		float dp = px / displaysMetrics.density;
		return dp;
	}

	/**
	 * sp转为像素
	 * 
	 * @param wm
	 * @param sp
	 * @return
	 */
	public static float sp2px(WindowManager wm, float sp) {
		DisplayMetrics displaysMetrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(displaysMetrics);
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
				displaysMetrics);
	}

	/**
	 * 像素转为sp
	 * 
	 * @param wm
	 * @param px
	 * @return
	 */
	public static float px2sp(WindowManager wm, float px) {
		DisplayMetrics displaysMetrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(displaysMetrics);
		// scaledDensity follows the user's font size setting, so this differs from px2dp when
		// fonts are scaled.
		return px / displaysMetrics.scaledDensity;
	}

	/**
	 * sp转为dp
	 * 
	 * @param wm
	 * @param sp
	 * @return
	 */
	public static float sp2dp(WindowManager wm, float sp) {
		// With density 2.0 and scaledDensity 2.5, 10 sp gives 25 px and then 12.5 dp.
		return px2dp(wm, sp2px(wm, sp));
	}

	/**
	 * dp转为sp
	 * 
	 * @param wm
	 * @param dp
	 * @return
	 */
	public static float dp2sp(WindowManager wm, float dp) {
		return px2sp(wm, dp2px(wm, dp));
	}
	
	public static float dp2px(Resources res, float dp){
		// Does the same as the WindowManager version, but reads the metrics from the given
		// Resources.
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,dp,res.getDisplayMetrics());
	}
	
	public static float px2dp(Resources res, float px){
		return px/res.getDisplayMetrics().density;
	}
	
	public static float sp2px(Resources res, float sp) {
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
				res.getDisplayMetrics());
	}
	
	/**
	 * 像素转为sp
	 * 
	 * @param res
	 * @param px
	 * @return
	 */
	public static float px2sp(Resources res, float px) {
		return px / res.getDisplayMetrics().scaledDensity;
	}

    /**
     * sp转为dp
     *
     * @param res
     * @param sp
     * @return
     */
	public static float sp2dp(Resources res, float sp) {
		return px2dp(res, sp2px(res, sp));
	}

    /**
     * dp转为sp
     *
     * @param res
     * @param dp
     * @return
     */
	public static float dp2sp(Resources res, float dp) {
		return px2sp(res, dp2px(res, dp));
	}
}
