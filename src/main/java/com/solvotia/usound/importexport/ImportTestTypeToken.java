/*
 * Gson type token that lets fromJson build a HearingTestRecord in importTestResults.
 */
package com.solvotia.usound.importexport;

import app.rennorio.HearingTestRecord;

import com.google.gson.reflect.TypeToken;

public final class ImportTestTypeToken extends TypeToken<HearingTestRecord> {
}
