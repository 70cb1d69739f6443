/*
 * Saves the user's chosen language code in shared preferences and builds a Context whose resources
 * use that locale, returned wrapped in this class. wrapWithSavedLocale reads the saved code,
 * falling back to the default language and country, and applies it; setLanguage saves first and
 * then applies. showLanguageDialog lists the supported codes by their own display names. Picking a
 * different entry saves the matching code and shows a notice that cannot be cancelled, then
 * relaunches the app after three seconds.
 */
package unnamed;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Handler;
import android.os.LocaleList;
import android.text.TextUtils;
import android.view.View;

import com.donkihote.ilanguage.language.base.LBaseSupportActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class LocaleContextWrapper extends ContextWrapper {
	private static final String LANGUAGE_SELECTED = "com.donkihote.ilanguageLANGUAGE_SELECTED";

	public LocaleContextWrapper(Context base) {
		super(base);
	}

	public static Context wrapWithSavedLocale(Context context) {
		return applyLocale(context, getSavedLanguage(context));
	}

	/**
	 * The fallback comes from the JVM default locale: language "en" with country "US" gives
	 * "en-US", and with an empty country just "en".
	 */
	public static String getSavedLanguage(Context context) {
		return PrefsHelper.getString(context,
				LANGUAGE_SELECTED,
				Locale.getDefault().getLanguage()
						+ (TextUtils.isEmpty(Locale.getDefault().getCountry()) ? ""
						: "-" + Locale.getDefault().getCountry()));
	}

	private static Context applyLocale(Context context, String lang) {
		// Starting from the system configuration means "auto" follows the device language, not a
		// locale that an earlier setDefault call put in place.
		Locale locale = Resources.getSystem().getConfiguration().locale;

		if (!lang.equals("auto")) {
			switch (lang) {
				case "zh-rCN":
				case "zh":
					locale = Locale.SIMPLIFIED_CHINESE;
					break;
				case "zh-rTW":
					locale = Locale.TRADITIONAL_CHINESE;
					break;
				default:
					// Other codes split on '-': "pt-BR" gives Locale("pt", "BR") and "fr" gives
					// Locale("fr"); parts past the second are dropped.
					String[] parts = lang.split("-");
					if (parts.length <= 1)
						locale = new Locale(parts[0]);
					else
						locale = new Locale(parts[0], parts[1]);
			}
		}
		// This also changes the JVM default that getSavedLanguage falls back on while nothing is
		// saved.
		Locale.setDefault(locale);
		Resources resources = context.getResources();
		Configuration configuration = resources.getConfiguration();

		// On API 24 and up the locale list is replaced as well; from API 17 a new configuration
		// context is created; on older versions the shared Resources are updated in place and the
		// original context is kept.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			configuration.setLocale(locale);
			LocaleList localeList = new LocaleList(locale);
			LocaleList.setDefault(localeList);
			configuration.setLocales(localeList);
			context = context.createConfigurationContext(configuration);
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			configuration.setLocale(locale);
			context = context.createConfigurationContext(configuration);
		} else {
			configuration.locale = locale;
			resources.updateConfiguration(configuration, resources.getDisplayMetrics());
		}
		return new LocaleContextWrapper(context);
	}

	public static Context setLanguage(Context context, String lang) {
		saveLanguage(context, lang);
		return applyLocale(context, lang);
	}

	private static void saveLanguage(Context context, String lang) {
		PrefsHelper.saveStrings(context, LANGUAGE_SELECTED, lang);
	}

	public static void showLanguageDialog(LBaseSupportActivity context, String currentLocale) {

		String[] languages = context.getResources().getStringArray(R.array.key_language_support);
		List<String> languagesFormatted = new ArrayList<>();
		// This stays the auto label unless a supported code equals the saved code, ignoring case,
		// so a saved "auto" keeps it.
		String activeLanguage = context.getString(R.string.ilib_auto);
		// Null when no country entry matches. equalsIgnoreCase(null) is false, so the flag below
		// stays false and the location check below never dereferences null.
		String currentLocationLanguage = findLanguageForCountry(context, currentLocale);

		boolean isCurrentLocationLanguageAvailable = false;
		for (String language :
				languages) {
			Locale locale;
			String[] tmp = language.split("-");

			if (tmp.length > 1)
				locale = new Locale(tmp[0], tmp[1]);
			else
				locale = new Locale(language);

			if (language.equalsIgnoreCase(getSavedLanguage(context)))
				activeLanguage = locale.getDisplayName(locale);

			// English and the location language are left out here because they are inserted at
			// fixed slots below.
			if (!language.equalsIgnoreCase("en")) {
				if (language.equalsIgnoreCase(currentLocationLanguage))
					isCurrentLocationLanguageAvailable = true;
				else
					languagesFormatted.add(capitalize(locale.getDisplayName(locale)));
			}
		}

		Collections.sort(languagesFormatted);

		// Each insert goes to index 0, so the final order is the auto entry, English, the location
		// language when found, then the sorted rest.
		if (isCurrentLocationLanguageAvailable && !currentLocationLanguage.equalsIgnoreCase("en"))
			languagesFormatted.add(0, capitalize(new Locale(currentLocationLanguage).getDisplayName(new Locale(currentLocationLanguage))));
		languagesFormatted.add(0, capitalize(new Locale("en").getDisplayName(new Locale("en"))));
		languagesFormatted.add(0, capitalize(context.getString(R.string.ilib_auto)));

		// The search ignores case because capitalize may have changed the case of the listed
		// names.
		int index = 0;
		for (; index < languagesFormatted.size(); index++) {
			if (languagesFormatted.get(index).equalsIgnoreCase(activeLanguage))
				break;
		}
		// Fall back to the first entry when the active language is not listed
		if (index >= languagesFormatted.size())
			index = 0;

		final int i = index;
		new AppDialog.Builder(context)
				.title(R.string.ilib_select_language)
				.items(languagesFormatted)
				.singleChoice(index, (dialog, view, which, text) -> true)
				.positiveText(android.R.string.ok)
				.onPositive((dialog, which) -> {
					// Confirming the preselected entry does nothing; index 0 is always the auto
					// entry.
					if (dialog.getSelectedIndex() != i) {
						if (dialog.getSelectedIndex() == 0) {
							LocaleContextWrapper.setLanguage(context, "auto");
							showRestartDialog(context);
							return;
						}
						// The chosen text is mapped back to a code by comparing it with each
						// code's own display name, ignoring case because of capitalize; if no code
						// matches, nothing is saved.
						String selectedLanguage = languagesFormatted.get(dialog.getSelectedIndex());
						for (String language :
								languages) {
							Locale locale;
							String[] tmp = language.split("-");

							if (tmp.length > 1)
								locale = new Locale(tmp[0], tmp[1]);
							else
								locale = new Locale(language);
							if (selectedLanguage.equalsIgnoreCase(locale.getDisplayName(locale))) {
								LocaleContextWrapper.setLanguage(context, language);
								showRestartDialog(context);
								return;
							}
						}
					}
				})
				.show();
	}

	private static void showRestartDialog(LBaseSupportActivity context) {
		AppDialog dialog = new AppDialog.Builder(context)
				.content(R.string.ilib_restart_to_change_config)
				.cancelable(false)
				.canceledOnTouchOutside(false)
				.show();
		// The Handler uses the calling thread's looper, and restartApp runs on it after 3000 ms.
		new Handler().postDelayed(() -> restartApp(dialog, context), 3000);
	}

	private static void restartApp(AppDialog dialog, LBaseSupportActivity context) {
		dialog.dismiss();
		final Intent i = context.getPackageManager().
				getLaunchIntentForPackage(context.getPackageName());
		// These flags start the launch activity in a new task and clear the existing one, so every
		// screen is created again under the new locale.
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP |
				Intent.FLAG_ACTIVITY_CLEAR_TASK);
		context.startActivity(i);
	}

	/**
	 * The first character, and any character after a space, apostrophe, hyphen or slash, is
	 * upper-cased and the rest lower-cased: "português (brasil)" becomes "Português (brasil)"
	 * because '(' does not trigger capitalization.
	 */
	private static String capitalize(String str) {
		StringBuilder phrase = new StringBuilder();
		boolean capitalizeNext = true;
		for (char c : str.toCharArray()) {
			c = capitalizeNext ? Character.toUpperCase(c) : Character.toLowerCase(c);
			phrase.append(c);
			capitalizeNext = " '-/".indexOf(c) >= 0;
		}
		return phrase.toString();
	}

	/**
	 * Each entry is split on '_'. The method returns the part before the underscore from the first
	 * entry whose second part matches currentCountry, ignoring case, and whose first part is in
	 * the supported list, matched exactly. It returns null when no entry fits.
	 */
	private static String findLanguageForCountry(Context context, String currentCountry) {
		String[] codes = context.getResources().getStringArray(R.array.CountryCodes);
		List<String> localesSupported = Arrays.asList(context.getResources().getStringArray(R.array.key_language_support));
		for (String countryCode :
				codes) {
			String[] tmp = countryCode.split("_");

			if (tmp.length > 1 && tmp[1].equalsIgnoreCase(currentCountry) && localesSupported.contains(tmp[0])) {
				return tmp[0];
			}
		}
		return null;
	}
}
