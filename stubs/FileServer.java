// Stand-in for the web servers that the program downloads from, and for its update site: a small
// file server on 127.0.0.1, run as  java stubs/FileServer.java FOLDER PORT [USER PASSWORD]
// It serves the files under FOLDER with Content-Length and Content-Type, answers HEAD and byte
// ranges (206), and with USER and PASSWORD asks for Basic authorization.

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

public class FileServer {
    public static void main(String[] args) throws IOException {
        File folder = new File(args[0]).getCanonicalFile();
        String login = args.length > 3 ? "Basic " + Base64.getEncoder().encodeToString(
                (args[2] + ":" + args[3]).getBytes(StandardCharsets.UTF_8)) : null;
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[1])), 0);
        server.createContext("/", exchange -> {
            try {
                serve(exchange, folder, login);
            } finally {
                exchange.close();
            }
        });
        server.start();
        System.out.println("Serving " + folder + " on http://127.0.0.1:" + args[1] + "/");
    }

    static void serve(HttpExchange exchange, File folder, String login) throws IOException {
        if (login != null && !login.equals(exchange.getRequestHeaders().getFirst("Authorization"))) {
            exchange.getResponseHeaders().set("WWW-Authenticate", "Basic realm=\"files\"");
            exchange.sendResponseHeaders(401, -1);
            return;
        }
        File file = new File(folder, exchange.getRequestURI().getPath()).getCanonicalFile();
        if (!file.toPath().startsWith(folder.toPath()) || !file.isFile()) {
            exchange.sendResponseHeaders(404, -1);
            return;
        }
        long length = file.length();
        long first = 0;
        long last = length - 1;
        int code = 200;
        String range = exchange.getRequestHeaders().getFirst("Range");
        if (range != null && range.startsWith("bytes=")) {
            // A suffix range such as bytes=-500 leaves bounds[0] empty and a list such as
            // bytes=0-1,5-6 fails to parse; both get 416 here, whereas an RFC 7233 server sends
            // the last 500 bytes or handles or ignores the list.
            String[] bounds = range.substring(6).split("-", 2);
            try {
                first = Long.parseLong(bounds[0].trim());
                if (!bounds[1].trim().isEmpty()) last = Math.min(Long.parseLong(bounds[1].trim()), length - 1);
            } catch (NumberFormatException e) {
                first = length;
            }
            if (first > last) {
                exchange.getResponseHeaders().set("Content-Range", "bytes */" + length);
                exchange.sendResponseHeaders(416, -1);
                return;
            }
            code = 206;
            exchange.getResponseHeaders().set("Content-Range", "bytes " + first + "-" + last + "/" + length);
        }
        String type = URLConnection.guessContentTypeFromName(file.getName());
        exchange.getResponseHeaders().set("Content-Type", type != null ? type : "application/octet-stream");
        exchange.getResponseHeaders().set("Accept-Ranges", "bytes");
        long count = last - first + 1;
        if (exchange.getRequestMethod().equals("HEAD")) {
            exchange.getResponseHeaders().set("Content-Length", String.valueOf(count));
            exchange.sendResponseHeaders(code, -1);
            return;
        }
        exchange.sendResponseHeaders(code, count);
        try (RandomAccessFile in = new RandomAccessFile(file, "r"); OutputStream out = exchange.getResponseBody()) {
            in.seek(first);
            byte[] buffer = new byte[8192];
            while (count > 0) {
                int n = in.read(buffer, 0, (int) Math.min(buffer.length, count));
                if (n < 0) break;
                out.write(buffer, 0, n);
                count -= n;
            }
        }
    }
}
