package app.core;

import org.json.JSONException;

/**
 * 
 * A superset of ScreenSettings to add payment specific attributes and behaviors.
 */

public class PaymentTransaction extends ScreenSettings {

	/**
	 * 
	 * Integer for common PaymentTransaction.
	 */
	public Integer paymentType;
	
    /**
    *
    * Integer for account type.
    */
   public Integer accountType;
	
	/**
	 * 
	 * The notify text message.
	 */
	public String notifyMessage;
	
	/**
	 * 
	 * The name value pair that is displayed.
	 */
	public ItemList displayItems = new ItemList();
	
	/**
	 * 
	 * The refrence number  returned in the PaymentTransaction
	 */
	public String referenceNumber;
	
	/**
	 * 
	 * The response description for the PaymentTransaction
	 */
	public String responseDescription;
	
	/**
     *
     * flag indicating if the response asked for the receipt to be shown
     */
	public static boolean receiptFlag;

    /**
     *
     * The response code  returned in the PaymentTransaction
     */
    public Integer responseCode;
    
    /**
     *
     * The response message returned in the PaymentTransaction
     */
    public String responseMessage;
    
    /**
     *
     * The display mode for display data returned in PaymentTransaction
     */
    public Integer displayMode;
    
    
    /**
     * 
     * is the transaction in a pending state
     */
    public boolean pending=false;

	/**
	 * 
	 * @param formScreen	A top level <code>FormScreen</code>.
	 */
	public PaymentTransaction(FormScreen formScreen) {
		super(formScreen);
	}

	/**
	 * 
	 * @param formActivity	The owning <code>FormActivity</code>.
	 */
	public PaymentTransaction(FormActivity formActivity) {
		super(formActivity);
	}
    
    /**
     *
     * set the receipt  flag for this transaction
     */
    public static void setReceiptFlag(boolean receipttFlag) {
    	  // Static, so one flag is shared by every PaymentTransaction; each parsed response
    	  // overwrites it for all of them.
    	  PaymentTransaction.receiptFlag = receipttFlag;
  	}

    
    /**
    *
    * get the state of the receipt  flag for this transaction
    */
   public static boolean isReceiptFlag() {
   	 return receiptFlag;
 	}


  

 	/**
	 * set the Payment Type of the PaymentTransaction
	 * @param paymentType Payment Type to set
	 */

	public void setPaymentType (int paymentType){
		setPaymentType( StringUtils.boxInt(paymentType));
	}
  
	/**
	 * set the Payment Type of the PaymentTransaction
	 * @param paymentType the requested Payment Type
	 */
	public void setPaymentType ( Integer paymentType )
	{
		this.paymentType = paymentType;
	}
	
	/**
     * set the Account Type of the PaymentTransaction
     * @param accountType Account Type to set
     */

    public void setAccountType (int accountType){
        setAccountType( StringUtils.boxInt(accountType));
    }
  
    /**
     * set the Account Type of the PaymentTransaction
     * @param accountType the requested Account Type
     */
    public void setAccountType ( Integer accountType )
    {
        this.accountType = accountType;
    }
	
	/**
	 * sets the notify text for the PaymentTransaction
	 * @param notifyMessage the notify text
	 */
	public void setNotifyMessage(String notifyMessage) {
        this.notifyMessage = notifyMessage;
    }
	   
	/**
	 * sets the Name  value pairs for the PaymentTransaction
	 * @param displayItems  - the display items pairs
	 */
	 public void setDisplayItems(ItemList displayItems) {
	   this.displayItems = displayItems;
	 }
	 
	 	/**
		 * Sets the reference number for the PaymentTransaction
		 * @param referenceNumber the reference number for the PaymentTransaction
		 */
		public void setReferenceNumber(String referenceNumber) {
			this.referenceNumber = referenceNumber;
		}
		
		/**
		 * Sets the response description for the PaymentTransaction
		 * @param responseDescription the response description for the PaymentTransaction
		 */
		public void setResponseDescription(String responseDescription) {
			this.responseDescription = responseDescription;
		}
		
    /**
     * sets the response code for the PaymentTransaction
     * @param responseCode - the response code for the PaymentTransaction
     */
    public void setResponseCode(Integer responseCode) {
        this.responseCode = responseCode;
    }
    
    /**
     * sets the response message for the PaymentTransaction
     * @param responseMessage the response message for the PaymentTransaction
     */
    public void setResponseMessage(String responseMessage) {
        this.responseMessage = responseMessage;
    }
    
