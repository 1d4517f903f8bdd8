/*
 * Lets the user pick a saved favorite, enter a PIN and delete that favorite. Choosing a picker
 * entry records its id in selectedName and shows its value in a read-only field. validate then
 * copies selectedName into the payment data as the card number. saveSession starts the delete
 * request, which reads that card number. On a handled response the entry is removed from the
 * picker, the form is refreshed and a success dialog is shown.
 */
package app.core;

/**
 * Screen for deleting a favorite bill payment.
 */
public class FavoriteBillScreen extends BaseScreen3
{
    
    /**
     * Id of the chosen favorite. It is empty when the no-selection entry is picked. It is matched
     * case-insensitively when the deleted entry is removed.
     */
    public String selectedName;
    /**
     * A new task replaces this one on every deleteFavorite call, including retries.
     */
    public InquiryTask deleteTask;
    public FormInput detailsPanel;
    
    public FavoriteBillScreen(FormScreen parentForm)
    {
        super(parentForm);
        setBackEnabled(true);
        setMenuEnabled(true);
    }

    @Override
    public Screen createContent() {
        Screen panel = super.createContent();
        // Nothing is built when the base screen returns no panel.
        if( panel == null ) return null;
        panel.setAlignment(1);
        
        panel.setScrollable(true);
        panel.addSpacing(topSpacing);
        
        panel.add( createHeaderView() );
        panel.addSpacing( itemSpacing );

        accountPicker = createFavoritePicker();
        accountPicker.setId( AppConfig.getVersion113()+1 );
        panel.add( accountPicker );
        panel.addSpacing(  itemSpacing );

        detailsPanel = new FormInput( this );
        detailsPanel.setId( AppConfig.getVersion112()+1 );
        detailsPanel.setCharFilter(2);
        detailsPanel.setSize(textboxWidthLong, textboxHeightShort);
        detailsPanel.setBackground(textboxBackground);
        detailsPanel.applyTextStyle(new ClickAction(textboxFontFace, textboxFontStyle, fontSizeMedium, textboxForeground));
        detailsPanel.setAlignment(17);
        detailsPanel.applyHint( getFavoriteHint() );
        detailsPanel.applyHintColor( textboxHintColor );
        // Not focusable because only the picker fills this field.
        detailsPanel.setFocusable(false);
        panel.add( detailsPanel );
        panel.addSpacing(  itemSpacing );

        pinInput = createPinInput( getInputLabel() );
        pinInput.setId( AppConfig.getVersion112()+2 );
        panel.add( pinInput );
        panel.addSpacing( itemSpacing );

        panel.addSpacing( itemSpacing );

        nextButton = createButton( getOptionLabel() );
        nextButton.setId( AppConfig.getVersion111()+1 );
        panel.add( nextButton );

        // Index 0 is the no-selection entry, as in onSpinnerChanged(). Favorites are looked up by
        // the same index as the picker.
        if (accountPicker.getSelectedIndex() !=0 ) {
            int index = accountPicker.getSelectedIndex();
            BankOption info = (BankOption)getBankOptions().elementAt(index);
            selectedName = info.getId();
            String name = info.getValue();
            detailsPanel.setText(name);
        }
        
        
        return panel;
    }


    @Override
    public boolean onFavoriteReply(String response, InquiryTask task)
    {
        // The base handler must accept the reply first. A list of size 1 holds only the
        // no-selection entry, so the user is told there are no favorites.
        boolean retValue = super.onFavoriteReply(response, task);
        if(!retValue) {
            return false;
        }

        if( getBankOptions().size() == 1) {
            showErrorMessage( getEmptyMessage() );
        } else {           
            refreshFormOnUi();
        }
        
        return retValue;
    }

