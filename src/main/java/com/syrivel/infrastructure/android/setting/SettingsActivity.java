/*
 * Preference screen for agenda reminder notifications, manual synchronization, plugin-contributed
 * settings and the version text. onCreate has to run in order: the window feature is requested
 * before content exists, prefs is opened before the init methods use it, and the XML is loaded
 * before any findPreference lookup. Clicks on checkboxes and the sync entry go through
 * onPreferenceClick, which tells them apart by key. Changes to the reminder timer go through
 * onPreferenceChange. Both paths persist to SherpaPreferences and ask AgendaService to refresh the
 * reminder.
 */
package com.syrivel.infrastructure.android.setting;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;
import android.preference.PreferenceScreen;
import android.view.Window;
import android.widget.Toast;

import com.syrivel.android.R;
import com.syrivel.android.core.service.user.authentication.LoginService;
import com.syrivel.android.core.settings.SherpaPreferences;
import com.syrivel.atouch.infrastructure.android.preference.PreferenceBuilderFactory;
import com.syrivel.atouch.infrastructure.android.preference.PreferencesBuilder;
import com.syrivel.atouch.infrastructure.runtime.PluginFactory;
import com.syrivel.infrastructure.android.intent.SynchronizerIntentFactory;
import com.syrivel.infrastructure.android.service.AgendaService;

import java.util.List;

