package app.core;

import android.net.Uri;

public class WebViewScreen extends BaseWebScreen{

    /** The page has sent the customer back with a bill (onUrlLoaded), which is being paid. */
    public boolean redirectHandled;
    /** The confirmation may not change the bill. */
    public boolean readOnly;


    public WebViewScreen(FormScreen parent) {
        super(parent);
    }


    /** The start step: the node's products (group "2") are asked; their reply opens the page. */
    @Override
    public boolean startStateTask(int selected) {
        // Group "2" is asked whatever the base handling returned.
        boolean result = super.runStateTask(selected, false);
        requestProducts(getSettings(), "2");
        return result;
    }

    @Override
    public boolean onProductReply(String url, InquiryTask task) {
        boolean result = super.onProductReply(url, task);
        if (result) {
            dismissProgress();
            openFormActivity();
        }
        return result;
    }


    @Override
    public void onShowForm() {
        // Once the redirect is handled, resuming does nothing, so the confirmation flow is not
        // reset.
        if (redirectHandled) {
            return;
        }
        super.onShowForm();
    }


    @Override
    public void onUrlLoaded(String url) {
        if (redirectHandled) {
            return;
        }
        // Set before any work, so only the first loaded URL is handled, even if that handling
        // throws.
        redirectHandled = true;
        // The bill id comes from the "billid" query parameter. If it is absent, a configured label
        // value is used.
        String value = Uri.parse(url).getQueryParameter("billid");
        if(value == null)
            value = getLabel("Screen.WebViewTelkomselOmniChannel.TEST_BILL_ID", null).getText();


        BillPaymentData data = obtainDataSource();

        // Uses the channel at index 1, so at least two channels must be loaded.
        ChannelGroup group = (ChannelGroup) getChannels().get(1);
        data.setProductCode(group.getCode());
        data.setProductName(group.getLabel());
        data.setBillId(value);



        PaymentConfirmScreen dialog = new PaymentConfirmScreen(this);
        dialog.setScreenCode(getScreenCode());
        dialog.setResponseMessage(getScreenName());
        dialog.setResponseCode(getResponseCode());
        dialog.setConfig(getConfig());
        dialog.setPaymentData(getPaymentData());
        dialog.setMode(1);
        dialog.setPaymentType(getPaymentType());
        // true ^ readOnly is the same as !readOnly.
        dialog.setEditable(true ^ readOnly);
        dialog.setMenuData(getBankOptions());
        dialog.setCaller(this);
        try {
            // The loading ends before the dialog opens. A failure to open is rethrown unchecked.
            dismissProgress();
            dialog.beginForm(2);
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }



    @Override
    public FormLayout createFormLayout() {
        FormLayout out = super.createFormLayout();
        if (out == null) {
            return null;
        }

        out.setScrollable(true);
        return out;
    }

    /** The page is loaded again where it was. */
    @Override
    public void refreshForm() {
        formManager.reload(getScreenId(), -2);
    }
}
