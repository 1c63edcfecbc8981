package app.profile;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import g.Unit;
import g.q.c.Lambda;
import g.q.b.Function0;

import com.solvotia.usound.importexport.ImportExportHelper;

final class ImportExportOnEnableCallback extends Lambda implements Function0<Unit> {
  final FragmentActivity activity;

  final UAwayFragment fragment;

  /**
   * Handed to NewVersionDialog by UAwayFragment; puts the view model back to idle before launching
   * the partner app.
   */
  public final void startImport() {
    this.fragment.getViewModel().resetToIdle();
    (new ImportExportHelper()).launchPartnerApp((Context)this.activity);
  }

  ImportExportOnEnableCallback(FragmentActivity activity, UAwayFragment fragment) {
    super(0);
    this.activity = activity;
    this.fragment = fragment;
  }

  public Unit a() {
    this.startImport();
    return Unit.a;
  }
}
