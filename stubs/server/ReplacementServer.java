// Replacement for the servers that the app talks to and that can't be had here: the app's web API (forcedUpdate,
// addEmail, forgotPassword), the DigiCloud API (accounts, OTP, plans, file storage with signed upload URLs) and the
// Google Drive v2 REST API that the Drive client library calls (files, children, resumable uploads, downloads).
// Plain Java on com.sun.net.httpserver: accounts, OTPs and plans are kept in memory, file bytes in a folder.
// Start: java -cp <classes and jars> server.ReplacementServer [port] [dataDir]; the app reads its URL from the
// "api_base_url" setting.
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ReplacementServer {
    /** Space is reported in KB, the first unit of the account screen's size format. */
    static final long GB = 1024L * 1024;
    static final Pattern PLAN_SIZE = Pattern.compile("(\\d+)\\s*gb", Pattern.CASE_INSENSITIVE);
    final Gson gson = new Gson();
    final SecureRandom random = new SecureRandom();
    public final File dataDir;
    final HttpServer http;
    /** Builds below this get code 101 (must update), below softBuild code 102 (may update). */
    public int minBuild, softBuild;

    static final class Account {
        String id, email, password, token;
        boolean verified;
        Map<String, Object> plan;
    }

    static final class Otp {
        String id, otp, userId;
        boolean verified;
    }

    static final class DriveFile {
        String id, title, mimeType;
        List<String> parents = new ArrayList<>();
        long size;
    }

    final Map<String, Account> accounts = new ConcurrentHashMap<>();
    final Map<String, Otp> otps = new ConcurrentHashMap<>();
    final Map<String, String[]> signedUploads = new ConcurrentHashMap<>();
    /** Recovery e-mails registered through addEmail, and the mails the server would have sent. */
    public final List<String> recoveryEmails = new ArrayList<>(), outbox = new ArrayList<>();
    final Map<String, DriveFile> driveFiles = new LinkedHashMap<>();
    final Map<String, ByteArrayOutputStream> resumable = new ConcurrentHashMap<>();

    public ReplacementServer(int port, File dataDir) throws IOException {
        this.dataDir = dataDir;
        dataDir.mkdirs();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        DriveFile root = new DriveFile();
        root.id = "root";
        root.title = "My Drive";
        root.mimeType = "application/vnd.google-apps.folder";
        driveFiles.put(root.id, root);
    }

    public static ReplacementServer start(int port, File dataDir) throws IOException {
        ReplacementServer server = new ReplacementServer(port, dataDir);
        server.http.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        File dir = new File(args.length > 1 ? args[1] : "server-data");
        start(port, dir);
        System.out.println("Replacement server on http://127.0.0.1:" + port + "/ (data in " + dir.getAbsolutePath() + ")");
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /** The last OTP issued for an e-mail (no mail is sent here; the server also logs it). */
    public String lastOtp(String email) {
        Account a = accounts.get(email);
        String last = null;
        for (Otp o : otps.values()) if (a != null && o.userId.equals(a.id)) last = o.otp;
        return last;
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath().substring(1);
            String method = ex.getRequestMethod();
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            if (path.startsWith("upload/drive/v2/") || path.startsWith("drive/v2/") || path.startsWith("drive-content/")) {
                drive(ex, method, path, q);
            } else if (path.startsWith("s3/upload/")) {
                s3Put(ex, path.substring("s3/upload/".length()));
            } else {
                api(ex, method, path, q);
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, json("status", "500", "message", String.valueOf(e.getMessage())));
        } finally {
            ex.close();
        }
    }

    // ---- the app's web API and the DigiCloud API ----

    private void api(HttpExchange ex, String method, String path, Map<String, String> q) throws IOException {
        JsonObject body = "POST".equals(method) || "PUT".equals(method) ? readJson(ex) : new JsonObject();
        Account me = accountByToken(ex.getRequestHeaders().getFirst("Authorization"));
        switch (path) {
            case "forcedUpdate": {
                int build = parseInt(str(body, "build_version"));
                String code = build < minBuild ? "101" : build < softBuild ? "102" : "100";
                send(ex, 200, json("code", code, "message", "100".equals(code) ? "Up to date" : "Please update the app"));
                return;
            }
            case "addEmail": {
                String email = str(body, "new_email") != null ? str(body, "new_email") : str(body, "email");
                if (email == null || !email.contains("@")) {
                    send(ex, 200, json("status", "false", "message", "Invalid e-mail"));
                    return;
                }
                recoveryEmails.remove(str(body, "email"));
                recoveryEmails.add(email);
                send(ex, 200, json("status", "true", "message", "E-mail saved", "email", email));
                return;
            }
            case "forgotPassword": {
                String email = str(body, "email");
                if (!recoveryEmails.contains(email)) {
                    send(ex, 200, json("status", "false", "message", "This e-mail is not registered"));
                    return;
                }
                outbox.add(email + ": your " + str(body, "password_type") + " is " + str(body, "password"));
                send(ex, 200, json("status", "true", "message", "Your password was sent to " + email, "email", email));
                return;
            }
            case "auth/signup": {
                String email = str(body, "email");
                if (email == null || str(body, "password") == null) {
                    send(ex, 422, json("status", "422", "message", "E-mail and password are required"));
                } else if (accounts.containsKey(email)) {
                    send(ex, 422, json("status", "422", "message", "Account already Exists"));
                } else {
                    Account a = new Account();
                    a.id = token(8);
                    a.email = email;
                    a.password = str(body, "password");
                    accounts.put(email, a);
                    send(ex, 200, json("status", "200", "message", "Account created"));
                }
                return;
            }
            case "auth/login": {
                Account a = accounts.get(String.valueOf(str(body, "email")));
                if (a == null || !a.password.equals(str(body, "password"))) {
                    send(ex, 422, json("status", "422", "message", "Wrong Email or Password"));
                    return;
                }
                a.token = token(24);
                JsonObject data = json("email", a.email, "token", a.token);
                JsonObject reply = json("status", "200", "message", "Login successful");
                reply.add("data", data);
                send(ex, 200, reply);
                return;
            }
            case "auth/forgotPassword": {
                Account a = accounts.get(String.valueOf(str(body, "email")));
                if (a == null) {
                    send(ex, 404, numeric(json("message", "No account with this e-mail"), 404));
                    return;
                }
                Otp o = new Otp();
                o.id = token(8);
                o.otp = String.valueOf(100000 + random.nextInt(900000));
                o.userId = a.id;
                otps.put(o.id, o);
                System.out.println("OTP for " + a.email + ": " + o.otp);
                JsonObject data = new JsonObject();
                data.addProperty("otp", Integer.parseInt(o.otp));
                data.addProperty("id", o.id);
                data.addProperty("user", a.id);
                JsonObject reply = numeric(json("message", "OTP sent to " + a.email), 200);
                reply.add("data", data);
                send(ex, 200, reply);
                return;
            }
            case "auth/verifyOtp": {
                Otp o = otps.get(String.valueOf(str(body, "forgotReqId")));
                if (o == null || !o.otp.equals(str(body, "otp"))) {
                    send(ex, 400, json("status", "400", "message", "Invalid OTP"));
                    return;
                }
                o.verified = true;
                for (Account a : accounts.values()) if (a.id.equals(o.userId)) a.verified = true;
                send(ex, 200, json("status", "200", "message", "OTP verified"));
                return;
            }
            case "auth/resetPassword": {
                String user = str(body, "user");
                Otp verified = null;
                for (Otp o : otps.values()) if (o.userId.equals(user) && o.verified) verified = o;
                Account a = null;
                for (Account x : accounts.values()) if (x.id.equals(user)) a = x;
                if (verified == null || a == null || str(body, "password") == null) {
                    send(ex, 400, json("status", "400", "message", "Verify the OTP first"));
                    return;
                }
                a.password = str(body, "password");
                otps.remove(verified.id);
                send(ex, 200, json("status", "200", "message", "Password reset"));
                return;
            }
            default:
        }
        if (me == null) {
            send(ex, 401, json("status", "401", "message", "Unauthorized"));
            return;
        }
        switch (path) {
            case "auth/changePassword":
                if (!me.password.equals(str(body, "oldPassword"))) {
                    send(ex, 400, json("status", "400", "message", "Old password is wrong"));
                } else {
                    me.password = str(body, "newPassword");
                    send(ex, 200, json("status", "200", "message", "Password changed"));
                }
                return;
            case "auth/userinfo": {
                JsonObject data = new JsonObject();
                if (me.plan != null) data.add("currentPlan", gson.toJsonTree(me.plan));
                data.addProperty("usedSpace", String.valueOf(usedSpace(me)));
                data.addProperty("totalSpace", String.valueOf(totalSpace(me)));
                JsonObject reply = json("status", "200", "message", "ok");
                reply.add("data", data);
                send(ex, 200, reply);
                return;
            }
            case "userPlan/addUserPlan": {
                Map<String, Object> plan = new LinkedHashMap<>();
                plan.put("id", token(8));
                plan.put("name", str(body, "name"));
                plan.put("price", str(body, "price"));
                plan.put("status", "active");
                plan.put("productId", str(body, "productId"));
                plan.put("purchaseToken", str(body, "purchaseToken"));
                plan.put("orderId", str(body, "orderId"));
                plan.put("packageName", str(body, "packageName"));
                plan.put("expireDate", String.valueOf(System.currentTimeMillis() + 30L * 24 * 3600 * 1000));
                me.plan = plan;
                send(ex, 200, numeric(json("message", "Plan added"), 200));
                return;
            }
            case "s3/sign": {
                String object = clean(q.get("objectName"));
                if (object.isEmpty()) {
                    send(ex, 400, json("message", "objectName is required"));
                    return;
                }
                String signature = token(24);
                signedUploads.put(signature, new String[]{me.email, object});
                send(ex, 200, json("signedUrl", url() + "s3/upload/" + signature,
                        "publicUrl", url() + "file/downloadFile?path=" + URLEncoder.encode(object, "UTF-8")));
                return;
            }
            case "file/getPaths": {
                JsonArray data = new JsonArray();
                File root = userDir(me);
                for (File f : listFiles(root)) {
                    JsonObject o = new JsonObject();
                    o.addProperty("path", relative(root, f));
                    data.add(o);
                }
                JsonObject reply = numeric(json("message", data.size() == 0 ? "No files" : "ok"), 200);
                reply.add("data", data);
                send(ex, 200, reply);
                return;
            }
            case "file/downloadFile": {
                File f = new File(userDir(me), clean(q.get("path")));
                if (!f.isFile()) {
                    send(ex, 404, json("message", "No such file"));
                    return;
                }
                String type = Files.probeContentType(f.toPath());
                sendBytes(ex, 200, type == null ? "application/octet-stream" : type, Files.readAllBytes(f.toPath()));
                return;
            }
            case "file/getFolder": {
                File root = userDir(me);
                File dir = new File(root, clean(q.get("path")));
                if (!dir.isDirectory()) {
                    send(ex, 404, json("message", "No such folder"));
                    return;
                }
                ByteArrayOutputStream zipBytes = new ByteArrayOutputStream();
                try (ZipOutputStream zip = new ZipOutputStream(zipBytes)) {
                    for (File f : listFiles(dir)) {
                        zip.putNextEntry(new ZipEntry(relative(dir, f)));
                        zip.write(Files.readAllBytes(f.toPath()));
                        zip.closeEntry();
                    }
                }
                sendBytes(ex, 200, "application/zip", zipBytes.toByteArray());
                return;
            }
            default:
                send(ex, 404, json("status", "404", "message", "Unknown endpoint " + path));
        }
    }

    private void s3Put(HttpExchange ex, String signature) throws IOException {
        String[] target = signedUploads.remove(signature);
        if (target == null || !"PUT".equals(ex.getRequestMethod())) {
            send(ex, 403, json("message", "Invalid signature"));
            return;
        }
        Account a = accounts.get(target[0]);
        File f = new File(userDir(a), target[1]);
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), body(ex));
        sendBytes(ex, 200, "text/plain", new byte[0]);
    }

    private long usedSpace(Account a) {
        long used = 0;
        for (File f : listFiles(userDir(a))) used += f.length();
        return (used + 1023) / 1024;
    }

    private long totalSpace(Account a) {
        if (a.plan == null) return 0;
        // the plan's size as its name or product id gives it ("5 GB", "cloud_backup_5gb"); none given, no space
        Matcher size = PLAN_SIZE.matcher(a.plan.get("name") + " " + a.plan.get("productId"));
        return size.find() ? Long.parseLong(size.group(1)) * GB : 0;
    }

    private File userDir(Account a) {
        return new File(dataDir, "cloud/" + a.id);
    }

    // ---- Google Drive v2 ----

    private synchronized void drive(HttpExchange ex, String method, String path, Map<String, String> q) throws IOException {
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        if (auth == null || !auth.startsWith("Bearer ")) {
            send(ex, 401, json("error", "unauthorized"));
            return;
        }
        if (path.startsWith("drive-content/")) {
            DriveFile f = driveFiles.get(path.substring("drive-content/".length()));
            if (f == null) send(ex, 404, json("error", "notFound"));
            else sendBytes(ex, 200, f.mimeType, Files.readAllBytes(driveContent(f).toPath()));
            return;
        }
        if (path.startsWith("upload/drive/v2/files")) {
            String id = path.length() > "upload/drive/v2/files/".length() ? path.substring("upload/drive/v2/files/".length()) : null;
            if ("resumable".equals(q.get("uploadType")) && q.get("upload_id") == null) {
                JsonObject meta = readJson(ex);
                DriveFile f = id == null ? newDriveFile(meta) : updateDriveFile(driveFiles.get(id), meta);
                if (f.mimeType == null) {
                    String type = ex.getRequestHeaders().getFirst("X-Upload-Content-Type");
                    f.mimeType = type == null ? "application/octet-stream" : type;
                }
                resumable.put(f.id, new ByteArrayOutputStream());
                ex.getResponseHeaders().add("Location", url() + "upload/drive/v2/files?uploadType=resumable&upload_id=" + f.id);
                send(ex, 200, new JsonObject());
                return;
            }
            String uploadId = q.get("upload_id");
            ByteArrayOutputStream buffer = resumable.get(uploadId);
            if (buffer == null) {
                send(ex, 404, json("error", "unknown upload"));
                return;
            }
            buffer.write(body(ex));
            String range = ex.getRequestHeaders().getFirst("Content-Range");
            long total = range != null && !range.endsWith("/*") ? Long.parseLong(range.substring(range.lastIndexOf('/') + 1)) : buffer.size();
            if (buffer.size() < total) {
                ex.getResponseHeaders().add("Range", "bytes=0-" + (buffer.size() - 1));
                ex.sendResponseHeaders(308, -1);
                return;
            }
            DriveFile f = driveFiles.get(uploadId);
            Files.write(driveContent(f).toPath(), buffer.toByteArray());
            f.size = buffer.size();
            resumable.remove(uploadId);
            send(ex, 200, driveJson(f));
            return;
        }
        String rest = path.substring("drive/v2/files".length());
        if (rest.isEmpty() && "GET".equals(method)) {
            JsonArray items = new JsonArray();
            for (DriveFile f : driveFiles.values()) if (!f.id.equals("root") && matches(f, q.get("q"))) items.add(driveJson(f));
            JsonObject list = new JsonObject();
            list.add("items", items);
            send(ex, 200, list);
        } else if (rest.isEmpty() && "POST".equals(method)) {
            send(ex, 200, driveJson(newDriveFile(readJson(ex))));
        } else if (rest.endsWith("/children")) {
            String parent = rest.substring(1, rest.length() - "/children".length());
            JsonArray items = new JsonArray();
            for (DriveFile f : driveFiles.values()) if (f.parents.contains(parent)) items.add(json("id", f.id, "kind", "drive#childReference"));
            JsonObject list = new JsonObject();
            list.add("items", items);
            send(ex, 200, list);
        } else {
            DriveFile f = driveFiles.get(rest.substring(1));
            if (f == null) send(ex, 404, json("error", "notFound"));
            else send(ex, 200, driveJson(f));
        }
    }

    /** The titles of the files kept in the Drive store. */
    public synchronized List<String> driveTitles() {
        List<String> titles = new ArrayList<>();
        for (DriveFile f : driveFiles.values()) titles.add(f.title);
        return titles;
    }

    private DriveFile newDriveFile(JsonObject meta) {
        DriveFile f = new DriveFile();
        f.id = token(16);
        f.parents.add("root");
        driveFiles.put(f.id, f);
        return updateDriveFile(f, meta);
    }

    private DriveFile updateDriveFile(DriveFile f, JsonObject meta) {
        if (str(meta, "title") != null) f.title = str(meta, "title");
        if (str(meta, "mimeType") != null) f.mimeType = str(meta, "mimeType");
        if (meta.has("parents")) {
            f.parents.clear();
            for (JsonElement p : meta.getAsJsonArray("parents")) f.parents.add(p.getAsJsonObject().get("id").getAsString());
        }
        return f;
    }

    /** The clauses the app uses: mimeType = '..', title = '..', trashed = false, '..' in parents, joined by and. */
    private boolean matches(DriveFile f, String query) {
        if (query == null) return true;
        for (String clause : query.split("\\s+and\\s+")) {
            String c = clause.trim();
            if (c.matches("'[^']*'\\s+in\\s+parents")) {
                if (!f.parents.contains(c.substring(1, c.indexOf('\'', 1)))) return false;
                continue;
            }
            int eq = c.indexOf('=');
            if (eq < 0) continue;
            String key = c.substring(0, eq).trim(), value = c.substring(eq + 1).trim().replaceAll("^'|'$", "");
            if (key.equals("mimeType") && !value.equals(f.mimeType)) return false;
            if (key.equals("title") && !value.equals(f.title)) return false;
            if (key.equals("trashed") && value.equals("true")) return false;
        }
        return true;
    }

    private JsonObject driveJson(DriveFile f) {
        JsonObject o = json("kind", "drive#file", "id", f.id, "title", f.title, "mimeType", f.mimeType);
        JsonArray parents = new JsonArray();
        for (String p : f.parents) parents.add(json("id", p));
        o.add("parents", parents);
        if (driveContent(f).exists()) {
            o.addProperty("downloadUrl", url() + "drive-content/" + f.id);
            o.addProperty("fileSize", String.valueOf(f.size));
        }
        return o;
    }

    private File driveContent(DriveFile f) {
        File dir = new File(dataDir, "drive");
        dir.mkdirs();
        return new File(dir, f.id);
    }

    // ---- helpers ----

    private Account accountByToken(String token) {
        if (token == null) return null;
        for (Account a : accounts.values()) if (token.equals(a.token)) return a;
        return null;
    }

    private String token(int length) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) sb.append("abcdefghijklmnopqrstuvwxyz0123456789".charAt(random.nextInt(36)));
        return sb.toString();
    }

    /** A relative path with no leading slash and no "..": the app sends folder paths as "/name/". */
    private static String clean(String path) {
        if (path == null) return "";
        StringBuilder out = new StringBuilder();
        for (String part : path.split("/")) {
            if (part.isEmpty() || part.equals(".") || part.equals("..")) continue;
            if (out.length() > 0) out.append('/');
            out.append(part);
        }
        return out.toString();
    }

    private static List<File> listFiles(File dir) {
        List<File> out = new ArrayList<>();
        File[] children = dir.listFiles();
        if (children == null) return out;
        for (File c : children) {
            if (c.isDirectory()) out.addAll(listFiles(c));
            else out.add(c);
        }
        return out;
    }

    private static String relative(File root, File f) {
        return root.toPath().relativize(f.toPath()).toString().replace(File.separatorChar, '/');
    }

    private static int parseInt(String s) {
        try {
            return Integer.parseInt(s);
        } catch (Exception e) {
            return 0;
        }
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> q = new LinkedHashMap<>();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) q.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return q;
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    private static JsonObject json(String... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) o.addProperty(kv[i], kv[i + 1]);
        return o;
    }

    private static JsonObject numeric(JsonObject o, int status) {
        o.addProperty("status", status);
        return o;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    /** The request body, unzipped when the client sent it gzip-encoded (the Drive client does). */
    private static byte[] body(HttpExchange ex) throws IOException {
        InputStream in = ex.getRequestBody();
        if ("gzip".equalsIgnoreCase(ex.getRequestHeaders().getFirst("Content-Encoding"))) in = new GZIPInputStream(in);
        return readAll(in);
    }

    private JsonObject readJson(HttpExchange ex) throws IOException {
        String text = new String(body(ex), StandardCharsets.UTF_8).trim();
        return text.startsWith("{") ? gson.fromJson(text, JsonObject.class) : new JsonObject();
    }

    private void send(HttpExchange ex, int code, JsonObject body) throws IOException {
        sendBytes(ex, code, "application/json; charset=utf-8", gson.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void sendBytes(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        }
    }
}
