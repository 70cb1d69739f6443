/*
 * List entry with a name, path, checked flag and date, ordered by date through Comparable.
 */
package unnamed;

import java.util.Date;

public class DatedItem
        implements Comparable {
  private String name;
  private String path;
  private boolean checked = false;
  private Date date;

  public DatedItem(String name, String path, boolean checked) {
    this.name = name;
    this.path = path;
    this.checked = checked;
  }

  public String getName() {
    return this.name;
  }

  /**
   * The name, which is what a list row shows.
   */
  @Override
  public String toString() {
    return this.name;
  }

  public String getPath() {
    return this.path;
  }

  public boolean isChecked() {
    return this.checked;
  }

  public void setChecked(boolean checked) {
    this.checked = checked;
  }

  public Date getDate() {
    return this.date;
  }

  public int compareByDate(DatedItem item) {
    // Returns 0 when either date is null, so an undated item compares equal to any other item.
    return getDate() != null && item.getDate() != null ? getDate().compareTo(item.getDate()) : 0;
  }

  @Override
  public int compareTo(Object o) {
    // Casts without checking, so a non-DatedItem argument throws ClassCastException.
    return this.compareByDate((DatedItem) o);
  }
}
