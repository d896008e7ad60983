// Stand-in for the app's backend, which can't be had here: the JSON API under /api/Apicontroll/, the SOAP OTP
// service at /MobileAuthentication/service1.asmx and the images, for every host name in stubs/hosts, on port 80.
// Its data lives in memory, loaded from stubs/seed.json; every answer is computed from it.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.xml.parsers.DocumentBuilderFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class BackendServer {

    static final Path DIR = Paths.get("stubs");
    private static final SecureRandom RANDOM = new SecureRandom();
    private static HttpServer server;
    private static JSONObject data;
    private static final Map<String, String> otps = new HashMap<>();

    /** Starts the server once per JVM and puts the data back to the seed. */
    public static synchronized void start() throws IOException, JSONException {
        reset();
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
            server.createContext("/", BackendServer::handle);
            server.setExecutor(Executors.newCachedThreadPool());
            server.start();
        }
    }

    private static synchronized void reset() throws IOException, JSONException {
        data = new JSONObject(new String(Files.readAllBytes(DIR.resolve("seed.json")), StandardCharsets.UTF_8));
        otps.clear();
        SmsGateway.clear();
    }

    /** Empties one of the tables, for a test that needs nothing to show. */
    public static synchronized void clear(String name) throws JSONException {
        data.put(name, new JSONArray());
    }

    /** A copy of one of the seed's tables as it stands now (users, products, orders, ...). */
    public static synchronized JSONArray table(String name) throws JSONException {
        return new JSONArray(data.getJSONArray(name).toString());
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body = exchange.getRequestBody().readAllBytes();
        int status = 200;
        String type = "application/json";
        byte[] answer;
        try {
            if (path.startsWith("/api/Apicontroll/")) {
                Map<String, String> params = form(exchange.getRequestURI().getRawQuery());
                params.putAll(form(new String(body, StandardCharsets.UTF_8)));
                synchronized (BackendServer.class) {
                    answer = api(path.substring("/api/Apicontroll/".length()), params).toString().getBytes(StandardCharsets.UTF_8);
                }
            } else if (path.equals("/MobileAuthentication/service1.asmx")) {
                type = "text/xml; charset=utf-8";
                synchronized (BackendServer.class) {
                    answer = soap(body).getBytes(StandardCharsets.UTF_8);
                }
            } else {
                String kind = path.startsWith("/product_image/") ? "product" : path.startsWith("/scheme_images/") ? "scheme"
                        : path.startsWith("/event_images/") ? "event" : null;
                if (kind == null) {
                    throw new IllegalArgumentException("no such path " + path);
                }
                type = "image/png";
                answer = Files.readAllBytes(DIR.resolve("images/" + kind + ".png"));
            }
        } catch (IllegalArgumentException e) {
            status = 404;
            type = "text/plain";
            answer = e.getMessage().getBytes(StandardCharsets.UTF_8);
        } catch (Exception e) {
            status = 500;
            type = "text/plain";
            answer = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }

    private static Map<String, String> form(String text) {
        Map<String, String> params = new HashMap<>();
        if (text != null && !text.isEmpty()) {
            for (String pair : text.split("&")) {
                int eq = pair.indexOf('=');
                params.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    // ---------------------------------------------------------------- JSON API

    private static JSONObject api(String method, Map<String, String> p) throws JSONException {
        switch (method) {
            case "login": {
                JSONObject user = find("users", "mobile", p.get("mobile"));
                return user == null ? refuse("Mobile number is not registered") : new JSONObject().put("result", "true").put("data", user);
            }
            case "getallevent": {
                if (find("users", "id", p.get("user_id")) == null) {
                    return refuse("Unknown user");
                }
                JSONArray list = new JSONArray();
                for (JSONObject event : rows("events")) {
                    list.put(new JSONObject(event.toString()).put("attendance", attended(event.getString("id"), p.get("user_id")) ? "Yes" : "NO"));
                }
                return list(list);
            }
            case "attendevent": {
                if (find("events", "id", p.get("evid")) == null || find("users", "id", p.get("uid")) == null) {
                    return refuse("Unknown event or user");
                }
                if (!attended(p.get("evid"), p.get("uid"))) {
                    data.getJSONArray("attendance").put(new JSONObject().put("evid", p.get("evid")).put("uid", p.get("uid")));
                }
                return done("Attendance saved");
            }
            case "getallscheme":
                return list(data.getJSONArray("schemes"));
            case "getallproduct":
                return list(data.getJSONArray("products"));
            case "orderproduct": {
                JSONObject dealer = find("users", "id", p.get("login_id"));
                int quantity = number(p.get("quantity"));
                if (dealer == null || !"Dealer".equals(dealer.getString("user_type")) || find("products", "id", p.get("product_id")) == null) {
                    return refuse("Unknown dealer or product");
                }
                if (quantity <= 0) {
                    return refuse("Quantity must be a positive number");
                }
                JSONArray orders = data.getJSONArray("orders");
                orders.put(new JSONObject().put("order_id", String.valueOf(orders.length() + 1)).put("user_id", dealer.getString("id"))
                        .put("distributor_id", dealer.getString("parent")).put("product_id", p.get("product_id")).put("total_qty", String.valueOf(quantity))
                        .put("supplied_qty", "0").put("order_date", LocalDate.now().toString()));
                return done("Order placed");
            }
            case "myorder": {
                if (find("users", "id", p.get("dealer_id")) == null) {
                    return refuse("Unknown dealer");
                }
                JSONArray list = new JSONArray();
                for (JSONObject order : rows("orders")) {
                    if (order.getString("user_id").equals(p.get("dealer_id"))) {
                        list.put(orderRow(order).put("product_name", find("products", "id", order.getString("product_id")).getString("product_name")));
                    }
                }
                return list(list);
            }
            case "getallorder": {
                if (find("users", "id", p.get("id")) == null) {
                    return refuse("Unknown distributor");
                }
                JSONArray list = new JSONArray();
                for (JSONObject order : rows("orders")) {
                    JSONObject dealer = find("users", "id", order.getString("user_id"));
                    if (order.getString("distributor_id").equals(p.get("id"))) {
                        list.put(orderRow(order).put("user_id", dealer.getString("id")).put("product_id", order.getString("product_id"))
                                .put("dealer_name", dealer.getString("name")));
                    }
                }
                return list(list);
            }
            case "ordersuplly": {
                JSONObject order = find("orders", "order_id", p.get("id"));
                int quantity = number(p.get("qty_supply"));
                if (order == null) {
                    return refuse("Unknown order");
                }
                int supplied = order.getInt("supplied_qty");
                if (quantity <= 0 || quantity > order.getInt("total_qty") - supplied) {
                    return refuse("Supply must be a positive number no more than the remaining quantity");
                }
                order.put("supplied_qty", String.valueOf(supplied + quantity));
                return done("Supply updated");
            }
            case "getorderhierarchy": {
                if (find("users", "id", p.get("user_id")) == null) {
                    return refuse("Unknown user");
                }
                JSONArray list = new JSONArray();
                for (JSONObject child : rows("users")) {
                    if (child.getString("parent").equals(p.get("user_id"))) {
                        list.put(new JSONObject().put("user_id", child.getString("id")).put("user_name", child.getString("name"))
                                .put("mobile", child.getString("mobile")).put("order", branchOrders(child.getString("id"))));
                    }
                }
                return list(list);
            }
            default:
                throw new IllegalArgumentException("no such method " + method);
        }
    }

    /** The quantities of each order placed in the user's branch, or "0" when there are none. */
    private static Object branchOrders(String userId) throws JSONException {
        JSONArray list = new JSONArray();
        for (JSONObject order : rows("orders")) {
            if (inBranch(order.getString("user_id"), userId)) {
                JSONObject row = orderRow(order);
                list.put(new JSONObject().put("total_qty", row.getString("total_qty"))
                        .put("supplied_qty", row.getString("supplied_qty")).put("remaining_qty", row.getString("remaining_qty")));
            }
        }
        return list.length() == 0 ? "0" : list;
    }

    private static boolean inBranch(String userId, String rootId) throws JSONException {
        for (JSONObject user = find("users", "id", userId); user != null; user = find("users", "id", user.getString("parent"))) {
            if (user.getString("id").equals(rootId)) {
                return true;
            }
        }
        return false;
    }

    private static JSONObject orderRow(JSONObject order) throws JSONException {
        int total = order.getInt("total_qty"), supplied = order.getInt("supplied_qty");
        return new JSONObject().put("order_id", order.getString("order_id")).put("total_qty", String.valueOf(total))
                .put("order_date", order.getString("order_date")).put("supplied_qty", String.valueOf(supplied))
                .put("remaining_qty", String.valueOf(total - supplied))
                .put("ord_status", supplied == 0 ? "Open" : supplied < total ? "Partial" : "Close");
    }

    private static boolean attended(String evid, String uid) throws JSONException {
        for (JSONObject a : rows("attendance")) {
            if (a.getString("evid").equals(evid) && a.getString("uid").equals(uid)) {
                return true;
            }
        }
        return false;
    }

    private static int number(String number) {
        try {
            return Integer.parseInt(number == null ? "" : number.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static JSONObject find(String table, String key, String value) throws JSONException {
        for (JSONObject row : rows(table)) {
            if (row.getString(key).equals(value)) {
                return row;
            }
        }
        return null;
    }

    private static Iterable<JSONObject> rows(String table) throws JSONException {
        JSONArray array = data.getJSONArray(table);
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            list.add(array.getJSONObject(i));
        }
        return list;
    }

    private static JSONObject list(JSONArray rows) throws JSONException {
        return new JSONObject().put("data", rows);
    }

    private static JSONObject done(String message) throws JSONException {
        return new JSONObject().put("result", "true").put("msg", new JSONObject().put("msg", message));
    }

    private static JSONObject refuse(String message) throws JSONException {
        return new JSONObject().put("result", "false").put("msg", new JSONObject().put("msg", message));
    }

    // ---------------------------------------------------------------- SOAP OTP service

    private static String soap(byte[] request) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        Element envelope = factory.newDocumentBuilder().parse(new ByteArrayInputStream(request)).getDocumentElement();
        Element call = child(child(envelope, "Body"), null);
        String method = call.getLocalName();
        String code, description;
        if (method.equals("CreateOtp")) {
            String mobile = text(call, "Contact");
            if (mobile.isEmpty()) {
                code = "FAILED";
                description = "No contact number";
            } else {
                String otp = String.format("%06d", RANDOM.nextInt(1000000));
                otps.put(mobile, otp);
                SmsGateway.send(mobile, otp);
                code = "SUCCESS";
                description = "OTP sent";
            }
        } else if (method.equals("VarifyOtp")) {
            String otp = otps.get(text(call, "firstname"));
            boolean match = otp != null && otp.equals(text(call, "otp"));
            code = match ? "SUCCESS" : "INVALID";
            description = match ? "OTP verified" : "OTP does not match";
        } else {
            throw new IllegalArgumentException("no such SOAP method " + method);
        }
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>"
                + "<" + method + "Response xmlns=\"http://tempuri.org/\"><" + method + "Result><Code>" + code + "</Code><des>" + description
                + "</des></" + method + "Result></" + method + "Response></soap:Body></soap:Envelope>";
    }

    private static Element child(Element parent, String localName) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && (localName == null || localName.equals(n.getLocalName()))) {
                return (Element) n;
            }
        }
        throw new IllegalArgumentException("no element " + localName + " in " + parent.getLocalName());
    }

    private static String text(Element parent, String localName) {
        try {
            return child(parent, localName).getTextContent().trim();
        } catch (IllegalArgumentException e) {
            return "";
        }
    }
}
