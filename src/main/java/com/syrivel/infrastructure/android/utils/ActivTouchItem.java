/*
 * Describes an intent and builds it on demand from its settings plus a parameter string. The
 * intent gets the action, an optional main extra, flags and MIME type. Parameters parsed by
 * HttpUtils.extractParams are added as extras, renamed through extraNamePair where a mapping
 * exists, and default extras fill in keys that are still missing. A single EXTRA_EMAIL string is
 * turned into an array, and a marked extra can become the data URI. An explicit receiver class and
 * a chooser wrapper can also be applied. createAndInvoke then starts, broadcasts or services the
 * intent according to intentType. Fluent setters return this so calls can be chained.
 */
package com.syrivel.infrastructure.android.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.syrivel.infrastructure.http.HttpUtils;

import java.util.HashMap;
import java.util.Map;

public class ActivTouchItem {
	private String intentAction;
	private String mainExtraKey;
	/**
	 * Maps incoming parameter names to the extra names written on the intent. Names without a
	 * mapping are kept as they are.
	 */
	private Map<String, String> extraNamePair;
	private int flags;
	private boolean requiresChooser;
	private String type;
	/**
	 * Added only for keys that the parsed parameters did not already set, and only when the
	 * parameter string parsed to a non-null map.
	 */
	private Map<String, String> defaultExtras;
	
	/**
	 * Each constructor overrides this value. UNKNOWN can come back only through setIntentType.
	 */
	private IntentType intentType = IntentType.UNKNOWN;
    private String receptorName;
    
    /**
     * The extra named by INCLUDE_EXTRA_AS_DATA supplies the data URI. Its prefix comes from the
     * DATA_PREFIX extra, which is ignored when missing or equal to NO_HOST. Both marker extras are
     * then removed from the intent.
     */
    public static final String INCLUDE_EXTRA_AS_DATA = "extra_data_name";
    public static final String DATA_PREFIX = "data_prefix";
    public static final String NO_HOST ="nohost";
	
	public enum IntentType {
		START_ACTIVITY,
		BROADCAST_INTENT,
		START_SERVICE,
		UNKNOWN
	}
	
	/**
	 * The no-argument constructor targets startActivity. All the other constructors send a
	 * broadcast.
	 */
	public ActivTouchItem() {
		requiresChooser = false;
		intentType = IntentType.START_ACTIVITY;
	}
	
	public ActivTouchItem(String intentAction) {
		super();
		this.intentAction = intentAction;
		this.mainExtraKey = null;
		this.requiresChooser = false;
		this.intentType = IntentType.BROADCAST_INTENT;
	}
	
	public ActivTouchItem(String intentAction, String mainParamKey) {
		super();
		this.intentAction = intentAction;
		this.mainExtraKey = mainParamKey;
		this.requiresChooser = false;
		this.intentType = IntentType.BROADCAST_INTENT;
	}

	public ActivTouchItem(String intentAction, String mainParamKey, Map<String, String> extraParamKeys) {
		super();
		this.intentAction = intentAction;
		this.mainExtraKey = mainParamKey;
		this.extraNamePair = extraParamKeys;
		this.requiresChooser = false;
		this.intentType = IntentType.BROADCAST_INTENT;
	}
	
	
	public ActivTouchItem(String intentAction, String mainParamKey, boolean requiresChooser, String type) {
		super();
		this.intentAction = intentAction;
		this.mainExtraKey = mainParamKey;
		this.requiresChooser = requiresChooser;
		this.type = type;		
		this.intentType = IntentType.BROADCAST_INTENT;
	}

	protected String getIntentAction() {
		return intentAction;
	}

	protected void setIntentAction(String intentAction) {
		this.intentAction = intentAction;
	}

	protected String getMainExtraKey() {
		return mainExtraKey;
	}

	protected void setMainExtraKey(String mainParamKey) {
		this.mainExtraKey = mainParamKey;
	}

	protected Map<String, String> getExtraNamePair() {
		return extraNamePair;
	}

	protected void setExtraNamePair(Map<String, String> extraParamKeys) {
		this.extraNamePair = extraParamKeys;
	}
	
	protected ActivTouchItem setRequiresChooser(boolean requiresChooser) {
		this.requiresChooser = requiresChooser;
		return this;
	}

	protected int getFlags() {
		return flags;
	}

	protected void setFlags(int flags) {
		this.flags = flags;
	}
	
	/**
	 * OR-ing keeps flags that are already set. addFlag below does the same.
	 */
	protected ActivTouchItem addFlags(int flags) {
		this.flags |= flags;
		return this;
	}

	protected String getType() {
		return type;
	}

	protected void setType(String type) {
		this.type = type;
	}
	
	protected ActivTouchItem addFlag(int flag) {
		this.flags |= flag;
		return this;
	}
	
	/**
	 * The map is created on first use. Adding the same oldKey again replaces its earlier target.
	 */
	protected ActivTouchItem addExtraNamePair(String oldKey,String newKey) {
		if(extraNamePair == null)
		{
			extraNamePair = new HashMap<String, String>();
		}
		extraNamePair.put(oldKey, newKey);
		return this;
	}

