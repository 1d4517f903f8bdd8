package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import gateway.Bank;
import gateway.GatewayStandIn;

/** The gateway stand-in's rules, over real HTTP, as the app sends its requests. */
public class GatewayStandInTest {
    private static final String MOBILE = "6281234567890";
    private GatewayStandIn gateway;

    @Before
    public void startGateway() throws IOException {
        gateway = new GatewayStandIn(Bank.sample(), 0);
        gateway.start();
    }

    @After
    public void stopGateway() {
        gateway.stop();
    }

    /** Posts the pairs as a form to the path and gives the reply text. */
    private String post(String path, String... pairs) throws IOException {
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < pairs.length; i += 2) {
            if (body.length() > 0) {
                body.append('&');
            }
            body.append(URLEncoder.encode(pairs[i], "UTF-8")).append('=').append(URLEncoder.encode(pairs[i + 1], "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(gateway.baseUrl() + path).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, connection.getResponseCode());
        return new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    private static String code(String reply) {
        Matcher m = Pattern.compile("\"response\\.code\":\"([^\"]*)\"").matcher(reply);
        assertTrue(reply, m.find());
        return m.group(1);
    }

    private String verifyPin(String pin, String rrn) throws IOException {
        return post("transaction", "session.mobileno", MOBILE, "session.trx.rrn", rrn, "session.trx.pin", pin);
    }

    @Test
    public void wrongPinIsRefusedAndRightPinAccepted() throws IOException {
        assertEquals("55", code(verifyPin("111111", "T1")));
        assertEquals("00", code(verifyPin("123456", "T2")));
        assertEquals("14", code(post("transaction", "session.mobileno", "620000", "session.trx.rrn", "T3",
                "session.trx.pin", "123456")));
    }

    @Test
    public void changedPinHoldsForTheNextRequest() throws IOException {
        assertEquals("55", code(post("transaction", "session.mobileno", MOBILE, "session.trx.rrn", "T1",
                "session.trx.pin", "000000", "session.trx.newpin", "246810")));
        assertEquals("00", code(post("transaction", "session.mobileno", MOBILE, "session.trx.rrn", "T2",
                "session.trx.pin", "123456", "session.trx.newpin", "246810")));
        assertEquals("55", code(verifyPin("123456", "T3")));
        assertEquals("00", code(verifyPin("246810", "T4")));
    }

    @Test
    public void dataMobileIsAddedInquiredAndDeleted() throws IOException {
        String added = post("datamobilemanipulation", "session.mobileno", MOBILE, "session.data.keys", "flag.registered|",
                "session.data.values", "1|", "session.data.group", "data", "session.data.mode", "1");
        assertEquals("00", code(added));
        String found = post("inqdatamobile", "session.mobileno", MOBILE, "session.data.keys", "flag.registered|",
                "session.data.group", "data", "session.data.mode", "0");
        assertEquals("00", code(found));
        assertTrue(found, found.contains("{\"data.key\":\"flag.registered\",\"data.value\":\"1\"}"));
        assertEquals("00", code(post("datamobilemanipulation", "session.mobileno", MOBILE,
                "session.data.keys", "flag.registered|", "session.data.group", "data", "session.data.mode", "2")));
        String after = post("inqdatamobile", "session.mobileno", MOBILE, "session.data.keys", "flag.registered|",
                "session.data.group", "data", "session.data.mode", "0");
        assertFalse(after, after.contains("flag.registered"));
        assertEquals("25", code(post("datamobilemanipulation", "session.mobileno", MOBILE,
                "session.data.keys", "flag.registered|", "session.data.group", "data", "session.data.mode", "2")));
    }

    @Test
    public void logoutEndsTheSession() throws IOException {
        assertEquals("63", code(post("login", "session.mobileno", MOBILE, "session.data.keys", "password",
                "session.data.values", "salah")));
        String login = post("login", "session.mobileno", MOBILE, "session.data.keys", "password",
                "session.data.values", Bank.passwordDigest("rahasia1"));
        Matcher m = Pattern.compile("\"variable.name\":\"session.id\",\"variable.value\":\"([0-9a-f]+)\"").matcher(login);
        assertTrue(login, m.find());
        String sessionId = m.group(1);
        assertEquals("00", code(post("inqfavorite", "session.id", sessionId, "session.trx.favorite.type", "PULSA")));
        assertEquals("00", code(post("logout", "session.id", sessionId)));
        assertEquals("X12", code(post("inqfavorite", "session.id", sessionId, "session.trx.favorite.type", "PULSA")));
        assertEquals("X12", code(post("", "session.id", sessionId)));
    }
}
