package app.core;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;

public class LoginController extends BaseDataScreen {
    public static int faceMatchThreshold = 60;
    public InquiryTask loginTask;
    public InquiryTask updateAccountTask;
    public boolean systemChecked;
    public int flowState;
    public boolean registered;
    public boolean registrationPending;
    public FormatText placeholderSession;
    public String savedPassword;
    public ActionButton pendingRequest;
    public TextViewPresenter clientHandle;
    public final int stateHome = 1;
    public final int stateLogin = 2;
    public final int stateVerify = 3;
    public final int stateFinish = 4;
    public boolean useSavedPassword = false;
    public BiometricListener biometricListener = new BiometricListener() {
        @Override
        public void onNotSupported() {

        }

        @Override
        public void onAuthenticationHelp(int code, CharSequence message) {

        }

        @Override
        public void onInternalError(String error) {

        }

        @Override
        public void onNotAvailable() {

        }

        @Override
        public void onAuthenticationSucceeded() {
            LoginController.this.autoLoginWithSaved();
        }

        @Override
        public void onPermissionNotGranted() {

        }

        @Override
        public void onAuthenticationFailed() {

        }

        @Override
        public void onAuthenticationCancelled() {

        }

        @Override
        public void onHardwareNotSupported() {

        }

        @Override
        public void onAuthenticationError(int code, CharSequence message) {

        }
    };

    public LoginController(FormScreen screen) {
        super(screen);
    }

    @Override
    public final void markSystemChecked() {
        systemChecked = true;
        AppConfig.put("session.system.check", "1");
        AppConfig.put("session.system.check.block", "0");
        SessionStore.init(getHostContext().getApplicationContext());
        requestSystemCheck();
    }

    private void applyUserConfig(JsonObjectWrapper config) {
        String accData = "";
        persistSavedPassword();
        String[] variableObjects = config.getStringArray("variables");
        for (int i = 0; i < variableObjects.length; i++) {
            JsonObjectWrapper data = new JsonObjectWrapper(variableObjects[i]);
            String name = data.getString("system.variable.name");
            int screenOrientation = Integer.parseInt(data.getString("screen.orientation.xid"));
            String value = data.getString("system.variable.value");
            Dimens.registerVariable(name, screenOrientation, value, "");
            accData = data.getString("system.variable.name");
            AppConfig.put(accData, value);
        }
        String[] cardObjects = config.getStringArray("cards");
        for (int i = 0; i < cardObjects.length; i++) {
            JsonObjectWrapper data = new JsonObjectWrapper(cardObjects[i]);
            AppConfig.setAccessCredentials(
                    data.getString("card.xid"),
                    data.getString("card.alias"),
                    data.getString("card.panmask"));
        }
        String emailEnc = config.getString("email");
        String emailDec = "";
        String emailLen = "";
        if (!emailEnc.equals("")) {
            emailEnc = Base64Encoder.decrypt(emailEnc, AppConfig.debugTag);
        }
        if (!emailEnc.equals("")) {
            for (int i = 0; i < emailEnc.length()/2; i++) {
                emailDec += (char) StringUtils.parseHex(FormatText.substringLength(emailEnc,i*2,2));
            }
            emailEnc  = emailDec;
            emailLen  = FormatText.substringLength(emailDec,0,2);
            emailDec  = FormatText.substringLength(emailDec,2,Integer.parseInt(emailLen));
            if (emailDec.equalsIgnoreCase("null")) {
                emailDec="";
            };
        }
        AppConfig.setSessionToken(emailDec);

        String accDef = config.getString("account.default");
        String accDecLen = "";
        if (!accDef.equals("")) {
            accDef = Base64Encoder.decrypt(accDef, AppConfig.debugTag);
        }
        if (!accDef.equals("")) {
            for (int i = 0; i < accDef.length()/2; i++) {
                accDecLen += (char) StringUtils.parseHex(FormatText.substringLength(accDef,i*2,2));
            }
            emailEnc  = accDecLen;
            emailLen  = FormatText.substringLength(accDecLen,0,2);
            emailDec  = FormatText.substringLength(accDecLen,2,Integer.parseInt(emailLen));
            if (emailDec.equalsIgnoreCase("null")) {
                emailDec= getDefaultAccount().getText();
            };
        } else {
            emailDec = getDefaultAccount().getText();
        }
        AppConfig.setDefaultAccountNumber(emailDec);
        AppConfig.put("session.account.default", emailDec);
        AppConfig.setInstallReferrer(config.getString("last.login"));
    }

