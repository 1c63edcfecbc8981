package com.solvotia.usound.importexport;

import app.rennorio.UserInfo;

import d.b.c.a0.a_2;

/**
 * Fixes the type argument to UserInfo; importUserData reads its getType().
 */
public final class UserInfoTypeToken extends a_2<UserInfo> {
}
