/*
 * Stand-in for the app's web services, which cannot be had: the terminal service
 * (.../webservices/GetDetails.asmx) and the bullion service (.../webservice/WebService.asmx) on
 * rates.example and terminal.example, answering SOAP 1.1 (.NET style, namespace
 * http://tempuri.org/) from its own state, seeded from seed.txt beside this file. It listens on a
 * free loopback port; the app reaches it through the JVM proxy settings
 * (http.proxyHost=127.0.0.1, http.proxyPort=port()), so its URLs stay as they are.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.helpers.DefaultHandler;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

/** The HTTP side: routing by host, path and SOAP method, SOAP envelopes in and out, the splash image. */
public final class WebServiceStandIn {

    private static final String SOAP = "http://schemas.xmlsoap.org/soap/envelope/";
    private static final Set<String> HOSTS = Set.of("rates.example", "terminal.example");

    private final Store store;
    private final Terminal terminal;
    private final Bullion bullion;
    private final HttpServer server;
    private final ExecutorService executor;

    private WebServiceStandIn(Store store) throws IOException {
        this.store = store;
        terminal = new Terminal(store);
        bullion = new Bullion(store);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "web-service-stand-in");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
    }

    /** Starts a stand-in seeded fresh from seed.txt on a free loopback port. */
    public static WebServiceStandIn start() {
        try {
            WebServiceStandIn standIn = new WebServiceStandIn(Store.seed());
            standIn.server.start();
            return standIn;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /**
     * Changes state as the services' admin would: a setting (version, image, market_closed,
     * trade_enabled, login_enabled, display_rates, display_rate_message, product_header, marquee,
     * booking_one ... address_two) or a cell given as "table.key.column", e.g.
     * "account.1001.status" or "symbol.1.trade".
     */
    public void set(String key, String value) {
        synchronized (store) {
            store.set(key, value);
        }
    }

    /** A copy of a table of its state (e.g. device, client, feedback, registration, order, history), as the admin sees it. */
    public List<Map<String, String>> rows(String table) {
        synchronized (store) {
            List<Map<String, String>> copy = new ArrayList<>();
            for (Map<String, String> row : store.table(table)) {
                copy.add(new HashMap<>(row));
            }
            return copy;
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            URI uri = exchange.getRequestURI();
            String host = uri.getHost() != null ? uri.getHost() : String.valueOf(exchange.getRequestHeaders().getFirst("Host")).split(":")[0];
            String path = uri.getPath();
            String method = exchange.getRequestMethod();
            if (!HOSTS.contains(host)) {
                reply(exchange, 404, "text/plain", "Unknown host " + host);
            } else if (method.equals("POST") && (path.endsWith("/GetDetails.asmx") || path.endsWith("/WebService.asmx"))) {
                soap(exchange, path.endsWith("/GetDetails.asmx"));
            } else if (method.equals("GET") && path.startsWith("/images/")) {
                image(exchange, path);
            } else {
                reply(exchange, 404, "text/plain", "Not found: " + method + " " + path);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (exchange.getResponseCode() == -1) {
                reply(exchange, 500, "text/plain", String.valueOf(e));
            }
        } finally {
            exchange.close();
        }
    }

    private void soap(HttpExchange exchange, boolean terminalEndpoint) throws IOException {
        String method;
        Map<String, String> params = new HashMap<>() {
            @Override
            public String get(Object key) {
                return getOrDefault(key, "");
            }
        };
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            DocumentBuilder builder = factory.newDocumentBuilder();
            builder.setErrorHandler(new DefaultHandler());
            Document doc = builder.parse(new ByteArrayInputStream(exchange.getRequestBody().readAllBytes()));
            Element body = child(doc.getDocumentElement(), SOAP, "Body");
            if (!SOAP.equals(doc.getDocumentElement().getNamespaceURI()) || body == null || child(body, null, null) == null) {
                throw new IllegalArgumentException("not a SOAP 1.1 request");
            }
            Element call = child(body, null, null);
            for (Node n = call.getFirstChild(); n != null; n = n.getNextSibling()) {
                if (n instanceof Element e) {
                    params.put(e.getLocalName(), e.getTextContent());
                }
            }
            String action = String.valueOf(exchange.getRequestHeaders().getFirst("SOAPAction")).replace("\"", "");
            method = action.contains("/") ? action.substring(action.lastIndexOf('/') + 1) : call.getLocalName();
        } catch (Exception e) {
            fault(exchange, "soap:Client", "Unreadable request: " + e.getMessage());
            return;
        }
        Object answer;
        try {
            synchronized (store) {
                answer = terminalEndpoint ? terminal.call(method, params) : bullion.call(method, params);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            fault(exchange, "soap:Server", method + " failed: " + e);
            return;
        }
        if (answer == null) {
            fault(exchange, "soap:Client", "No method " + method + " on this service");
            return;
        }
        String result = answer instanceof Store.Xml xml ? xml.markup() : Store.xml((String) answer);
        reply(exchange, 200, "text/xml; charset=utf-8", envelope("<" + method + "Response xmlns=\"http://tempuri.org/\">"
                + (result.isEmpty() ? "<" + method + "Result />" : "<" + method + "Result>" + result + "</" + method + "Result>")
                + "</" + method + "Response>"));
    }

    /** First child element with that namespace and local name (any when null). */
    private static Element child(Element parent, String namespace, String name) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element e && (name == null || (name.equals(e.getLocalName()) && namespace.equals(e.getNamespaceURI())))) {
                return e;
            }
        }
        return null;
    }

    private static String envelope(String body) {
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"" + SOAP + "\""
                + " xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\">"
                + "<soap:Body>" + body + "</soap:Body></soap:Envelope>";
    }

    private static void fault(HttpExchange exchange, String code, String message) throws IOException {
        reply(exchange, 500, "text/xml; charset=utf-8", envelope("<soap:Fault><faultcode>" + code + "</faultcode><faultstring>"
                + Store.xml(message) + "</faultstring><detail /></soap:Fault>"));
    }

    /** The splash image named by the image setting, drawn here; any other image is 404. */
    private void image(HttpExchange exchange, String path) throws IOException {
        String image;
        synchronized (store) {
            image = store.setting("image");
        }
        if (!image.contains("/images/") || !path.equals(URI.create(image).getPath())) {
            reply(exchange, 404, "text/plain", "No image " + path);
            return;
        }
        // Whatever file the image setting names, the reply is always the same generated PNG: a 360
        // by 640 dark gold background with a brighter gold rectangle, not the stored picture that
        // a real image server would send.
        BufferedImage picture = new BufferedImage(360, 640, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = picture.createGraphics();
        g.setColor(new Color(0x8B6914));
        g.fillRect(0, 0, 360, 640);
        g.setColor(new Color(0xFFD700));
        g.fillRect(40, 240, 280, 160);
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(picture, "png", png);
        reply(exchange, 200, "image/png", png.toByteArray());
    }

    private static void reply(HttpExchange exchange, int status, String type, String text) throws IOException {
        reply(exchange, status, type, text.getBytes(StandardCharsets.UTF_8));
    }

    private static void reply(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
