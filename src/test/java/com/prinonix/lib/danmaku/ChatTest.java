/*
 * Checks the chat path of the danmaku manager: a logged-in user registers a message callback,
 * enters room 2 and sends a line, and the callback collects the relayed chat and a room update. A
 * blank line is then refused through the send's error callback with code 20, not relayed.
 */
package com.prinonix.lib.danmaku;

import static org.junit.Assert.assertEquals;

import com.prinonix.lib.SdkTestBase;
import com.prinonix.lib.sdk.WawaClient;
import com.prinonix.lib.sdk.bean.danmaku.BaseMessage;
import com.prinonix.lib.sdk.bean.danmaku.WwChatMessage;
import com.prinonix.lib.sdk.bean.danmaku.WwRoomUpdateMessage;
import com.prinonix.lib.sdk.danmaku.WwDanmakuManager;
import com.prinonix.lib.sdk.game.MessageCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChatTest extends SdkTestBase {

    @Test
    public void chatIsRelayedToTheRoomAndBlankChatRefused() throws Exception {
        login("talker");
        List<BaseMessage> messages = new ArrayList<>();
        List<Integer> errors = new ArrayList<>();
        WwDanmakuManager danmaku = WawaClient.getManager(WwDanmakuManager.class);
        // The callback is kept in a variable so that the regist(callback, false) call at the end
        // can unregister this same instance.
        MessageCallback callback = messages::add;
        // Registered before entering the room, so messages that arrive while entering are
        // collected as well.
        danmaku.regist(callback, true);
        enter(2);

        danmaku.sendDanmakuMsg("你好", null, (code, msg) -> errors.add(code));
        await(() -> messages.stream().anyMatch(m -> m instanceof WwChatMessage));
        // get() is safe here only because the await above has already seen a chat in the list.
        WwChatMessage chat = (WwChatMessage) messages.stream().filter(m -> m instanceof WwChatMessage).findFirst().get();
        assertEquals("你好", chat.getContent());
        assertEquals("nick-talker", chat.getFromUser().getNickName());
        WwRoomUpdateMessage update = (WwRoomUpdateMessage) messages.stream()
                .filter(m -> m instanceof WwRoomUpdateMessage).findFirst().get();
        assertEquals(1, update.getLiveData().getOnline());

        // The text is only spaces, so the test waits on the error list instead of the message list
        // and expects the first code to be 20.
        danmaku.sendDanmakuMsg("  ", null, (code, msg) -> errors.add(code));
        await(() -> !errors.isEmpty());
        assertEquals(20, (int) errors.get(0));
        danmaku.regist(callback, false);
    }
}
