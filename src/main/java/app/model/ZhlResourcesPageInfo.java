package app.model;

/**
 * Single title field; null until assigned, printed quoted by toString.
 */
public final class ZhlResourcesPageInfo {

  @l9.c_2("resource_page_title_txt")
  public String resourcePageTitleTxt;

  @Override
  public String toString() {
    return "ZhlResourcesPageInfo{" + "resourcePageTitleTxt='" + resourcePageTitleTxt + '\'' + '}';
  }
}
