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

    Editable editText = this.editText.getText();
    if (editText != null) {
      // Places the cursor at the end of the current text.
      this.editText.setSelection(editText.length(), editText.length());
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

  protected void replaceEditText(View paramView, EditText paramEditText) {
    // Swaps the android.R.id.edit placeholder for the given EditText, appended to the same parent
    // with width -1 (match parent) and height -2 (wrap content); if the placeholder or its parent
    // is missing, nothing is added.
    View localView = paramView.findViewById(android.R.id.edit);
    if (localView != null) {
      ViewGroup localViewGroup = (ViewGroup) localView.getParent();
      if (localViewGroup != null) {
        localViewGroup.removeView(localView);
        localViewGroup.addView(paramEditText, -1, -2);
      }
    }
  }

  /**
   * Saves only when the flag is true and callChangeListener(str) accepts the text.
   */
  public void onDialogClosed(boolean paramBoolean) {
    if (paramBoolean) {
      String str = this.editText.getText().toString();
      if (getEditTextPreference().callChangeListener((Object) str)) {
        getEditTextPreference().setText(str);
      }
    }
  }

  protected boolean needInputMethod() {
    return true;
  }
}