	protected IntentType getIntentType() {
		return intentType;
	}

	protected ActivTouchItem setIntentType(IntentType intentType) {
		this.intentType = intentType;
		return this;
	}

	/*****
	 * Create intent and invoke it according to the intent type of this item. 
	 * Example : Start activity, send a broadcast intent, etc ..
	 * @param context
	 * @param extraParameters
	 */
	
	public void createAndInvoke(Context context, String extraParameters) {
		createAndInvoke(context, null, extraParameters);
	}

	/**
	 * For UNKNOWN the intent is built but never sent.
	 */
	public void createAndInvoke(Context context, String mainParameter, String extraParameters) {
		Intent intent = createIntent(context, mainParameter, extraParameters);
		switch (intentType) {
		case START_ACTIVITY :
			context.startActivity(intent);
			break;
		case START_SERVICE :
			context.startService(intent);
			break;
		case BROADCAST_INTENT:
			context.sendBroadcast(intent);
			break;
		default:
			break;
		}
	}

	public Intent createIntent(Context context, String urlParameters) {
		return createIntent(context, null, urlParameters);
	}
	
	/**
	 * The main extra is added only when both the key and param are non-null. Parsed parameters are
	 * inserted after it, so a parameter with the same key overwrites it. The email and data
	 * conversions read extras, so they run after insertion. The chooser wraps last so that it
	 * holds the finished intent. The item's flags are also added to the chooser intent, which has
	 * a null title.
	 */
	public Intent createIntent(Context context, String param, String urlParameters) {
		
		Intent intent = new Intent();
		intent.setAction(this.intentAction);
		if(mainExtraKey != null && param != null) {
			intent.putExtra(mainExtraKey, param);
		}
		
		intent.setFlags(this.flags);
		intent.setType(this.type);
		
		insertExtrasIntoIntent(urlParameters, intent);
		
		convertExtraEmail(intent);
		convertExtraInData(intent);
		
		if(receptorName != null){
			intent.setClassName(context, receptorName);
		}
		
		 if(requiresChooser) {
			intent = Intent.createChooser(intent, null).addFlags(flags);
		}
		
		return intent;
	}

	private void convertExtraInData(Intent intent) {
		if(intent.hasExtra(INCLUDE_EXTRA_AS_DATA))
		{
			String data = intent.getStringExtra(INCLUDE_EXTRA_AS_DATA);
			String prefix = intent.getStringExtra(DATA_PREFIX);
			StringBuilder builder = new StringBuilder();
			// For example, a prefix of "geo:" and data of "1,2" give the URI "geo:1,2". With no
			// prefix or NO_HOST, the URI is the data alone. setDataAndType reuses the current type
			// so that setting data does not clear it.
			if(prefix == null || prefix.equals(NO_HOST))
			{
				prefix = "";
			}
			intent.setDataAndType(Uri.parse(builder.append(prefix).append(data).toString()), intent.getType());
		}		
		// These removals are outside the if, so a stray DATA_PREFIX is removed even when no data
		// extra was given.
		intent.removeExtra(INCLUDE_EXTRA_AS_DATA);
		intent.removeExtra(DATA_PREFIX);
	}

	private void convertExtraEmail(Intent intent) {
		if(intent.getAction() != null 
				&& intent.getAction().equals(Intent.ACTION_SEND)
				&& intent.getStringExtra(Intent.EXTRA_EMAIL) != null){
			// ACTION_SEND expects recipients as a String array. The single string is rewrapped as
			// a one-element array under the same key.
			intent.putExtra(Intent.EXTRA_EMAIL, new String[]{intent.getStringExtra(Intent.EXTRA_EMAIL)});
		}
	}

	private void insertExtrasIntoIntent(String extraParam, Intent intent) {
		Map<String, String> pairs = HttpUtils.extractParams(extraParam);
		if(pairs != null )
		{
			for (String key : pairs.keySet()) {
				if(this.extraNamePair != null && this.extraNamePair.containsKey(key))
				{
					// For example, with the mapping q to query, the parameter q=x becomes the
					// extra query with value x.
					intent.putExtra(this.extraNamePair.get(key), pairs.get(key));
				}
				else 
				{
					intent.putExtra(key, pairs.get(key));
				}
			}
			setDefaultExtras(intent);
		}

	}

	private void setDefaultExtras(Intent intent) {
		if(defaultExtras!= null && defaultExtras.size() > 0)
		{
			for (String key : defaultExtras.keySet()) {
				if(!intent.hasExtra(key))
				{
					intent.putExtra(key, defaultExtras.get(key));
				}
			}
		}
	}
	
	public ActivTouchItem setReceptor(String receptor)
	{
		// When set, createIntent calls setClassName with the context, so the class name is
		// resolved within that context's package.
		this.receptorName = receptor;
		
		return this ;
	}
	public ActivTouchItem addDefaultExtra (String key, String extraValue) {
		
		if(defaultExtras == null){
			defaultExtras = new HashMap<String, String>();
		}
		defaultExtras.put(key, extraValue);
		
		return this;
	}
}
