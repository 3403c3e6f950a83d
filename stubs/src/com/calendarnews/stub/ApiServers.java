package com.calendarnews.stub;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

/**
 * Stand-in servers for the web APIs that the app calls (stubs/): the open weather API by city
 * name, t.weather by city code and the showapi almanac by date. One HTTP proxy on this machine
 * takes the app's requests for their hosts, as written in the code (CONNECT and TLS with the build's
 * certificate for https), and answers data/HOST/KEY.json, where KEY is the city or date parameter
 * or else the last path segment, or 404 when there is no such file. start() points the JVM's proxy
 * and trust settings at it.
 */
public class ApiServers {
    private static final String PASSWORD = "changeit";
    private final File data;
    private final ServerSocket serverSocket;
    private final SSLContext sslContext;

    private ApiServers(File data) throws Exception {
        this.data = data;
        String keystore = new File(System.getProperty("stub.keystore", "target/stub.p12")).getAbsolutePath();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keystore)) {
            keyStore.load(in, PASSWORD.toCharArray());
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keyStore, PASSWORD.toCharArray());
        sslContext = SSLContext.getInstance("TLS", "SunJSSE");
        sslContext.init(keyManagers.getKeyManagers(), null, null);
        serverSocket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        String port = String.valueOf(serverSocket.getLocalPort());
        for (String scheme : new String[]{"http", "https"}) {
            System.setProperty(scheme + ".proxyHost", "127.0.0.1");
            System.setProperty(scheme + ".proxyPort", port);
        }
        System.setProperty("javax.net.ssl.trustStore", keystore);
        System.setProperty("javax.net.ssl.trustStorePassword", PASSWORD);
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
    }

    /** Starts the servers, answering from the folder data. */
    public static ApiServers start(File data) throws Exception {
        final ApiServers servers = new ApiServers(data);
        daemon(new Runnable() {
            @Override
            public void run() {
                servers.accept();
            }
        });
        return servers;
    }

    public void stop() throws IOException {
        serverSocket.close();
    }

    private static void daemon(Runnable runnable) {
        Thread thread = new Thread(runnable, "api-servers");
        thread.setDaemon(true);
        thread.start();
    }

    private void accept() {
        while (!serverSocket.isClosed()) {
            try {
                final Socket socket = serverSocket.accept();
                daemon(new Runnable() {
                    @Override
                    public void run() {
                        serve(socket);
                    }
                });
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket socket) {
        // Each connection carries one request, which is answered and then closed; keep-alive and
        // pipelined requests are not served.
        try (Socket plain = socket) {
            String head = readHead(plain.getInputStream());
            String[] request = head.split(" ");
            if (request[0].equals("CONNECT")) {
                OutputStream out = plain.getOutputStream();
                out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes("UTF-8"));
                out.flush();
                String host = request[1].split(":")[0];
                // A real proxy relays the CONNECT bytes to the host, but this one ends the TLS
                // session itself with the keystore's certificate, so no request leaves the
                // machine.
                try (SSLSocket tls = (SSLSocket) sslContext.getSocketFactory().createSocket(plain, host, 443, false)) {
                    tls.setUseClientMode(false);
                    String innerHead = readHead(tls.getInputStream());
                    answer(URI.create("https://" + host + innerHead.split(" ")[1]), innerHead, tls.getOutputStream());
                }
            } else {
                answer(URI.create(request[1]), head, plain.getOutputStream());
            }
        } catch (Exception e) {
            System.err.println("api-servers: " + e);
        }
    }

    /** Reads the request line and headers, byte by byte so that nothing of a TLS handshake is taken. */
    private static String readHead(InputStream in) throws IOException {
        ByteArrayOutputStream head = new ByteArrayOutputStream();
        int b;
        while ((b = in.read()) != -1) {
            head.write(b);
            String text = head.toString("UTF-8");
            if (text.endsWith("\r\n\r\n")) {
                return text;
            }
        }
        throw new IOException("connection closed before the request's end");
    }

    /** The almanac, like the real gateway, refuses a request without its APPCODE header with 401. */
    private void answer(URI uri, String head, OutputStream out) throws IOException {
        String key = uri.getPath().substring(uri.getPath().lastIndexOf('/') + 1);
        if (uri.getRawQuery() != null) {
            for (String pair : uri.getRawQuery().split("&")) {
                String[] nameValue = pair.split("=", 2);
                if ((nameValue[0].equals("city") || nameValue[0].equals("date")) && nameValue.length == 2) {
                    key = URLDecoder.decode(nameValue[1], "UTF-8");
                }
            }
        }
        File file = new File(new File(data, uri.getHost()), key + ".json");
        byte[] body = file.isFile() ? Files.readAllBytes(file.toPath()) : "{}".getBytes("UTF-8");
        String status = file.isFile() ? "200 OK" : "404 Not Found";
        if (uri.getHost().endsWith("showapi.com") && !head.matches("(?is).*\r\nAuthorization: APPCODE \\S.*")) {
            status = "401 Unauthorized";
        }
        out.write(("HTTP/1.1 " + status + "\r\nContent-Type: application/json; charset=utf-8\r\nContent-Length: "
                + body.length + "\r\nConnection: close\r\n\r\n").getBytes("UTF-8"));
        out.write(body);
        out.flush();
    }
}
