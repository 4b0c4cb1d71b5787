// Stands in for the app's backend servers (the *.example hosts): a local HTTP proxy endpoint (with a TLS side) over in-memory data.
package com.zentetec.wharf.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zentetec.wharf.utils.DES;

import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.*;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;
import javax.net.ssl.*;

public final class Backend {
    private static Backend running;
    private static final char[] PW = "changeit".toCharArray();
    private final ServerSocket server;
    private volatile Api api;
    private final Map<String, byte[]> objects = new java.util.concurrent.ConcurrentHashMap<>();
    private File keyFile;
    private SSLContext tls;

    private Backend() throws Exception {
        reset();
        try {
            makeTls();
        } catch (Exception e) {
            System.out.println("[backend] no https side: " + e);
        }
        server = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        Thread t = new Thread(this::acceptLoop, "backend");
        t.setDaemon(true);
        t.start();
    }

    public static synchronized Backend start() {
        if (running == null) {
            try {
                running = new Backend();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            System.out.println("[backend] listening on 127.0.0.1:" + running.port());
        }
        return running;
    }

    /** Seeds the data anew from seed.json, as a fresh start of the backend. */
    public synchronized Backend reset() {
        api = new Api(new InputStreamReader(Backend.class.getResourceAsStream("seed.json"), StandardCharsets.UTF_8));
        objects.clear();
        return this;
    }

    public int port() {
        return server.getLocalPort();
    }

    public void pointAppHere() {
        String p = String.valueOf(port());
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", p);
        System.setProperty("http.nonProxyHosts", "localhost|127.*|[::1]");
        Search.pointSdkAt(port());
        if (tls == null) return;
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", p);
        System.setProperty("javax.net.ssl.trustStore", keyFile.getAbsolutePath());
        System.setProperty("javax.net.ssl.trustStorePassword", new String(PW));
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        HttpsURLConnection.setDefaultSSLSocketFactory(tls.getSocketFactory());
    }

    /** Publishes an app version (what the version check answers), as the backend's operator would. */
    public void release(int versionId, String content, int isForce) {
        synchronized (api) {
            JsonObject v = api.db.getAsJsonObject("version");
            v.addProperty("versionId", versionId);
            v.addProperty("content", content);
            v.addProperty("isForce", isForce);
        }
    }

    /** The last SMS code sent to this phone, as its owner reads it off the phone. */
    public String lastCode(String phone) {
        synchronized (api) {
            return api.codes.get(phone);
        }
    }

    private void makeTls() throws Exception {
        File dir = new File("target");
        keyFile = new File(dir.isDirectory() ? dir : new File(System.getProperty("java.io.tmpdir")), "backend-tls.p12");
        if (!keyFile.exists()) {
            StringBuilder san = new StringBuilder("SAN=dns:localhost");
            for (JsonElement h : api.db.getAsJsonArray("tls_hosts")) san.append(",dns:").append(h.getAsString());
            Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-alias", "backend",
                    "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650", "-dname", "CN=backend.example", "-ext", san.toString(),
                    "-storetype", "PKCS12", "-keystore", keyFile.getPath(), "-storepass", new String(PW), "-keypass", new String(PW))
                    .redirectErrorStream(true).start();
            while (p.getInputStream().read() >= 0) { }
            if (p.waitFor() != 0) throw new IOException("keytool failed");
        }
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keyFile)) {
            ks.load(in, PW);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, PW);
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(ks);
        tls = SSLContext.getInstance("TLS");
        tls.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);
    }

    private void acceptLoop() {
        while (true) {
            try {
                Socket s = server.accept();
                Thread t = new Thread(() -> serve(s, false), "backend-conn");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket s, boolean https) {
        try (Socket sock = s) {
            InputStream in = new BufferedInputStream(sock.getInputStream());
            String[] line = readLine(in).split(" ");
            Map<String, String> h = new HashMap<>();
            for (String l = readLine(in); !l.isEmpty(); l = readLine(in)) {
                int c = l.indexOf(':');
                if (c > 0) h.put(l.substring(0, c).trim().toLowerCase(Locale.ROOT), l.substring(c + 1).trim());
            }
            OutputStream out = sock.getOutputStream();
            if (line[0].equals("CONNECT") && tls != null) {
                out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                out.flush();
                String host = line[1].split(":")[0];
                SSLSocket ss = (SSLSocket) tls.getSocketFactory().createSocket(sock, host, sock.getPort(), true);
                ss.setUseClientMode(false);
                serve(ss, true);
                return;
            }
            byte[] body = readBody(in, h);
            String target = line[1], host = h.getOrDefault("host", "");
            if (target.startsWith("http")) {
                URI u = new URI(target.replaceFirst("^(https?://[^/]*)//+", "$1/"));
                host = u.getHost();
                target = u.getRawPath() + (u.getRawQuery() == null ? "" : "?" + u.getRawQuery());
            }
            host = host.split(":")[0];
            int q = target.indexOf('?');
            String path = (q < 0 ? target : target.substring(0, q)).replaceAll("/+", "/").replaceAll("^/|/$", "");
            Map<String, String> params = new HashMap<>();
            if (q >= 0) parse(target.substring(q + 1), params);
            if (h.getOrDefault("content-type", "").startsWith("application/x-www-form-urlencoded"))
                parse(new String(body, StandardCharsets.UTF_8), params);
            respond(out, line[0], host, path, params, h, https, body);
        } catch (Exception e) {
            System.out.println("[backend] connection error: " + e);
        }
    }

    private void respond(OutputStream out, String method, String host, String path, Map<String, String> params,
                         Map<String, String> h, boolean https, byte[] body) throws IOException {
        String lower = path.toLowerCase(Locale.ROOT), key = host + "/" + path;
        if (method.equals("PUT")) {
            objects.put(key, body);
            System.out.println("[backend] PUT http://" + key + " -> stored " + body.length + " bytes");
            out.write(("HTTP/1.1 200 OK\r\nETag: \"" + Integer.toHexString(Arrays.hashCode(body)) + "\"\r\nContent-Length: 0\r\nConnection: close\r\n\r\n")
                    .getBytes(StandardCharsets.ISO_8859_1));
            out.flush();
        } else if (objects.containsKey(key)) {
            write(out, 200, "image/jpeg", objects.get(key));
        } else if (lower.matches(".*\\.(png|jpe?g|gif|webp)")) {
            write(out, 200, "image/png", png(path.hashCode()));
        } else if (lower.endsWith(".apk")) {
            // Any .apk path gets the same fixed 22-byte body, not an app package, whatever version
            // was released.
            write(out, 200, "application/vnd.android.package-archive", Arrays.copyOf(new byte[]{'P', 'K', 5, 6}, 22));
        } else if (lower.endsWith(".html") || lower.endsWith(".pdf") || host.startsWith("html.")) {
            String page = "<html><head><meta charset=\"utf-8\"><title>" + path + "</title></head><body><h3>" + host + "/" + path
                    + "</h3><p>" + params + "</p></body></html>";
            write(out, 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
        } else if (lower.startsWith("v3/openapi/apps/") && lower.endsWith("/search")) {
            Api now = api;
            String json;
            synchronized (now) {
                json = now.search.answer(params).toString();
            }
            System.out.println("[backend] GET http://" + host + "/" + path + " " + params.get("query") + " -> " + (json.length() < 300 ? json : json.substring(0, 300) + "..."));
            write(out, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
        } else {
            Api.Req r = new Api.Req(method, host, path, https, params, dec(h.get("x-access-token")));
            String json = api.handle(r);
            System.out.println("[backend] " + method + " " + (https ? "https://" : "http://") + host + "/" + path + " " + params + " -> " + (json == null || json.length() < 300 ? json : json.substring(0, 300) + "..."));
            if (json == null) {
                write(out, 404, "text/plain", ("no such path: " + path).getBytes(StandardCharsets.UTF_8));
            } else {
                write(out, 200, "text/plain; charset=utf-8", DES.DesEncrypt(json).getBytes(StandardCharsets.UTF_8));
            }
        }
    }

    private static void write(OutputStream out, int code, String type, byte[] body) throws IOException {
        out.write(("HTTP/1.1 " + code + (code == 200 ? " OK" : " Not Found") + "\r\nContent-Type: " + type + "\r\nContent-Length: "
                + body.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
        out.write(body);
        out.flush();
    }

    private static String readLine(InputStream in) throws IOException {
        StringBuilder b = new StringBuilder();
        for (int c = in.read(); c >= 0 && c != '\n'; c = in.read()) if (c != '\r') b.append((char) c);
        return b.toString();
    }

    private static byte[] readBody(InputStream in, Map<String, String> h) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        if ("chunked".equalsIgnoreCase(h.get("transfer-encoding"))) {
            for (int n; (n = Integer.parseInt(readLine(in).split(";")[0].trim(), 16)) > 0; readLine(in)) copy(in, b, n);
            readLine(in);
        } else {
            copy(in, b, Integer.parseInt(h.getOrDefault("content-length", "0")));
        }
        return b.toByteArray();
    }

    private static void copy(InputStream in, OutputStream out, int n) throws IOException {
        for (int i = 0, c; i < n && (c = in.read()) >= 0; i++) out.write(c);
    }

    private static void parse(String s, Map<String, String> into) throws UnsupportedEncodingException {
        for (String kv : s.split("&")) {
            if (kv.isEmpty()) continue;
            int e = kv.indexOf('=');
            String k = URLDecoder.decode(e < 0 ? kv : kv.substring(0, e), "UTF-8");
            into.put(k, dec(e < 0 ? "" : URLDecoder.decode(kv.substring(e + 1), "UTF-8")));
        }
    }

    private static String dec(String v) {
        if (v == null || v.isEmpty() || v.equals(DES.DesEncrypt(""))) return "";
        try {
            String d = DES.DesDecrypt(v);
            return d == null || d.isEmpty() ? v : d;
        } catch (Exception e) {
            return v;
        }
    }

    static byte[] png(int seed) throws IOException {
        int w = 16, rgb = 0x404040 | (seed & 0xBFBFBF);
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
            for (int y = 0; y < w; y++) {
                z.write(0);
                for (int x = 0; x < w; x++) z.write(new byte[]{(byte) (rgb >> 16), (byte) (rgb >> 8), (byte) rgb});
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        DataOutputStream d = new DataOutputStream(png);
        d.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
        chunk(d, "IHDR", new byte[]{0, 0, 0, (byte) w, 0, 0, 0, (byte) w, 8, 2, 0, 0, 0});
        chunk(d, "IDAT", raw.toByteArray());
        chunk(d, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(DataOutputStream d, String type, byte[] data) throws IOException {
        CRC32 crc = new CRC32();
        crc.update(type.getBytes(StandardCharsets.ISO_8859_1));
        crc.update(data);
        d.writeInt(data.length);
        d.writeBytes(type);
        d.write(data);
        d.writeInt((int) crc.getValue());
    }

}
