/*
 * Reloads the stored suggestion count queries both at startup and after an update is applied. It
 * parses the count queries from the suggestion page and replaces the repository's contents with
 * them. decorate returns the intent it was given unchanged.
 */
package com.syrivel.suggestion.updater;

import android.content.Context;

import com.syrivel.android.common.log.AndroidClientLogger;
import com.syrivel.atouch.domain.startup.StartupIntentDecorator;
import com.syrivel.atouch.domain.update.PostUpdateTask;
import com.syrivel.infrastructure.android.broadcastreceiver.decorator.intent.DecoratedIntent;
import com.syrivel.suggestion.request.SuggestionRequestRepository;
import com.syrivel.suggestion.request.SuggestionRequestRepositoryFactory;

import java.util.List;

public class SuggestionRequestUpdater implements StartupIntentDecorator, PostUpdateTask {

    @Override
    public DecoratedIntent decorate(DecoratedIntent decoratedIntent, Context context) {
        update(context);
        return decoratedIntent;
    }

    @Override
    public void onUpdateApplied(Context context) {
        update(context);
    }

    /**
     * Parsing runs before the repository is touched, so a parse failure is logged and the stored
     * queries stay as they were. Repository exceptions are not caught here and reach the caller.
     */
    private void update(Context context) {
        try {

            List<String> sqlRequests = new CountRequestParser().parse(context);
            SuggestionRequestRepository repository = new SuggestionRequestRepositoryFactory().newRepository(context);

            // Clearing before writing ensures that queries from an earlier run do not remain next
            // to the new list.
            repository.clear().write(sqlRequests);

        } catch (RequestParsingException e) {
            new AndroidClientLogger(SuggestionRequestUpdater.class).error(e.getMessage(), e);
        }
    }
}
