// Part of the gateway stand-in (see GatewayStandIn): the favourites screens' transactions,
// answered from the Bank.
package gateway;

import java.util.Map;

/** The favourites screens' transactions on the gateway's transaction path. */
public class FavoriteRoutes {
    /**
     * Answers the transaction if it is one of the favourites screens'; false leaves it to the
     * other transactions.
     *   Delete Favorite Account (session.trx.favorite.xid, with session.trx.pin): removes that
     *   favourite of the customer.
     *   Edit Favorite Bill (also session.trx.favorite.name, the new name, and favorite.id, its
     *   number; the bill editor sends the favourite's old name as its xid): renames it.
     */
    public static boolean transaction(Bank bank, Bank.Customer c, Map<String, String> p, Map<String, Object> reply)
            throws Bank.Refusal {
        String xid = p.get("session.trx.favorite.xid");
        if (xid == null || xid.isEmpty()) {
            return false;
        }
        bank.checkPin(c, p.get("session.trx.pin"));
        String newName = p.getOrDefault("session.trx.favorite.name", "");
        if (!newName.isEmpty()) {
            for (Bank.Favorite f : c.favorites) {
                if ((f.xid.equals(xid) || f.name.equalsIgnoreCase(xid)) && f.id.equals(p.get("session.trx.favorite.id"))) {
                    f.name = newName;
                    reply.put("trx", GatewayStandIn.trx("00", "Favorit " + xid + " diubah menjadi " + newName));
                    return true;
                }
            }
            throw new Bank.Refusal("14", "Favorit tidak ditemukan");
        }
        for (Bank.Favorite f : c.favorites) {
            if (f.xid.equals(xid)) {
                c.favorites.remove(f);
                reply.put("trx", GatewayStandIn.trx("00", "Favorit " + f.name + " dihapus"));
                return true;
            }
        }
        throw new Bank.Refusal("14", "Favorit tidak ditemukan");
    }
}
