package com.syrivel.infrastructure.android.view.strategy;

import android.database.Cursor;

import java.util.HashMap;
import java.util.Map;

/**
 * This class is decorator of ToggleStrategy. It caches the toggled state per id so that
 * isOn does not have to query the decorated strategy once an id has been toggled.
 */
public class CachedToggleDecorator implements ToggleStrategy
{
    private Map<Integer, Boolean> cachedState;
    private ToggleStrategy decoratedStrategy;

    public CachedToggleDecorator(ToggleStrategy toggleStrategy)
    {
        cachedState = new HashMap<Integer, Boolean>();
        decoratedStrategy = toggleStrategy;
    }

    @Override
    public boolean isOn(int entityId, Cursor cursor)
    {
        if (cachedState.containsKey(entityId)) {
            return cachedState.get(entityId);
        }
        else {
           return decoratedStrategy.isOn(entityId, cursor);
        }
    }

    @Override
    public void toggleOff(int entityId)
    {
        // The cache is written before the decorated call, so the cached state stays changed even
        // if that call throws.
        cacheID(entityId, false);
        decoratedStrategy.toggleOff(entityId);
    }

    @Override
    public boolean requireLogin()
    {
        return decoratedStrategy.requireLogin();
    }

    @Override
    public void toggleOn(int entityId)
    {
        cacheID(entityId, true);
        decoratedStrategy.toggleOn(entityId);
    }

    private void cacheID(int entityId, boolean isToggleOn)
    {
        // The remove is redundant because put already replaces an existing value.
        if (cachedState.containsKey(entityId)) {
            cachedState.remove(entityId);
        }
        cachedState.put(entityId, isToggleOn);
    }
}
