package app.core;

/**
 * Result screen for a QRIS payment that can start further status checks while the sequence is in
 * range.
 */
public class QrisCheckScreen extends PaymentScreen

{
    public QrisCheckScreen(FormScreen fallbackHandler)
    {
        super(fallbackHandler);
    }

    @Override
    public ContainerLayout buildResultLayout()
    {
        // With the defaults 2..3, sequence 2 or 3 with an empty response code leaves the check
        // pending; 1 or 4 never does.
        int seqNum = FormatText.parseIntSafe(SessionManager.getSessionString("session.trx.ori.node.type.seq"));
        
        String responseCode = SessionManager.getSessionString("session.trx.last.response.code");

        // The status check is still pending only inside the configured sequence range and without a response code
        if ( seqNum < checkStatusMin ){
            onProcessingInquiry = false;
        }
        else if ( seqNum > checkStatusMax ){
            onProcessingInquiry = false;
        }
        else if( responseCode == null || "".equals(responseCode) ){
            onProcessingInquiry = true;
        }
        else {
            onProcessingInquiry = false;
        }
         
        // Codes 93 and X93 keep the result non-final; if no check is pending, a last message
        // starting with either spelling becomes a contact-support text in that spelling.
        if(("93".equals(getResponseCode())) || ("X93".equals(getResponseCode())) ){
            LegacyVector resultResponseInfo = getResponseInfo();
            if (resultResponseInfo!=null&&!resultResponseInfo.isEmpty())
            {
                FormField info=(FormField)resultResponseInfo.get(resultResponseInfo.size()-1);
                if ( (info.getMessage()).startsWith("Silahkan"))
                {
                    if ( !onProcessingInquiry )
                        info.setMessage("Silahkan hubungi layanan pelanggan kami");
                }
                else if((info.getMessage()).startsWith("Silakan")){
                    if ( !onProcessingInquiry )
                        info.setMessage("Silakan hubungi layanan pelanggan kami");
                }        
            }

            resultFinal = false;
        }
        else{
            resultFinal = true;
        }

        return super.buildResultLayout();
    }

    @Override
    public void startStatusCheck()
    {

        super.startStatusCheck();
        BillPaymentData billPaymentData = getBillPaymentData();

        if(billPaymentData==null)
            billPaymentData=new BillPaymentData();
        ReversalScreen reversal= new ReversalScreen(this);
        reversal.setMenuCode(getMenuCode());
        reversal.setScreenName(getScreenName());
        reversal.setMenuTitle(getMenuTitle());
        reversal.setHandler(getHandler());
        reversal.setAutoSubmit(false);
        reversal.setBillPaymentData(billPaymentData);
        // The reversal screen opens at the step after the current one, e.g. sequence 2 opens step
        // 3.
        int checkStatus = FormatText.parseIntSafe(SessionManager.getSessionString("session.trx.ori.node.type.seq"));
            
        reversal.setSequence(checkStatus+1);
        reversal.setSessionData(getHandler().getSessionData());
        reversal.setFavorites(getFavorites());
        reversal.setResultScreen(this);
        reversal.open(4);
    }

    @Override
    public boolean onPaymentResult(String billNumber, InquiryTask iquiryResult)
    {
        boolean status = handleInquiryResult(billNumber, iquiryResult);
        
        if(status){
            updateResult();
            invalidateView();
            // Closes the child screen once the result has been accepted.
            if( getChildScreen()!=null)
                getChildScreen().close();
        }
        return status;
    }

    @Override
    public boolean loadSettings()
    {
        boolean status=super.loadSettings();
        if(!status)
            return false;
        // Only the upper bound is configurable; checkStatusMin stays at 2.
        checkStatusMax = getIntSetting("Screen.Node.QRIS.CheckStatus.Max", checkStatusMax).getValue();
        
        return status;
    }
    
    @Override
    public boolean handleChildRequestDefault(FormScreen fh, String command, String param){

        // Commands 275 and R5 go to the form, then the result is refreshed and this screen closes;
        // any other command only refreshes the form and returns false.
        if(("275".equals(command))||("R5".equals(command))) {
            boolean status=super.handleFormRequest(command, param);
            updateResult();
            close();
            return status;
        }
        else{
            refreshFormOnUi();
            return false;
        }
    }
    
    
    public int checkStatusMax = 3;
    public int checkStatusMin = 2;
}
