/*
 * Tests how YsSdk.submitExtraData routes a role report by login state and channel: to the server's
 * event log, to VivoUnionSDK, or to the alive endpoint. Reports are picked out of the server's
 * recorded requests by their role_id field.
 */
package com.ys.sdk.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.vivo.unionsdk.open.VivoUnionSDK;
import com.ys.sdk.base.manager.SdkManager;
import com.ys.sdk.base.model.RoleInfo;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** YsSdk.submitExtraData. */
public class RoleReportTest extends SdkTestCase {

    /**
     * Only the scene, the first argument, differs between calls; the rest describe one fixed role
     * at level 12 on server s1.
     */
    private static RoleInfo role(int scene) {
        return new RoleInfo(scene, "r1", "Hero", 12, "s1", "Server 1", 0, 0, "", 0, 0, 0);
    }

    private List<Map<String, String>> roleReports(String path) {
        List<Map<String, String>> reports = new ArrayList<Map<String, String>>();
        for (Map<String, String> request : server.requests(path)) {
            // The start report from init also goes to /log/event.php but has no role_id, so it is
            // left out.
            if (request.containsKey("role_id")) {
                reports.add(request);
            }
        }
        return reports;
    }

    @Test
    public void scenesTwoAndThreeSendAtOnceAndEnterGoesToVivo() throws Exception {
        loginGame("88001");
        YsSdk.getInstance().submitExtraData(role(1));
        YsSdk.getInstance().submitExtraData(role(2));
        YsSdk.getInstance().submitExtraData(role(3));
        // Three scenes are submitted, and the test waits until two role reports have reached the
        // server.
        await(() -> roleReports("/log/event.php").size() == 2);
        Map<String, String> report = roleReports("/log/event.php").get(0);
        // user_id is the id that the login gave, not the vivo uid 88001 itself.
        assertEquals("u88001", report.get("user_id"));
        assertEquals("Server 1", report.get("server_name"));
        assertEquals("12", report.get("role_level"));
        assertEquals("100010000007", report.get("tag1"));
        // Only one of the three submissions reaches VivoUnionSDK, as role id, level, name, server
        // id and server name joined by slashes.
        assertEquals(List.of("r1/12/Hero/s1/Server 1"), VivoUnionSDK.reportedRoles);
        // After role reports, SdkManager's timer has been started.
        assertNotNull(field(SdkManager.getInstance(), "mTimer"));
    }

    @Test
    public void aReportBeforeLoginIsRefusedAndChannelOneGoesToAlive() {
        initGame();
        YsSdk.getInstance().submitExtraData(role(3));
        // A refused report gives nothing to await, so settle gives any stray request time to
        // appear.
        settle();
        assertTrue(roleReports("/log/event.php").isEmpty());
        assertTrue(VivoUnionSDK.reportedRoles.isEmpty());

        // Channel 1 is set after init and before login, and it changes where the later report
        // goes.
        YsSdk.getInstance().getGameConfig().setChannelId(1);
        VivoUnionSDK.setAccount("player", "88001", "token");
        YsSdk.getInstance().login();
        await(() -> listener.user != null);
        YsSdk.getInstance().submitExtraData(role(2));
        await(() -> roleReports("/user/alive.php").size() == 1);
        assertTrue(roleReports("/log/event.php").isEmpty());
    }
}