    public static boolean forwardLoginResult(LoginController screen, String result, InquiryTask task) {
        return screen.checkRegisterResult(result, task);
    }

    public static void applyUserConfigStatic(LoginController screen, JsonObjectWrapper config) {
        screen.applyUserConfig(config);
    }

    public static void openHomeStatic(LoginController screen) {
        screen.openHome();
    }

    public static InquiryScreen2 createWorker(FormScreen screen) {
        return (InquiryScreen2) InquiryScreen2.createForType(ScreenSettings.INQUIRY_SCREEN, screen);
    }

    private void openHome() {
        routeToHome(null);
    }

    private void routeToHome(String digest) {
        if (registrationPending) {
            flowState = stateVerify;
            markSystemChecked();
            return;
        }

        startHomeActivity(digest);
    }

    @Override
    public void onStartChecks() {
        boolean emptyToken = SessionManager.getConfig().getToken().equals("");
        boolean blockedState = isActivationRequired() && !registered && !hasDefaultAccount();
        if (!NetworkUtil.isSkipMode()) {
            if (NetworkUtil.isDummyMode()) {
                loginButton = createButton(new FormatText("Dummy"));
                setPinField(createPinField(new FormatText("Dummy")));
                getPinField().setText(NetworkUtil.getDummyPin());
                markSystemChecked();
                return;
            }
            if (emptyToken) {
                SessionManager.startupLatch.countDown();
                InitialSetupScreen offlineScreen = new InitialSetupScreen(getHost());
                offlineScreen.startStateTask(3);
            } else if (AppConfig.hasLaunchNotice()) {
                new AlertDialogHelper(this) {
                    @Override
                    public void doOk() {
                        super.doOk();
                        LoginController.this.onLaunchFlow();
                    }
                }.showQuestion(
                        questionTitle.getText(),
                        getLaunchMessage());
            } else if (blockedState) {
                ActivationScreen blockedScreen = new ActivationScreen(getHost());
                blockedScreen.setCancelable(false);
                blockedScreen.startStateTask(3);
            } else if (AppConfig.getPendingConfig() != null) {
                TransactionFields pendingFields = AppConfig.getPendingConfig();
                AppConfig.setPendingConfig(null);
                PushNotificationFlow pushFlow = new PushNotificationFlow(
                        getHost(),
                        pendingFields.getProductCode(),
                        pendingFields.getBillId());
                pushFlow.startStateTask(3);
            } else {
                SessionManager.startupLatch.countDown();
                super.onStartChecks();
            }
        } else {
            String checkedAt = new DateFormatter().format("yyyy-MM-dd HH:mm:ss");
            StringUtil.setLastCheckDate(checkedAt);
            AppConfig.setInstallReferrer(checkedAt);
            AppConfig.setLaunchStatus("0", "Skip");
            Class launchClass = NetworkUtil.getLaunchClass();
            if (launchClass == null) {
                startHomeDefault();
            } else {
                BankingScreen.instantiateScreen(launchClass, this);
            }
        }
    }

    @Override
    public boolean onLoginResult(String content, InquiryTask task) {

        if(super.onLoginResult(content, task)) {
            stopLoading();
            ensureAccountKey();
            ensureDateSet();
            requestSystemCheck();

        }

        return true;
    }
    private boolean checkRegisterResult(String content, InquiryTask task) {
        boolean result = super.onLoginResponse(content, task);
        if(result && flowState==4) {
            StringUtil.resetPinErrorCount();
            startLogin();
        }
        return result;
    }

