/*
 * Lazy singleton: the first getInstance reads the support mail from string resources;
 * synchronized, so concurrent first calls still build one instance.
 */
package unnamed;

import com.blankj.utilcode.util.Utils;

/**
 * The app's contact details.
 */
public class ContactInfo {
  private static ContactInfo instance;

  public final String supportMail;

  private ContactInfo(String supportMail) {
    this.supportMail = supportMail;
  }

  public static synchronized ContactInfo getInstance() {
    if (instance == null) {
      instance = new ContactInfo(Utils.getApp().getString(R.string.support_mail));
    }
    return instance;
  }
}
