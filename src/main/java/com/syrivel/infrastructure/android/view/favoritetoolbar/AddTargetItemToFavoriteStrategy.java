/*
 * Implements the shortlist and note parts of IFavoriteToolbarStrategy for one data type, and
 * leaves visit handling to subclasses. The constructor keeps the raw type string for statistics
 * and converts it once into a TargetType. That TargetType keys every UserDataProvider query.
 * Entity ids arrive as strings and are parsed with Integer.parseInt on each call, so a non-numeric
 * id throws NumberFormatException. Shortlisting and unshortlisting each send a statistic before
 * they change the stored data.
 */
package com.syrivel.infrastructure.android.view.favoritetoolbar;

import android.content.Context;

import com.syrivel.atouch.infrastructure.android.ATouchApplication;
import com.syrivel.atouch.infrastructure.android.statistic.StatisticsFacade;
import com.syrivel.domain.entity.userdata.ShortList;
import com.syrivel.domain.entity.userdata.TargetType;
import com.syrivel.infrastructure.android.dataprovider.UserDataProvider;
import com.syrivel.infrastructure.android.service.EntityService;
import com.syrivel.infrastructure.android.service.data.EventStatType;
import com.syrivel.infrastructure.android.view.data.DataType;

public abstract class AddTargetItemToFavoriteStrategy implements IFavoriteToolbarStrategy {

    private String dataType;
    private TargetType targetType;

    public AddTargetItemToFavoriteStrategy(String dataType) {
        this.dataType = dataType;
        this.targetType = TargetType.fromString(dataType);
    }

    @Override
    public boolean isShortlisted(Context context, String entityId) {
        return UserDataProvider.containUserData(context, Integer.valueOf(Integer.parseInt(entityId)), targetType.toString(), "flag_ex", "shortlist");
    }

    @Override
    public void shortList(Context context, String entityId){
        // Checking first avoids a duplicate ShortList insert and a second ADD_TO_SHORTLIST
        // statistic for an entity that is already shortlisted. unShortList has no such check and
        // always sends its statistic before deleting.
        if (!isShortlisted(context, entityId)) {
            ATouchApplication application = (ATouchApplication) context.getApplicationContext();
            StatisticsFacade.sendStat(context, EventStatType.ADD_TO_SHORTLIST, application.getCurrentPageId(), dataType.toLowerCase(), entityId);
            ShortList shortList = new ShortList(Integer.parseInt(entityId), targetType, "regular");
            UserDataProvider.insert(context, shortList);
        }
    }

    @Override
    public void unShortList(Context context, String entityId) {
        ATouchApplication application = (ATouchApplication) context.getApplicationContext();
        StatisticsFacade.sendStat(context, EventStatType.REMOVE_FROM_SHORT_LIST, application.getCurrentPageId(), dataType, entityId);
        UserDataProvider.delete(context, Integer.valueOf(Integer.parseInt(entityId)), targetType.toString(), "flag_ex", "shortlist");
    }

    @Override
    public String getShortlistedEntityName(Context context, String entityId) {
        return EntityService.resolveEntityTargetName(context,  Integer.parseInt(entityId), targetType);
    }

    @Override
    public boolean isAnnotated(Context context, String entityId) {
        return UserDataProvider.containUserData(context, Integer.valueOf(Integer.parseInt(entityId)), targetType.toString(), "text_ex", "note");
    }

    @Override
    public boolean isUnknown() {
        // Returns true only for a non-null type that equals UNKNOWN ignoring case, so "unknown"
        // gives true and null gives false.
        return dataType != null && DataType.UNKNOWN.name().equalsIgnoreCase(dataType);
    }
}
