package unnamed;

import android.text.Editable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.EditText;

import androidx.preference.PreferenceDialogFragmentCompat;

import com.takisoft.fix.support.v7.preference.EditTextPreference;

public class EditTextPreferenceDialog extends PreferenceDialogFragmentCompat {
  private EditText editText;

  @Override
  protected void onBindDialogView(View view) {
    super.onBindDialogView(view);

    this.editText = getEditTextPreference().getEditText();
    this.editText.setText(getEditTextPreference().getText());

    Editable text = this.editText.getText();
    if (text != null) {
      // Places the cursor at the end of the current text.
      this.editText.setSelection(text.length(), text.length());
    }

    // The EditText belongs to the preference and can still sit in an earlier dialog's layout, so
    // it is detached before being placed here.
    ViewParent oldParent = this.editText.getParent();
    if (oldParent != view) {
      if (oldParent != null) {
        ((ViewGroup) oldParent).removeView(this.editText);
      }
      replaceEditText(view, this.editText);
    }
  }

  private EditTextPreference getEditTextPreference() {
    return (EditTextPreference) getPreference();
  }

  protected void replaceEditText(View view, EditText editText) {
    // Swaps the android.R.id.edit placeholder for the given EditText, appended to the same parent
    // at full width; if the placeholder or its parent is missing, nothing is added.
    View placeholder = view.findViewById(android.R.id.edit);
    if (placeholder != null) {
      ViewGroup parent = (ViewGroup) placeholder.getParent();
      if (parent != null) {
        parent.removeView(placeholder);
        parent.addView(editText, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      }
    }
  }

  /**
   * Saves only when the dialog was confirmed and callChangeListener(str) accepts the text.
   */
  public void onDialogClosed(boolean positiveResult) {
    if (positiveResult) {
      String str = this.editText.getText().toString();
      if (getEditTextPreference().callChangeListener(str)) {
        getEditTextPreference().setText(str);
      }
    }
  }

  protected boolean needInputMethod() {
    return true;
  }
}
