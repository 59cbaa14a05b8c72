/*
 * Wraps one resource page title for Gson under resource_page_title_txt, with a toString for logs.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public final class ZhlResourcesPageInfo {

  @SerializedName("resource_page_title_txt")
  public String resourcePageTitleTxt;

  @Override
  public String toString() {
    return "ZhlResourcesPageInfo{" + "resourcePageTitleTxt='" + resourcePageTitleTxt + '\'' + '}';
  }
}
