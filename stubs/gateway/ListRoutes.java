// Part of the gateway stand-in (see GatewayStandIn): Inquiry List at the inqlist path, the lists
// that the settings and information screens show, chosen by session.mode.
package gateway;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The lists of Inquiry List, by session.mode. */
public class ListRoutes {
    /** The app languages the gateway serves: id and name. */
    public static final String[][] LANGUAGES = {{"id", "Bahasa Indonesia"}, {"en", "English"}};

    /**
     *   language: languages (language.xid, language.name).
     * Any other mode is refused.
     */
    public static void list(Bank bank, Map<String, String> p, Map<String, Object> reply) throws Bank.Refusal {
        String mode = p.getOrDefault("session.mode", "");
        if ("language".equals(mode)) {
            List<Object> languages = new ArrayList<>();
            for (String[] l : LANGUAGES) {
                languages.add(Json.obj("language.xid", l[0], "language.name", l[1]));
            }
            reply.put("languages", languages);
            return;
        }
        throw new Bank.Refusal("30", "Daftar tidak dikenal");
    }
}
