package com.velvetro.eye;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * A camera's battery in its list row: an outline filled to the level, green above half, orange
 * above a fifth, red below.
 */
public class BatteryDrawable extends AppCompatImageView
{
	/**
	 * Starts at -1 until some caller assigns a level; -1 draws nothing.
	 */
	public int level = -1;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	
	public BatteryDrawable(Context context, AttributeSet attributeSet)
	{
		super(context, attributeSet);
	}
	
	public final void setBattery(BatteryInformation battery)
	{
		level = battery == null ? -1 : battery.getBatteryLevel();
		invalidate();
	}
	
	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		if (level < 0)
		{
			return;
		}
		float w = getWidth(), h = getHeight(), stroke = Math.max(1f, w / 12f);
		float top = h * 0.25f, bottom = h * 0.75f, right = w * 0.9f;
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(stroke);
		paint.setColor(Color.WHITE);
		canvas.drawRect(stroke, top, right, bottom, paint);
		paint.setStyle(Paint.Style.FILL);
		canvas.drawRect(right, h * 0.4f, w, h * 0.6f, paint);
		paint.setColor(level > 50 ? Color.GREEN : level > 20 ? Color.rgb(255, 165, 0) : Color.RED);
		canvas.drawRect(stroke * 2, top + stroke, stroke * 2 + (right - stroke * 3) * Math.min(level, 100) / 100f, bottom - stroke, paint);
	}
}