    /**
     * sets the display mode for the PaymentTransaction
     * @param displayMode the display mode for the PaymentTransaction
     */
    public void setDisplayMode(Integer displayMode) {
        this.displayMode = displayMode;
    }
	
	public Integer getPaymentType () {
		return this.paymentType;
	}
	
	/**
     * - get the Account Type  for this transaction
     * @return the Account Type
     */
    public Integer getAccountType () {
        return this.accountType;
    }
	
	/**
	 * Returns the notify text of the payment transaction
	 * @return notify text of the payment transaction
	 */
	public String getNotifyMessage() {
		return this.notifyMessage;
	}
	
	/**
	 * Return the Objects representing  name value pairs for the PaymentTransaction
	 * @return displayItems the Objects representing  name value pairs for the PaymentTransaction
	 */
	public ItemList getDisplayItems() {
		return this.displayItems;
	}
	
	/**
	 * Inserts a name value pair into the display items at the given position
	 * @param index position of the new item
	 * @param label the displayed name
	 * @param value the displayed value
	 */
	public void insertDisplayItem(int index, String label, String value) {
		FormField field = new FormField();
		field.setLabel(label);
		field.setValue(value);
		// Items added here carry only label and value, with no style, unlike those built from a
		// parsed response.
		this.displayItems.insertElementAt(field, index);
	}
	
	/**
	 * Appends a name value pair to the display items
	 * @param label the displayed name
	 * @param value the displayed value
	 */
	public void addDisplayItem(String label, String value) {
		FormField field = new FormField();
		field.setLabel(label);
		field.setValue(value);
		// Appends at the end; parseResponse appends after these and never clears the list.
		this.displayItems.add(field);
	}
	
	 /**
	   * Returns the Reference Return in after a PaymentTransaction is performed
	   * @return reference number returned in the PaymentTransaction
	   */
	  public String getReferenceNumber() {
	    return this.referenceNumber;
	  }
	  
		 /**
		   * Returns reponse description for a PaymentTransaction 
		   * @return response description returned in the PaymentTransaction
		   */
		  public String getResponseDescription() {
		    return this.responseDescription;
		  }
	  
	/**
     * Returns the response code that is returned after a PaymentTransaction is performed
     * @return response code returned in the PaymentTransaction
     */
    public Integer getResponseCode() {
        return this.responseCode;
    }
    
    /**
     * Returns the response message that is returned after a PaymentTransaction is performed
     * @return response message returned in the PaymentTransaction
     */
    public String getResponseMessage() {
        return this.responseMessage;
    }
    
    /**
     * Returns the display mode returned from the PaymentTransaction
     * @return display mode returned from the PaymentTransaction
     */
    public Integer getDisplayMode() {
        return this.displayMode;
    }

    @Override
    public boolean onValidate() {
        boolean valid = super.onValidate();
        // Adds no checks of its own: the result is always the superclass result.
        return !valid ? false : valid;
    }

    /*************************************************
     * begin information for handling the responses of Payment transactions
     */
    /**
     * Called when a parsed response reports a failure, before the error is dispatched.
     */
    public void onResponseError() {
    }

    /**
     * Called once the result dialog of a payment request has been acknowledged.
     */
    public void onTransactionComplete() {
    }
    
    /**
     * Whether the given action is accepted; all actions are accepted here.
     *    
     * @param opCode opCode in String form
     * @return true
     */
    public boolean acceptsAction(String opCode) {
    	return true;
    }
    
    /**
     * Shows the payload and refreshes once the dialog is acknowledged.
     *    
     * @param opCode opCode in String form
     * @param encipheredPayLoad the message to show
     * @return false
     */
    public final boolean requestRefund(String opCode, String encipheredPayLoad) {
        // Unlike payments, a refund refreshes the screen on OK instead of calling
        // onTransactionComplete.
        return requestAndRefreshAsync( opCode, encipheredPayLoad);
    }
    
    /**
     * Shows the payload and completes the transaction once the dialog is acknowledged.
     *    
     * @param opCode opCode in String form
     * @param encipheredPayLoad the message to show
     * @return false
     */
    public final boolean requestPayment(String opCode, String encipheredPayLoad) {
        return requestAsync( opCode, encipheredPayLoad);
    }
  
  
    /**
     * Shows the payload in an info dialog and calls onTransactionComplete when it is acknowledged.
     *    
     * @param opCode opCode in String form
     * @param encipheredPayLoad the message to show
     * @return false
     */
    public final boolean requestAsync(String opCode, String encipheredPayLoad) {
        // The dialog does not block, so false is returned before the user answers;
        // onTransactionComplete runs only on OK, after the base doOk.
        new AlertDialogHelper(this){
            @Override
            public void doOk() {   
                super.doOk();
                onTransactionComplete();
            }
        }.showInfoFor(alertTitle, FormatText.of( encipheredPayLoad));
        return false;
    }
    
