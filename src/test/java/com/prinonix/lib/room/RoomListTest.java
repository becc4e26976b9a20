/*
 * Checks that requestRoomList pages rooms by category. Judged from the results, the arguments are
 * category, page from 1 and page size. Category 0 in pages of 2 gives rooms 1 and 2 on page 1,
 * room 5 on page 3 and nothing on page 4.
 */
package com.prinonix.lib.room;

import static org.junit.Assert.assertEquals;

import com.prinonix.lib.SdkTestBase;
import com.prinonix.lib.sdk.WawaClient;
import com.prinonix.lib.sdk.bean.WwRoom;
import com.prinonix.lib.sdk.room.WwRoomManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RoomListTest extends SdkTestBase {

    @Test
    public void roomsComeInPagesOfTheCategory() throws Exception {
        login("rooms");
        WwRoomManager rooms = WawaClient.getManager(WwRoomManager.class);
        assertEquals("[1, 2]", ids(call(cb -> rooms.requestRoomList(0, 1, 2, cb))));
        assertEquals("[5]", ids(call(cb -> rooms.requestRoomList(0, 3, 2, cb))));
        assertEquals("[]", ids(call(cb -> rooms.requestRoomList(0, 4, 2, cb))));
        // Page size 20 fits all of category 2 on page 1. Its first room carries its doll's name
        // and the price 30 with the coin unit, and its second room is in state 1.
        List<WwRoom> pets = call(cb -> rooms.requestRoomList(2, 1, 20, cb));
        assertEquals("[3, 4]", ids(pets));
        assertEquals("企鹅公仔", pets.get(0).getWawa().getName());
        assertEquals("30币", pets.get(0).getWawa().getCoinWithUnit());
        assertEquals(1, pets.get(1).getState());
    }

    /**
     * Joins room ids as List.toString does, e.g. "[1, 2]", so a whole page is compared in one
     * assertion; an empty page gives "[]".
     */
    private static String ids(List<WwRoom> rooms) {
        List<Integer> ids = new ArrayList<>();
        for (WwRoom r : rooms) ids.add(r.getId());
        return ids.toString();
    }
}
