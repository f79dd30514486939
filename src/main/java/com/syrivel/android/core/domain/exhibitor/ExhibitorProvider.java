/*
 * Looks up exhibitors by a booth's foreign id. The context parameter is typed Object, which keeps
 * Android types out of this interface.
 */
package com.syrivel.android.core.domain.exhibitor;

import java.util.List;

public interface ExhibitorProvider {

    /**
     * The exhibitors of the booth with the given foreign id.
     *
     * @param injectedContext the platform context the provider reads from.
     */
    List<Exhibitor> findExhibitorByBoothForeignId(Object injectedContext, String boothForeignId);
}
