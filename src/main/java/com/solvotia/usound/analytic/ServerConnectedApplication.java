/*
 * Application that sets up process-wide services at start-up. onCreate injects the repository
 * first, then loads typefaces and initialises CommunicationManager. Next it stores a weak
 * reference to the application context in a static field. Finally it makes OpenSans Regular
 * Calligraphy's default font. The static reference can be read through getAppContextRef or the
 * Companion's getAppContext, and it stays null until onCreate has run.
 */
package com.solvotia.usound.analytic;

import android.app.Application;
import android.content.Context;

import co.solvotia.uTordaNex.nsp.network.CommunicationManager;

import com.solvotia.usound.R;
import com.solvotia.usound.utility.FontCache;

import app.di.inject.ServerConnectedApplicationInjectorImpl;

import app.tordanex.TordaNexFacade;

import java.lang.ref.WeakReference;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

public final class ServerConnectedApplication extends Application {
  public static final Companion Companion = new Companion();

  public static WeakReference<Context> appContextRef;
  public TordaNexFacade repository;

  public static final WeakReference getAppContextRef() {
    return appContextRef;
  }

  public static final class Companion {
    private Companion() {
    }

    public final WeakReference<Context> getAppContext() {
      return ServerConnectedApplication.getAppContextRef();
    }
  }

  @Override
  public void onCreate() {
    super.onCreate();
    // Injection runs before the rest of start-up, so repository is already set when later steps
    // run.
    ServerConnectedApplicationInjectorImpl.create().inject(this);
    FontCache.instance.loadTypefaces(this);
    CommunicationManager.initHandle(this);
    appContextRef = new WeakReference<>(this.getApplicationContext());
    CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
            .setDefaultFontPath("fonts/OpenSans-Regular.ttf")
            .disablePrivateFactoryInjection()
            .disableCustomViewInflation()
            .setFontAttrId(R.attr.fontPath)
            .build()
    );
  }

  public final TordaNexFacade getRepository() {
    return repository;
  }
}
