/*
 * Checks that the overflow menu's chat item hands the user to Freshchat and then closes its own
 * screen. The user's stored email, gender and age, and the saved hearing profile, are passed as
 * user properties.
 */
package com.solvotia.usound.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.freshchat.consumer.sdk.Freshchat;
import com.solvotia.usound.R;

import org.junit.Test;

import java.util.Map;

import co.solvotia.uTordaNex.uSoundCore.iface.BasePrefs;

public class ChatTest extends MainTestBase {

    @Test
    public void openingTheChatHandsTheUserToFreshchat() {
        BasePrefs.putString(app, "user_email", "ana.b@example.com");
        BasePrefs.putString(app, "user_gender", "F");
        BasePrefs.putString(app, "user_age", "30");
        BasePrefs.putString(app, "user_test_choice", "start_test");
        Freshchat freshchat = Freshchat.getInstance(app);
        // openFromMenu first saves the audiogram 25, 35, 45, 50, 60, 40, 25 for both ears. The
        // last three properties report it per ear, joined by " // ".
        OverflowMenuActivity chat = openFromMenu(R.id.action_freshchat);

        assertEquals(1, freshchat.getConversationsShownCount());
        assertTrue(chat.isFinishing());
        assertEquals("ana.b@example.com", freshchat.getUser().getEmail());
        // The first name is the part of the stored email before the @.
        assertEquals("ana.b", freshchat.getUser().getFirstName());
        Map<String, String> user = freshchat.getUserProperties();
        // The stored gender "F" is sent as "Female".
        assertEquals("Female", user.get("Sexo"));
        assertEquals("30", user.get("Edad"));
        assertEquals("Premium", user.get("Tipo licencia"));
        assertEquals("Severo // Severo", user.get("Grado perdida L_R"));
        assertEquals("66 // 66", user.get("Porcentaje audicion L_R"));
        assertEquals("[25, 35, 45, 50, 60, 40, 25] // [25, 35, 45, 50, 60, 40, 25]", user.get("Valores L_R"));
    }
}
