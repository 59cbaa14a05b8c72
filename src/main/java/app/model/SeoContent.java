package app.model;

/**
 * One section title, null until set and printed quoted.
 */
public final class SeoContent {

  @l9.c_2("title_of_seo_section_txt")
  public String titleOfSeoSectionTxt;

  @Override
  public String toString() {
    return "SeoContent{" + "titleOfSeoSectionTxt='" + titleOfSeoSectionTxt + '\'' + '}';
  }
}
