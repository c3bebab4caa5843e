/*
 * Stand-in for the reporting server, which can't be had here: it serves the one call the library
 * makes, POST /applets-trd/vivo/userReqJson, on 127.0.0.1. JDK only; run it as
 * `java stubs/ReportServer.java [port]` (port 8080 by default).
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ReportServer {

    private static final String PATH = "/applets-trd/vivo/userReqJson";
    private static final String STRING = "\"((?:[^\"\\\\]|\\\\.)*)\"";
    /** One "name": value member of a flat JSON object, then a comma or the end. */
    private static final Pattern MEMBER = Pattern.compile(
            "\\s*" + STRING + "\\s*:\\s*(" + STRING + "|-?[0-9][0-9.eE+-]*|true|false|null)\\s*(,|$)");

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", ReportServer::handle);
        server.start();
        System.out.println("report server listening on http://127.0.0.1:" + port + PATH);
    }

    private static void handle(HttpExchange exchange) throws IOException {
        if (!"POST".equals(exchange.getRequestMethod()) || !PATH.equals(exchange.getRequestURI().getPath())) {
            answer(exchange, 404, "");
            return;
        }
        Map<String, String> report = parseObject(
                new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        if (report == null) {
            answer(exchange, 400, "");
            return;
        }
        System.out.println("report: " + report);
        boolean complete = !isEmpty(report.get("pkgName")) && !isEmpty(report.get("userId"))
                && Arrays.asList("1", "3", "4").contains(report.get("userIdType"));
        answer(exchange, 200, "{\"status\":" + (complete ? 1 : 0) + "}");
    }

    /** The members of a flat JSON object, strings without their quotes; null for anything else. */
    static Map<String, String> parseObject(String body) {
        String text = body.trim();
        if (text.length() < 2 || text.charAt(0) != '{' || text.charAt(text.length() - 1) != '}') {
            return null;
        }
        text = text.substring(1, text.length() - 1).trim();
        Map<String, String> members = new LinkedHashMap<>();
        Matcher matcher = MEMBER.matcher(text);
        for (int at = 0; at < text.length(); at = matcher.end()) {
            // A member ends in a comma unless it is the last one.
            if (!matcher.region(at, text.length()).lookingAt()
                    || (matcher.end() == text.length()) == ",".equals(matcher.group(4))) {
                return null;
            }
            String value = matcher.group(3) != null ? matcher.group(3) : matcher.group(2);
            members.put(matcher.group(1), "null".equals(matcher.group(2)) ? null : value);
        }
        return members;
    }

    private static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }

    private static void answer(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