public class SettingsActivity extends PreferenceActivity implements Preference.OnPreferenceClickListener,
		Preference.OnPreferenceChangeListener {
	
	private String notificationAgendaKey;
	private String notificationAgendaSoundKey;
	private String notificationAgendaVibrationKey;
	private String notificationAgendaTimerKey;
	
	private String synchronizationKey;
	private String synchronizationSectionKey;
	
	private SherpaPreferences prefs;
	
	private CheckBoxPreference notificationAgendaPreference;
	private CheckBoxPreference notificationAgendaSoundPreference;
	private CheckBoxPreference notificationAgendaVibrationPreference;
	private ListPreference notificationAgendaTimerPreference;
	private Preference manualSynchronizationPreference;
	private PreferenceCategory synchronizationSection;
	
	/**
	 * Reminder offsets in minutes. Their decimal strings become the timer list's entry values, and
	 * initReminderList builds the labels in the same order, so index i of labels and values always
	 * matches.
	 */
	private static final int[] AGENDA_REMINDER_MINUTES_VALUES =
	{
		1, 5, 10, 15, 20, 25, 30, 45, 60, 120, 180, 720, 1440 };
	
	/**
	 * Each value under 60 gets a minutes label, for example 45 gives the minutes plural with 45.
	 * Each larger value is split into hours and leftover minutes, for example 120 gives 2 hours.
	 * Leftover minutes are appended only when they are nonzero. In the current table every value
	 * of 60 or more is a whole number of hours, so the appending branch is not reached.
	 */
	private CharSequence[] initReminderList()
	{
		CharSequence[] listValues = new CharSequence[SettingsActivity.AGENDA_REMINDER_MINUTES_VALUES.length];
		Resources res = getResources();
		for (int pos = 0; pos < SettingsActivity.AGENDA_REMINDER_MINUTES_VALUES.length; ++pos)
		{
			int minutes = SettingsActivity.AGENDA_REMINDER_MINUTES_VALUES[pos];
			
			if (minutes < 60) 
			{
				// The first minutes argument picks the plural form and the second fills the
				// format, so both are needed.
				listValues[pos] = res.getQuantityString(R.plurals.time_minutes_format, minutes, minutes);
			}
			else
			{
				int hours = minutes / 60;
				int minutesLeft = minutes % 60;
				
				if (minutesLeft == 0)
				{
					listValues[pos] = res.getQuantityString(R.plurals.time_hours_format, hours, hours);
				}
				else
				{
					listValues[pos] = res.getQuantityString(R.plurals.time_hours_format, hours, hours);
					listValues[pos] += " " + res.getQuantityString(R.plurals.time_minutes_format, minutesLeft, minutesLeft);
				}
			}
		}
		return listValues;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		// Android requires window features to be requested before content is added, and
		// PreferenceActivity adds its content in super.onCreate, so this line must come first.
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		super.onCreate(savedInstanceState);
		prefs = SherpaPreferences.open(this);
		// Every findPreference call in the init methods depends on this hierarchy, so it must run
		// before them.
		addPreferencesFromResource(R.xml.settings);
		initAgendaPreferences();
		initSynchronizationPreferences();
		// Runs after initAgendaPreferences because it uses the preference fields that method
		// assigns.
		setNotificationState();
		initExtraSettings();
		initAboutText();
	}

	private void initAboutText() {
		// The preference is found by the key held in preference_version_title. The version text
		// goes into its title, not its summary.
		Preference aboutText = findPreference(getString(R.string.preference_version_title));
		aboutText.setTitle(SettingUtil.getAboutApplicationText(this));
	}

	private void initExtraSettings() {
		// Each plugin factory supplies a builder that adds its own preferences under the container
		// key. When there are no factories, the container is removed so that no empty section is
		// shown.
		List<PreferenceBuilderFactory> preferenceBuilderFactories = PluginFactory.createPreferenceBuilderFactories();
		String containerKey = getString(R.string.settings_preference_key);
		if(preferenceBuilderFactories.isEmpty())
		{
			removeSettingSection(containerKey);
		}
		else
		{
			for (PreferenceBuilderFactory builderFactory : preferenceBuilderFactories) {				
				PreferencesBuilder preferenceBuilder = builderFactory.createPreferenceBuilder(this);
				preferenceBuilder.buildPreferenceView(containerKey);
			}
		}
	}

	private void removeSettingSection(String container)
	{
		PreferenceScreen preferenceScreen = getPreferenceScreen();
		Preference preference = findPreference(container);
		// If the key is not in the hierarchy, nothing is removed.
		if(preference != null)
		{
			preferenceScreen.removePreference(preference);
		}
	}
	
	private void initSynchronizationPreferences() {
		
		synchronizationKey = this.getString(R.string.manual_synchronization_preference);
		manualSynchronizationPreference = findPreference(synchronizationKey);
		manualSynchronizationPreference.setOnPreferenceClickListener(this);
		synchronizationSectionKey = getString(R.string.manual_synchronization_section_preference);
		synchronizationSection = (PreferenceCategory)findPreference(synchronizationSectionKey);
	}
	
	private void initAgendaPreferences() 
	{
		notificationAgendaKey = getString(R.string.notification_agenda_checkbox_preference);
		notificationAgendaSoundKey = getString(R.string.notification_agenda_sound_checkbox_preference);
		notificationAgendaVibrationKey = getString(R.string.notification_agenda_vibration_checkbox_preference);
		notificationAgendaTimerKey = getString(R.string.notification_agenda_list_preference);
	
		notificationAgendaPreference = (CheckBoxPreference) findPreference(notificationAgendaKey);
		notificationAgendaSoundPreference = (CheckBoxPreference) findPreference(notificationAgendaSoundKey);
		notificationAgendaVibrationPreference = (CheckBoxPreference) findPreference(notificationAgendaVibrationKey);
		notificationAgendaTimerPreference = (ListPreference) findPreference(notificationAgendaTimerKey);
		
		// Labels and entry values are built from the same array in the same order, so each label
		// maps to the right minute count.
		notificationAgendaTimerPreference.setEntries(initReminderList());
		
		Integer storedValue = prefs.getAgendaReminderTime();
		
		CharSequence[] entriesValues = new CharSequence[SettingsActivity.AGENDA_REMINDER_MINUTES_VALUES.length];
		
		for (int i = 0; i != SettingsActivity.AGENDA_REMINDER_MINUTES_VALUES.length; ++i)
		{
			entriesValues[i] = Integer.toString(SettingsActivity.AGENDA_REMINDER_MINUTES_VALUES[i]);
		}
		notificationAgendaTimerPreference.setEntryValues(entriesValues);
		// ListPreference matches values as strings, so the stored minutes are turned into the same
		// decimal form as the entry values. For example, 15 becomes "15" and selects the "15
		// minutes" label.
		notificationAgendaTimerPreference.setValue(storedValue.toString());
		
		notificationAgendaPreference.setOnPreferenceClickListener(this);
		notificationAgendaTimerPreference.setOnPreferenceChangeListener(this);
		
		notificationAgendaSoundPreference.setOnPreferenceClickListener(this);
		notificationAgendaVibrationPreference.setOnPreferenceClickListener(this);
	} 
	
	private void setNotificationState()
	{
		// The reminder checkbox mirrors the stored flag. The timer list can be edited only while
		// reminders are enabled.
		notificationAgendaPreference.setChecked(prefs.isAgendaReminderEnabled());
	
		notificationAgendaTimerPreference.setEnabled(prefs.isAgendaReminderEnabled());
	}
	
	
	
	/**
	 * Returns true for the three agenda checkboxes. It returns false for the sync entry and for
	 * any key it does not recognize.
	 */
	public boolean onPreferenceClick(Preference preference) 
	{
		boolean isClicked = true;
		
		// This local instance shadows the field. The sound and vibration branches store through
		// it, while toggleAgendaNotifications uses the field.
		SherpaPreferences prefs = SherpaPreferences.open(this);
		
		if (preference.getKey().equals(notificationAgendaKey))
		{
			toggleAgendaNotifications();
		} 
		else if (preference.getKey().equals(notificationAgendaSoundKey))
		{
			prefs.storeAgendaReminderSound(((CheckBoxPreference)preference).isChecked());
		} 
		else if(preference.getKey().equals(notificationAgendaVibrationKey))
		{
			prefs.storeAgendaReminderVibration(((CheckBoxPreference)preference).isChecked());
		}
		else if(preference.getKey().equals(synchronizationKey))
		{
			// A full sync service is started only for a logged-in user. Otherwise a short toast
			// asks the user to log in.
			if (LoginService.isUserLogged(this))
			{
				Intent fullSyncIntent = SynchronizerIntentFactory.buildFullSync(this);
				startService(fullSyncIntent);
			}
			else
			{
				Toast.makeText(this, R.string.login_required, Toast.LENGTH_SHORT).show();
			}
			isClicked = false;
		}
		else 
		{
			isClicked = false;
		}
		
		return isClicked;
	}
	
	/**
	 * By the time the click listener fires, the checkbox already holds its new state, so isChecked
	 * reads the user's choice. That value is persisted, then enables or disables the timer, sound
	 * and vibration entries together, and then the reminder is rescheduled.
	 */
	private void toggleAgendaNotifications() 
	{
		prefs.storeAgendaReminderEnabled(notificationAgendaPreference.isChecked());
		notificationAgendaTimerPreference.setEnabled(notificationAgendaPreference.isChecked());
		notificationAgendaSoundPreference.setEnabled(notificationAgendaPreference.isChecked());
		notificationAgendaVibrationPreference.setEnabled(notificationAgendaPreference.isChecked());
		AgendaService.updateAgendaReminder(getBaseContext());
	}

	public boolean onPreferenceChange(Preference preference, Object newValue) 
	{
		// Only the timer list has this listener, so newValue is one of the entry-value strings,
		// for example "30", which is parsed back to minutes. The value is stored before
		// AgendaService is called so the refresh sees it. Returning true lets the list keep the
		// new value.
		prefs.storeAgendaReminderTime(Integer.parseInt(newValue.toString()));
		AgendaService.updateAgendaReminder(getBaseContext());
		return true;
	}

}
