package app.core;

/**
 * The base of the flow screens (node code 21): the flow asks for the customer's favourites of a
 * group for its node (handleFallback), keeps them and opens with them; a request's failure reaches
 * it as onValidationError, the back key as onCancel.
 */
public class BaseFlowScreen extends BaseScreen {
    public BaseFlowScreen(FormScreen parent) {
        super(parent);
    }

    /** The node settings the flow was opened with. */
    public FallbackHandler getOwnerForm() {
        return getSettings();
    }

    /** Inquiry Favorite: the favourites of the group ("0" all, "1" transfers, "2" bills) for the node. */
    public boolean handleFallback(FallbackHandler node, String favoriteType) {
        return requestFavorites(node, favoriteType);
    }

    /** The favourites' reply: kept (a header at 0), and the flow opens with them. */
    @Override
    public boolean onFavoriteReply(String response, InquiryTask task) {
        boolean ok = super.onFavoriteReply(response, task); 
        if (ok) {
            setFavoriteData(buildFavoriteList(new JsonObjectWrapper(response).getStringArray("favorites")));
            refreshContent();
        }
        return ok;
    }

    /** A request's failure reaches the flow as onValidationError. */
    @Override
    public boolean onError(String title, String message) {
        return onValidationError(title, message);
    }

    public boolean onValidationError(String title, String message) {
        return super.onError(title, message);
    }

    /** The back key cancels the flow. */
    @Override
    public boolean onBackPressed() {
        return onCancel();
    }

    public boolean onCancel() {
        return true;
    }
}
