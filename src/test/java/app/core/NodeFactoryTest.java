package app.core;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The screen registry: every type and variant it names gives its screen. */
@RunWith(RobolectricTestRunner.class)
public class NodeFactoryTest {
    @After
    public void clearVariables() {
        SessionManager.variables.clear();
    }

    @Test
    public void everyTypeAndVariantGivesItsScreen() {
        Robolectric.buildActivity(GatewayClientTest.Launcher.class).setup();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        FormScreen parent = Robolectric.buildActivity(FormActivity.class, intent).setup().get().form;
        for (int i = 0; i < NodeFactory.classByType.size(); i++) {
            int type = NodeFactory.classByType.keyAt(i);
            FormScreen screen = InquiryScreen2.createForType(type, parent);
            assertEquals("type " + type, NodeFactory.classByType.valueAt(i), screen == null ? null : screen.getClass());
        }
        // a variant is chosen by the gateway's variable Screen.Node.Type.Sub.Class.<type>
        for (Object entry : NodeFactory.classByVariant.entrySet()) {
            String[] key = ((String) ((Map.Entry) entry).getKey()).split("\\.");
            Dimens.registerVariable("Screen.Node.Type.Sub.Class." + key[0], 0, key[1], "");
            FormScreen screen = InquiryScreen2.createForType(Integer.parseInt(key[0]), parent);
            assertEquals(((Map.Entry) entry).getValue(), screen == null ? null : screen.getClass());
            SessionManager.variables.remove("Screen.Node.Type.Sub.Class." + key[0] + ".0");
        }
    }
}
