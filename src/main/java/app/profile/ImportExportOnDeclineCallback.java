/*
 * Callback handed to the default hearing dialog in UAwayFragment. When invoked, it resets the view
 * model to idle, then calls launchPartnerApp on a fresh ImportExportHelper with the held activity,
 * and returns Unit.
 */
package app.profile;

import androidx.fragment.app.FragmentActivity;

import kotlin.Unit;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

import com.solvotia.usound.importexport.ImportExportHelper;

final class ImportExportOnDeclineCallback extends Lambda<Unit> implements Function0<Unit> {
  final FragmentActivity activity;

  final UAwayFragment fragment;

  public final void startImport() {
    this.fragment.getViewModel().resetToIdle();
    (new ImportExportHelper()).launchPartnerApp(this.activity);
  }

  ImportExportOnDeclineCallback(FragmentActivity activity, UAwayFragment fragment) {
    super(0);
    this.activity = activity;
    this.fragment = fragment;
  }

  /**
   * The dialog calls invoke through Function0, which runs startImport, so the reset always comes
   * before the launch.
   */
  public Unit invoke() {
    this.startImport();
    return Unit.INSTANCE;
  }
}
