/*
 * Single lookup returning the booth with a given foreign id.
 */
package com.syrivel.domain.map.provider;

import com.syrivel.domain.entity.Booth;

/**
 * Reads booths of the show.
 */
public interface IBoothDataProvider {

    Booth getBoothByForeignID(String foreignID);
}
