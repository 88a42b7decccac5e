/*
 * Part of the stand-in for the app's web services (GetDetails.asmx and WebService.asmx), which
 * cannot be had: the services' state, seeded from seed.txt, and the helpers the methods share.
 */
package standin;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

/** Tables of rows (column name to text), the settings, id counters and the rate walk. */
final class Store {

    final Map<String, String> settings = new LinkedHashMap<>();
    private final Map<String, List<Map<String, String>>> tables = new LinkedHashMap<>();
    private final Map<String, Integer> counters = new HashMap<>();
    private final Random random = new Random(1);

    /** Reads seed.txt from the class path. */
    static Store seed() throws IOException {
        Store store = new Store();
        try (InputStream in = Store.class.getResourceAsStream("/standin/seed.txt")) {
            if (in == null) {
                throw new IOException("/standin/seed.txt is not on the class path");
            }
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
            String table = null;
            String[] columns = null;
            for (String line; (line = reader.readLine()) != null; ) {
                line = line.trim();
                if (line.isEmpty() || line.startsWith("#")) {
                    continue;
                }
                if (line.startsWith("[") && line.endsWith("]")) {
                    table = line.substring(1, line.length() - 1);
                    columns = null;
                    store.table(table);
                } else if (columns == null) {
                    columns = cells(line);
                } else if (table.equals("setting")) {
                    String[] cells = cells(line);
                    store.settings.put(cells[0], cells.length > 1 ? cells[1] : "");
                } else {
                    String[] cells = cells(line);
                    Map<String, String> row = new LinkedHashMap<>();
                    for (int i = 0; i < columns.length; i++) {
                        row.put(columns[i], i < cells.length ? cells[i] : "");
                    }
                    store.table(table).add(row);
                }
            }
        }
        for (String quoted : new String[]{"symbol", "product"}) {
            for (Map<String, String> q : store.table(quoted)) {
                int decimals = decimals(q.get("step"));
                double bid = number(q.get("bid"));
                q.put("bid", format(bid, decimals));
                q.put("ask", format(bid + number(q.get("spread")), decimals));
                q.put("high", q.get("bid"));
                q.put("low", q.get("bid"));
                q.put("status", "eq");
            }
        }
        return store;
    }

    private static String[] cells(String line) {
        String[] cells = line.split("\\|", -1);
        for (int i = 0; i < cells.length; i++) {
            cells[i] = cells[i].trim();
        }
        return cells;
    }

    List<Map<String, String>> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    /** First row of the table whose column holds value, or null. */
    Map<String, String> find(String table, String column, String value) {
        for (Map<String, String> row : table(table)) {
            if (value.equals(row.get(column))) {
                return row;
            }
        }
        return null;
    }

    /** Keeps the request's parameters as the table's row for its value of column, replacing an older one. */
    void keep(String table, String column, Map<String, String> params) {
        Map<String, String> row = find(table, column, params.get(column));
        if (row == null) {
            row = new LinkedHashMap<>();
            table(table).add(row);
        }
        row.putAll(params);
        row.put("date_time", now("yyyy/MM/dd HH:mm:ss"));
    }

    String setting(String key) {
        return settings.getOrDefault(key, "");
    }

    /**
     * Changes a setting ("market_closed") or a cell of a row given as "table.key.column", the key
     * being the value of the table's first column ("account.1001.status").
     */
    void set(String key, String value) {
        if (settings.containsKey(key)) {
            settings.put(key, value);
            return;
        }
        String[] parts = key.split("\\.", 3);
        if (parts.length == 3 && !table(parts[0]).isEmpty()) {
            String keyColumn = table(parts[0]).get(0).keySet().iterator().next();
            Map<String, String> row = find(parts[0], keyColumn, parts[1]);
            if (row != null && row.containsKey(parts[2])) {
                row.put(parts[2], value);
                return;
            }
        }
        throw new IllegalArgumentException("No such setting or cell: " + key);
    }

    /** Starts a counter of ids above the largest value in the given table columns. */
    void startCounter(String counter, String... tableColumns) {
        int max = 0;
        for (int i = 0; i < tableColumns.length; i += 2) {
            for (Map<String, String> row : table(tableColumns[i])) {
                max = Math.max(max, (int) number(row.get(tableColumns[i + 1])));
            }
        }
        counters.put(counter, max);
    }

    int nextId(String counter) {
        int id = counters.get(counter) + 1;
        counters.put(counter, id);
        return id;
    }

    /**
     * Moves a quote (symbol or product row) by -2..+2 steps, unless the market is closed, and
     * keeps ask = bid + spread, the high and low, and status up/down/eq.
     */
    void move(Map<String, String> quote) {
        double step = number(quote.get("step"));
        int decimals = decimals(quote.get("step"));
        double old = number(quote.get("bid"));
        double bid = old;
        if (!setting("market_closed").equals("1")) {
            bid = Math.max(step, old + step * (random.nextInt(5) - 2));
        }
        quote.put("bid", format(bid, decimals));
        quote.put("ask", format(bid + number(quote.get("spread")), decimals));
        quote.put("high", format(Math.max(number(quote.get("high")), bid), decimals));
        quote.put("low", format(Math.min(number(quote.get("low")), bid), decimals));
        quote.put("status", bid > old ? "up" : bid < old ? "down" : "eq");
    }

    static double number(String text) {
        try {
            return Double.parseDouble(text.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    static String format(double value, int decimals) {
        return String.format(Locale.US, "%." + decimals + "f", value);
    }

    /** Decimals written in a step such as "0.05" (2) or "5" (0). */
    static int decimals(String step) {
        int dot = step.indexOf('.');
        return dot < 0 ? 0 : step.length() - dot - 1;
    }

    static String now(String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(new Date());
    }

    /** A cell of a "~" / "^" separated reply: the separators may not occur inside it. */
    static String cell(String text) {
        return text == null ? "" : text.replace('~', '-').replace('^', '-');
    }

    /** JSON text of a Map, List, String, Number or Boolean. */
    static String json(Object value) {
        StringBuilder sb = new StringBuilder();
        if (value instanceof Map<?, ?> map) {
            sb.append('{');
            map.forEach((k, v) -> sb.append(sb.length() > 1 ? "," : "").append(json(k)).append(':').append(json(v)));
            sb.append('}');
        } else if (value instanceof List<?> list) {
            sb.append('[');
            list.forEach(v -> sb.append(sb.length() > 1 ? "," : "").append(json(v)));
            sb.append(']');
        } else if (value instanceof Number || value instanceof Boolean) {
            sb.append(value);
        } else {
            sb.append('"');
            for (char c : String.valueOf(value).toCharArray()) {
                if (c == '"' || c == '\\') {
                    sb.append('\\').append(c);
                } else if (c < 0x20) {
                    sb.append(String.format("\\u%04x", (int) c));
                } else {
                    sb.append(c);
                }
            }
            sb.append('"');
        }
        return sb.toString();
    }

    /** Escapes text for XML content and attributes. */
    static String xml(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** A method's answer that is XML markup (the .NET DataSet), not text. */
    record Xml(String markup) {
    }
}