    @Override
    public final void resetForm() {
        super.resetForm( );
        // The PIN is cleared after the base reset, so it is never kept between uses.
        pinInput.setText( "" );
    }

    
    @Override
    public boolean validate()
    {
        // The checks run in order: base fields, selected favorite, then PIN. Each failure calls
        // onValidationFailed before returning false.
        if( super.validate() == false) {
            onValidationFailed();
            return false;
        }

        if( checkFields(detailsPanel, checkedRule)==false ) { //validate selected account
            onValidationFailed();
            return false;
        }

        boolean result = validatePin( pinEmptyError, pinFormatError );
        if( result==false ) {
            onValidationFailed();
            return false;
        }

        // Payment data is created on demand, so the selected id can be stored even on the first
        // validation.
        BillPaymentData transdata = getPaymentData();
        if( transdata == null ) {
            transdata = new BillPaymentData();
            setPaymentData( transdata );
        }
        
        transdata.setCardNumber(selectedName);

        
        return result;
        
    }

    
    /**
     * Handles the response of the delete request.
     */
    public boolean saveFavorite( String response, InquiryTask task )
    {
        // finishDelete runs only when the base handler accepts the response.
        boolean retResult = handleResponse( response, task );
        if( retResult == false ) {
            return false;
        }
        
        finishDelete();
        return retResult;
    }

    
    public final boolean finishDelete( )
    {
        // The entry is removed before the refresh so the redrawn form shows the shortened list.
        removeSelectedItem();
        refreshFormOnUi();
        
        // The dialog calls shouldRefresh when it closes. That method only returns true, and its
        // result is not used here.
        ActionDialog dlg = new ActionDialog(this) {
            @Override
            public void onClose(){
                super.onClose();
                shouldRefresh();
            }
        };
        
        dlg.show( getDeleteSuccessMessage() );
        
        return true;
    }


    /**
     * The entry argument is only passed on to retries; the request reads the card number stored by
     * validate.
     */
    public boolean deleteFavorite(NodeData entry)
    {
        try {
    	    deleteTask = new InquiryTask(this, "Delete Favorite Bill") {
                @Override
            	public boolean retry(Object obj) {
            		return deleteFavorite(entry);
            	}
                
                @Override
                public void onNetworkError(boolean firstRequest, Exception exception) {
            		// Errors are shown only for the first request, so retries fail without showing
            		// a message.
            		if(firstRequest) {
            			showTaskFailure(this, exception);
            		}
            	}
                
                @Override
                public void onServerError(boolean firstRequest, Exception exception) {
                    if(firstRequest) {
                        showTaskError(this, exception);
                    }
                }
                
                @Override
                public void onResponse(boolean firstAttempt, String response) {
                    super.onResponse(firstAttempt, response);
                    saveFavorite(response, this);
                }
                
                @Override
                public void onTimeout(boolean firstRequest, Exception exception) {
            		if(firstRequest) {
            			showTaskFailed(this, exception);
            		}
            	}
            };
        
            // Returns false before anything is sent if the screen is not ready.
            boolean retval = ensureReady();
            if(retval == false) 
                return false;
            
            BillPaymentData trans = getPaymentData();
            
            String url= AppVersionInfo.baseUrl + "transaction";
            AppConfig.setSessionValue("session.trx.favorite.xid", trans.getCardNumber());
            deleteTask.setShowProgress(true);
            deleteTask.send(url, Clock.now());
            
            return retval;
            
        } catch (Exception e) {
            deleteTask.fail(e);
            return false;
        }
    }
    
    public boolean shouldRefresh() {
        return true;
    }

    
    @Override
    public void saveSession() {
        super.saveSession();

        // Saving the session on this screen is what triggers the delete request.
        deleteFavorite(getConfig());

    }
    
    @Override
    public void onSpinnerChanged(AccountPicker picker, int index)
    {
        super.onSpinnerChanged(picker, index);

        if( picker == accountPicker ) {
            // Index 0 is the no-selection entry. It clears both the stored id and the displayed
            // value.
            if( index == 0 ) {
                selectedName = "";
                detailsPanel.setText( "" );
                return;
            }
            
            BankOption info = (BankOption)getBankOptions().elementAt(index);
            selectedName = info.getId();
            String name = info.getValue();
            detailsPanel.setText(name);
        }
    }
    

    /**
     * Removes only the first entry whose id matches selectedName. It then reloads the picker from
     * getFavoriteNames and selects index 0.
     */
    private void removeSelectedItem() {
        int pickerSize = getBankOptions().size();
        for( int i=0; i< pickerSize; i++) {
            BankOption info = (BankOption)getBankOptions().elementAt(i);
            String id = info.getId();
            if( id.equalsIgnoreCase(selectedName) ) {
                getBankOptions().removeElementAt(i);
                String[] datas = getFavoriteNames();
                accountPicker.setItems(datas);
                accountPicker.setSelectedIndex(0);
                break;
            }
        }
    }
}
