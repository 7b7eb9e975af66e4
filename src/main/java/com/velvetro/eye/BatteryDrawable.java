package com.velvetro.eye;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class BatteryDrawable extends AppCompatImageView
{
	/**
	 * Starts at -1 until some caller assigns a level; nothing in this class changes it.
	 */
	public int level = -1;
	
	public BatteryDrawable(Context context, AttributeSet attributeSet)
	{
		super(context, attributeSet);
	}
}
