/*
 * Static helpers that locate a GLSurfaceView in a view hierarchy, report screen orientation as 0
 * or 1, and read the music stream volume as a fraction. The orientation and volume helpers read
 * from the Activity held by ActivityHelper, so one must be set before they are called.
 */
package com.king.apa;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.opengl.GLSurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.king.core.activityhelper.ActivityHelper;

public final class AdsPlatformAbstraction_Android
{
	private AdsPlatformAbstraction_Android()
	{
	}
	
	/**
	 * Integer codes returned by getOrientation: 0 for portrait, 1 for landscape.
	 */
	private final class Orientation
	{
		final static int PORTRAIT = 0;
		final static int LANDSCAPE = 1;
	}
	
	/**
	 * Depth-first, in child order: each child is tested before its own subtree, and the first
	 * match ends the search; returns null if no GLSurfaceView is found.
	 */
	public static GLSurfaceView findSurfaceView(ViewGroup viewGroup)
	{
    	GLSurfaceView surfaceView = null;
    	for (int idx = 0; idx < viewGroup.getChildCount(); ++idx)
    	{
    		View childView = viewGroup.getChildAt(idx);
    		if (childView instanceof GLSurfaceView)
    		{
    			surfaceView = (GLSurfaceView)childView;
    			break;
    		}
    		if (childView instanceof ViewGroup)
    		{
    			surfaceView = findSurfaceView((ViewGroup)childView);
    			if (surfaceView != null)
    			{
    				break;
    			}
    		}
    	}
    	return surfaceView;
	}
	
	public static int getOrientation()
	{
		Configuration config = ActivityHelper.getInstance().getActivity().getResources().getConfiguration();
		// Any orientation other than landscape, including undefined or square, is reported as
		// portrait.
		return (config.orientation == Configuration.ORIENTATION_LANDSCAPE) ? Orientation.LANDSCAPE : Orientation.PORTRAIT;
	}
	
	public static float getVolume()
	{
		Activity activity = ActivityHelper.getInstance().getActivity();
		AudioManager audioManager = (AudioManager)activity.getSystemService(Context.AUDIO_SERVICE);
		// Both values are stored as float so the division below is not integer division; with 15
		// steps and a current volume of 5 it returns about 0.333.
		float maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		float volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		return volume / maxVolume;
	}
}
