// Stand-in for the app's backend server: one in-memory HTTPS server answering every host it hands out.
package backend;

import com.sun.net.httpserver.*;
import javax.net.ssl.*;
import java.io.*;
import java.net.*;
import java.nio.charset.*;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.concurrent.Executors;
import java.util.zip.*; // CRC32, DeflaterOutputStream for the PNG

public class Backend {
  public static final String BASE = "https://user.backend.example";
  static final Charset U = StandardCharsets.UTF_8, L = StandardCharsets.ISO_8859_1;
  record User(String phone, String name, String photo, boolean position, List<String> work, String[] pwd) {}
  record Part(String name, String type, byte[] bytes) {}
  static final Map<String, User> users = new HashMap<>();
  static final Map<String, String> tokens = new HashMap<>(), codes = new HashMap<>();
  static final Map<String, Part> files = new HashMap<>();
  static final List<Map<String, Object>> units = new ArrayList<>();
  // menu entries (name, page); guests get the last two
  static final String[][] MENU = {{"个人信息", "user/#/info"}, {"修改密码", "user/#/password"},
      {"我的考勤", "checkWork/#/mine"}, {"帮助中心", "help/#/index"}, {"关于我们", "about/#/index"}};
  static long seq = 1000;
  static HttpsServer server;
  static int releaseId;
  static String version, releaseTime;
  static boolean force;
  static List<String> fixInfo;

  static {
    String[] u = {"集团总部", "华东分公司", "华南分公司"};
    for (int i = 0; i < u.length; i++) units.add(map("domain", BASE, "ip", "127.0.0.1", "name", u[i], "id", i + 1, "type", i + 1));
    addUser("13800000000", "123456", "张三", true, List.of(u[0], u[1]));
    release("1.6.2", false);
  }

  public static synchronized void release(String v, boolean f, String... fix) {
    version = v; force = f; fixInfo = List.of(fix); releaseId++; releaseTime = time(0);
  }

  public static synchronized String lastCode(String phone) { return codes.get(phone); }

  public static synchronized void start(int port, String keystorePath, String password) throws Exception {
    if (server != null) return;
    char[] pw = password.toCharArray();
    KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
    kmf.init(KeyStore.getInstance(new File(keystorePath), pw), pw);
    SSLContext ssl = SSLContext.getInstance("TLS");
    ssl.init(kmf.getKeyManagers(), null, null);
    InetAddress addr;
    try { addr = InetAddress.getByName(new URI(BASE).getHost()); } // where this JVM's hosts file points the name
    catch (UnknownHostException e) { addr = InetAddress.getByName("127.0.0.1"); }
    HttpsServer s = HttpsServer.create(new InetSocketAddress(addr, port), 64);
    s.setHttpsConfigurator(new HttpsConfigurator(ssl));
    s.createContext("/", Backend::handle);
    s.setExecutor(Executors.newCachedThreadPool(r -> { Thread t = new Thread(r); t.setDaemon(true); return t; }));
    Thread t = new Thread(s::start); // started from a daemon thread, so the dispatcher is one too and tests can exit
    t.setDaemon(true); t.start(); t.join();
    server = s;
  }

  public static void main(String[] args) throws Exception {
    Map<String, String> a = new HashMap<>(Map.of("--port", "443", "--keystore", "target/backend.jks", "--password", "changeit"));
    for (int i = 0; i + 1 < args.length; i += 2) a.put(args[i], args[i + 1]);
    start(Integer.parseInt(a.get("--port")), a.get("--keystore"), a.get("--password"));
    Thread.currentThread().join();
  }

  static void handle(HttpExchange ex) throws IOException {
    try (ex) {
      Map<String, String> f = new HashMap<>();
      List<Part> parts = new ArrayList<>();
      form(f, ex.getRequestURI().getRawQuery());
      String ct = Objects.toString(ex.getRequestHeaders().getFirst("Content-Type"), "");
      String body = new String(ex.getRequestBody().readAllBytes(), L);
      String boundary = ct.replaceAll("(?i).*boundary=\"?([^\";]+)\"?.*", "$1");
      if (ct.toLowerCase().startsWith("multipart/")) multipart(f, parts, body, boundary);
      else form(f, new String(body.getBytes(L), U));
      String tok = f.containsKey("Token") ? v(f, "Token") : Objects.toString(ex.getRequestHeaders().getFirst("Token"), "").trim();
      Object[] r;
      synchronized (Backend.class) {
        try { r = route(ex.getRequestURI().getPath(), f, parts, tok); }
        catch (RuntimeException e) { r = err(500, "服务器错误：" + e); }
      }
      byte[] out = r[1] instanceof byte[] b ? b : (r[1] instanceof String s ? s : json(r[1])).getBytes(U);
      ex.getResponseHeaders().set("Content-Type", (String) r[2]);
      ex.sendResponseHeaders((Integer) r[0], out.length);
      ex.getResponseBody().write(out);
    }
  }

