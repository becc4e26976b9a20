/*
 * Checks one claw round end to end through the game manager. The coin balance is read before and
 * after the round. The recorded states and statuses in seen are checked for order and content. The
 * prize box is checked against the round's result. A second case lowers startCoins so that a start
 * request yields 1102 and play never begins.
 */
package com.prinonix.lib.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.prinonix.lib.SdkTestBase;
import com.prinonix.lib.sdk.WawaClient;
import com.prinonix.lib.sdk.bean.WwGameResult;
import com.prinonix.lib.sdk.bean.prize.WwUserWawaModel;
import com.prinonix.lib.sdk.constants.GameState;
import com.prinonix.lib.sdk.constants.GameStatus;
import com.prinonix.lib.sdk.game.WwGameManager;
import com.prinonix.lib.sdk.user.WwUserManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class GameRoundTest extends SdkTestBase {

    @Test
    public void roundIsChargedPlayedAndEndsWithItsResult() throws Exception {
        login("player");
        WwUserManager users = WawaClient.getManager(WwUserManager.class);
        int coins = call(users::requestMyRichInfo).getCoin();

        WwGameResult result = playRound(1);

        assertEquals(30000, startTick);
        assertTrue(result.getState() == 1 || result.getState() == 2);
        // Playing status must come right after the Playing state; if it never came, indexOf gives
        // -1 and seen.get(-2) throws instead of failing the assertion.
        int at = seen.indexOf(GameStatus.Playing);
        assertEquals(GameState.Playing, seen.get(at - 1));
        // seen holds mixed entries: GameState and GameStatus constants, a "room:" string with the
        // result state, and in the second test an int code.
        assertTrue(seen.containsAll(Arrays.asList(GameState.Moving, GameState.Claw, GameStatus.Waiting,
                "room:" + result.getState(), GameStatus.Confirm)));
        // The round must end back in Idle, with this user no longer the player.
        assertEquals(GameState.Idle, seen.get(seen.size() - 1));
        assertFalse(WawaClient.getManager(WwGameManager.class).isPlayer());
        // Each round is expected to cost exactly 20 coins.
        assertEquals(coins - 20, call(users::requestMyRichInfo).getCoin());
        WwUserWawaModel box = call(cb -> users.requestMyWawaList(1, cb));
        // Only state 2 counts one deposited doll, so 2 is treated as a catch and 1 as a miss.
        assertEquals(result.getState() == 2 ? 1 : 0, box.getDepositCount());
    }

    @Test
    public void startWithoutCoinsReportsNotEnough() throws Exception {
        // 5 coins is fewer than the 20 the first test sees charged for a round.
        server.db.put("startCoins", 5);
        login("poor");
        enter(1);
        WawaClient.getManager(WwGameManager.class).requestStartGame();
        await(() -> seen.contains(1102));
        assertFalse(seen.contains(GameStatus.Playing));
    }
}
