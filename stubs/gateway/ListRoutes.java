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
     * The bank's ATMs: name, address, other information (opening hours), latitude and longitude
     * (null where the place is not known).
     */
    public static final Object[][] ATMS = {
            {"ATM Sudirman", "Jl. Jend. Sudirman Kav. 1, Jakarta", "24 jam", -6.2088, 106.8228},
            {"ATM Thamrin", "Jl. M.H. Thamrin No. 5, Jakarta", "24 jam", -6.1935, 106.8230},
            {"ATM Dago", "Jl. Ir. H. Juanda No. 10, Bandung", "06:00 - 22:00", null, null}};

    /** The bank's branches: id, name, address, other information, latitude and longitude (null where not known). */
    public static final Object[][] BRANCHES = {
            {"001", "KCU Jakarta Kota", "Jl. Pintu Besar Utara No. 3, Jakarta", "Senin - Jumat 08:00 - 15:00", -6.1352, 106.8133},
            {"002", "KC Bandung Asia Afrika", "Jl. Asia Afrika No. 51, Bandung", "Senin - Jumat 08:00 - 15:00", -6.9218, 107.6071},
            {"003", "KCP Bogor", "Jl. Pajajaran No. 7, Bogor", "Senin - Sabtu 08:00 - 12:00", null, null}};

    /**
     *   language: languages (language.xid, language.name).
     *   branch: branchs (branch.id, branch.name, branch.address, branch.other, branch.latitude,
     *   branch.longitude).
     *   "" (none): atms, each with its name under the key "" as the app reads it, atm.address,
     *   atm.other, atm.latitude, atm.longitude.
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
        if ("branch".equals(mode)) {
            List<Object> branches = new ArrayList<>();
            for (Object[] b : BRANCHES) {
                branches.add(Json.obj("branch.id", b[0], "branch.name", b[1], "branch.address", b[2], "branch.other", b[3],
                        "branch.latitude", b[4], "branch.longitude", b[5]));
            }
            reply.put("branchs", branches);
            return;
        }
        if (mode.isEmpty()) {
            List<Object> atms = new ArrayList<>();
            for (Object[] a : ATMS) {
                atms.add(Json.obj("atm.name", a[0], "atm.address", a[1], "atm.other", a[2], "atm.latitude", a[3], "atm.longitude", a[4]));
            }
            reply.put("atms", atms);
            return;
        }
        throw new Bank.Refusal("30", "Daftar tidak dikenal");
    }
}