    /**
     * Shows the payload in an info dialog and refreshes the screen when it is acknowledged.
     *    
     * @param opCode opCode in String form
     * @param encipheredPayLoad the message to show
     * @return false
     */
    public final boolean requestAndRefreshAsync( String opCode, String encipheredPayLoad) {
        new AlertDialogHelper(this){
            @Override
            public void doOk() {   
                super.doOk();
                // Qualified so the enclosing transaction refreshes, not the dialog helper.
                PaymentTransaction.this.refreshFormOnUi();
        
        }
        }.showInfoFor(alertTitle, FormatText.of(encipheredPayLoad));
        return false;
    }
    
    public boolean processResponse(String responseData, SessionManagerBase sessionMgr) {
        return parseResponse(responseData, sessionMgr);
    }
    
       /**
     *
     * Parses a payment response: applies variable updates, stores the result
     * fields and collects the display items.
     * @param responseData - the json response
     * @param sessionMgr - the sessionManager

     */
    public boolean parseResponse(String responseData, SessionManagerBase sessionMgr) {
               
       
        String errorMessage;
        try {
            // A malformed body throws JSONException here and is reported by the catch below.
            JsonObjectWrapper jsonObject = new JsonObjectWrapper(responseData);
            // Runs before the success check, so variable updates take effect even for failed
            // responses.
            applyVariableUpdates(jsonObject,sessionMgr);
            // Reset first so a flag from an earlier response never carries over; only an explicit
            // true sets it.
            setReceiptFlag(false);
            if (jsonObject.getBoolean("flag.show.reciept") == true)
                setReceiptFlag(true);   
              
            // A failed response that asks for the receipt still continues down the success path.
            if( (!jsonObject.isSuccess()) && !isReceiptFlag() )          
            {
                onResponseError();

                // The refreshResponse value doubles as the op code, so a dialog appears only when
                // it names refund, payment or alternate payment. Message example: "(123) Card
                // declined".
                this.reportError(jsonObject.refreshResponse(), new StringBuilder().append("(").append(jsonObject.refreshResponse()).append(") ").append(jsonObject.getResponseDescription()).toString());
                // Returns false whatever reportError returns.
                return false;
            }

           
            // If reading "trx" throws, the variable updates and receipt flag set above stay in
            // effect.
            JsonObjectWrapper trx = new JsonObjectWrapper(jsonObject.getString("trx"));
            String notificationCode =  trx.getString("notify.code");
            String description =  trx.getString("notify.description");
            // The message joins code and description with ';', e.g. "05;Insufficient funds"; an
            // empty or missing description keeps the previous message.
            if (description != null && description.length() != 0 )
                this.setNotifyMessage(notificationCode+";"+description);
    
            // The reference number is the same value that serves as the error op code.
            this.setReferenceNumber(jsonObject.refreshResponse());
            this.setResponseDescription(trx.getString("response.description"));
           
            // display the results of a payment transaction
            if( this.displayMode != null && this.displayMode != ScreenSettings.CODE_0B){
                // Displays are read only when a display mode is set and differs from CODE_0B;
                // otherwise neither display items nor config change.
                final String[] displays = jsonObject.getStringArray("displays");
                DictionaryMap variablesToSession = new DictionaryMap();
                for (int i = 0; i < displays.length; i++) {
                final JsonObjectWrapper display = new JsonObjectWrapper(displays[i]);
                final String displayLabel = display.getString("info.label");
                final String displayValue = display.getString("info.value");
                final JsonObjectWrapper displayStyle = display.optObject("info.value.style");
                // Labels starting with "session.trx" become session variables only: they are
                // neither displayed nor copied to the config.
                if (displayLabel.startsWith("session.trx")) {
                    SessionManager.setVariable(displayLabel, displayValue);
                } else {
                    FormField field = new FormField();
                    field.setLabel(displayLabel);
                    field.setValue(displayValue);
                    field.setStyle(displayStyle);
                    // Appended, so items from earlier calls or addDisplayItem stay ahead of these.
                    this.getDisplayItems().addElement(field);
                    variablesToSession.put(displayLabel, displayValue);
                }
            }
            // The config receives only the displayed pairs, in one call after the loop.
            this.getConfig().putValues(variablesToSession);
            }
         
            return true;
        } catch (Exception e) {
            // JSON errors get the JSON-specific text; other exceptions show their message, or
            // toString when the message is null or empty.
            if( e instanceof JSONException )
            {
                this.showAlertFrom(alertTitle, getJsonErrorMessage(e.getMessage()),
                    okButtonCaption);
            }
            else
            {
                errorMessage = e.getMessage();
                if (errorMessage == null || "".equals(errorMessage)) {
                    errorMessage = e.toString();
                }
                this.showAlertFrom(alertTitle, FormatText.of(errorMessage),
                    okButtonCaption);
            }
            // Every exception ends here as false with an alert; none reaches the caller.
            return false;
        }
       
    }  

    
    /**
     *
     * Reports an error by dispatching it as an action.
     * @param reference - the reference number
     * @param errorMessage - the error message

     */
    public boolean reportError(String reference, String errorMessage) {
                       
        // The reference is passed as the op code, so it selects which dialog, if any, shows the
        // message.
        return this.dispatchAction(reference, errorMessage);
    }
    
