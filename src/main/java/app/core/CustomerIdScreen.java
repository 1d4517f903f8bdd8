/*
 * A bill-payment form where the user picks a product, may pick a saved favourite, and types a
 * customer or registration id. beginning the form requests the product list, and a successful
 * reply filters the cards and opens the form. buildScreen lays out the pickers, input and next
 * button, and onSpinnerChanged keeps the favourite list and input hint in step with the chosen
 * product. isValidForm checks the choices and writes product code, name and bill id into the
 * shared BillPaymentData. onEnter then hands that data to a PaymentConfirmScreen.
 */
package app.core;

import java.util.Vector;

public class CustomerIdScreen extends AccountFormScreen
    
{
    /**
     * Set by isValidForm from the input; onEnter calls equals on it, so validation must run before
     * onEnter.
     */
    public String selectedItem;
    
    /**
     * Favourites and inquiry are enabled up front, so later layout and reply handling run with
     * both turned on.
     */
    public CustomerIdScreen(FormScreen parentScreen)
    {
        super(parentScreen);
        setFavoriteEnabled(true);
        setInquiryEnabled(true);
    }

    @Override
    public Screen buildScreen()
    {
        Screen screen=super.buildScreen();
        // A null screen from the parent stops the build, so no pickers or ids are set.
        if(screen==null)
            return null;
        screen.setGravity(1);
        screen.setScrollable(true);
        screen.addSpace(headerSpacing);
        screen.add(createHeaderView());
        screen.addSpace(itemSpacing);
        // The account picker is looked up and given its id before its visibility is decided. When
        // it is disabled and allowReset is off, only a label with its selected text is shown.
        setAccountPicker(findBankPicker());
        AccountPicker sp=getAccountPicker();
        sp.setId(AppConfig.getVersion113()+1);
        if(getAccountPicker().isEnabled() ||allowReset )
        {
            screen.add(getAccountPicker());
        }
        else
            screen.add(createLabel(getAccountPicker().getSelectedText()));
        screen.addSpace(itemSpacing);
        // The favourite picker is only built outside favourite mode; in favourite mode the stored
        // account is applied instead, after all controls exist.
        if(!isFavoriteMode())
        {
            (favoritePicker = findFavoritePicker()).setId(AppConfig.getVersion113()+2);
            screen.add(favoritePicker);
            screen.addSpace(itemSpacing);
        }
        setAccountInput(findAccountInput());
        getAccountInput().setId(AppConfig.getVersion112()+1);
        screen.add(getAccountInput());
        screen.addSpace(itemSpacing);
        screen.addSpace(itemSpacing);
        (nextButton = createButton(nextButtonCaption)).setId(AppConfig.getVersion111()+1);
        screen.add(nextButton);
        if(isFavoriteMode())
            applySelectedAccount();
        return screen;
    }

    /** The form's action as it begins (beginForm): the products and favourites are asked. */
    @Override
    public boolean allowFormAction(int confirmTag)
    {
        boolean status=super.allowFormAction(confirmTag);
        
        // The product request is sent whatever status the parent returned, and that status is
        // passed back unchanged.
        requestProducts(getSettings(),"2");
        return status;
    }
    
    @Override
    public boolean onProductReply(String s, InquiryTask task)
    {
        boolean status=super.onProductReply(s, task);
        // Cards are filtered and the form opened only when the parent accepted the reply.
        if(status){
            filterCardsByProduct();
            openFormActivity();
        }
        return status;
    }

    @Override
    public void resetForm()
    {
        super.resetForm();
        // A disabled product picker keeps its selection on reset; the favourite picker is reset
        // only when it was built.
        if(getAccountPicker().isEnabled())
            getAccountPicker().setSelectedIndex(0);
        if(favoritePicker!=null)
            favoritePicker.setSelectedIndex(0);
        getAccountInput().setText("");
    }

    @Override
    public boolean loadSettings()
    {
        boolean status= super.loadSettings();
        if(!status)
            return false;
        // Each caption is read from a key of the form Screen.<name>.Screen[input]...Caption with a
        // built-in default. The error defaults are built from the caption text, so each caption
        // must be loaded before its error.
        favoriteNameLabel = loadCaption("Screen."+getScreenName()+".Screen[input].Label[favoritename].Caption", "Nama Favorite");
        
        customerIdCaption = loadCaption("Screen."+getScreenName()+".Screen[input].Label[customerid].Caption", "Id Pelanggan");
        customerIdError= loadCaption("Screen."+getScreenName()+".Screen[input].CustomerId[mandatory].ErrorMessage", customerIdCaption.getText() + " tidak boleh kosong");
        
        registNoCaption = loadCaption("Screen."+getScreenName()+".Screen[input].Label[registno].Caption", "Nomor Registrasi");
        registNoError= loadCaption("Screen."+getScreenName()+".Screen[input].RegistNo[mandatory].ErrorMessage", registNoCaption.getText() + " tidak boleh kosong");
        
        nextButtonCaption = loadCaption("Screen."+getScreenName()+".Screen[input].Button[next].Caption", "Lanjut");
        return status;
    }

