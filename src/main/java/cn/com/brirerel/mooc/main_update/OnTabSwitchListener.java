package cn.com.brirerel.mooc.main_update;

/**
 * Lets the main screen's pages move the pager: to a tab, or to the category page.
 */
public interface OnTabSwitchListener {
    void switchTab(int position);

    void showCategory();

    void showCategoryFor(String method);
}
