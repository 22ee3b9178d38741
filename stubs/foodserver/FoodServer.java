/*
 * Stand-in for the food server ("food_server") that every screen of the app posts to; the real one
 * can't be had here. It reads its shops, menus, customers and favourites from a data file, listens
 * on 127.0.0.1 and does the work of each code the app sends. JDK only, so it also runs on its own:
 *
 *     java stubs/foodserver/FoodServer.java PORT stubs/foodserver/sample-data.tsv
 *
 * A request is a raw UTF-8 form body "SCOMMAND=<code>&key=value..." (values not URL-encoded); the
 * reply is {"jsondata":[{...},...]} with every value a string. Pictures are served from the folder
 * img beside the data file, under /img/.
 */
package foodserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FoodServer {
    private static final String[] SHOP_KEYS = {"CoName", "CoTel", "Remark", "PX", "PY", "CoID"};
    private static final String[] CUSTOMER_KEYS = {"CustomerID", "CCash", "CName", "CHp", "CAddr", "email"};

    /** Rows of the data file by kind ("shop", "dish", "customer", "fav"), each by its column names. */
    private final Map<String, List<Map<String, String>>> tables = new LinkedHashMap<>();
    private final List<Map<String, String>> orders = new ArrayList<>();
    private final Path imageDir;
    private final HttpServer server;

    public FoodServer(int port, Path dataFile) throws IOException {
        for (String kind : new String[] {"shop", "dish", "customer", "fav"}) {
            tables.put(kind, new ArrayList<>());
        }
        load(dataFile);
        imageDir = dataFile.toAbsolutePath().resolveSibling("img").normalize();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static void main(String[] args) throws IOException {
        FoodServer server = new FoodServer(Integer.parseInt(args[0]), Paths.get(args[1]));
        System.out.println("food server stand-in on http://127.0.0.1:" + server.getPort() + "/food_server/");
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The orders received so far, each with the fields the app sent and its OrderID. */
    public synchronized List<Map<String, String>> getOrders() {
        return new ArrayList<>(orders);
    }

    /**
     * Tab-separated lines; the first line of each kind starting with "#kind" names its columns,
     * for example "#shop CoID category paid CoName ...". Other lines starting with '#' are notes.
     */
    private void load(Path dataFile) throws IOException {
        Map<String, String[]> columns = new LinkedHashMap<>();
        for (String line : Files.readAllLines(dataFile, StandardCharsets.UTF_8)) {
            if (line.isBlank()) {
                continue;
            }
            String[] cells = line.split("\t");
            if (cells[0].startsWith("#")) {
                if (tables.containsKey(cells[0].substring(1))) {
                    columns.put(cells[0].substring(1), cells);
                }
                continue;
            }
            String[] names = columns.get(cells[0]);
            Map<String, String> row = new LinkedHashMap<>();
            for (int i = 1; i < names.length; i++) {
                row.put(names[i], i < cells.length ? cells[i] : "");
            }
            tables.get(cells[0]).add(row);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (path.startsWith("/img/")) {
                Path picture = imageDir.resolve(path.substring(5)).normalize();
                if (!picture.startsWith(imageDir) || !Files.isRegularFile(picture)) {
                    exchange.sendResponseHeaders(404, -1);
                    return;
                }
                send(exchange, "image/png", Files.readAllBytes(picture));
                return;
            }
            Map<String, String> params = parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            List<Map<String, String>> rows = answer(params, "http://" + exchange.getRequestHeaders().getFirst("Host"));
            if (rows == null) {
                exchange.sendResponseHeaders(400, -1);
                return;
            }
            send(exchange, "application/json; charset=utf-8", toJson(rows).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    private static void send(HttpExchange exchange, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** key=value pairs split on '&' and the first '=', taken as written. */
    static Map<String, String> parse(String body) {
        Map<String, String> params = new LinkedHashMap<>();
        for (String pair : body.split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0) {
                params.put(pair.substring(0, equals), pair.substring(equals + 1));
            }
        }
        return params;
    }

    /** The reply rows for one request; null for a code the server does not know. */
    synchronized List<Map<String, String>> answer(Map<String, String> params, String base) {
        String customerId = params.getOrDefault("_CustomerID", "");
        List<Map<String, String>> rows = new ArrayList<>();
        switch (params.getOrDefault("SCOMMAND", "")) {
            case "1001": // register
                Map<String, String> customer = new LinkedHashMap<>();
                customer.put("CustomerID", "0");
                customer.put("CCash", "0");
                customer.put("CName", params.getOrDefault("_CName", "").trim());
                customer.put("CHp", params.getOrDefault("_CHp", ""));
                customer.put("CAddr", params.getOrDefault("_CAddr", ""));
                customer.put("email", params.getOrDefault("_Email", ""));
                if (!customer.get("CName").isEmpty()) {
                    int last = 0;
                    for (Map<String, String> known : tables.get("customer")) {
                        last = Math.max(last, Integer.parseInt(known.get("CustomerID")));
                    }
                    customer.put("CustomerID", Integer.toString(last + 1));
                    tables.get("customer").add(customer);
                }
                rows.add(select(customer, CUSTOMER_KEYS));
                return rows;
            case "1002": // add a favourite
                String shopId = params.getOrDefault("_CoID", "");
                String result = "등록실패";
                if (find("customer", "CustomerID", customerId) != null && find("shop", "CoID", shopId) != null) {
                    result = "이미 등록된 업체";
                    if (favourites(customerId).stream().noneMatch(shop -> shop.get("CoID").equals(shopId))) {
                        Map<String, String> favourite = new LinkedHashMap<>();
                        favourite.put("CustomerID", customerId);
                        favourite.put("CoID", shopId);
                        tables.get("fav").add(favourite);
                        result = "등록성공";
                    }
                }
                rows.add(Map.of("result", result));
                return rows;
            case "1004": // favourites of a customer
                for (Map<String, String> shop : favourites(customerId)) {
                    rows.add(select(shop, SHOP_KEYS));
                }
                return rows;
            case "1100": // paid shops of a category
            case "1101": // the other shops
                String paid = params.get("SCOMMAND").equals("1100") ? "1" : "0";
                for (Map<String, String> shop : tables.get("shop")) {
                    if (shop.get("category").equals(params.get("category")) && shop.get("paid").equals(paid)) {
                        rows.add(select(shop, SHOP_KEYS));
                    }
                }
                return rows;
            case "1300": // menu of a shop
                for (Map<String, String> dish : tables.get("dish")) {
                    if (dish.get("CoID").equals(params.get("coid"))) {
                        Map<String, String> row = select(dish, new String[] {"Name", "Cost"});
                        row.put("ImageUrl", base + "/img/" + dish.get("Image"));
                        rows.add(row);
                    }
                }
                return rows;
            case "1301": // order
                return List.of(order(params));
            default:
                return null;
        }
    }

    /** Records an order for a known shop with order lines and a positive total; else OrderID 0. */
    private Map<String, String> order(Map<String, String> params) {
        Map<String, String> shop = find("shop", "CoID", params.getOrDefault("_CoID", ""));
        Map<String, String> reply = new LinkedHashMap<>();
        reply.put("OrderID", "0");
        reply.put("TotalCost", params.getOrDefault("_TotalCost", ""));
        if (shop != null && !params.getOrDefault("_OrderInfo", "").isEmpty()
                && reply.get("TotalCost").matches("[1-9][0-9]*")) {
            Map<String, String> order = new LinkedHashMap<>(params);
            order.put("OrderID", Integer.toString(orders.size() + 1));
            orders.add(order);
            System.out.println("order " + order);
            reply.put("OrderID", order.get("OrderID"));
            reply.put("CoName", shop.get("CoName"));
        }
        return reply;
    }

    private List<Map<String, String>> favourites(String customerId) {
        List<Map<String, String>> shops = new ArrayList<>();
        for (Map<String, String> favourite : tables.get("fav")) {
            Map<String, String> shop = find("shop", "CoID", favourite.get("CoID"));
            if (favourite.get("CustomerID").equals(customerId) && shop != null) {
                shops.add(shop);
            }
        }
        return shops;
    }

    private Map<String, String> find(String kind, String key, String value) {
        for (Map<String, String> row : tables.get(kind)) {
            if (row.get(key).equals(value)) {
                return row;
            }
        }
        return null;
    }

    private static Map<String, String> select(Map<String, String> row, String[] keys) {
        Map<String, String> selected = new LinkedHashMap<>();
        for (String key : keys) {
            selected.put(key, row.get(key));
        }
        return selected;
    }

    static String toJson(List<Map<String, String>> rows) {
        StringBuilder json = new StringBuilder("{\"jsondata\":[");
        for (int i = 0; i < rows.size(); i++) {
            json.append(i == 0 ? "{" : ",{");
            int field = 0;
            for (Map.Entry<String, String> entry : rows.get(i).entrySet()) {
                json.append(field++ == 0 ? "" : ",");
                quote(json, entry.getKey()).append(':');
                quote(json, entry.getValue());
            }
            json.append('}');
        }
        return json.append("]}").toString();
    }

    private static StringBuilder quote(StringBuilder json, String text) {
        json.append('"');
        for (char c : text.toCharArray()) {
            if (c == '"' || c == '\\') {
                json.append('\\').append(c);
            } else if (c < 0x20) {
                json.append(String.format("\\u%04x", (int) c));
            } else {
                json.append(c);
            }
        }
        return json.append('"');
    }
}
