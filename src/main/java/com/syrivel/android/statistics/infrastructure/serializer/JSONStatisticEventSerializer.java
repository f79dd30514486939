/*
 * Serializes statistic events into one JSON document of the form {"stat_events": [...]} and writes
 * its bytes to a stream. serialize maps each event through toJSON. toJSON merges per-event fields
 * (action, parameters, times, OS and app versions, network type, locale, session) with the device
 * family, name, screen size and id read from the StatisticsPreferences given to the constructor.
 * The document goes out in a single write call, and the stream is neither flushed nor closed here.
 */
package com.syrivel.android.statistics.infrastructure.serializer;

import com.syrivel.android.statistics.domain.model.StatisticEvent;
import com.syrivel.android.statistics.infrastructure.StatisticsPreferences;

import java.io.OutputStream;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSONStatisticEventSerializer implements StatisticEventSerializer {

    private static final String JSON_ACTION = "action";
    private static final String JSON_ACTION_PARAM_1 = "action_parameter1";
    private static final String JSON_ACTION_PARAM_2 = "action_parameter2";
    private static final String JSON_ACTION_FROM = "action_from";
    private static final String JSON_EVENT_TIME = "event_time";
    private static final String JSON_CREATION_TIME = "creation_time";
    private static final String JSON_DEVICE_FAMILY = "device_family";
    private static final String JSON_DEVICE_NAME = "device_name";
    private static final String JSON_DEVICE_SCREEN_SIZE = "device_screen_size";
    private static final String JSON_DEVICE_OS_VERSION = "device_os_version";
    private static final String JSON_APPLICATION_VERSION = "application_version";
    private static final String JSON_APPLICATION_VERSION_NUMBER = "application_version_number";
    private static final String JSON_UUID = "udid";
    private static final String JSON_INTERNET_ACCESS_TYPE = "internet_access_type";
    private static final String JSON_SESSION_ID = "session_id";
    private static final String JSON_LOCALE = "locale";
    private static final String JSON_USER_ID = "user_id";
    private static final String STAT_EVENTS = "stat_events";
    private StatisticsPreferences statisticsPreferences;

    public JSONStatisticEventSerializer(StatisticsPreferences statisticsPreferences) {
        this.statisticsPreferences = statisticsPreferences;
    }

    /**
     * Builds one object per event. It uses the preferences passed in, not the field set in the
     * constructor. JSONObject.put returns the same object, so the calls chain, and a put with a
     * null value leaves that key out of the result.
     */
    public JSONObject toJSON(StatisticEvent event, StatisticsPreferences preferences) throws JSONException {
        JSONObject result = new JSONObject().put(JSON_ACTION, event.getAction())
                .put(JSON_ACTION_PARAM_1, event.getActionParameter1())
                .put(JSON_ACTION_PARAM_2, event.getActionParameter2())
                .put(JSON_ACTION_FROM, event.getActionFrom())
                .put(JSON_EVENT_TIME, event.getEventTime())
                .put(JSON_CREATION_TIME, event.getEventTime())
                .put(JSON_DEVICE_FAMILY, preferences.getDeviceFamily())
                .put(JSON_DEVICE_NAME, preferences.getDeviceName())
                .put(JSON_DEVICE_OS_VERSION, event.getDeviceOsVersion())
                .put(JSON_DEVICE_SCREEN_SIZE, preferences.getDeviceScreenSize())
                .put(JSON_APPLICATION_VERSION, event.getApplicationVersion())
                .put(JSON_APPLICATION_VERSION_NUMBER, event.getApplicationVersionNumber())
                .put(JSON_INTERNET_ACCESS_TYPE, event.getInternetAccessType())
                .put(JSON_LOCALE, event.getLocale())
                .put(JSON_SESSION_ID, event.getSessionId())
                .put(JSON_UUID, preferences.getDeviceUuid());
        // Only events with a user id carry the user_id key; events without one omit it.
        if (event.getUserId() != null) {
            result = result.put(JSON_USER_ID, event.getUserId());
        }
        return result;
    }

    @Override
    public void serialize(List<StatisticEvent> events, OutputStream outputStream) throws Exception {
        JSONObject result = new JSONObject();
        JSONArray array = new JSONArray();
        // An empty list still yields a document whose array is empty, e.g. {"stat_events":[]}.
        for (StatisticEvent statisticEvent : events) {
            array.put(toJSON(statisticEvent, statisticsPreferences));
        }
        result.put(STAT_EVENTS, array);
        String outputMessage = result.toString();
        // toString yields compact JSON without whitespace, and getBytes encodes it with the
        // platform default charset.
        outputStream.write(outputMessage.getBytes());
    }
}
