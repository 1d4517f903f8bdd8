package app.core;

import static app.core.GatewayClientTest.latestDialogMessage;
import static app.core.GatewayClientTest.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import gateway.Bank;
import gateway.GatewayStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The favourites screens: the bill variant that deletes, the bill editor, the folders. */
@RunWith(RobolectricTestRunner.class)
public class FavoriteScreensTest {
    private GatewayStandIn gateway;
    private Bank bank;
    private FormScreen teller;

    @Before
    public void openTellerAgainstTheGateway() throws Exception {
        bank = Bank.sample();
        gateway = new GatewayStandIn(bank, 0);
        gateway.start();
        AppVersionInfo.baseUrl = gateway.baseUrl();
        Robolectric.buildActivity(GatewayClientTest.Launcher.class).setup();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        teller = Robolectric.buildActivity(FormActivity.class, intent).setup().get().form;
        Dimens.putValue("session.mobileno", "6281234567890");
    }

    @After
    public void stopGateway() {
        gateway.stop();
        SessionManager.sessionData.clear();
    }

    private static FormActivity open(FormScreen screen) {
        screen.openFormActivity();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(FormActivity.class, intent).setup().get();
    }

    @Test
    public void confirmationVariantDeletesABillFavouriteAndLeavesOnceTheSuccessIsRead() throws InterruptedException {
        ConfirmationScreen3 screen = new ConfirmationScreen3(teller);
        // Opened as the menu opens a node's screen: its start asks for the bill favourites.
        assertTrue(screen.beginForm(2));
        waitFor(() -> screen.getBankOptions() != null);
        assertArrayEquals(new String[]{"Nama Favorite", "Pulsa Ibu"}, screen.getFavoriteNames());
        FormActivity activity = open(screen);

        screen.accountPicker.setSelectedIndex(1);
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) screen.pinInput.control).setText("123456");
        ((Button) screen.nextButton.control).performClick();
        Bank.Customer budi = bank.byMobile("6281234567890");
        waitFor(() -> budi.favorites.size() == 1);
        waitFor(() -> latestDialogMessage().contains("berhasil dihapus"));
        assertEquals("2", budi.favorites.get(0).xid);

        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(activity::isFinishing);
    }

    /** The bill editor, opened by the bill favourites' reply, with the first favourite chosen. */
    private FavoriteBillEditor openEditor() throws InterruptedException {
        FavoriteBillEditor editor = new FavoriteBillEditor(teller);
        assertTrue(editor.requestFavorites(editor.getSettings(), "2"));
        Intent[] opened = new Intent[1];
        waitFor(() -> opened[0] != null || (opened[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        Robolectric.buildActivity(FormActivity.class, opened[0]).setup();
        editor.accountPicker.setSelectedIndex(1);
        shadowOf(Looper.getMainLooper()).idle();
        return editor;
    }

    private static void save(FavoriteBillEditor editor, String name, String pin) {
        ((EditText) editor.billIdInput.control).setText(name);
        ((EditText) editor.accountInput.control).setText(pin);
        ((Button) editor.submitButton.control).performClick();
    }

    @Test
    public void editorRenamesTheChosenBillFavouriteAtTheGatewayAndInThePicker() throws InterruptedException {
        FavoriteBillEditor editor = openEditor();
        assertEquals("081298765432", editor.nameInput.getValue());
        assertEquals("Pulsa Ibu", editor.billIdInput.getValue());

        save(editor, "Pulsa Mama", "123456");
        Bank.Favorite pulsa = bank.byMobile("6281234567890").favorites.get(0);
        waitFor(() -> pulsa.name.equals("Pulsa Mama"));
        waitFor(() -> latestDialogMessage().equals("Favorit berhasil diubah"));
        assertArrayEquals(new Object[]{"Nama Favorite", "Pulsa Mama"}, editor.accountPicker.getItems());
    }

    @Test
    public void editorRefusesAnUnchangedNameAndAWrongPin() throws InterruptedException {
        FavoriteBillEditor editor = openEditor();
        save(editor, "Pulsa Ibu", "123456");
        waitFor(() -> latestDialogMessage().contains("Nama favorit sudah ada"));

        save(editor, "Pulsa Mama", "111111");
        waitFor(() -> latestDialogMessage().contains("PIN yang anda masukkan salah"));
        assertEquals("Pulsa Ibu", bank.byMobile("6281234567890").favorites.get(0).name);
    }

    /** The favourites' folder screen, opened as the menu opens it, with its list laid out. */
    private FavoritesScreen openFolders() throws InterruptedException {
        FavoritesScreen screen = new FavoritesScreen(teller);
        assertTrue(screen.beginForm(2));
        waitFor(() -> screen.getFavoriteList() != null);
        open(screen);
        ListView view = (ListView) folderList(screen).listView;
        view.measure(0, 0);
        view.layout(0, 0, 480, 800);
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    private static ListViewScreen folderList(FavoritesScreen screen) {
        return (ListViewScreen) screen.contentPanel.getChild(screen.contentPanel.getChildCount() - 1);
    }

    @Test
    public void folderScreenListsEveryFavouriteAndATapAsksForItsMenuNode() throws InterruptedException {
        FavoritesScreen screen = openFolders();
        assertEquals(2, screen.getFavoriteList().size());
        ListViewScreen list = folderList(screen);
        ListView view = (ListView) list.listView;
        LayoutPanel row = (LayoutPanel) list.getItem(1);
        ContainerLayout texts = (ContainerLayout) row.getChild(1);
        assertEquals("Transfer Adik", ((TextViewPresenter) texts.getChild(0)).getText());
        assertEquals("Transfer", ((TextViewPresenter) texts.getChild(2)).getText());

        // The tap asks the gateway for the favourite's node (Inquiry Folder); the screen of the node
        // comes from NodeFactory.
        view.performItemClick(view.getChildAt(1), 1, 1);
        waitFor(() -> screen.getNodeData().getXid() == 20);
        assertEquals("Transfer", screen.getNodeData().getTitle());
        assertEquals("TRANSFER", screen.getNodeData().getTypeId());
    }

    @Test
    public void folderScreenShowsTheGatewaysRefusalOfAMissingNode() throws InterruptedException {
        bank.byMobile("6281234567890").favorites.get(0).node = new Bank.Node(99, 1, 9, "HILANG", "Hilang", "");
        FavoritesScreen screen = openFolders();
        ListView view = (ListView) folderList(screen).listView;
        view.performItemClick(view.getChildAt(0), 0, 0);
        waitFor(() -> latestDialogMessage().equals("(12) Menu tidak ditemukan"));
        assertEquals(0, screen.getNodeData().getXid());
    }
}
