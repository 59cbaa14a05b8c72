/*
 * Declares callbacks to select an autocomplete item, update the query text, or clear it.
 */
package app.callback;

import com.galdavo.mobile.api.data.homehub.AutoCompleteItem;

public interface AutoCompleteCallback {
    public void selectItem(AutoCompleteItem autoCompleteItem);
    public void updateQuery(String query);
    public void clearQuery();


}
