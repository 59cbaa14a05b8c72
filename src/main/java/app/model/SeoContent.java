/*
 * Holds one section title under a single JSON key for Gson, and prints it for logs.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public final class SeoContent {

  @SerializedName("title_of_seo_section_txt")
  public String titleOfSeoSectionTxt;

  @Override
  public String toString() {
    return "SeoContent{" + "titleOfSeoSectionTxt='" + titleOfSeoSectionTxt + '\'' + '}';
  }
}
