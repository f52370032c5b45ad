// Stand-in for the YouTube Data API v3, a server that can't be had here: a small working server on
// this machine (JDK HttpServer) that answers the two calls the app makes, playlistItems and
// playlists, from a data file read on each request, and serves a blank PNG at each thumbnail URL
// it hands out. A video marked "deleted" in the data file comes without thumbnails, as the API
// sends a deleted or private video.
package stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class YouTubeApiStub {
    public static final Path DEFAULT_DATA = Path.of("stubs/youtube/youtube-data.json");

    private final Path dataFile;
    private final HttpServer server;
    private final byte[] blankPng;

    public YouTubeApiStub(Path dataFile) throws IOException {
        this.dataFile = dataFile;
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(480, 360, BufferedImage.TYPE_INT_RGB), "png", png);
        blankPng = png.toByteArray();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/youtube/v3/playlistItems", exchange -> answer(exchange, true));
        server.createContext("/youtube/v3/playlists", exchange -> answer(exchange, false));
        server.createContext("/thumbnails/", this::thumbnail);
        server.start();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/youtube/v3/";
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange, boolean playlistItems) throws IOException {
        // Only maxResults, playlistId and channelId are read, so a missing key or part and any
        // pageToken are ignored here, while the real API requires an API key and a part parameter
        // and pages with pageToken.
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        int maxResults = Math.max(0, Math.min(50, Integer.parseInt(query.getOrDefault("maxResults", "5"))));
        try {
            JSONArray playlists = new JSONObject(Files.readString(dataFile)).getJSONArray("playlists");
            JSONArray items = new JSONArray();
            for (int i = 0; i < playlists.length(); i++) {
                JSONObject playlist = playlists.getJSONObject(i);
                if (playlistItems && playlist.getString("id").equals(query.get("playlistId"))) {
                    JSONArray videos = playlist.getJSONArray("videos");
                    for (int v = 0; v < videos.length() && items.length() < maxResults; v++) {
                        items.put(playlistItem(playlist.getString("id"), videos.getJSONObject(v)));
                    }
                    send(exchange, 200, list("youtube#playlistItemListResponse", items));
                    return;
                }
                if (!playlistItems && playlist.getString("channelId").equals(query.get("channelId"))
                        && items.length() < maxResults) {
                    items.put(playlist(playlist));
                }
            }
            if (playlistItems) {
                send(exchange, 404, new JSONObject().put("error", new JSONObject().put("code", 404)
                        .put("message", "The playlist identified with the request's playlistId parameter cannot be found.")
                        .put("errors", new JSONArray().put(new JSONObject().put("reason", "playlistNotFound")))));
            } else {
                send(exchange, 200, list("youtube#playlistListResponse", items));
            }
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    private JSONObject playlistItem(String playlistId, JSONObject video) throws JSONException {
        String videoId = video.getString("videoId");
        return new JSONObject()
                .put("kind", "youtube#playlistItem")
                .put("id", Base64.getEncoder().encodeToString((playlistId + "." + videoId).getBytes(StandardCharsets.UTF_8)))
                .put("snippet", new JSONObject()
                        .put("publishedAt", video.getString("publishedAt"))
                        .put("title", video.getString("title"))
                        .put("playlistId", playlistId)
                        .put("thumbnails", video.optBoolean("deleted") ? null : thumbnails(videoId))
                        .put("resourceId", new JSONObject().put("kind", "youtube#video").put("videoId", videoId)));
    }

    private JSONObject playlist(JSONObject playlist) throws JSONException {
        JSONArray videos = playlist.getJSONArray("videos");
        String cover = videos.length() > 0 ? videos.getJSONObject(0).getString("videoId") : playlist.getString("id");
        return new JSONObject()
                .put("kind", "youtube#playlist")
                .put("id", playlist.getString("id"))
                .put("snippet", new JSONObject()
                        .put("channelId", playlist.getString("channelId"))
                        .put("title", playlist.getString("title"))
                        .put("thumbnails", thumbnails(cover)));
    }

    private JSONObject thumbnails(String videoId) throws JSONException {
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/thumbnails/" + videoId + ".png";
        // Only the high size is given here, while the real API usually lists several sizes, such
        // as default and medium, alongside high.
        return new JSONObject().put("high", new JSONObject().put("url", url).put("width", 480).put("height", 360));
    }

    /**
     * Here totalResults counts only the items returned on this page, and no nextPageToken or etag
     * is sent. The real API reports the full total, gives a nextPageToken when more items remain,
     * and includes an etag.
     */
    private static JSONObject list(String kind, JSONArray items) throws JSONException {
        return new JSONObject().put("kind", kind)
                .put("pageInfo", new JSONObject().put("totalResults", items.length()).put("resultsPerPage", items.length()))
                .put("items", items);
    }

    private static Map<String, String> query(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                String[] parts = pair.split("=", 2);
                query.put(URLDecoder.decode(parts[0], StandardCharsets.UTF_8),
                        parts.length > 1 ? URLDecoder.decode(parts[1], StandardCharsets.UTF_8) : "");
            }
        }
        return query;
    }

    private void thumbnail(HttpExchange exchange) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "image/png");
        send(exchange, 200, blankPng);
    }

    private static void send(HttpExchange exchange, int status, JSONObject body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        send(exchange, status, body.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
