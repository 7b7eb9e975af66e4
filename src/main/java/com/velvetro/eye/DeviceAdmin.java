/*
 * Receives the system callbacks for when this app's device-admin rights are granted or revoked,
 * forwarding each to the base receiver and then reading the application-wide logging flag.
 */
package com.velvetro.eye;

import android.app.admin.DeviceAdminReceiver;
import android.content.Context;
import android.content.Intent;

/** This class will maintain the device admin mode for the application. */
public class DeviceAdmin extends DeviceAdminReceiver
{
	@Override
	public final void onEnabled(final Context context, final Intent intent)
	{
		super.onEnabled(context, intent);
		final boolean loggingEnabled = Application.loggingEnabled;
	}
	
	@Override
	public final void onDisabled(final Context context, final Intent intent)
	{
		super.onDisabled(context, intent);
		final boolean loggingEnabled = Application.loggingEnabled;
	}
}
