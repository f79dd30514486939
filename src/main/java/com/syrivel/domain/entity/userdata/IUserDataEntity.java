/*
 * Contract for a stored user data record: a settable id plus the class and group types it is filed
 * under.
 */
package com.syrivel.domain.entity.userdata;

/**
 * A user data record: its identifier plus the class and group it is stored under.
 */
public interface IUserDataEntity {

    String getId();

    void setId(String id);

    String getClassType();

    String getGroupType();
}