    public void startHomeDefault() {
        startHomeActivity(null);
    }

    @Override
    public boolean onSystemCheckResult(int code) {
        boolean result = super.onSystemCheckResult(code);
        if(result) {
            if(isActivationRequired()) {
                AppConfig.put("session.system.check", "0");
                AppConfig.put("session.system.check.block", "0");
                startActivationCheck();
            } else {
                onStartChecks();
            }
            SessionManager.setActiveScreen(this);
        }
        return result;
    }

    public void startHomeActivity (String homeNode) {
        // direct home access mode
        String bypass = getString("IsAccessHomeMode","false").getText();
        if (bypass.equalsIgnoreCase("true")) {
            SessionManager.setReady(true);
        }
        NodeData params = this.getConfig();
        boolean check = Connectivity.isConnected();
        params.setMode(StringUtils.boxInt(check ? NetworkUtil.homeModeValue : 0));
        if (homeNode != null && !"".equals(homeNode)) {
            params.setHomeNode(homeNode);
        }

        NetworkScreen network = (NetworkScreen) InquiryScreen2.createForType(ScreenSettings.CODE_0B, this);
        network.setDisplayMode(ScreenSettings.CODE_0B);
        network.setStep(1);
        network.setConfig(params);
        network.startStateTask(2);
    }

    @Override
    public void onResumeFlow() {
        useSavedPassword=false;
        super.onResumeFlow();
    }

    @Override
    public boolean onFinishSession() {
        super.onFinishSession();
        releaseResources();
        NetworkScreen.stopNetworkCheck();
        return true;
    }

    public void clearAccountSettings() {
        String bypass = DebugSettings2.getAksRandomId();
        String pinddd = "";
        DebugSettings2.setString(bypass,pinddd);
    }

    @Override
    public boolean onRegisterResult(String content, InquiryTask task) {
        boolean result = super.onRegisterResult(content, task);

        stopLoading();
        if( result)
        {
            if( flowState == stateHome) {
                JsonObjectWrapper parser = new JsonObjectWrapper(content);
                String value = parser.getString("registered");
                if( value  == null || !value.equalsIgnoreCase("true") )
                    registered = false;
                else
                    registered = true;
                loadHomeOnSuccess();
            } else if( flowState == stateVerify ) {
                JsonObjectWrapper parser = new JsonObjectWrapper(content);
                String[] datas = parser.getStringArray("datas");
                if(datas.length!=0) {
                    parser = new JsonObjectWrapper(datas[0]);
                    String key = parser.getString("data.key");
                    String value = parser.getString("data.value");
                    if(key.equalsIgnoreCase("flag.registered") && value.equals("1")) {
                        startHomeDefault();
                        return result;
                    }
                }
                final RegistrationScreen dialog = new RegistrationScreen(this);
                dialog.setCancelable(false);
                dialog.startStateTask(2);
            }
        }

        return result;
    }

    public void persistSavedPassword() {
        String key="";
        if (!SessionManager.passwordSavingEnabled) {return;}
        key = DebugSettings2.getAksRandomId();
        DebugSettings2.setString(key,savedPassword);
    }

    private void registerPassword(String password) {
        DictionaryMap data = new DictionaryMap();
        data.put("password", password);
        data.put("data.flag.registered", "1");
        flowState = stateFinish;
        try {
            AppConfig.put("session.mobileno",SessionManager.getConfig().getMobileNumber());
            AppConfig.put("session.id.check","0");
            this.submitData(data, "", new BankingScreen.ReplyHandler() {
                @Override
                public void handle(String content, InquiryTask task) { LoginController.forwardLoginResult(LoginController.this, content, task); }
            });
        } catch (Exception e) {}
    }