  static Object[] ok(String msg, Object data) { return err(200, msg, data); }
  static Object[] err(int code, String msg, Object... data) {
    Object body = map("code", code, "msg", msg, "data", data.length > 0 ? data[0] : null);
    return new Object[]{code == 404 ? 404 : 200, body, "application/json;charset=utf-8"};
  }

  static Object[] route(String path, Map<String, String> f, List<Part> parts, String tok) {
    User me = users.get(tokens.get(tok));
    if (path.contains("/partner_project/")) {
      String p = path.replace("&", "&amp;").replace("<", "&lt;");
      String html = "<!DOCTYPE html><html><body><h1>" + p + "</h1><p>" + (me == null ? "游客" : me.name) + "</p></body></html>";
      return new Object[]{200, html, "text/html;charset=utf-8"};
    }
    if (me == null && (path.matches("/user/app/(refreshToken|logout)|/fr/app/face/clock|/aq/otherAppSpeech/app/upload/\\w+")
        || path.equals("/user/app/mine") && !tok.isEmpty())) return err(401, "登录已失效，请重新登录");
    String phone = v(f, "phone"), code = v(f, "code"), pwd = v(f, "password");
    User u = users.get(phone);
    switch (path) {
      case "/user/app/getLastInfo": {
        Map<String, Object> host = new LinkedHashMap<>();
        for (String k : "aq device eva finance fr hrs materials mix other permission plancount proplans user".split(" ")) host.put(k, BASE);
        Object unit = units.stream().filter(m -> v(f, "type").equals(m.get("type").toString())).findFirst().orElse(units.get(0));
        int device = v(f, "device").matches("\\d+") ? Integer.parseInt(v(f, "device")) : 8;
        return ok("获取成功", map("apiHost", host, "createTime", releaseTime, "device", device,
            "downloadUrl", BASE + "/user/app/download/app.apk", "id", releaseId, "isTest", false, "name", "Android " + version,
            "systemApiConfig", unit, "version", version, "force", force, "fixInfo", fixInfo));
      }
      case "/user/app/findAllApiConfig": return ok("获取成功", units);
      case "/user/app/download/app.apk": // some bytes standing for the release's package
        String apk = "APK " + version + (force ? " (force)\n" : "\n") + String.join("\n", fixInfo);
        return new Object[]{200, apk.getBytes(U), "application/vnd.android.package-archive"};
      case "/user/app/login":
        if (u == null || !u.pwd[0].equals(pwd)) return err(500, "账号或密码错误");
        return ok("登录成功", map("expire", time(7_200_000), "position", u.position, "token", newToken(u)));
      case "/user/app/refreshToken":
        tokens.remove(tok);
        return ok("刷新成功", map("Expire", 7200, "Token", newToken(me)));
      case "/user/app/sendCode":
        if (!phone.matches("1\\d{10}")) return err(500, "手机号格式不正确");
        codes.put(phone, String.format("%06d", new Random().nextInt(1_000_000)));
        return ok("发送成功", "验证码已发送至" + phone.substring(0, 3) + "****" + phone.substring(7));
      case "/user/app/register", "/user/app/resetPassword": {
        boolean reg = path.endsWith("register");
        if (reg && Arrays.stream("card phone password code name".split(" ")).anyMatch(k -> v(f, k).isEmpty()))
          return err(500, "请填写完整信息");
        if (reg != (u == null)) return err(500, reg ? "该手机号已注册" : "该手机号未注册");
        if (code.isEmpty() || !code.equals(codes.get(phone))) return err(500, "验证码错误");
        if (pwd.length() < 6) return err(500, "密码不能少于6位");
        codes.remove(phone);
        if (!reg) { u.pwd[0] = pwd; return ok("密码重置成功", null); }
        addUser(phone, pwd, v(f, "name"), false, List.of());
        return ok("注册成功", null);
      }
      case "/user/app/mine": {
        List<Object> menu = new ArrayList<>();
        for (int i = me == null ? 3 : 0; i < MENU.length; i++) menu.add(menu(MENU[i][0], "/partner_project/" + MENU[i][1]));
        return ok("获取成功", map("name", me == null ? null : me.name, "photoEncode", me == null ? null : me.photo,
            "menu", menu, "workMenu", me == null ? List.of() : me.work));
      }
      case "/user/app/logout":
        tokens.remove(tok);
        return ok("退出成功", null);
      case "/user/file/img": {
        Part p = files.get(v(f, "fid"));
        return p == null ? err(404, "文件不存在") : new Object[]{200, p.bytes, p.type.isEmpty() ? "application/octet-stream" : p.type};
      }
      case "/fr/app/face/clock": {
        Part p = part(parts, "file");
        if (p == null) return err(500, "未收到人脸照片");
        String id = store(p), loc = v(f, "location");
        return ok(me.name + "打卡成功", time(0) + (loc.isEmpty() ? "" : " " + loc) + " #" + id);
      }
      case "/aq/otherAppSpeech/app/upload/images": {
        List<String> ids = new ArrayList<>();
        for (Part p : parts) if (p.name.startsWith("images") && p.bytes.length > 0) ids.add(store(p));
        if (ids.isEmpty()) return err(500, "没有可上传的图片");
        return ok("上传成功" + ids.size() + "张 " + v(f, "timestamp"), ids);
      }
      case "/aq/otherAppSpeech/app/upload/video": {
        Part p = part(parts, "video");
        if (p == null) return err(500, "未收到视频文件");
        String id = store(p);
        return ok("视频上传成功", map("videoId", Long.parseLong(id), "videoIdStr", id));
      }
      default: return err(404, "接口不存在：" + path);
    }
  }

