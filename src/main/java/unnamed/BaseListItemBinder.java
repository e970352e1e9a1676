/*
 * Overrides bindItem only to delegate to BasePresenter, so binding works exactly as in the
 * superclass.
 */
package unnamed;

public class BaseListItemBinder extends BasePresenter {

    @Override
    public void bindItem(ViewState paramViewState, ItemInfo paramItemInfo) {
        super.bindItem(paramViewState, paramItemInfo);
    }
}
