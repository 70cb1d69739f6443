// Stand-in for the language library's base Service: applies the saved app language to the base context.
package com.donkihote.ilanguage.language.base;

import android.app.Service;
import android.content.Context;

import unnamed.LocaleContextWrapper;

public abstract class LBaseService extends Service {
	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(LocaleContextWrapper.wrapWithSavedLocale(base));
	}
}