  static String v(Map<String, String> f, String k) { return f.getOrDefault(k, "").trim(); }
  static String time(long plus) { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + plus)); }
  static Part part(List<Part> parts, String name) {
    return parts.stream().filter(p -> p.name.equals(name) && p.bytes.length > 0).findFirst().orElse(null);
  }
  static String store(Part p) { String id = Long.toString(++seq); files.put(id, p); return id; }
  static String newToken(User u) { String t = UUID.randomUUID().toString().replace("-", ""); tokens.put(t, u.phone); return t; }
  static Map<String, Object> menu(String name, String url) {
    String id = "icon" + Integer.toHexString(name.hashCode() & 0xFFFFFF);
    files.computeIfAbsent(id, k -> new Part(k, "image/png", png(name.hashCode())));
    return map("name", name, "photoUrl", BASE + "/user/file/img?fid=" + id, "url", url);
  }
  static void addUser(String phone, String pwd, String name, boolean position, List<String> work) {
    String photo = store(new Part(phone, "image/png", png(name.hashCode())));
    users.put(phone, new User(phone, name, photo, position, work, new String[]{pwd}));
  }

  static Map<String, Object> map(Object... kv) {
    Map<String, Object> m = new LinkedHashMap<>();
    for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
    return m;
  }

  static String json(Object o) {
    StringJoiner j;
    if (o == null || o instanceof Number || o instanceof Boolean) return String.valueOf(o);
    if (o instanceof Map<?, ?> m) { j = new StringJoiner(",", "{", "}"); m.forEach((k, x) -> j.add(json(k) + ":" + json(x))); }
    else if (o instanceof Collection<?> c) { j = new StringJoiner(",", "[", "]"); c.forEach(x -> j.add(json(x))); }
    else {
      StringBuilder b = new StringBuilder("\"");
      for (char ch : o.toString().toCharArray())
        b.append(ch == '"' || ch == '\\' ? "\\" + ch : ch < 0x20 ? String.format("\\u%04x", (int) ch) : "" + ch);
      return b.append('"').toString();
    }
    return j.toString();
  }

  static void form(Map<String, String> f, String s) {
    if (s != null && !s.isEmpty()) for (String kv : s.split("&")) {
      int i = kv.indexOf('=');
      f.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), U), i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), U));
    }
  }

  // The body is held as ISO-8859-1 text, one char per byte, so file parts come back byte for byte.
  static void multipart(Map<String, String> f, List<Part> parts, String body, String boundary) {
    String d = "--" + boundary;
    for (int at = body.indexOf(d), next; at >= 0 && !body.startsWith("--", at + d.length()); at = next) {
      if ((next = body.indexOf("\r\n" + d, at + d.length())) < 0) break;
      int h = body.indexOf("\r\n\r\n", at);
      if (h < 0 || h > next) { next += 2; continue; }
      String head = body.substring(at, h), name = attr(head, "name"), file = attr(head, "filename");
      byte[] content = body.substring(h + 4, next).getBytes(L);
      if (file.isEmpty()) f.put(name, new String(content, U));
      else parts.add(new Part(name, head.replaceAll("(?is).*content-type:\\s*([^\\r\\n;]+).*|.*", "$1"), content));
      next += 2;
    }
  }

  static String attr(String head, String key) { return head.replaceAll("(?is).*[; ]" + key + "=\"([^\"]*)\".*|.*", "$1"); }

  // A one-pixel PNG of the given colour.
  static byte[] png(int rgb) {
    byte[] raw = {0, (byte) (rgb >> 16), (byte) (rgb >> 8), (byte) rgb};
    ByteArrayOutputStream z = new ByteArrayOutputStream(), out = new ByteArrayOutputStream();
    try (DeflaterOutputStream o = new DeflaterOutputStream(z)) {
      o.write(raw); o.finish();
      DataOutputStream p = new DataOutputStream(out);
      p.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
      chunk(p, "IHDR", new byte[]{0, 0, 0, 1, 0, 0, 0, 1, 8, 2, 0, 0, 0});
      chunk(p, "IDAT", z.toByteArray());
      chunk(p, "IEND", new byte[0]);
    } catch (IOException e) { throw new UncheckedIOException(e); }
    return out.toByteArray();
  }

  static void chunk(DataOutputStream p, String type, byte[] data) throws IOException {
    CRC32 c = new CRC32();
    c.update(type.getBytes(L)); c.update(data);
    p.writeInt(data.length); p.writeBytes(type); p.write(data); p.writeInt((int) c.getValue());
  }
}
