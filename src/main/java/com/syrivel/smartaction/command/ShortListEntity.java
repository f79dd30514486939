/*
 * Smart action that adds an entity to the user's shortlist when a user is logged in, then confirms
 * with a rich toast naming the entity. When nobody is logged in it shows a login-required toast
 * instead. Extras are ignored.
 */
package com.syrivel.smartaction.command;

import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import com.syrivel.android.core.service.user.authentication.LoginService;
import com.syrivel.atouch.domain.login.LoginProvider;
import com.syrivel.atouch.domain.smartaction.SmartAction;
import com.syrivel.domain.entity.userdata.ShortList;
import com.syrivel.domain.entity.userdata.TargetType;
import com.syrivel.infrastructure.android.dataprovider.UserDataProvider;
import com.syrivel.infrastructure.android.service.EntityService;
import com.syrivel.infrastructure.android.view.Toaster;
import com.syrivel.smartaction.R;

class ShortListEntity implements SmartAction {
    private final String entityId;
    private final TargetType targetType;

    ShortListEntity(String entityId, TargetType targetType ) {
        this.entityId = entityId;
        this.targetType = targetType;
    }

    @Override
    public void execute(Context context) {
        LoginProvider provider = LoginService.createProvider(context);

        if (provider.isLogged()) {
        	// The id must parse as an integer, or NumberFormatException is thrown before anything
        	// is stored. The list type is the fixed string "regular".
        	ShortList shortList = new ShortList(Integer.parseInt(entityId), targetType, "regular");

        	// The insert comes before the name lookup, so the entry stays stored even if resolving
        	// the name throws.
        	UserDataProvider.insert(context, shortList);
        	
        	String entityName = EntityService.resolveEntityTargetName(context, Integer.parseInt(entityId), targetType);
        	
            // The resolved entity name fills the format argument of the alert-bar string.
            String message = context.getString(R.string.alert_bar_text, entityName);
            
            Toaster toaster = new Toaster(context);
            toaster.setMessage(message);
            toaster.setImage(context, R.string.icon_rich_toast_favorite);
            toaster.show();

        } else {
            // A plain Toast with the long duration is used here rather than Toaster.
            Toast.makeText(context, R.string.login_required, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void execute(Context context, Bundle extras) {
        execute(context);
    }
}
