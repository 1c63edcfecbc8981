package com.solvotia.usound.importexport;

import app.rennorio.HearingTestRecord;

import d.b.c.a0.a_2;

/**
 * Fixes the type argument to HearingTestRecord; importTestResults reads its getType().
 */
public final class ImportTestTypeToken extends a_2<HearingTestRecord> {
}