    @Override
    public boolean isValidForm()
    {
        boolean status= super.isValidForm();
        if(status)
        {
            int option=getAccountPicker().getSelectedIndex();
            // Index 0 is the placeholder entry, so no product was chosen.
            if(option==0)
            {
                showError(productRequiredMessage);
                return false;
            }
            // The picker index indexes the channel list directly, so both lists must share the
            // same order.
            ChannelGroup channelGroup= (ChannelGroup)getChannels().elementAt(option);
            String productCode=channelGroup.getCode();
            String productName=channelGroup.getLabel();
            selectedItem = getAccountInput().getValue();
            // For an empty id, the message depends on the product code: 003001 gives the
            // customer-id error, 003003 the registration-number error, and any other code an empty
            // message.
            if(selectedItem.equals(""))
            {
                FormatText error = new FormatText("");
                if(option == 0)
                    error= getMobileRequiredMessage();
                else if(channelGroup.getCode().equals("003001"))
                    error=customerIdError;
                else if(channelGroup.getCode().equals("003003"))
                    error=registNoError;
                showError(error);
                return false;
            }
            // When no payment data exists yet, a new object is created and stored first, so the
            // values below reach the confirm screen through getPaymentData.
            BillPaymentData billPaymentData= getPaymentData();
            if(billPaymentData==null)
            {
                billPaymentData= new BillPaymentData();
                setPaymentData(billPaymentData);
            }
            billPaymentData.setProductCode(productCode);
            billPaymentData.setProductName(productName);
            billPaymentData.setBillId(selectedItem);
        }
        else
            onLoadFinished();
        return status;
    }

    @Override
    public AccountPicker createFavoritePicker()
    {
        AccountPicker sp = new AccountPicker(this);
        sp.setGravity(17);
        sp.setSize(comboWidthLong, comboHeightShort);
        
        // The favourite items are the option values of the currently chosen product. With no
        // options the list is just the favourite-name label; for example, three options give three
        // items.
        int option=getAccountPicker().getSelectedIndex();
        ChannelGroup bankopt = (ChannelGroup)getChannels().elementAt(option);
        LegacyVector v= bankopt.getOptions();
        String[] items;
        if(v != null)
        {
            items =new String[v.size()];
            for(int i=0;i<v.size();i++)
                items[i]=((BankOption) v.elementAt(i)).getValue();
        }
        else
            items = new String[]{favoriteNameLabel.getText()};
        sp.setItems(items);
        return sp;
    }

    @Override
    public void onEnter(){
        super.onEnter();

        LegacyVector bankOptions = getBankOptions();
        int lenBankOpt = bankOptions.size();
        boolean cekBillId = false;

        // The bill id counts as already saved if any bank option's text equals it.
        for(int i=0; i < lenBankOpt; i++){
            BankOption bankOpt = (BankOption) bankOptions.get(i);
            if(selectedItem.equals(bankOpt.getText())){
                cekBillId =  true;
            }
        }

        // The confirm screen receives this form's display settings, payment data and bank options,
        // and is started with payment type 1 and beginForm(2).
        PaymentConfirmScreen pconf = new PaymentConfirmScreen(this);
        pconf.setDisplayMode(getDisplayMode());
        pconf.setResponseMessage(getScreenName());
        pconf.setHeaderTitle(getHeaderTitle());
        pconf.setConfig(getConfig());
        pconf.setPaymentData(getPaymentData());
        pconf.setPaymentType(1);
        // Offer saving as favorite only when the bill id is not stored yet
        pconf.setShowSaveFavorite(!cekBillId);
        pconf.setMenuData(getBankOptions());
        pconf.setCaller(this);
        pconf.beginForm(2);
        // Loading is marked finished only after the confirm screen has been started.
        onLoadFinished();

    }

    @Override
    public void onSpinnerChanged(AccountPicker sp, int selected)
    {
        super.onSpinnerChanged(sp, selected);
        if(sp==getAccountPicker())
        {
            // A product change rebuilds the favourite list from the new product's options and then
            // swaps the input hint.
            ChannelGroup bankopt = (ChannelGroup)getChannels().elementAt(selected);
            LegacyVector v= bankopt.getOptions();
            String[] items;
            if(v != null)
            {
                items =new String[v.size()];
                for(int j=0;j<v.size();j++)
                    items[j]=((BankOption) v.elementAt(j)).getValue();
            }
            else
                items = new String[]{favoriteNameLabel.getText()};
            if(favoritePicker!=null)
                favoritePicker.setItems(items);

            if(selected == 0)
            {
                // Index 0 shows the mobile-number hint; products other than 003001 and 003003 keep
                // the current hint.
                getAccountInput().applyHint(getMobileLabel());
            }
            else if(bankopt.getCode().equals("003001"))
            {
                getAccountInput().applyHint(customerIdCaption);
            }
            else if(bankopt.getCode().equals("003003"))
            {
                getAccountInput().applyHint(registNoCaption);
            }
        }
        else if(sp == favoritePicker)
        {
            // The favourite index is used against the chosen product's options vector, so the
            // favourite list must match that vector's order.
            int option=getAccountPicker().getSelectedIndex();
            ChannelGroup bankopt = (ChannelGroup)getChannels().elementAt(option);
            Vector v= bankopt.getOptions();
            // The placeholder, or a product without options, leaves the input editable and clears
            // the favourite flag.
            if(selected == 0 || v == null)
            {
                getAccountInput().setFocusable(true);
                favoriteSelected = false;
            }
            else
            {
                // The list shows each option's value, but the input receives the option's text at
                // the same index, and the input is then locked.
                String billerId=((BankOption)v.elementAt(selected)).getText();
                getAccountInput().setText(billerId);
                getAccountInput().setFocusable(false);
                favoriteSelected = true;
            }
        }
    }

    /**
     * Captions and mandatory-field errors for the two id kinds, filled by loadSettings and chosen
     * by product code.
     */
    public FormatText customerIdCaption;
    public FormatText customerIdError;
    public FormatText registNoCaption;
    public FormatText registNoError;
    /**
     * When set, the product picker is shown even if disabled.
     */
    public boolean allowReset;
    /**
     * Stays null in favourite mode; resetForm and onSpinnerChanged check it before use.
     */
    public AccountPicker favoritePicker;
    /**
     * True while a chosen favourite has filled and locked the id input.
     */
    public boolean favoriteSelected;
}
