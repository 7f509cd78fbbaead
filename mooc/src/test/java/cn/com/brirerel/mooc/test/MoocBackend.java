package cn.com.brirerel.mooc.test;

import com.brirerel.stub.server.StubServer;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * One stub server for the whole test run. Started before the app reads AppConstants, it points the
 * app at its mooc part through the system property mooc.api.url.
 */
public class MoocBackend {
    private static StubServer server;

    public static synchronized StubServer server() {
        if (server == null) {
            try {
                server = StubServer.start(0);
            } catch (Exception e) {
                throw new AssertionError(e);
            }
            System.setProperty("mooc.api.url", server.url() + "/mooc/");
        }
        return server;
    }

    /**
     * Test data: the user of the phone has bought the course, an order of it at the time (ms) put
     * into the running stand-in's orders table (once), since the stand-in takes no payment.
     */
    public static void bought(String phone, String courseId, long createTime) {
        try {
            Field mooc = StubServer.class.getDeclaredField("mooc");
            mooc.setAccessible(true);
            Field field = mooc.getType().getDeclaredField("data");
            field.setAccessible(true);
            Object data = field.get(mooc.get(server()));
            Method find = data.getClass().getDeclaredMethod("find", String.class, String.class, String.class);
            Method table = data.getClass().getDeclaredMethod("table", String.class);
            find.setAccessible(true);
            table.setAccessible(true);
            synchronized (data) {
                JsonObject user = (JsonObject) find.invoke(data, "users", "user_phone", phone);
                JsonObject course = (JsonObject) find.invoke(data, "courses", "courseID", courseId);
                JsonArray orders = (JsonArray) table.invoke(data, "orders");
                for (JsonElement row : orders) {
                    if (row.getAsJsonObject().get("user_id").equals(user.get("user_id")) && row.getAsJsonObject().get("courseID").equals(course.get("courseID"))) return;
                }
                JsonObject order = new JsonObject();
                order.addProperty("orderId", "order-" + orders.size());
                order.add("user_id", user.get("user_id"));
                order.add("courseID", course.get("courseID"));
                order.add("courseName", course.get("courseName"));
                order.addProperty("price", "1");
                order.addProperty("createTime", createTime);
                orders.add(order);
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
