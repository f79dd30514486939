/*
 * Makes blank user data records that storage code fills in.
 */
package com.syrivel.domain.entity.userdata;

/**
 * Creates empty user data records to be filled from storage.
 */
public interface UserDataFactory<T extends IUserDataEntity> {

    T create();
}
