package unnamed;

import com.blankj.utilcode.util.Utils;

/**
 * The app's contact details; a is the support mail address.
 */
public class ahi {
  private static ahi instance;

  public final String a;

  private ahi(String supportMail) {
    this.a = supportMail;
  }

  public static synchronized ahi a() {
    if (instance == null) {
      instance = new ahi(Utils.getApp().getString(R.string.support_mail));
    }
    return instance;
  }
}