    public void onDefaultAccountResult(String result) {
        DictionaryMap data;
        final String errorCode;
        try {
            final JsonObjectWrapper parser = new JsonObjectWrapper(result);
            if(!parser.isSuccess()) {
                errorCode = parser.refreshResponseCode();
                AlertDialogHelper dialog = new AlertDialogHelper(this) {
                    @Override
                    public void doOk() {
                        super.doOk();
                        if (StringDecoder.decodeShifted("f6a74987519067ba",2).equalsIgnoreCase( errorCode) ) {
                            LoginController.this.close();
                        }
                    }
                };
                hideLoading();
                dialog.showInfo(alertTitle.getText(),
                        "(" + parser.refreshResponseCode() + ") " + parser.getResponseDescription());

                getPinField().setText("");
                loginButton.setEnabled(true);
                return;
            }
            String accountHandle = StringUtil.getPendingDefaultAccount();
            AppConfig.setDefaultAccountNumber(accountHandle);
            AppConfig.put("session.account.default", accountHandle);
            StringUtil.setPendingDefaultAccount("");
        } catch (Exception e) {
            if (e instanceof JSONException) {
                showErrorText(localize(((JSONException)e).getMessage()));

                loginButton.setEnabled(true);
                return;
            }
            else {
                showError(e.toString());
                getPinField().setText("");
                loginButton.setEnabled(true);
                return;
            }
        }

        data = collectPendingData();
        if(data.size()==0) {
            openHome();
            getPinField().setText("");
            loginButton.setEnabled(true);
        } else {
            flowState = stateLogin;
            submitPendingData(data);
        }
    }

    public boolean updateDefaultAccount() {
        String url="";
        try {
            updateAccountTask = new InquiryTask(this, "Update Dafault Account") {
                @Override
                public boolean retry(Object o) {
                    return LoginController.this.updateDefaultAccount();
                }

                @Override
                public void onTimeout(boolean success, Exception e) { if(success) {LoginController.this.onTaskTimeout(this, e);} }

                @Override
                public void onConnectionError(boolean success, Exception e) { if(success) {LoginController.this.showTaskFailure(this, e); } }

                @Override
                public void onResponse(boolean success, String content) {
                    super.onResponse(success, content);
                    LoginController.this.onDefaultAccountResult(content);
                }

                @Override
                public void onServerError(boolean fromCode, Exception e) { if(fromCode) {LoginController.this.onTaskServerError(this, e); } }
            };
            url = AppVersionInfo.baseUrl + "UpdateDefaultAccount";
            AppConfig.put("session.trx.account.default.set", StringUtil.getPendingDefaultAccount());
            updateAccountTask.setBlocking(true);
            updateAccountTask.execute(url, Clock.now());
            return true;
        } catch (Exception e) {
            updateAccountTask.fail(e);
            return false;
        }
    }

    @Override
    public boolean onLoginCheck(String content, InquiryTask task) throws NoSuchAlgorithmException {
        boolean result = super.onLoginCheck(content, task);
        stopLoading();
        if(!result) return false;
        if(systemChecked)
            checkDefaultAccount();
        else
            syncAccounts();
        return result;
    }

    @Override
    public boolean onBackPressedFlow(int what) {
        super.onBackPressedFlow(what);

        loginButton.setEnabled(true);

        return false;
    }

    @Override
    public boolean onExitFlow(int result) {
        super.onExitFlow(result);
        loginButton.setEnabled(true);
        new ActivationScreen(this).startStateTask(3);
        return false;
    }

    @Override
    public boolean shouldInterceptBack() {
        if(useSavedPassword) return true;
        return super.shouldInterceptBack();
    }

    @Override
    public void onLaunchFlow() {
        super.onLaunchFlow();
        try {
            OperatorSmsCheckScreen checkScreen = new OperatorSmsCheckScreen(getHost());
            checkScreen.setParentListener(createWorker(checkScreen));
            checkScreen.setListener(new LogoutScreen(checkScreen));
            checkScreen.startStateTask(3);
        } catch (Exception e) {
            showError(e.getMessage());
        }
    }

    public void autoLoginWithSaved() {
        String kesini;
        try {
            kesini = DebugSettings2.getString(DebugSettings2.getAksRandomId());
            savedPassword = kesini;
            if (kesini !=null && !"".equals(kesini)) {
                useSavedPassword = true;
                super.onResumeFlow();
            } else new AlertDialogHelper(this).showInfo(alertTitle.getText(),"Silakan login secara manual terlebih dahulu");
        } catch (Exception e) {}

    }

