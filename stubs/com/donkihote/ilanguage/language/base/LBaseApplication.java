// Stand-in for the language library's base Application: applies the saved app language to the base context.
package com.donkihote.ilanguage.language.base;

import android.app.Application;
import android.content.Context;

import unnamed.LocaleContextWrapper;

public class LBaseApplication extends Application {
	// Public so that subclasses may override it with public visibility.
	@Override
	public void attachBaseContext(Context base) {
		super.attachBaseContext(LocaleContextWrapper.wrapWithSavedLocale(base));
	}
}
