/*
 * Tests YsSdk.pay end to end: creating the order at add_order.php, the vivo pay built from it, and
 * the check.php report after a paid result. It also covers pay before login and the missed orders
 * vivo reports at the next login. payment builds a 6.0 payment for role r1 at level 12.
 */
package com.ys.sdk.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;
import com.ys.sdk.base.model.PaymentInfo;
import com.ys.sdk.base.model.RoleInfo;

import org.junit.Test;

import java.util.List;
import java.util.Map;

import stubs.ServerStub;

/** YsSdk.pay and vivo's missed orders. */
public class PayTest extends SdkTestCase {

    private static PaymentInfo payment(String orderId) {
        PaymentInfo payment = new PaymentInfo();
        payment.setOrderId(orderId);
        payment.setAmount(6.0);
        payment.setProductName("60 gems");
        payment.setProductDesc("a pouch of gems");
        payment.setExtension("ext-" + orderId);
        payment.setRoleInfo(new RoleInfo(3, "r1", "Hero", 12, "s1", "Server 1", 0, 0, "", 0, 0, 0));
        return payment;
    }

    @Test
    public void payCreatesAnOrderPaysAtVivoAndReportsItComplete() {
        loginGame("88001");
        VivoUnionSDK.setNextPayPaid(true);
        YsSdk.getInstance().pay(payment("g-1"));
        await(() -> !VivoUnionSDK.completedOrders.isEmpty());

        Map<String, String> order = server.requests("/pay/add_order.php").get(0);
        assertEquals("g-1", order.get("app_order_id"));
        assertEquals("6.0", order.get("money"));
        assertEquals("u88001", order.get("user_id"));
        assertEquals("r1", order.get("role_id"));
        Map<String, String> pay = VivoUnionSDK.lastPayInfo.toMapParams();
        String orderId = pay.get("cpOrderNumber");
        assertNotEquals("g-1", orderId);
        assertEquals("600", pay.get("orderAmount"));
        assertEquals("105512345", pay.get("appId"));
        assertEquals(ServerStub.NOTIFY_URL, pay.get("notifyUrl"));
        assertEquals("ext-g-1", pay.get("extInfo"));
        assertEquals("88001", pay.get("extUid"));
        assertEquals("12", pay.get("roleLevel"));
        assertEquals(32, pay.get("vivoSignature").length());
        Map<String, String> check = server.requests("/pay/vivo/check.php").get(0);
        assertEquals(orderId, check.get("cpOrderNumber"));
        assertEquals("vivo1", check.get("orderNumber"));
        assertEquals(List.of("[vivo1] false"), VivoUnionSDK.completedOrders);
    }

    @Test
    public void payBeforeLoginLogsInAndAnUnpaidPaymentReportsNothing() {
        initGame();
        VivoUnionSDK.setAccount("player", "88001", "token");
        YsSdk.getInstance().pay(payment("g-1"));
        await(() -> listener.user != null);
        assertTrue(server.requests("/pay/add_order.php").isEmpty());

        PaymentInfo cents = payment("g-2");
        cents.setAmount(0.29);
        YsSdk.getInstance().pay(cents);
        await(() -> VivoUnionSDK.lastPayInfo != null);
        assertEquals("29", VivoUnionSDK.lastPayInfo.toMapParams().get("orderAmount"));
        settle();
        assertTrue(server.requests("/pay/vivo/check.php").isEmpty());
        assertTrue(VivoUnionSDK.completedOrders.isEmpty());
    }

    @Test
    public void missedOrdersAreCheckedAtLoginAndOnlyKnownOnesReportedAsReorders() {
        loginGame("88001");
        YsSdk.getInstance().pay(payment("g-1"));
        await(() -> VivoUnionSDK.lastPayInfo != null);
        VivoPayInfo unpaid = VivoUnionSDK.lastPayInfo;
        VivoUnionSDK.addMissOrder(new OrderResultInfo(unpaid.getCpOrderNo(), unpaid.getTransNo()));
        VivoUnionSDK.addMissOrder(new OrderResultInfo("YS-unknown", "vivo-x"));

        YsSdk.getInstance().login();
        await(() -> server.requests("/pay/vivo/check.php").size() == 2 && !VivoUnionSDK.completedOrders.isEmpty());
        settle();
        assertEquals(List.of("[" + unpaid.getTransNo() + "] true"), VivoUnionSDK.completedOrders);
    }
}
