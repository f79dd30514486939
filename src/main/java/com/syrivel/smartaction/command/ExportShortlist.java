/*
 * Smart action that renders a shortlist document from a template and offers it for sharing as
 * plain text. A content generator built from the template's content file and its SQL descriptor
 * hands the rendered text to a callback. That callback builds a text share request with a fixed
 * subject, wraps it in a chooser and starts it.
 */
package com.syrivel.smartaction.command;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.syrivel.android.core.service.template.ContentGenerator;
import com.syrivel.android.core.service.template.TemplateFactory;
import com.syrivel.atouch.domain.smartaction.SmartAction;
import com.syrivel.infrastructure.android.intent.NavigationIntentFactory;
import com.syrivel.smartaction.R;

class ExportShortlist implements SmartAction {
    private String templateID;

    ExportShortlist(final String templateID) {
        this.templateID = templateID;
    }

    @Override
    public void execute(Context context, Bundle extras) {
        execute(context);
    }

    @Override
    public void execute(final Context context) {
        // Both template parts are looked up by the same id.
        ContentGenerator generator = new ContentGenerator(TemplateFactory.newContentFromFile(templateID), TemplateFactory.newSqlContentXml(templateID));

        generator.generateContent(context, new ContentGenerator.GeneratorStrategy() {
            @Override
            public void applyContent(String content) {
                Intent intent = NavigationIntentFactory.buildTextShareRequest(context.getString(R.string.shortlist_email_subject), content);
                // createChooser returns a new intent, so the flag must be set on the chooser
                // rather than the inner share intent. Without NEW_TASK, starting from a
                // non-Activity context fails.
                intent = Intent.createChooser(intent, context.getString(R.string.share_shortlist_dialog_title));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });
    }
}
