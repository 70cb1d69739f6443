// Stand-in for the language library's base AppCompatActivity: applies the saved app language to the base context.
package com.donkihote.ilanguage.language.base;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import unnamed.LocaleContextWrapper;

public class LBaseSupportActivity extends AppCompatActivity {
	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(LocaleContextWrapper.wrapWithSavedLocale(base));
	}
}