    public void prepareSessionAndCheck() {
        AppConfig.put("session.mobileno",SessionManager.getConfig().getMobileNumber());
        AppConfig.put("session.id.check","0");
        sendRegistrationCheck();
    }

    public void showBiometricPrompt() {
        new BiometricAuth.Builder(getHostActivity())
                .setTitle("Biometric Login")
                .setSubtitle("finger print")
                .setDescription("Scan your finger print to login")
                .setNegativeButtonText("Cancel")
                .build()
                .authenticate(biometricListener);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1888 && resultCode == Activity.RESULT_OK) {
            getHostActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LoginController.this.onRetry();
                }
            });
        }
    }

    public void loadHomeOnSuccess() {
        try {
            applyParameters(MapMarker.getParameters());
            onStartChecks();
        } catch (Exception e) {
            showError(e.getMessage());
        }
    }

    @Override
    public void syncAccounts() {
        final List<Bounds> accounts = new ArrayList();
        for(Bounds newerAccount: (List<Bounds>) StringUtil.getAccountUpdates()) {
            // keep each account whose update is newer than the local one, merging duplicates
            String currentLocalCount = StringUtil.getAccountVersion(newerAccount.key);
            if(accounts.contains(newerAccount)) {
                accounts.get(accounts.indexOf(newerAccount)).updateMax(newerAccount.maxValue);
            }
            else if("".equals(currentLocalCount)) {
                accounts.add(newerAccount);
            }
            else if(currentLocalCount.compareTo(newerAccount.maxValue) < 0) {
                accounts.add(newerAccount);
            }
        }
        if(extraAccounts!=null) {
            for(Bounds outerAccount: (List<Bounds>) extraAccounts) {
                if( accounts.contains(outerAccount) ) {
                    accounts.get( accounts.indexOf(outerAccount) ).updateMax(outerAccount.maxValue);
                } else {
                    accounts.add(outerAccount);
                }
            }
        }
        if(accounts.isEmpty()==false) {
            StringUtil.saveAccountUpdates(accounts);

            pendingUpdateCount = accounts.size();
            completedUpdateCount = 0;
            for(Bounds changedAccount: accounts)
                requestAccountUpdate(changedAccount.key, accountUpdateHandler);
        }
        proceedAfterVerify();
    }

    public void onFaceMatchResult(String... param) {
        if ("verify".equals(param[0])) {
            String val = "0";
            int intval = 0;
            if(param.length < 2) {
                showMessage("No match face: "+intval);
                return;
            }
            val = param[1];
            try {
                intval = Integer.parseInt(val);
            } catch (Exception e) {}
            if (intval < faceMatchThreshold)
                showMessage("No match face: "+val);
            else try {
                Toast.makeText(ServiceLocator.resolve(), "Face match OK", Toast.LENGTH_SHORT).show();
                this.autoLoginWithSaved();
            } catch (Exception e) {}
        }
    }

    @Override
    public boolean onLoginResponse(String content, InquiryTask task) {
        boolean result = super.onLoginResponse(content, task);
        if(result) {
            if(flowState==stateLogin) {
                clearPendingData();
                // setelah login, call home
                openHome();

                getPinField().setText("");
                loginButton.setEnabled(true);

            } else if(flowState==stateHome) {
                StringUtil.resetPinErrorCount();
                prepareSessionAndCheck();
            }
        }
        return result;
    }
    public void ensureDateSet() {
        if (StringUtil.getLastCheckDate().equals("")) {
            StringUtil.setLastCheckDate(new DateFormatter().format("yyyy-MM-dd HH:mm:ss"));
        }
    }

    public void proceedAfterVerify() {
        if(!hasDefaultAccount()) {
            flowState = stateHome;
            prepareSessionAndCheck();
        } else {
            loadHomeOnSuccess();
        }
    }

    @Override
    public void onEventFired(final Component source) {
        super.onEventFired(source);
        if (source == pendingRequest) {
            reloadScreen();
        }
    }

    public void ensureAccountKey() {
        String failReason = "";
        String accountKey = DebugSettings2.getAksRandomId();
        if(accountKey == null || "".equals(accountKey)) {
            String token = DebugSettings2.getRandomId();
            failReason = StringUtil.getDecryptionKey();
            if( "".equals(token) == false ) {
                if (token.length() == 8) {
                    DebugSettings2.setAksRandomId(token);
                    DebugSettings2.setRandomId("");
                } else if (token.length() == 16) {
                    DebugSettings2.setAksRandomId(StringUtils.decryptData(token, Base64Encoder.defaultKey));
                    DebugSettings2.setRandomId("");
                    // else its encrypted string
                } else {
                    String temp = ReflectionUtils.decodeSecret(token);
                    if (temp == null || temp.equals("")) {
                        temp = RsaDecryptor.decryptBase64Rsa(failReason, token);
                    }
                    if (temp != null && !temp.equals("")) {
                        DebugSettings2.setAksRandomId(temp);
                        DebugSettings2.setRandomId("");
                    }
                }
            }
            if(DebugSettings2.getAksRandomId()==null) {
                accountKey = SessionManager.isReleaseBuild()? NetworkUtil.getFixedKey(): StringUtils.randomHexString(8);
                DebugSettings2.setAksRandomId(accountKey);
            }
        }
    }

    @Override
    public boolean countUpdate(String content, InquiryTask task) {
        boolean result = super.countUpdate(content, task);
        if(!result) return false;

        completedUpdateCount++;
        return result;
    }

    public boolean hasDefaultAccount() {
        String defAcc = StringUtil.getPinHash();
        if(defAcc==null) return false;
        return "".equals(defAcc)==false;
    }

    @Override
    public boolean onFaceVerifyCommand(final String... param) {
        if(param == null || param.length==0) {
            return false;
        }
        Activity act = getHostActivity();
        hideLoading();
        act.runOnUiThread(new Runnable() {
            @Override public void run() { LoginController.this.onFaceMatchResult(param); }
        });
        return true;
    }

    private void checkDefaultAccount() throws NoSuchAlgorithmException {
        if( !hasDefaultAccount() ) {
            startLogin();
            return;
        }

        String midled = Base64Encoder.hash(this.getPinField().getText());
        String libVer = StringUtil.getPinHash();
        if(midled.equals(libVer)) {
            registerPassword(midled);
            return;
        }

        String tmpPassword = Base64Encoder.legacyHash(this.getPinField().getText());
        if(tmpPassword.equals(libVer)){
            registerPassword(midled);
            return;
        }

        Integer maxPin = StringUtil.getPinErrorCount();
        String.valueOf(maxPin);
        StringUtil.savePinErrorCount();

        if (maxPin.intValue()<maxPinAttempts.getValue2()) {
            retryPinDelay(maxPin);
            return;
        }

        StringUtil.setPinHash("");
        showPinLocked(maxPin);
    }

    public boolean canAutoLogin() {
        if (!SessionManager.passwordSavingEnabled) {return false;}
        String savedPin = "";
        if (!BiometricSupport.isAvailable(getHostActivity())) {
            return false;
        }
        savedPin = DebugSettings2.getString(DebugSettings2.getAksRandomId());
        if (savedPin !=null && !"".equals(savedPin)) {
            return true;
        }
        return false;
    }

    public void onRetry() {
        continueCheck();
    }

    public void onLoginServerResponse(String response, InquiryTask task) {
        String digestValue;
        try {
            final JsonObjectWrapper parser = new JsonObjectWrapper(response);
            applyVariableUpdates(parser, task);
            if(!parser.isSuccess()) {
                final String errorCode = parser.refreshResponseCode();
                if ("X10".equalsIgnoreCase(errorCode)) {
                    AlertDialogHelper dialog = new AlertDialogHelper(this) {
                        @Override
                        public void doOk() {
                            super.doOk();
                            LoginController.applyUserConfigStatic(LoginController.this, parser);
                            LoginController.openHomeStatic(LoginController.this);
                        }
                    };
                    hideLoading();
                    dialog.showQuestion(questionTitle.getText(),
                            "(" + parser.refreshResponseCode() + ") " + parser.getResponseDescription());

                } else if ("X55".equalsIgnoreCase(errorCode)) {
                    clearAccountSettings();
                    retryPinDelay(0);
                } else if ("X75".equalsIgnoreCase(errorCode)) {
                    clearAccountSettings();
                    showPinLocked(0);
                } else {
                    AlertDialogHelper dialog = new AlertDialogHelper(this) {
                        @Override
                        public void doOk() {
                            super.doOk();
                            if ("X12".equalsIgnoreCase(errorCode)) {
                                LoginController.this.close();
                            }
                        }
                    };
                    hideLoading();
                    dialog.showInfo(alertTitle.getText(),
                            "(" + parser.refreshResponseCode() + ") " + parser.getResponseDescription());
                }

                getPinField().setText("");
                loginButton.setEnabled(true);
                return;
            }

            applyUserConfig(parser);

            digestValue = parser.getString("node.digest.0");

        } catch (Exception e) {
            if (e instanceof JSONException) {
                showErrorText(localize(((JSONException)e).getMessage()));

                loginButton.setEnabled(true);
                return;
            }
            else {
                showError(e.toString());
                getPinField().setText("");
                loginButton.setEnabled(true);
                return;
            }
        }

        if(StringUtil.getPendingDefaultAccount().equals("")) {
            DictionaryMap data = collectPendingData();
            if(data.size()==0) {
                routeToHome(digestValue);

                getPinField().setText("");
                loginButton.setEnabled(true);

            } else {
                flowState = stateLogin;
                submitPendingData(data);
            }
        } else {
            updateDefaultAccount();
        }
    }

    public boolean startLogin() {
        String url="";
        try {
            loginTask = new InquiryTask(this, "Login") {
                @Override
                public boolean retry(Object o) {
                    return LoginController.this.startLogin();
                }

                @Override
                public void onTimeout(boolean success, Exception e) { if(success) {LoginController.this.onTaskTimeout(this, e);} }

                @Override
                public void onConnectionError(boolean success, Exception e) { if(success) {LoginController.this.showTaskFailure(this, e); } }

                @Override
                public void onResponse(boolean success, String content) { // login
                    super.onResponse(success, content);
                    LoginController.this.onLoginServerResponse(content, this);
                }

                @Override
                public void onServerError(boolean fromCode, Exception e) { if(fromCode) {LoginController.this.onTaskServerError(this, e); } }
            };
            url = AppVersionInfo.baseUrl + "login";

            AppConfig.put("session.device.imei", SessionManager.getUserProfile().getImei());
            AppConfig.put("session.device.imsi", SessionManager.getConfig().getImsi());
            AppConfig.put("session.mobileno", SessionManager.getConfig().getMobileNumber());
                SessionManager.getUserProfile();
            AppConfig.put("session.device.id", ImageStorage.getDeviceId2());
            String server = StringUtil.getPendingDefaultAccount();
            if(server.equals("")) {
                server = getDefaultAccount().getText();
            }
            AppConfig.setDefaultAccountNumber(server);
            AppConfig.put("session.account.default", server);
            AppConfig.put("session.info.stateless", "0");

            String password;
            if(useSavedPassword) {
                password = savedPassword;
            } else {
                password = Base64Encoder.hash(this.getPinField().getText());
                savedPassword = password;
            }
            useSavedPassword = false;


            AppConfig.put("session.data.keys", "password");
            AppConfig.put("session.data.values", password);
            AppConfig.put("session.id.check","1");

            loginTask.setBlocking(true);
            SessionManager.loginLatch.await(10, TimeUnit.SECONDS);
            loginTask.execute(url, Clock.now());
            return true;
        } catch (Exception e) {
            loginTask.fail(e);
            return false;
        }
    }
}
