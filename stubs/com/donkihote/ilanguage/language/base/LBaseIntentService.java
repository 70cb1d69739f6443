// Stand-in for the language library's base IntentService: applies the saved app language to the base context.
package com.donkihote.ilanguage.language.base;

import android.app.IntentService;
import android.content.Context;

import unnamed.LocaleContextWrapper;

public abstract class LBaseIntentService extends IntentService {
	public LBaseIntentService(String name) {
		super(name);
	}

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(LocaleContextWrapper.wrapWithSavedLocale(base));
	}
}
