/*
 * Stand-in for the servers the app talks to, which can't be had here: the app's media server
 * (POST /getmagicalvideostatus.php lists the data folder that the "package" field names, and GET
 * serves the files), the ringtone API (the same protocol), and Instagram's post pages
 * (GET /p/CODE/?__a=1 answers the graphql shortcode_media JSON built from the post folder
 * data/p/CODE). Every reply is built from the data folder. It runs in-process on 127.0.0.1 and a
 * free port.
 */
package com.brabenia.myphotostatus.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MediaServer {
    private final File root;
    private final HttpServer server;

    public MediaServer(File root) throws IOException {
        this.root = root.getCanonicalFile();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** The data folder shipped beside this class. */
    public static MediaServer start() throws IOException {
        return new MediaServer(new File("stubs/server/data"));
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            // the request target as sent: a path that starts with "//" is still a path here
            String target = exchange.getRequestURI().toString();
            int q = target.indexOf('?');
            String path = (q < 0 ? target : target.substring(0, q)).replaceAll("/+", "/");
            String query = q < 0 ? null : target.substring(q + 1);
            if ("POST".equals(exchange.getRequestMethod()) && path.endsWith("/getmagicalvideostatus.php")) {
                String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
                String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
                String pkg = field(body, contentType == null ? "" : contentType, "package");
                File folder = file(pkg);
                if (pkg == null || folder == null || !folder.isDirectory()) {
                    send(exchange, 404, "application/json", "{\"data\":null}".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(exchange, 200, "application/json", list(pkg, folder).getBytes(StandardCharsets.UTF_8));
                }
            } else if (path.startsWith("/p/") && query != null && query.contains("__a=1")) {
                File post = file(path.replaceAll("/$", ""));
                if (post == null || !post.isDirectory()) {
                    send(exchange, 404, "text/plain", new byte[0]);
                } else {
                    send(exchange, 200, "application/json", post(post, path.replaceAll("/$", "")).getBytes(StandardCharsets.UTF_8));
                }
            } else {
                File file = file(path);
                if (file == null || !file.isFile()) {
                    send(exchange, 404, "text/plain", new byte[0]);
                } else {
                    send(exchange, 200, "application/octet-stream", Files.readAllBytes(file.toPath()));
                }
            }
        } finally {
            exchange.close();
        }
    }

    /** A path under the data folder, or null when it leaves it. */
    private File file(String path) throws IOException {
        if (path == null) {
            return null;
        }
        File file = new File(root, URLDecoder.decode(path.replace("+", "%2B"), "UTF-8")).getCanonicalFile();
        return file.toPath().startsWith(root.toPath()) ? file : null;
    }

    /** A field of a form-encoded or multipart body. */
    static String field(String body, String contentType, String name) throws IOException {
        if (contentType.startsWith("multipart/")) {
            Matcher m = Pattern.compile("name=\"" + Pattern.quote(name) + "\"[^\\r\\n]*\\r\\n(?:[^\\r\\n]+\\r\\n)*\\r\\n(.*?)\\r\\n--", Pattern.DOTALL).matcher(body);
            return m.find() ? m.group(1) : null;
        }
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && URLDecoder.decode(pair.substring(0, eq), "UTF-8").equals(name)) {
                return URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            }
        }
        return null;
    }

    private String url(String path) throws IOException {
        StringBuilder sb = new StringBuilder(baseUrl());
        for (String part : path.split("/")) {
            if (!part.isEmpty()) {
                sb.append('/').append(URLEncoder.encode(part, "UTF-8").replace("+", "%20"));
            }
        }
        return sb.toString();
    }

    /** {"data":{"posts":[...]}}: one post per file of the folder, sized with the files that go with it. */
    private String list(String pkg, File folder) throws IOException {
        JsonArray posts = new JsonArray();
        File[] files = folder.listFiles(File::isFile);
        Arrays.sort(files);
        for (File file : files) {
            String base = file.getName().replaceAll("\\.[^.]*$", "");
            long size = file.length();
            for (String companion : new String[]{"assetbundles/" + base, "assetbundles/" + base + ".jpg", "text/" + base + ".txt", "videos/" + base + ".mp4"}) {
                size += new File(folder, companion).length();
            }
            JsonObject post = new JsonObject();
            post.addProperty("file_name", url(pkg + "/" + file.getName()));
            post.addProperty("filesize", String.valueOf(size));
            post.addProperty("priority", "online");
            posts.add(post);
        }
        JsonObject data = new JsonObject();
        data.add("posts", posts);
        JsonObject reply = new JsonObject();
        reply.add("data", data);
        return reply.toString();
    }

    /** The post page JSON: items N.jpg (images) or N.mp4 with cover N.jpg; owner.txt holds name, then caption. */
    private String post(File folder, String path) throws IOException {
        List<String> owner = Files.readAllLines(new File(folder, "owner.txt").toPath(), StandardCharsets.UTF_8);
        TreeSet<Integer> items = new TreeSet<>();
        for (String name : folder.list()) {
            if (name.matches("\\d+\\.(jpg|mp4)")) {
                items.add(Integer.parseInt(name.substring(0, name.indexOf('.'))));
            }
        }
        JsonArray edges = new JsonArray();
        for (int n : items) {
            JsonObject node = media(folder, path, n);
            JsonObject resource = new JsonObject();
            resource.addProperty("src", url(path + "/" + n + ".jpg"));
            JsonArray resources = new JsonArray();
            resources.add(resource);
            node.add("display_resources", resources);
            JsonObject edge = new JsonObject();
            edge.add("node", node);
            edges.add(edge);
        }
        // Besides the fields added below, the media object carries only is_video, display_url and
        // video_url. Instagram's reply also gave fields such as __typename and dimensions, which
        // are absent here.
        JsonObject media = media(folder, path, items.first());
        media.addProperty("id", folder.getName());
        media.addProperty("shortcode", folder.getName());
        JsonObject caption = new JsonObject();
        caption.addProperty("text", owner.size() > 1 ? owner.get(1) : "");
        JsonObject captionEdge = new JsonObject();
        captionEdge.add("node", caption);
        JsonArray captionEdges = new JsonArray();
        captionEdges.add(captionEdge);
        JsonObject captions = new JsonObject();
        captions.add("edges", captionEdges);
        media.add("edge_media_to_caption", captions);
        JsonObject user = new JsonObject();
        user.addProperty("full_name", owner.get(0));
        // The username is made from the name in owner.txt by lower-casing it and turning spaces
        // into underscores ("Some Name" gives "some_name"), whereas Instagram gives the account's
        // own handle.
        user.addProperty("username", owner.get(0).toLowerCase().replace(' ', '_'));
        user.addProperty("profile_pic_url", url(path + "/profile.jpg"));
        media.add("owner", user);
        if (items.size() > 1) {
            JsonObject children = new JsonObject();
            children.add("edges", edges);
            media.add("edge_sidecar_to_children", children);
        }
        JsonObject graphql = new JsonObject();
        graphql.add("shortcode_media", media);
        JsonObject reply = new JsonObject();
        reply.add("graphql", graphql);
        return reply.toString();
    }

    private JsonObject media(File folder, String path, int n) throws IOException {
        JsonObject node = new JsonObject();
        boolean video = new File(folder, n + ".mp4").isFile();
        node.addProperty("is_video", video);
        node.addProperty("display_url", url(path + "/" + n + ".jpg"));
        if (video) {
            node.addProperty("video_url", url(path + "/" + n + ".mp4"));
        }
        return node;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int read;
        while ((read = in.read(buffer)) > 0) {
            out.write(buffer, 0, read);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
    }
}
