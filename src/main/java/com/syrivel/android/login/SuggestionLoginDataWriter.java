/*
 * Adds a step to a chain of login-result writers. write first hands the JSON to the wrapped
 * writer, then reads the user object's registration id and demographic answers and inserts one
 * database row per answer. Each insert uses a SQL string resource with :answerId and
 * :registrationId bound. The no-argument instance wraps LoginResultWriter.NULL, and decorate
 * builds a new writer that wraps the given one. A missing required key makes the org.json getters
 * throw JSONException.
 */
package com.syrivel.android.login;

import android.content.Context;

import com.syrivel.android.common.json.JSONUtils;
import com.syrivel.atouch.domain.login.AbstractLoginResultWriter;
import com.syrivel.atouch.domain.login.LoginResultWriter;
import com.syrivel.atouch.domain.login.LoginResultWriterDecorator;
import com.syrivel.common.util.StringUtil;
import com.syrivel.infrastructure.android.db.SQLiteQueryFactory;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SuggestionLoginDataWriter extends AbstractLoginResultWriter implements LoginResultWriterDecorator {

    public static final String REGISTRATION_ID_TOKEN = ":registrationId";
    public static final String ANSWER_ID_TOKEN = ":answerId";
    private final LoginResultWriter decoratedWriter;

    public SuggestionLoginDataWriter() {
        this.decoratedWriter = LoginResultWriter.NULL;
    }

    @Override
    public LoginResultWriter decorate(LoginResultWriter decoratedWriter) {
        return new SuggestionLoginDataWriter(decoratedWriter);
    }

    /**
     * @param decoratedWriter the writer to decorate
     * Initializes the decoratedWriter attribute
     */
    public SuggestionLoginDataWriter(LoginResultWriter decoratedWriter) {
        this.decoratedWriter = decoratedWriter;
    }

    @Override
    public void write(Context context, JSONObject loginResult) throws JSONException {
        // The wrapped writer runs first, so an exception there stops this writer before any
        // insert.
        decoratedWriter.write(context, loginResult);
        JSONObject userData = loginResult.getJSONObject("user");

        String registrationId = readRegistrationId(userData);

        JSONObject registrationDemogAnswers = userData.getJSONObject("registrationDemogAnswers");
        // The count only decides whether answers are parsed at all and is never compared with the
        // number of entries; registrationDemogAnswers must still be an object even when the count
        // is 0.
        int totalResponses = userData.getInt("registrationDemogAnswersCount");

        List<String> answers = readAnswers(registrationDemogAnswers, totalResponses);

        saveAnswers(context, registrationId, answers);
    }

    /**
     * @param userData
     * @return the registration id of the user
     * @throws JSONException
     */
    private String readRegistrationId(JSONObject userData) throws JSONException {
        return userData.getJSONObject("registration").getString("id");
    }

    /**
     * @param registrationDemogAnswers json object containing the answers
     * @param totalResponses           number of responses provided
     * @return the answers for an user
     * @throws JSONException
     */
    private List<String> readAnswers(JSONObject registrationDemogAnswers, int totalResponses) throws JSONException {
        List<String> answers;
        if (totalResponses > 0) {
            answers = readAnswers(registrationDemogAnswers);
        } else {
            answers = new ArrayList<String>();
        }

        return answers;
    }

    /**
     * @param registrationDemogAnswers json object containing the answers
     * @return the answers for an user
     * @throws JSONException
     */
    private List<String> readAnswers(JSONObject registrationDemogAnswers) throws JSONException {
        // A single answer arrives as an object and several arrive as an array under the same key,
        // so trying the object first separates the two shapes.
        JSONObject registrationDemogAnswerObject = registrationDemogAnswers.optJSONObject("registrationDemogAnswer");
        List<String> answers;
        if (registrationDemogAnswerObject != null) {
            answers = new ArrayList<String>();
            String answerId = registrationDemogAnswerObject.getString("answerId");
            // Builds a fragment shaped like the JSON text so extractAnswerId reads both shapes
            // with one regex; answerId "42" gives "\"answerId\":\"42", from which "42" is
            // extracted, and the missing closing quote does not matter.
            answers.add("\"answerId\":\"" + answerId);
        } else {
            // The array elements become strings here, and the same regex later pulls each id out
            // of that text.
            answers = JSONUtils.toStringList(
                    registrationDemogAnswers.getJSONArray("registrationDemogAnswer"));
        }
        return answers;
    }

    /**
     * @param context
     * @param registrationId
     * @param answers the answers for an user
     * @throws JSONException
     */
    private void saveAnswers(Context context, String registrationId, List<String> answers) throws JSONException {
        // Each answer builds and runs its own insert from the string resource, and no transaction
        // groups them.
        for (String answer : answers) {
            SQLiteQueryFactory.buildShowDataQuery(context,
                    com.syrivel.suggestion.R.string.sql_insert_demog_answers)
                    .addStringParam(ANSWER_ID_TOKEN, extractAnswerId(answer))
                    .addStringParam(REGISTRATION_ID_TOKEN, registrationId)
                    .exec();
        }
    }

    /**
     * @param answerId
     * @return an answer id
     */
    private String extractAnswerId(String answerId) {
        // The lookbehind keeps only the digits right after "answerId":", so the text
        // {"answerId":"17","x":1} yields "17".
        return StringUtil.extract(answerId, "(?<=\"answerId\":\")[0-9]+");
    }
}
