/*
 * Gson type token that lets fromJson build a UserInfo in importUserData.
 */
package com.solvotia.usound.importexport;

import app.rennorio.UserInfo;

import com.google.gson.reflect.TypeToken;

public final class UserInfoTypeToken extends TypeToken<UserInfo> {
}
