/*
 * Removes an exhibitor, session or product from the signed-in user's shortlist, or tells the user
 * that login is needed; both execute methods take the same path and extras are ignored.
 */
package com.syrivel.smartaction.command;

import android.content.Context;
import android.os.Bundle;

import com.syrivel.android.core.service.user.authentication.LoginService;
import com.syrivel.atouch.domain.login.LoginProvider;
import com.syrivel.atouch.domain.smartaction.SmartAction;
import com.syrivel.domain.entity.userdata.TargetType;
import com.syrivel.infrastructure.android.dataprovider.UserDataProvider;
import com.syrivel.smartaction.R;

class UnShortListEntity implements SmartAction {
    private final String entityId;
    private final TargetType targetType;

    UnShortListEntity(String entityId, TargetType targetType) {
        this.entityId = entityId;
        this.targetType = targetType;
    }

    @Override
    public void execute(final Context context) {
        LoginProvider provider = LoginService.createProvider(context);

        if (provider.isLogged()) {
            // The id must be decimal text: parseInt throws NumberFormatException on anything else,
            // such as an empty string. The row is chosen by id, the type's name and the two fixed
            // keys.
            UserDataProvider.delete(context, Integer.valueOf(Integer.parseInt(entityId)), targetType.toString(), "flag_ex", "shortlist");

        } else {

            // No login prompt is started here; a user who is not signed in only sees the
            // login_required message.
            android.widget.Toast.makeText(context, R.string.login_required, android.widget.Toast.LENGTH_LONG).show();
        }

    }

    @Override
    public void execute(Context context, Bundle extras) {
        execute(context);

    }
}
