/*
 * Mutable holder for one agenda day: its date, a caption, and a flag for whether the day is shown.
 */
package com.syrivel.domain.entity;

import java.util.Date;

public class AgendaDay {
	private Date dayTime;
	private Boolean isDayShow;
	private String caption;

	/**
	 * Defaults to an empty caption with isDayShow set to false.
	 */
	public AgendaDay(Date dayTime) {
		this(dayTime, "", false);
	}

	public AgendaDay(Date dayTime, String caption, Boolean isDayShow) {
		this.dayTime = dayTime;
		this.isDayShow = isDayShow;
		this.caption = caption;
	}

	public Date getDayTime() {
		return dayTime;
	}

	public void setDayTime(Date dayTime) {
		this.dayTime = dayTime;
	}

	public Boolean getIsDayShow() {
		return isDayShow;
	}

	public void setIsDayShow(Boolean isDayShow) {
		this.isDayShow = isDayShow;
	}

	public String getCaption() {
		return caption;
	}

	public void setCaption(String caption) {
		this.caption = caption;
	}
}
