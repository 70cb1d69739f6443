// Stand-in for takisoft's preference-fix EditTextPreference: an EditTextPreference that owns its EditText.
package com.takisoft.fix.support.v7.preference;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class EditTextPreference extends androidx.preference.EditTextPreference {
	private final EditText editText;

	public EditTextPreference(Context context) {
		this(context, null);
	}

	public EditTextPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The preference's XML attributes (e.g. inputType) also apply to the EditText.
		editText = new EditText(context, attrs);
		editText.setId(android.R.id.edit);
	}

	public EditText getEditText() {
		return editText;
	}
}
