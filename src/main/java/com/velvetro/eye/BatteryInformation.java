/*
 * Immutable pair of a battery level and a status code, both set once by the constructor and read
 * back through getters.
 */
package com.velvetro.eye;

public class BatteryInformation
{
	private final int batteryLevel;
	private final int batteryStatus;
	
	public BatteryInformation(final int batteryLevel, final int batteryStatus)
	{
		this.batteryLevel  = batteryLevel;
		this.batteryStatus = batteryStatus;
	}
	
	public final int getBatteryLevel()
	{
		return batteryLevel;
	}
	
	public final int getBatteryStatus()
	{
		return batteryStatus;
	}
}