     /**
     *
     * Routes the opCode and payload to the matching request.
     */
    public boolean dispatchAction( String opCode, String encipheredPayLoad) {
      
        //opCodes  
        if( opCode.equalsIgnoreCase( OpCodes.REFUND)) {
    
            // Op codes are matched ignoring case, checked in the order refund, payment, alternate
            // payment.
            return requestRefund(opCode,encipheredPayLoad);   
            
        }
        if( opCode.equalsIgnoreCase( OpCodes.PAYMENT)) {
 
            return this.requestPayment(opCode,encipheredPayLoad);
        }
        if( opCode.equalsIgnoreCase( OpCodes.ALTERNATE_PAYMENT)) {

            // Alternate payment is handled exactly like payment.
            return this.requestPayment(opCode,encipheredPayLoad);
        }
       // Unmatched op codes show nothing and return true, whereas handled ones return false.
       return true;
    }
    
    public boolean checkResponse(String responseData, SessionManagerBase sessionMgr) {
        return isValidResponse(responseData, sessionMgr);
    }
    
    /**
     *
     * check to see if valid response
     * @param responseData - the json response
     * @param sessionMgr - the sessionManager

     */
     public boolean isValidResponse(String responseData, SessionManagerBase sessionMgr){
        boolean successfulResponse = false;
        
        try {
            JsonObjectWrapper jsonObject = new JsonObjectWrapper(responseData);
            // Variables are applied even when the response then proves unsuccessful.
            applyVariableUpdates(jsonObject,sessionMgr);
    
            successfulResponse = jsonObject.isSuccess();
            if(!successfulResponse) 
            {
                return successfulResponse;
            }
        } catch (Exception e) {
            // Any exception thrown here yields false without an alert from this method.
            return false;
        }
        
        return successfulResponse;

    }

    /**
     * Applies the session variable updates found under "variable.updates" in the
     * response's "opcode" payload.
     *    
     * @param jsonObject the response
     * @return false when the payload could not be parsed
     */
    public boolean applyVariableUpdates(JsonObjectWrapper jsonObject, SessionManagerBase sessionMgr) {
                
        String errorMessage;
        try
        {
            // Nothing to apply when no opcode payload is present.
            if (!"".equals(jsonObject.getString("opcode"))) {
                // The "opcode" value is itself a JSON string whose "variable.updates" array holds
                // one JSON string per update.
                final String[] updates = new JsonObjectWrapper(jsonObject.getString("opcode")).getStringArray("variable.updates");
                for (int i = 0; i < updates.length; i++) {
                    final JsonObjectWrapper update = new JsonObjectWrapper(updates[i]);
                    // Each entry sets one session variable, in array order.
                    SessionManager.setVariable(update.getString("variable.name"), update.getString("variable.value"));
                }
            }
            return true;
        }
        catch (Exception e)
        {
                // Only the JSONException that JsonObjectWrapper throws undeclared is handled; any
                // other exception propagates to the caller.
                if (!(e instanceof JSONException)) {
                    throw e;
                }
                errorMessage = e.getMessage();
            
                if (errorMessage == null || "".equals(errorMessage)) {
                    // Falls back to the class name when the message is null or empty.
                    errorMessage = e.getClass().toString();
                }
                this.showAlertFrom(alertTitle, FormatText.of(errorMessage),
                    okButtonCaption);
               return false;
        } 
    }
    
    public void setPending(boolean pending) {
        this.pending = pending;
    }

    public boolean isPending() {
        return this.pending;
    }


}
