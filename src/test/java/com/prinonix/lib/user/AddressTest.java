/*
 * Walks an address book through add, set-default and delete. The first address added becomes the
 * default on its own, and the default can be moved to another address. After the first address is
 * deleted, the remaining one is listed as default. The static address helper is also used by the
 * shipping test.
 */
package com.prinonix.lib.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.prinonix.lib.SdkTestBase;
import com.prinonix.lib.sdk.WawaClient;
import com.prinonix.lib.sdk.bean.WwAddress;
import com.prinonix.lib.sdk.bean.WwEmptyResponse;
import com.prinonix.lib.sdk.user.WwUserManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AddressTest extends SdkTestBase {

    @Test
    public void addressAddedMadeDefaultAndDeleted() throws Exception {
        login("addr");
        WwUserManager users = WawaClient.getManager(WwUserManager.class);
        WwAddress home = call(cb -> users.requestAddAddress(address("张三", "家里 1 号"), cb));
        WwAddress office = call(cb -> users.requestAddAddress(address("李四", "公司 2 号"), cb));
        assertTrue(home.isDefault());
        assertFalse(office.isDefault());
        // The whole address joins province, city, district and street with no separators.
        assertEquals("广东省深圳市南山区公司 2 号", office.getWholeAddress());

        // The explicit type argument is needed because the result is unused and an implicitly
        // typed lambda gives call nothing to infer WwEmptyResponse from.
        SdkTestBase.<WwEmptyResponse>call(cb -> users.requestSetDefaultAddress(office.getId(), cb));
        assertEquals(office.getId(), call(users::requestDefaultAddress).getId());

        SdkTestBase.<WwEmptyResponse>call(cb -> users.requestDeleteAddress(home.getId(), cb));
        List<WwAddress> left = call(users::requestMyAddressList);
        assertEquals(1, left.size());
        assertEquals("李四", left.get(0).getName());
        // Deleting the old default does not disturb the default flag moved to the remaining
        // address.
        assertTrue(left.get(0).isDefault());
    }

    /**
     * Builds an address with fixed phone and region, so only name and street differ between calls.
     */
    static WwAddress address(String name, String street) {
        WwAddress a = new WwAddress();
        a.setName(name);
        a.setPhone("13800138000");
        a.setProvince("广东省");
        a.setCity("深圳市");
        a.setDistrict("南山区");
        a.setAddress(street);
        return a;
    }
}
