/*
 * Defines AppointmentDto, a mutable holder whose public string fields describe an appointment and
 * an exhibitor id, and a factory that returns a new one with every field null.
 */
package com.syrivel.android.core.service.user;

import android.content.Context;

public class AppointmentService
{

	public static void saveAppointment(final Context context, final AppointmentDto appointmentDto)
	{

	}




	public static class AppointmentDto
	{
		public String location;
		public String description;
		public String type;
		public String startTime;
		public String endTime;
		public String subject;
		public String exhibitorId;
	}

	public static AppointmentDto newAppointmentDto()
	{
		return new AppointmentDto();
	}

}
