/*
 * Holds the string ID shared by user-data entities; it stays null until setId stores a value.
 */
package com.syrivel.domain.entity.userdata;

public abstract class IdentifiableUserData implements IUserDataEntity {

    private String uniqueID;

    @Override
    public String getId() {
        return this.uniqueID;
    }

    @Override
    public void setId(final String id) {
        this.uniqueID = id;
    }
}
