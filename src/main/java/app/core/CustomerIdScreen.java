package app.core;

import java.util.Vector;

/**
 * Input screen for a bill id: pick a product, optionally a favorite, enter the id, then open
 * payment confirmation.
 */
public class CustomerIdScreen extends AccountFormScreen
    
{
    public String selectedItem;
    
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
        if(screen==null)
            return null;
        screen.setGravity(1);
        screen.setScrollable(true);
        screen.addSpace(headerSpace);
        screen.add(createHeader());
        screen.addSpace(itemSpace);
        setAccountPicker(findBankPicker());
        ComboBox sp=getAccountPicker();
        // Widget ids are offsets from AppConfig bases, so each widget in a group gets a distinct
        // id.
        sp.setId(AppConfig.getVersion113()+1);
        // A picker with nothing to choose is shown as a plain label, unless allowReset keeps the
        // picker.
        if(getAccountPicker().isSelectable() ||allowReset )
        {
            screen.add(getAccountPicker());
        }
        else
            screen.add(createLabel(getAccountPicker().getSelectedText()));
        screen.addSpace(itemSpace);
        // The favorite picker is built only outside favorite mode, so favoritePicker can stay
        // null.
        if(!isFavoriteMode())
        {
            (favoritePicker = createFavoritePicker(false)).setId(AppConfig.getVersion113()+2);
            screen.add(favoritePicker);
            screen.addSpace(itemSpace);
        }
        setAccountInput(findAccountInput());
        getAccountInput().setId(AppConfig.getVersion112()+1);
        screen.add(getAccountInput());
        screen.addSpace(itemSpace);
        screen.addSpace(itemSpace);
        (nextButton = createButton(nextCaption)).setId(AppConfig.getVersion111()+1);
        screen.add(nextButton);
        // In favorite mode the selected account is applied only after all widgets exist.
        if(isFavoriteMode())
            applySelectedAccount();
        return screen;
    }

    @Override
    public boolean onConfirmed(int confirmTag)
    {
        boolean status=super.onConfirmed(confirmTag);
        
        // The handler is notified whatever the parent returned.
        notifyHandler((FallbackHandler)getHandler(),"2");
        return status;
    }
    
    @Override
    public boolean onInquiryResult(String s, InquiryTask task)
    {
        boolean status=super.onInquiryResult(s, task);
        if(status){
            filterCardsByProduct();
            openFormActivity();
        }
        return status;
    }

    @Override
    public void onLoadFinishedUi()
    {
        super.onLoadFinishedUi();
        // Back to entry 0, which isValidForm treats as no product chosen.
        if(getAccountPicker().isSelectable())
            getAccountPicker().setSelectedIndex(0);
        if(favoritePicker!=null)
            favoritePicker.setSelectedIndex(0);
        getAccountInput().setInputText("");
    }

    @Override
    public boolean loadSettings()
    {
        boolean status= super.loadSettings();
        if(!status)
            return false;
        // Captions fall back to built-in defaults when no setting exists; the error texts are
        // built from the loaded captions.
        favoriteNameCaption = getCaption("Screen."+getScreenName()+".Screen[input].Label[favoritename].Caption", "Nama Favorite");
        
        customerIdCaption = getCaption("Screen."+getScreenName()+".Screen[input].Label[customerid].Caption", "Id Pelanggan");
        customerIdError= getCaption("Screen."+getScreenName()+".Screen[input].CustomerId[mandatory].ErrorMessage", customerIdCaption.getText() + " tidak boleh kosong");
        
        registNoCaption = getCaption("Screen."+getScreenName()+".Screen[input].Label[registno].Caption", "Nomor Registrasi");
        registNoError= getCaption("Screen."+getScreenName()+".Screen[input].RegistNo[mandatory].ErrorMessage", registNoCaption.getText() + " tidak boleh kosong");
        
        nextCaption = getCaption("Screen."+getScreenName()+".Screen[input].Button[next].Caption", "Lanjut");
        return status;
    }

    @Override
    public boolean isValidForm()
    {
        boolean status= super.isValidForm();
        if(status)
        {
            int option=getAccountPicker().getSelectedIndex();
            // Index 0 is the placeholder entry; a real product must be chosen before the bill id
            // is checked.
            if(option==0)
            {
                showError(selectProductMessage);
                return false;
            }
            // The channel group list is indexed like the picker, placeholder included.
            ChannelGroup channelGroup= (ChannelGroup)getChannelGroups().elementAt(option);
            String productCode=channelGroup.getCode();
            String productName=channelGroup.getName();
            selectedItem = getAccountInput().getInputText();
            // An empty bill id gets a message for its product code; codes other than 003001 and
            // 003003 show an empty message.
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
            // Bill data is created on first use, so the next screen gets product code, name and
            // bill id from this form.
            BillPaymentData billPaymentData= getBillPaymentData();
            if(billPaymentData==null)
            {
                billPaymentData= new BillPaymentData();
                setBillPaymentData(billPaymentData);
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
    public ComboBox buildFavoritePicker(boolean ishorizontal)
    {
        ComboBox sp = new ComboBox(this);
        sp.setGravity(17);
        sp.setSize(fieldWidth, fieldHeight);
        
        // Items follow the product chosen in the account picker; a product without options shows
        // the favorite-name caption as its only entry.
        int option=getAccountPicker().getSelectedIndex();
        ChannelGroup bankopt = (ChannelGroup)getChannelGroups().elementAt(option);
        LegacyVector v= bankopt.getOptions();
        String[] items;
        if(v != null)
        {
            items =new String[v.size()];
            for(int i=0;i<v.size();i++)
                items[i]=((BankOption) v.elementAt(i)).getLabel();
        }
        else
            items = new String[]{favoriteNameCaption.getText()};
        sp.setItems(items);
        return sp;
    }

    @Override
    public void onStart(){
        super.onStart();

        // Checks whether the entered bill id is already a favorite; selectedItem is set in
        // isValidForm, so validation must have run first.
        LegacyVector bankOptions = getFavorites();
        int lenBankOpt = bankOptions.size();
        boolean cekBillId = false;

        for(int i=0; i < lenBankOpt; i++){
            BankOption bankOpt = (BankOption) bankOptions.get(i);
            if(selectedItem.equals(bankOpt.getBillId())){
                cekBillId =  true;
            }
        }

        PaymentConfirmScreen pconf = new PaymentConfirmScreen(this);
        pconf.setMenuCode(getMenuCode());
        pconf.setScreenName(getScreenName());
        pconf.setMenuTitle(getMenuTitle());
        pconf.setHandler(getHandler());
        pconf.setBillPaymentData(getBillPaymentData());
        pconf.setSequence(1);
        pconf.setSessionData(getHandler().getSessionData());
        // Offer saving as favorite only when the bill id is not stored yet
        pconf.setShowSaveFavorite(!cekBillId);
        pconf.setFavorites(getFavorites());
        pconf.setInputScreen(this);
        pconf.open(2);
        onLoadFinished();

    }

    @Override
    public void onSpinnerChanged(ComboBox sp, int selected)
    {
        super.onSpinnerChanged(sp, selected);
        if(sp==getAccountPicker())
        {
            // Rebuilds the favorite items for the newly chosen product, the same way as
            // buildFavoritePicker.
            ChannelGroup bankopt = (ChannelGroup)getChannelGroups().elementAt(selected);
            LegacyVector v= bankopt.getOptions();
            String[] items;
            if(v != null)
            {
                items =new String[v.size()];
                for(int j=0;j<v.size();j++)
                    items[j]=((BankOption) v.elementAt(j)).getLabel();
            }
            else
                items = new String[]{favoriteNameCaption.getText()};
            favoritePicker.setItems(items);

            // The input label follows the product: the mobile label for the placeholder, otherwise
            // chosen by product code; other codes keep the previous label.
            if(selected == 0)
            {
                getAccountInput().setLabel(getMobileLabel());
            }
            else if(bankopt.getCode().equals("003001"))
            {
                getAccountInput().setLabel(customerIdCaption);
            }
            else if(bankopt.getCode().equals("003003"))
            {
                getAccountInput().setLabel(registNoCaption);
            }
        }
        else if(sp == favoritePicker)
        {
            int option=getAccountPicker().getSelectedIndex();
            ChannelGroup bankopt = (ChannelGroup)getChannelGroups().elementAt(option);
            Vector v= bankopt.getOptions();
            // Entry 0, or a product without options, means manual entry; otherwise the favorite's
            // bill id fills the field and locks it.
            if(selected == 0 || v == null)
            {
                getAccountInput().setEditable(true);
                favoriteSelected = false;
            }
            else
            {
                String billerId=((BankOption)v.elementAt(selected)).getBillId();
                getAccountInput().setInputText(billerId);
                getAccountInput().setEditable(false);
                favoriteSelected = true;
            }
        }
    }

    public FormatText customerIdCaption;
    public FormatText customerIdError;
    public FormatText registNoCaption;
    public FormatText registNoError;
}
