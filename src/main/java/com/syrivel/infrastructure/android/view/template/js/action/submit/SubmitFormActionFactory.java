/*
 * Chooses the submit-action factory for a form, keyed by the marker string of its
 * SubmitFormActionType. A single eagerly created instance holds the mutable registry:
 * registerFactory replaces an entry, and unregisterFactory restores the one set up in the
 * constructor. buildSubmitFormAction looks up the formAction after removing the asset prefix, and
 * falls back to a new DefaultSubmitFormActionFactory when no key matches.
 */
package com.syrivel.infrastructure.android.view.template.js.action.submit;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SubmitFormActionFactory {
    private static final SubmitFormActionFactory instance = new SubmitFormActionFactory();
    private Map<String, JSSubmitActionFactory> factoryMap;
    /**
     * A snapshot of the constructor's registrations that is never changed afterwards;
     * unregisterFactory restores entries from it.
     */
    private final Map<String, JSSubmitActionFactory> defaultFactoryMap;

    private SubmitFormActionFactory() {
        factoryMap = new HashMap<String, JSSubmitActionFactory>();
        registerFactory(SubmitFormActionType.REGISTER, new SubmitRegisterFormActionFactory());
        registerFactory(SubmitFormActionType.ALT_EMAIL, new AltEmailSubmitFormActionFactory());
        registerFactory(SubmitFormActionType.SURVEY,   new SubmitSurveyFormActionFactory());
        registerFactory(SubmitFormActionType.LOGIN,    new DefaultSubmitFormActionFactory());

        defaultFactoryMap = new HashMap<String, JSSubmitActionFactory>();
        // Copied after all four registrations, so the snapshot holds exactly the built-in
        // factories.
        defaultFactoryMap.putAll(factoryMap);
    }

    public static SubmitFormActionFactory getSubmitFormActionFactoryInstance() {
        return instance;
    }

    public void registerFactory(SubmitFormActionType type, JSSubmitActionFactory factory) {
        factoryMap.put(type.toString(), factory);
    }

    public void unregisterFactory(SubmitFormActionType type) {
        factoryMap.put(type.toString(), defaultFactoryMap.get(type.toString()));
    }

    public static JSSubmitActionFactory buildSubmitFormAction(JSONObject jsonObject) throws JSONException {
        String type = jsonObject.getString(SubmitForm.FORM_ACTION_NAME).replace(SubmitFormActionType.WEBKIT_STRING_APPENDED, "");
        return instance.factoryMap.containsKey(type)?instance.factoryMap.get(type):
                                                                  new DefaultSubmitFormActionFactory();
    }
}
