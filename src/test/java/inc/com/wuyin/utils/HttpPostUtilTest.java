/*
 * Checks HttpPostUtil against the shared ApiServer with an echo endpoint, and against a port where
 * nothing listens.
 */
package inc.com.wuyin.utils;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSONObject;

import inc.com.wuyin.stubserver.ApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.ServerSocket;

@RunWith(RobolectricTestRunner.class)
public class HttpPostUtilTest {

    @Test
    public void postsTheJsonAndReturnsTheReply() throws Exception {
        ApiServer server = ApiServer.shared();
        server.register("test/echo", new ApiServer.Api() {
            @Override
            public JSONObject call(JSONObject request) {
                // Echoes the request inside ApiServer.ok's envelope, where the test reads it back
                // under "result".
                return ApiServer.ok(request);
            }
        });
        JSONObject json = new JSONObject();
        json.put("nickName", "小王");
        String reply = HttpPostUtil.httpPost(server.prefix() + "test/echo", json, false);
        assertEquals("小王", JSONObject.parseObject(reply).getJSONObject("result").getString("nickName"));
    }

    @Test
    public void givesTheOfflineMarkerWhenNothingListens() throws Exception {
        // Binding port 0 and then closing the socket yields a port that was just free, so the
        // connection is refused.
        ServerSocket socket = new ServerSocket(0);
        int port = socket.getLocalPort();
        socket.close();
        // A refused connection comes back as the string "NetError" rather than as an exception.
        assertEquals("NetError", HttpPostUtil.sendPost("http://127.0.0.1:" + port + "/minsu_s/x", new JSONObject()));
    }
}
