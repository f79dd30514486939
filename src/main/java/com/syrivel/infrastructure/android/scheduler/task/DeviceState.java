/*
 * Snapshot of device conditions, read once at construction: free local storage in MB compared with
 * a required amount from resources, and network availability. The values never refresh, so a new
 * instance is needed to see changes.
 */
package com.syrivel.infrastructure.android.scheduler.task;

import android.content.Context;

import com.syrivel.android.R;
import com.syrivel.android.core.utils.NetworkHelper;
import com.syrivel.android.core.utils.file.FileUtils;

/**
 * This class is used to save device informations
 * <ul>
 * 	<li>storage space available in MB</li> 
 * 	<li>network availability</li> 
 * </ul>
 * 
 *
 */
public class DeviceState
{
	private int spaceAvailable;
	private int spaceRequired;
	private boolean networkAvailable;
	
	public DeviceState(Context context)
	{
		this.spaceAvailable = FileUtils.resolveLocalSpaceAvailableInMB(context);
		this.spaceRequired = context.getResources().getInteger(R.string.required_available_space);
		this.networkAvailable = NetworkHelper.isNetworkAvailable(context);
	}
	
	public boolean isSpaceNotEnough()
	{
		// For example, 30 MB available against 50 required gives true; equal values give false.
		return spaceAvailable < spaceRequired;
	}

	public boolean isNetworkAvailable()
	{
		return networkAvailable;
	}

}
