/*
 * Result screen for a QRIS payment. buildView decides from session values whether a status check
 * is still pending, rewrites the final info message for response 93 or X93 when it is not, and
 * marks whether the result is final. startStatusCheck opens a ReversalScreen at the node's next
 * sequence step, successful replies refresh the result, and the commands 275 and R5 from a child
 * screen finish and close this screen.
 */
package app.core;

public class QrisCheckScreen extends PaymentScreen

{
    public QrisCheckScreen(FormScreen fallbackHandler)
    {
        super(fallbackHandler);
    }

    @Override
    public Screen buildView()
    {
        // Pending means the sequence lies within checkStatusMin..checkStatusMax and no response
        // code is stored. With the defaults 2 and 3, sequence 2 with an empty code is pending, and
        // sequence 4 is not.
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
         
        // For these codes, a last display line starting with either spelling of "Silakan" is
        // replaced by a contact-support line unless a check is pending. Either way the result is
        // not final.
        if(("93".equals(getResponseCode())) || ("X93".equals(getResponseCode())) ){
            LegacyVector resultResponseInfo = getDisplayItems();
            if (resultResponseInfo!=null&&!resultResponseInfo.isEmpty())
            {
                FormField info=(FormField)resultResponseInfo.get(resultResponseInfo.size()-1);
                if ( (info.getValue()).startsWith("Silahkan"))
                {
                    if ( !onProcessingInquiry )
                        info.setValue("Silahkan hubungi layanan pelanggan kami");
                }
                else if((info.getValue()).startsWith("Silakan")){
                    if ( !onProcessingInquiry )
                        info.setValue("Silakan hubungi layanan pelanggan kami");
                }        
            }

            resultFinal = false;
        }
        else{
            resultFinal = true;
        }

        return super.buildView();
    }

    /** Asks the payment's status again: a ReversalScreen at the node's next step. */
    @Override
    public void startStatusCheck()
    {

        super.startStatusCheck();
        BillPaymentData billPaymentData = getPaymentData();

        // A fresh payment data object is used when none is stored, so the reversal screen always
        // receives one.
        if(billPaymentData==null)
            billPaymentData=new BillPaymentData();
        ReversalScreen reversal= new ReversalScreen(this);
        reversal.setDisplayMode(getDisplayMode());
        reversal.setResponseMessage(getScreenName());
        reversal.setHeaderTitle(getHeaderTitle());
        reversal.setConfig(getConfig());
        reversal.setPaymentData(billPaymentData);
        int checkStatus = FormatText.parseIntSafe(SessionManager.getSessionString("session.trx.ori.node.type.seq"));
            
        // The reversal uses the next sequence step; for example, stored sequence 2 gives payment
        // type 3.
        reversal.setPaymentType(checkStatus+1);
        reversal.setMenuData(getMenuData());
        reversal.setCaller(this);
        reversal.beginForm(4);
    }

    @Override
    public boolean onPaymentResult(String billNumber, InquiryTask iquiryResult)
    {
        // The result is updated and the content refreshed only when the response is accepted.
        boolean status = handleResponse(billNumber, iquiryResult);
        
        if(status){
            updateResult();
            // Opens the receipt, or lays it out again when open.
            refreshContent();
        }
        return status;
    }

    @Override
    public boolean loadSettings()
    {
        boolean status=super.loadSettings();
        if(!status)
            return false;
        // Only the upper bound can be set from settings; the lower bound stays at 2.
        checkStatusMax = getIntSetting("Screen.Node.QRIS.CheckStatus.Max", checkStatusMax).getValue2();
        
        return status;
    }
    
    @Override
    public boolean handleChildRequestDefault(FormScreen fh, String command, String param){

        // Commands 275 and R5 are passed on, then the result is updated and the screen closed.
        // Other commands only refresh the form and report that they were not handled.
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
