/*
 * Start command for the two stand-in servers (the small working replacement for the app's cloud API,
 * and the plain stand-in for the classroom PC software), plus the few HTTP helpers both share:
 * reading parameters from the path ("/Mod/act&k=v"), the query and form bodies (urlencoded or
 * multipart), and writing a JSON reply.
 *
 * Usage: java -cp <jackson jars>:<classes> standin.StandIns [cloudPort]
 *   starts the cloud on 127.0.0.1:cloudPort (80 when omitted), a classroom host on a free loopback
 *   port, points the cloud's classroom PC list at that host and prints both addresses.
 *   The data directory is stubs/server/data (override with -Dstandin.data.dir=...).
 */
package standin;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StandIns {

    static final ObjectMapper JSON = new ObjectMapper();

    private StandIns() {
    }

    public static void main(String[] args) throws IOException {
        int cloudPort = args.length > 0 ? Integer.parseInt(args[0]) : 80;
        final CloudServer cloud = CloudServer.start(cloudPort);
        final ClassroomHost host = ClassroomHost.start(0);
        String hostAddress = "127.0.0.1:" + host.port();
        cloud.setClassroomPcs(hostAddress);
        Runtime.getRuntime().addShutdownHook(new Thread(() -> {
            host.stop();
            cloud.stop();
        }));
        System.out.println("cloud stand-in:     http://127.0.0.1:" + cloud.port() + "/");
        System.out.println("classroom host:     http://" + hostAddress + "/  (the cloud lists it as the teachers' classroom PC)");
    }

    /** Data directory: -Dstandin.data.dir, else stubs/server/data under the working directory. */
    static Path dataDir() {
        return Paths.get(System.getProperty("standin.data.dir", "stubs/server/data"));
    }

    /** One parsed request: method, decoded path without parameters, all parameters, uploaded files. */
    static final class Req {
        final String method;
        final String path;
        final Map<String, String> params = new LinkedHashMap<>();
        final Map<String, byte[]> files = new LinkedHashMap<>();
        final String token;
        final String host;

        Req(HttpExchange ex) throws IOException {
            method = ex.getRequestMethod().toUpperCase();
            String raw = ex.getRequestURI().getRawPath();
            // The app's cloud URLs carry their parameters after the path: "/Mod/act&k=v&k2=v2".
            int amp = raw.indexOf('&');
            if (amp >= 0) {
                parseForm(raw.substring(amp + 1), params);
                raw = raw.substring(0, amp);
            }
            path = decode(raw);
            String query = ex.getRequestURI().getRawQuery();
            if (query != null) {
                parseForm(query, params);
            }
            token = ex.getRequestHeaders().getFirst("Token");
            String h = ex.getRequestHeaders().getFirst("Host");
            host = h == null ? "127.0.0.1" : h;
            byte[] body = readAll(ex.getRequestBody());
            if (body.length > 0) {
                String type = ex.getRequestHeaders().getFirst("Content-Type");
                type = type == null ? "" : type;
                if (type.toLowerCase().startsWith("multipart/form-data")) {
                    parseMultipart(body, boundary(type));
                } else {
                    parseForm(new String(body, StandardCharsets.UTF_8), params);
                }
            }
        }

        String p(String name) {
            String v = params.get(name);
            return v == null ? "" : v;
        }

        private void parseMultipart(byte[] body, String boundary) {
            if (boundary == null) {
                return;
            }
            byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            byte[] headEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
            int pos = indexOf(body, delim, 0);
            while (pos >= 0) {
                int start = pos + delim.length;
                if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                    break;
                }
                start += 2;
                int next = indexOf(body, delim, start);
                if (next < 0) {
                    break;
                }
                int h = indexOf(body, headEnd, start);
                if (h >= 0 && h < next) {
                    String headers = new String(body, start, h - start, StandardCharsets.UTF_8);
                    byte[] content = Arrays.copyOfRange(body, h + 4, Math.max(h + 4, next - 2));
                    String name = attr(headers, "name");
                    String fileName = attr(headers, "filename");
                    if (name != null) {
                        if (fileName != null) {
                            files.put(name, content);
                        } else {
                            params.put(name, new String(content, StandardCharsets.UTF_8));
                        }
                    }
                }
                pos = next;
            }
        }
    }

    static void parseForm(String s, Map<String, String> into) {
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq >= 0 ? pair.substring(0, eq) : pair;
            String v = eq >= 0 ? pair.substring(eq + 1) : "";
            into.put(decodeForm(k), decodeForm(v));
        }
    }

    private static String decodeForm(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (IOException | IllegalArgumentException e) {
            return s;
        }
    }

    private static String decode(String s) {
        // Path decoding: '+' stays a plus.
        return decodeForm(s.replace("+", "%2B"));
    }

    private static String boundary(String contentType) {
        Matcher m = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(contentType);
        return m.find() ? m.group(1) : null;
    }

    private static String attr(String headers, String name) {
        Matcher m = Pattern.compile("(?i)(?<![a-z])" + name + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    static void sendJson(HttpExchange ex, int code, JsonNode reply) throws IOException {
        send(ex, code, JSON.writeValueAsBytes(reply), "application/json; charset=UTF-8");
    }

    static void send(HttpExchange ex, int code, byte[] body, String type) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }
}
