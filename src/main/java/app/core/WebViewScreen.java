package app.core;

import android.net.Uri;

public class WebViewScreen extends BaseWebScreen{


    public WebViewScreen(FormScreen parent) {
        super(parent);
    }


    @Override
    public boolean onActionSelected(int selected) {
        // Result "2" is sent to the owner whatever the base handling returned.
        boolean result = super.handleAction(selected, false);
        sendResult((OwnerScreen) getOwner(), "2");
        return result;
    }

    @Override
    public boolean onNavigate(String url, InquiryTask task) {
        boolean result = super.onNavigate(url, task);
        if (result) {
            hideProgress();
            refresh();
        }
        return result;
    }


    @Override
    public void onResumeScreen() {
        // Once the redirect is handled, resuming does nothing, so the confirmation flow is not
        // reset.
        if (redirectHandled) {
            return;
        }
        super.onResumeScreen();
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


        BillPaymentData data = newPaymentData();

        // Uses the channel at index 1, so at least two channels must be loaded.
        ChannelGroup group = (ChannelGroup) getChannels().get(1);
        data.setProductCode(group.getCode());
        data.setProductName(group.getName());
        data.setBillId(value);



        PaymentConfirmScreen dialog = new PaymentConfirmScreen(this);
        dialog.setScreenCode(getScreenCode());
        dialog.setScreenId(getScreenId());
        dialog.setMenu(getMenu());
        dialog.setOwner(getOwner());
        dialog.setPaymentData(getPaymentData());
        dialog.setTransition(1);
        dialog.setPosition(getOwner().getPosition());
        // true ^ readOnly is the same as !readOnly.
        dialog.setEditable(true ^ readOnly);
        dialog.setSavedAccounts(getSavedAccounts());
        dialog.setListener(this);
        try {
            // Busy is cleared before opening the dialog. A failure to open is rethrown unchecked.
            setBusy(false);
            dialog.open(2);
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }



    @Override
    public FormLayout createResult() {
        FormLayout out = super.createResult();
        if (out == null) {
            return null;
        }

        out.setScrollable(true);
        return out;
    }

    @Override
    public void scrollToPosition() {
        scrollView.moveTo(getPosition(), -2);
    }
}
