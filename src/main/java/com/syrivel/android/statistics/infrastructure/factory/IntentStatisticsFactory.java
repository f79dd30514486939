/*
 * Creates statistics that are sent as intents, keeping only the first two variadic parameters.
 * Missing ones become empty strings. For example, the single parameter "p" gives p1 "p" and p2 "",
 * and anything past the second is dropped.
 */
package com.syrivel.android.statistics.infrastructure.factory;

import android.content.Context;

import com.syrivel.android.statistics.infrastructure.sender.IntentStatisticSender;
import com.syrivel.atouch.infrastructure.android.statistic.Statistic;
import com.syrivel.atouch.infrastructure.android.statistic.StatisticsFactory;

public class IntentStatisticsFactory implements StatisticsFactory{
	
	@Override
	public Statistic createStatistic(Context packageContext, String action, String from, String... parameters) {
		String p1;
		String p2;
		if(parameters.length>=1){
			p1=parameters[0];
		}else{
			p1="";
		}
		
		if(parameters.length>=2){
			p2=parameters[1];
		}else{
			p2="";
		}
		
		return new IntentStatisticSender(packageContext, action, from, p1, p2);
	}

}
