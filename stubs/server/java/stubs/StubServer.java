package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Stand-in for the servers the app talks to, which can't be had here: the library server (course
 * list, library update URLs, library zips, sound files) and the version server (the app version and
 * its APK). It answers from the files of its data folder, read on every request:
 * courses.json and version.json ("{base}" becomes this server's address), libs/N/words.json and
 * libs/N/sound/ID.wav for the library of type N, and apk/ for the APK files.
 */
public final class StubServer {
    private final HttpServer server;
    private final File data;

    public StubServer(File data, int port) throws IOException {
        this.data = data;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
    }

    public String base() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        StubServer stub = new StubServer(new File(args.length > 0 ? args[0] : "stubs/server/data"),
                args.length > 1 ? Integer.parseInt(args[1]) : 8080);
        stub.start();
        System.out.println("stub server at " + stub.base());
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getQuery();
        byte[] body = null;
        try {
            String[] parts = path.substring(1).split("/");
            if (path.equals("/api/v1/courses")) {
                body = text("courses.json");
            } else if (path.equals("/api/v1/update") && query != null && query.startsWith("type=")) {
                String type = query.substring(5);
                if (new File(data, "libs/" + type).isDirectory()) {
                    JSONObject urls = new JSONObject().put("index", base() + "/libs/" + type + "/index.zip")
                            .put("sound", base() + "/libs/" + type + "/sound/");
                    body = new JSONObject().put("data", new JSONObject().put(type, urls)).toString()
                            .getBytes(StandardCharsets.UTF_8);
                }
            } else if (path.startsWith("/api/version/")) {
                body = text("version.json");
            } else if (parts.length == 2 && parts[0].equals("libs") && parts[1].endsWith(".zip")) {
                body = zip(parts[1].substring(0, parts[1].length() - 4), true);
            } else if (parts.length == 3 && parts[0].equals("libs") && parts[2].equals("index.zip")) {
                body = zip(parts[1], false);
            } else if (parts.length == 4 && parts[0].equals("libs") && parts[2].equals("sound")) {
                body = file("libs/" + parts[1] + "/sound/" + parts[3] + ".wav");
            } else if (parts.length == 2 && parts[0].equals("apk")) {
                body = file("apk/" + parts[1]);
            }
        } catch (Exception e) {
            e.printStackTrace();
            body = null;
        }
        if (body == null) {
            exchange.sendResponseHeaders(404, -1);
        } else {
            exchange.getResponseHeaders().set("Content-Type", path.startsWith("/api/")
                    ? "application/json; charset=utf-8" : "application/octet-stream");
            exchange.sendResponseHeaders(200, body.length);
            OutputStream out = exchange.getResponseBody();
            out.write(body);
            out.close();
        }
        exchange.close();
    }

    private byte[] file(String name) throws IOException {
        File file = new File(data, name);
        return file.isFile() ? Files.readAllBytes(file.toPath()) : null;
    }

    private byte[] text(String name) throws IOException {
        byte[] bytes = file(name);
        return bytes == null ? null
                : new String(bytes, StandardCharsets.UTF_8).replace("{base}", base()).getBytes(StandardCharsets.UTF_8);
    }

    /**
     * A library zip: words.json at the top, each word with the checksum of its sound, and with
     * sounds each sound under sound/xx/WORD, xx the id mod 256 in two hex digits.
     */
    private byte[] zip(String type, boolean withSounds) throws Exception {
        byte[] words = file("libs/" + type + "/words.json");
        if (words == null) {
            return null;
        }
        JSONArray list = new JSONArray(new String(words, StandardCharsets.UTF_8));
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ZipOutputStream zip = new ZipOutputStream(bytes);
        for (int i = 0; i < list.length(); i++) {
            JSONObject word = list.getJSONObject(i);
            byte[] sound = file("libs/" + type + "/sound/" + word.getInt("id") + ".wav");
            if (sound == null) {
                continue;
            }
            word.put("sound_md5", md5(sound));
            if (withSounds) {
                zip.putNextEntry(new ZipEntry(String.format("sound/%02x/%s", word.getInt("id") % 256, word.getString("word"))));
                zip.write(sound);
                zip.closeEntry();
            }
        }
        zip.putNextEntry(new ZipEntry("words.json"));
        zip.write(list.toString().getBytes(StandardCharsets.UTF_8));
        zip.closeEntry();
        zip.close();
        return bytes.toByteArray();
    }

    private static String md5(byte[] bytes) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
            hex.append(String.format("%02x", b & 0xFF));
        }
        return hex.toString();
    }
}
