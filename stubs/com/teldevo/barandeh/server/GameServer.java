// Stand-in for the game's server, which cannot be had. A plain local HTTP server (JDK
// com.sun.net.httpserver) on 127.0.0.1 that answers every controller/action the app calls
// (POST|GET <base><controller>/<action>[/<sub>], JSON bodies, header Authorization = a token it
// issued) from the JSON data files in data/ beside it, read afresh on every start. Per-user state
// (coins, diamonds, tickets, cash, xp, sessions...) lives in memory.
//
// Fixed values: the known user's phone is 09120000001 (data/users.json); the SMS code it "sends"
// is "1234" (config.json sentCode, see sentCode()); discount codes OFF1 (10%) and HALF (50%);
// redeem codes GIFT100 and BONUS50 (once per user); referral codes are the users' refCode
// (SARA01, REZA02, MARY03, ALI04, and U<id> for new users). Calls other than login/checkMobile,
// login/register, login/checkCodeV6, login/dataV6 (which answers 403 itself for an unknown
// token), log/install, appRules and report/crash answer 403 without an issued token.
// Images named in the data are <base>img/<name>.png, a generated one-colour PNG; payment/request
// hands out <base>pay/<id>, a page that takes no payment and returns to the app unpaid.
package com.teldevo.barandeh.server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BiConsumer;
import java.util.function.ToLongFunction;

import javax.imageio.ImageIO;

public class GameServer {

    public static final String KNOWN_PHONE = "09120000001";
    private static final ObjectMapper M = new ObjectMapper();
    private static final Set<String> OPEN = Set.of("login/checkMobile", "login/register", "login/checkCodeV6",
            "login/dataV6", "log/install", "appRules", "report/crash");

    private HttpServer http;
    private String base;
    private long startedAt;
    /** Content type of the JSON replies; a test may drop the charset from it, as some servers do. */
    public volatile String jsonType = "application/json; charset=utf-8";
    private int seq = 1000, failStatus, garble;
    private ObjectNode cfg, sess, shop, content, qs;
    private ArrayNode users, wheel;
    private final Map<String, ObjectNode> tokens = new HashMap<>(), games = new HashMap<>(), owners = new HashMap<>(),
            payments = new HashMap<>();
    private final Map<String, Long> codeSentAt = new HashMap<>();
    private final Set<String> usedPurchaseTokens = new java.util.HashSet<>();
    private final Map<String, Integer> hits = new ConcurrentHashMap<>();
    private final Map<String, String> bodies = new ConcurrentHashMap<>();

    /** Starts a server with fresh data on any free port. */
    public static GameServer start() {
        return new GameServer().start(0);
    }

    public GameServer start(int port) {
        try {
            http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            base = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
            startedAt = System.currentTimeMillis();
            cfg = (ObjectNode) load("config");
            users = (ArrayNode) load("users");
            qs = (ObjectNode) load("questions");
            sess = (ObjectNode) load("sessions");
            shop = (ObjectNode) load("shop");
            wheel = (ArrayNode) load("wheel");
            content = (ObjectNode) load("content");
            http.createContext("/", this::handle);
            http.start();
            return this;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** "http://127.0.0.1:<port>/", ending with "/". */
    public String baseUrl() {
        return base;
    }

    public void stop() {
        http.stop(0);
    }

    /** The code every "sent" SMS carries. */
    public synchronized String sentCode() {
        return cfg.path("sentCode").asText();
    }

    /** The next API request is answered with this HTTP status (e.g. 503, maintenance). */
    public synchronized void failNext(int status) {
        failStatus = status;
    }

    /** The next API request (one more for each call) is answered 200 with a body that is not JSON. */
    public synchronized void garbleNext() {
        garble++;
    }

    /** Requests seen for a path, written without leading/trailing "/", e.g. "login/checkMobile", "redeem". */
    public int hits(String path) {
        return hits.getOrDefault(path, 0);
    }

    /** Body of the last request to that path ("" for GET), or null when none came. */
    public String lastBody(String path) {
        return bodies.get(path);
    }

    /** The live settings (config.json), for tests to change, e.g. minVersionCode or news.show. */
    public synchronized ObjectNode config() {
        return cfg;
    }

    /** The live shop data (shop.json), for tests to change, e.g. an item's bz (market billing). */
    public synchronized ObjectNode shop() {
        return shop;
    }

    /** The live content (content.json: inbox, rules, faq...), for tests to change, e.g. an inbox item. */
    public synchronized ObjectNode content() {
        return content;
    }

    /** The live question pools (questions.json), for tests to change, e.g. a picture's address. */
    public synchronized ObjectNode questions() {
        return qs;
    }

    /** The live state of the user with that phone (null if unknown), for tests to read or change. */
    public synchronized ObjectNode user(String phone) {
        for (JsonNode u : users)
            if (u.path("phone").asText().equals(phone)) return (ObjectNode) u;
        return null;
    }

    /** Issues a login token for a known phone, as a successful code check does. */
    public synchronized String tokenFor(String phone) {
        String t = "T" + UUID.randomUUID().toString().replace("-", "");
        tokens.put(t, user(phone));
        return t;
    }

    // ---------------------------------------------------------------- HTTP

    private static class Status extends RuntimeException {
        final int code;

        Status(int code) {
            super(null, null, false, false);
            this.code = code;
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceAll("^/+|/+$", "");
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            hits.merge(path, 1, Integer::sum);
            bodies.put(path, body);
            if (path.startsWith("img/")) {
                send(ex, 200, "image/png", png(path));
                return;
            }
            if (path.startsWith("pay/")) {
                synchronized (this) {
                    if (!payments.containsKey(path.substring(4))) throw new Status(404);
                }
                send(ex, 200, "text/html; charset=utf-8", ("<html><body><p>Payment page of the game server's stand-in:"
                        + " no payment can be made here.</p><a href=\"barandeh://payment?status=false\">back to the app</a>"
                        + "</body></html>").getBytes(StandardCharsets.UTF_8));
                return;
            }
            int fail;
            boolean broken;
            synchronized (this) {
                fail = failStatus;
                broken = garble > 0;
                failStatus = 0;
                garble -= broken ? 1 : 0;
            }
            if (fail != 0) throw new Status(fail);
            if (broken) {
                send(ex, 200, "application/json", "{\"broken".getBytes(StandardCharsets.UTF_8));
                return;
            }
            JsonNode q = body.isBlank() ? M.createObjectNode() : M.readTree(body);
            Object reply;
            synchronized (this) {
                ObjectNode u = tokens.get(ex.getRequestHeaders().getFirst("Authorization"));
                if (u == null && !OPEN.contains(path)) throw new Status(403);
                String[] s = path.split("/");
                reply = route(s, q, u, s.length > 1 ? s[1] : "", s.length > 2 ? s[2] : "");
            }
            if (reply == null) throw new Status(404);
            send(ex, 200, jsonType, M.writeValueAsBytes(reply));
        } catch (Status st) {
            send(ex, st.code, "application/json", "{}".getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, e instanceof IOException ? 400 : 500, "application/json", "{}".getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] b) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, b.length);
        ex.getResponseBody().write(b);
    }

    private static byte[] png(String name) throws IOException {
        BufferedImage im = new BufferedImage(120, 120, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = im.createGraphics();
        g.setColor(new Color(Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.45f, 0.85f)));
        g.fillRect(0, 0, 120, 120);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(im, "png", out);
        return out.toByteArray();
    }

    private JsonNode load(String name) throws IOException {
        try (InputStream in = GameServer.class.getResourceAsStream("data/" + name + ".json")) {
            return M.readTree(new String(in.readAllBytes(), StandardCharsets.UTF_8).replace("{base}", base));
        }
    }

    // ---------------------------------------------------------------- routing

    private Object route(String[] s, JsonNode q, ObjectNode u, String a, String x) {
        switch (s[0]) {
            case "login":
                return login(a, q, u);
            case "social":
                return social(q, u);
            case "log":
            case "intro":
            case "ad":
            case "dialog":
            case "freePageAd":
                return ok(true);
            case "report":
                return "ok";
            case "appRules":
                return o().put("coin", u == null ? "0" : str(u, "coin")).set("list", content.get("rules"));
            case "appFaq":
                return o().put("coin", str(u, "coin")).set("list", content.get("faq"));
            case "coinHistory":
                return o().put("coin", str(u, "coin")).set("list", reversed(arr(u, "coinHistory")));
            case "session":
                return a.startsWith("list") ? sessionList(u) : a.startsWith("new") ? newSession(q, u) : null;
            case "question":
            case "gpicA":
                return quiz(s[0], a, q, u);
            case "daily":
                return daily(a, q, u);
            case "game":
                return "pic".equals(a) ? picGame(x, s.length > 3 ? s[3] : "", q, u) : null;
            case "gift":
                return "open_V2".equals(a) ? chest(u) : "progressive".equals(a) ? progressive(u) : null;
            case "checkVideo":
                return ok(cfg.path("videoAvailable").asBoolean())
                        .put("message", cfg.path("videoAvailable").asBoolean() ? "" : "فعلا ویدیویی برای نمایش نیست");
            case "watchVideoV3":
                return videoCoin(u);
            case "watchVideoV2":
                return a.endsWith("_T") ? videoDaily(u) : a.endsWith("_N") ? videoPic(u) : videoRoll(u);
            case "giftCode":
                int off = cfg.path("discountCodes").path(q.path("code").asText()).asInt(0);
                return o().put("value", off).put("message", off == 0 ? "کد تخفیف معتبر نیست" : off + " درصد تخفیف");
            case "payment":
                return payment(q);
            case "bazaar":
            case "myket":
            case "iranapps":
                return marketValidate(q, u);
            case "2kann":
                return dokan(q, u);
            case "shop":
                return "listV7".equals(a) ? shopList(u) : "buyV2".equals(a) ? shopBuy(q, u) : null;
            case "roll":
                return roll(a, u);
            case "avatar":
                return "list".equals(a) ? avatars(u) : "buy".equals(a) ? avatarBuy(q, u) : null;
            case "wallet":
                return wallet(a, q, u);
            case "leaderboard":
                return leaderboard(a, u);
            case "marathon":
                return "list".equals(a) ? marathon(x, s.length > 3 ? s[3] : "c", u) : null;
            case "profile":
                return profile(a, u);
            case "inbox":
                return inbox(a, x, u);
            case "support":
                return support(a, q, u);
            case "collaborate":
                return "question".equals(a) ? collaborate(x, q, u) : null;
            case "redeem":
                return redeem(q, u);
            default:
                return null;
        }
    }

    // ---------------------------------------------------------------- login and account

    private Object login(String a, JsonNode q, ObjectNode u) {
        String mobile = q.path("mobile").asText();
        switch (a) {
            case "checkMobile": {
                if (!mobile.matches("09\\d{9}")) return o().put("result", -1);
                boolean known = user(mobile) != null;
                if (known) codeSentAt.put(mobile, now());
                return o().put("result", known ? 1 : 0);
            }
            case "register": {
                String name = q.path("name").asText().trim();
                if (!mobile.matches("09\\d{9}") || name.length() <= 2 || user(mobile) != null)
                    return o().put("result", false);
                ObjectNode n = cfg.get("newUser").deepCopy();
                int id = 1;
                for (JsonNode v : users) id = Math.max(id, v.path("id").asInt() + 1);
                n.put("id", id).put("phone", mobile).put("name", name).put("refCode", "U" + id);
                n.putArray("avatars").add(1);
                users.add(n);
                ObjectNode ref = byRefCode(q.path("ref").asText());
                if (ref != null) referral(n, ref);
                codeSentAt.put(mobile, now());
                return o().put("result", true);
            }
            case "checkCodeV6": {
                ObjectNode who = user(mobile);
                Long sent = codeSentAt.get(mobile);
                if (who == null || !sentCode().equals(q.path("code").asText()))
                    return o().put("result", "wrong");
                if (sent != null && now() - sent > cfg.path("codeTtlSec").asLong() * 1000)
                    return o().put("result", "timeout");
                codeSentAt.remove(mobile);
                // the login that follows the rules' Accept is the app's only sign of acceptance
                who.put("versionCode", q.path("versionCode").asInt()).put("acceptRules", true);
                return o().put("result", "success").put("token", tokenFor(mobile)).set("data", loginData(who));
            }
            case "dataV6":
                if (u == null) throw new Status(403);
                u.put("versionCode", q.path("versionCode").asInt());
                return loginData(u);
            case "properties":
                return o().put("coin", str(u, "coin")).put("cash", str(u, "cash")).put("diamond", n(u, "diamond"))
                        .put("xp", str(u, "xp")).put("tGpic", n(u, "gpic")).set("tStar", tStar(u));
            case "edit":
            case "editV6": {
                String card = q.path("card").asText().trim(), shaba = q.path("shaba").asText().trim();
                for (JsonNode v : users) {
                    if (v == u) continue;
                    if (!card.isEmpty() && card.equals(v.path("card").asText())) return o().put("success", -1);
                    if (!shaba.isEmpty() && shaba.equals(v.path("shaba").asText())) return o().put("success", -2);
                }
                if (q.path("name").asText().trim().length() > 2) u.put("name", q.path("name").asText().trim());
                u.put("card", card).put("shaba", shaba);
                return o().put("success", 1).set("data", loginData(u));
            }
            case "email": {
                String email = q.path("email").asText().trim();
                String msg = null;
                if (!email.matches("(?i)^[\\w.-]+@([\\w-]+\\.)+[A-Z]{2,4}$")) msg = "ایمیل وارد شده معتبر نیست";
                else if (!u.path("email").asText().isEmpty()) msg = "قبلا ایمیل ثبت کرده ای";
                else for (JsonNode v : users)
                    if (email.equalsIgnoreCase(v.path("email").asText())) msg = "این ایمیل قبلا ثبت شده است";
                if (msg != null) return ok(false).put("coin", str(u, "coin")).put("message", msg);
                u.put("email", email);
                coin(u, cfg.path("emailReward").asInt(), "ثبت ایمیل");
                return ok(true).put("coin", str(u, "coin")).put("message", cfg.path("emailReward").asInt() + " سکه به حساب شما اضافه شد");
            }
            case "ref": {
                ObjectNode ref = byRefCode(q.path("ref").asText());
                int result = u.has("referredBy") ? 0 : ref == null || ref == u ? -1 : 1;
                if (result == 1) referral(u, ref);
                return o().put("result", result).put("coin", str(u, "coin")).put("text",
                        result == 0 ? "قبلا کد معرف ثبت کرده ای" : result == -1 ? "کد معرف معتبر نیست" : "سکه شما افزوده شد");
            }
            case "social":
                return social(q, u);
            default:
                return null;
        }
    }

    private ObjectNode byRefCode(String code) {
        for (JsonNode v : users)
            if (!code.isBlank() && code.trim().equalsIgnoreCase(v.path("refCode").asText())) return (ObjectNode) v;
        return null;
    }

    private void referral(ObjectNode u, ObjectNode ref) {
        u.put("referredBy", ref.path("id").asInt());
        coin(u, cfg.path("refReward").asInt(), "کد معرف");
        coin(ref, cfg.path("refReward").asInt(), "معرفی دوست");
    }

    private Object social(JsonNode q, ObjectNode u) {
        String net = q.path("name").asText();
        int reward = cfg.path("socialReward").path(net).asInt(0);
        if (reward == 0 || arr(u, "socials").toString().contains("\"" + net + "\""))
            return ok(false).put("coin", str(u, "coin"));
        arr(u, "socials").add(net);
        coin(u, reward, "عضویت در " + net);
        return ok(true).put("coin", str(u, "coin"));
    }

    private Object redeem(JsonNode q, ObjectNode u) {
        String code = q.path("code").asText().trim();
        int amount = cfg.path("redeemCodes").path(code).asInt(0);
        String msg = amount == 0 ? "کد وارد شده معتبر نیست" : null;
        if (amount != 0 && arr(u, "redeemed").toString().contains("\"" + code + "\"")) msg = "این کد قبلا استفاده شده است";
        if (msg != null) return ok(false).put("coin", str(u, "coin")).put("message", msg);
        arr(u, "redeemed").add(code);
        coin(u, amount, "کد جایزه");
        return ok(true).put("coin", str(u, "coin")).put("message", amount + " سکه به حساب شما اضافه شد");
    }

    private ObjectNode loginData(ObjectNode u) {
        int vc = n(u, "versionCode");
        boolean need = vc < cfg.path("minVersionCode").asInt();
        ObjectNode d = o().put("name", u.path("name").asText()).put("avatar", u.path("avatar").asText())
                .put("coin", str(u, "coin")).put("cash", str(u, "cash")).put("diamond", n(u, "diamond"))
                .put("tGpic", n(u, "gpic")).put("xp", n(u, "xp")).put("card", u.path("card").asText())
                .put("shaba", u.path("shaba").asText()).put("refCode", u.path("refCode").asText())
                .put("inbox", "" + unread(u)).put("dailyCount", "" + dailyPlayers())
                .put("dailyCats", cfg.path("dailyCats").asText()).put("txtChallenge", cfg.path("txtChallenge").asText())
                .put("defsec", cfg.path("defSec").asInt()).put("sec", secsLeft(u, "chestAt"))
                .put("first", u.path("first").asBoolean()).put("acceptRules", u.path("acceptRules").asBoolean())
                .put("bz", cfg.path("bz").asBoolean()).put("mkDialog", false).put("roll", freeSpins(u) > 0)
                .put("shop", cfg.path("shopDisabled").asBoolean()).put("activeHelp50", cfg.path("activeHelp50").asBoolean());
        d.set("update", o().put("needUpdate", need).put("oUpdate", !need && vc < cfg.path("latestVersionCode").asInt())
                .put("updateUrl", cfg.path("updateUrl").asText()));
        d.set("adsMainPage", cfg.get("adsMainPage"));
        d.set("adsModel", cfg.get("adsModel"));
        d.set("news", cfg.get("news"));
        JsonNode ladder = cfg.get("videoLadder");
        int watched = videosToday(u);
        int refered = 0;
        for (JsonNode v : users) if (v.path("referredBy").asInt(-1) == n(u, "id")) refered++;
        d.set("coinStats", o().put("addQuestion", str(cfg, "addQuestionReward")).put("email", str(cfg, "emailReward"))
                .put("refer", str(cfg, "refReward")).put("refered", "" + refered)
                .put("watchVideo", watched < ladder.size() ? ladder.get(watched).asText() : "0"));
        JsonNode pg = content.get("picGame");
        d.set("gPic", o().put("sec", Math.max(0, pg.path("seasonSec").asLong() - (now() - startedAt) / 1000))
                .put("desc", pg.path("desc").asText()).put("cat", pg.path("cat").asText()).set("prizes", pg.get("prizes")));
        d.set("tstar", tStar(u));
        d.set("tStar", tStar(u));
        return d;
    }

    private ObjectNode tStar(ObjectNode u) {
        return ((ObjectNode) shop.get("tStar").deepCopy()).put("sec", secsLeft(u, "tStarUntil"));
    }

    private int unread(ObjectNode u) {
        int c = 0;
        for (JsonNode m : content.get("inbox"))
            if (!arr(u, "read").toString().contains("\"" + m.path("id").asText() + "\"")) c++;
        return c;
    }

    private int dailyPlayers() {
        int c = 0;
        for (JsonNode v : users) if (v.path("daily").path("total").asInt() > 0) c++;
        return c;
    }

    // ---------------------------------------------------------------- quiz sessions

    private Object sessionList(ObjectNode u) {
        ObjectNode r = o();
        ArrayNode normal = r.putArray("normal"), special = r.putArray("special");
        for (JsonNode p : sess.get("normal"))
            normal.add(((ObjectNode) p.deepCopy()).put("count", u.path("tickets").path(p.path("game").asText()).asInt()));
        for (JsonNode p : sess.get("special"))
            special.add(((ObjectNode) p.deepCopy()).put("sec", specialSecs(p)));
        r.set("banner", sess.get("banner"));
        return r;
    }

    private long specialSecs(JsonNode p) {
        return Math.max(0, p.path("endsInSec").asLong() - (now() - startedAt) / 1000);
    }

    /** The plan named by any text value of the request (the game code, e.g. "B", "M_1", "T"). */
    private JsonNode planOf(JsonNode q) {
        for (JsonNode v : q) {
            if (sess.path("practice").path("game").asText().equals(v.asText())) return sess.get("practice");
            for (String k : new String[]{"normal", "special"})
                for (JsonNode p : sess.get(k)) if (p.path("game").asText().equals(v.asText())) return p;
        }
        return null;
    }

    private Object newSession(JsonNode q, ObjectNode u) {
        JsonNode p = planOf(q);
        if (p == null) return refuse("این لیگ وجود ندارد", "");
        String game = p.path("game").asText();
        boolean special = p.has("endsInSec");
        boolean joined = arr(u, "joined").toString().contains("\"" + game + "\"");
        if (special && specialSecs(p) <= 0) return refuse("زمان این لیگ به پایان رسیده است", "");
        if (special && p.path("max").asInt() > 0 && p.path("current").asInt() >= p.path("max").asInt() && !joined)
            return refuse("ظرفیت این لیگ تکمیل شده است", "");
        ObjectNode tickets = u.has("tickets") ? (ObjectNode) u.get("tickets") : u.putObject("tickets");
        if (tickets.path(game).asInt() > 0) tickets.put(game, tickets.path(game).asInt() - 1);
        else {
            if (n(u, "coin") < p.path("price").asInt()) return refuse("سکه کافی نداری", "shop");
            if (n(u, "diamond") < p.path("diamond").asInt()) return refuse("الماس کافی نداری", "shop");
            if (n(u, "gpic") < p.path("gpic").asInt()) return refuse("بلیط کافی نداری", "shop");
            if (p.path("price").asInt() > 0) coin(u, -p.path("price").asInt(), "ورود به " + p.path("name").asText());
            add(u, "diamond", -p.path("diamond").asInt());
            add(u, "gpic", -p.path("gpic").asInt());
        }
        if (special && !joined) {
            arr(u, "joined").add(game);
            ((ObjectNode) p).put("current", p.path("current").asInt() + 1);
        }
        u.put("first", false);
        String id = "S" + (++seq);
        ObjectNode g = o().put("game", game).put("ctl", game.startsWith("A_") ? "gpicA" : "question")
                .put("number", 0).put("qi", seq).put("status", "new").put("cashWon", 0);
        g.putObject("used");
        games.put(id, g);
        owners.put(id, u);
        return ok(true).put("result", id);
    }

    private ObjectNode refuse(String text, String action) {
        ObjectNode r = ok(false);
        r.set("message", o().put("id", 0).put("text", text).put("action", action).put("btn", action.isEmpty() ? "" : "فروشگاه")
                .put("icon", "").put("foreColor", "#FFFFFF").put("btnTextColor", "#FFFFFF").put("btnColor", "#00AA84")
                .put("bgColor", "#3E1726").put("bgColor2", "#A239F0"));
        return r;
    }

    /** The session named by any text value of the request (ReqQuest, ReqAnswer, ReqUseHelp...), if it is this user's. */
    private ObjectNode gameOf(JsonNode q, ObjectNode u) {
        for (JsonNode v : q) {
            if (games.containsKey(v.asText()) && owners.get(v.asText()) == u) return games.get(v.asText());
        }
        return null;
    }

    private JsonNode question(ObjectNode g) {
        JsonNode pool = qs.get("gpicA".equals(g.path("ctl").asText()) ? "picture" : "quiz");
        return pool.get(g.path("qi").asInt() % pool.size());
    }

    private static int optionId(JsonNode quest, int i) {
        return quest.path("id").asInt() * 10 + i + 1;
    }

    private String currency(ObjectNode g) {
        String game = g.path("game").asText();
        return game.startsWith("A_") ? "gpic" : game.matches("(USD|EUR|GBP).*") ? "diamond" : "coin";
    }

    private int price(ObjectNode g, String type) {
        return "try".equals(type) ? cfg.path("tryPrice").path(currency(g)).asInt() : cfg.path("helpPrices").path(type).asInt();
    }

    private boolean helpValid(ObjectNode g, ObjectNode u, String type) {
        String cur = "try".equals(type) ? currency(g) : "coin";
        return !g.get("used").has(type) && n(u, cur) >= price(g, type);
    }

    private ArrayNode helps(ObjectNode g, ObjectNode u) {
        ArrayNode l = M.createArrayNode();
        // an unused "try" paid in diamonds or tickets stays offered when short: the app then offers to buy them
        for (String t : new String[]{"help", "50", "time", "try"})
            l.add(o().put("type", t).put("count", 0).put("price", price(g, t)).put("valid", helpValid(g, u, t)
                    || "try".equals(t) && !"coin".equals(currency(g)) && !g.get("used").has(t)));
        return l;
    }

    private ObjectNode balances(ObjectNode r, ObjectNode u) {
        return r.put("coin", str(u, "coin")).put("cash", str(u, "cash")).put("diamond", str(u, "diamond")).put("gpic", str(u, "gpic"));
    }

    private Object quiz(String ctl, String a, JsonNode q, ObjectNode u) {
        ObjectNode g = gameOf(q, u);
        if ("currencyTryInfo".equals(a)) return shop.get("try").get(ctl);
        if (g == null && "checkV6".equals(a)) throw new Status(400);
        if (g == null) return balances(ok(false), u);
        String status = g.path("status").asText();
        switch (a) {
            case "getV2": {
                if ("new".equals(status)) g.put("number", 1);
                else if ("right".equals(status)) g.put("number", n(g, "number") + 1).put("qi", n(g, "qi") + 1);
                else if ("revived".equals(status)) g.put("qi", n(g, "qi") + 1);
                else if (!"asking".equals(status)) return balances(ok(false), u);
                if (!"asking".equals(status)) g.put("status", "asking").put("servedAt", now());
                JsonNode quest = question(g);
                ObjectNode item = o().put("title", quest.path("title").asText());
                ArrayNode opts = item.putArray("options");
                for (int i = 0; i < quest.get("options").size(); i++)
                    opts.add(o().put("id", optionId(quest, i)).put("text", quest.get("options").get(i).asText()));
                ObjectNode r = balances(ok(true), u).put("number", n(g, "number")).put("sec", cfg.path("questionSec").asInt());
                r.set("result", item);
                r.set("blur", cfg.get("blur"));
                r.set("help", helps(g, u));
                return r;
            }
            case "checkV6": {
                if (!"asking".equals(status)) throw new Status(400);
                JsonNode quest = question(g);
                int chosen = 0;
                for (JsonNode v : q) if (!games.containsKey(v.asText())) { chosen = v.asInt(); break; }
                int answerId = optionId(quest, quest.path("answer").asInt());
                boolean timeOut = now() - g.path("servedAt").asLong() > (cfg.path("questionSec").asLong() + 40) * 1000;
                boolean right = chosen == answerId && !timeOut;
                String game = g.path("game").asText();
                ObjectNode stats = u.has("stats") ? (ObjectNode) u.get("stats") : u.putObject("stats");
                stats.put(right ? "true" : "false", stats.path(right ? "true" : "false").asInt() + 1);
                if (right) {
                    if (!"T".equals(game) || secsLeft(u, "tStarUntil") > 0) coin(u, cfg.path("rightCoin").asInt(), "پاسخ درست");
                    add(u, "xp", cfg.path("rightXp").asInt());
                    add(u, "xpMonth", cfg.path("rightXp").asInt());
                    JsonNode p = planOf(o().put("g", game));
                    int prize = p.path("milestones").path("" + n(g, "number")).asInt();
                    g.put("cashWon", n(g, "cashWon") + prize);
                    add(u, "cash", prize);
                    if (p.has("endsInSec")) {
                        ObjectNode sc = u.has("scores") ? (ObjectNode) u.get("scores") : u.putObject("scores");
                        sc.put(boardKey(game), sc.path(boardKey(game)).asInt() + 1);
                    }
                    g.put("status", !p.has("endsInSec") && n(g, "number") >= 15 ? "over" : "right");
                } else g.put("status", "wrong");
                ObjectNode r = balances(ok(right), u).put("answerId", answerId).put("cash", "" + n(g, "cashWon"))
                        .put("cashAll", str(u, "cash")).put("xp", n(u, "xp")).put("timeout", timeOut)
                        .put("videoActive", !right && !g.has("video") && (n(g, "number") == 1 || "T".equals(game)));
                return r;
            }
            case "help": {
                String type = q.path("help").asText();
                boolean can = helpValid(g, u, type) && (!"try".equals(type) || "wrong".equals(status))
                        && ("try".equals(type) || "asking".equals(status));
                ObjectNode r = ok(can);
                if (can) {
                    String cur = "try".equals(type) ? currency(g) : "coin";
                    if ("coin".equals(cur)) coin(u, -price(g, type), "راهنما");
                    else add(u, cur, -price(g, type));
                    ((ObjectNode) g.get("used")).put(type, true);
                    JsonNode quest = question(g);
                    ObjectNode res = r.putObject("result").put("help", "help".equals(type) ? quest.path("help").asText() : "");
                    ArrayNode fifty = res.putArray("help50");
                    for (int i = 0; i < 4 && fifty.size() < 2; i++)
                        if (i != quest.path("answer").asInt()) fifty.add(optionId(quest, i));
                    if ("try".equals(type)) g.put("status", "revived");
                }
                r.set("help", helps(g, u));
                return r.put("coin", str(u, "coin")).put("cash", str(u, "cash"));
            }
            case "tryWithVideo":
                if (!"wrong".equals(status) || g.has("video")) return ok(false);
                g.put("video", true).put("status", "revived");
                return ok(true);
            case "report":
                arr(g, "reports").add(question(g).path("id").asInt());
                return ok(true);
            default:
                return null;
        }
    }

    private static String boardKey(String model) {
        return model.startsWith("gPic") ? "gPic" : model.replaceAll("[_0-9].*$", "");
    }

    // ---------------------------------------------------------------- daily challenge

    private Object daily(String a, JsonNode q, ObjectNode u) {
        String today = today();
        if (!today.equals(u.path("dailyDate").asText())) u.put("dailyDate", today).put("dailyPlays", 0).put("dailyExtra", 0);
        switch (a) {
            case "getV2": {
                ObjectNode r = ok(n(u, "dailyPlays") < 1 + n(u, "dailyExtra"));
                r.set("dialog", cfg.get("dailyDialog"));
                if (!r.path("success").asBoolean()) return r;
                if (cfg.path("dailyDown").asBoolean()) throw new Status(500);
                add(u, "dailyPlays", 1);
                ArrayNode data = r.putArray("data");
                // The pool goes round until the list outlasts 120 s of answers (at least 1.6 s each),
                // unless the settings give a shorter round.
                for (int k = 0; k < cfg.path("dailyQuestions").asInt(80); k++) {
                    JsonNode quest = qs.get("daily").get(k % qs.get("daily").size());
                    ObjectNode d = o().put("id", quest.path("id").asInt()).put("title", quest.path("title").asText());
                    ArrayNode opts = d.putArray("options");
                    for (int i = 0; i < quest.get("options").size(); i++)
                        opts.add(o().put("id", optionId(quest, i)).put("text", quest.get("options").get(i).asText())
                                .put("isTrue", i == quest.path("answer").asInt() ? 1 : 0));
                    data.add(d);
                }
                return r;
            }
            case "checkV2": {
                int correct = 0, wrong = 0;
                for (JsonNode ans : q.path("data")) {
                    boolean found = false;
                    for (JsonNode quest : qs.get("daily"))
                        if (ans.path("id").asInt() == optionId(quest, quest.path("answer").asInt())) found = true;
                    if (found) correct++;
                    else wrong++;
                }
                ObjectNode cur = o().put("correct", correct).put("wrong", wrong).put("all", qs.get("daily").size());
                ObjectNode r = o();
                r.set("last", u.has("dailyResult") ? u.get("dailyResult") : o().put("correct", 0).put("wrong", 0).put("all", 0));
                r.set("current", cur);
                u.set("dailyResult", cur);
                if (!u.has("daily") || correct >= u.path("daily").path("point").asInt() || !today.equals(u.path("dailyBoardDate").asText()))
                    u.put("dailyBoardDate", today).set("daily", o().put("point", correct).put("total", correct + wrong));
                return r;
            }
            case "leaderboard":
            case "leaderboardP": {
                String f = "leaderboard".equals(a) ? "daily" : "dailyLast";
                return board(u, v -> v.path(f).path("point").asLong(), (r, v) -> r.put("point", v.path(f).path("point").asInt())
                        .put("total", v.path(f).path("total").asInt()));
            }
            default:
                return null;
        }
    }

    // ---------------------------------------------------------------- picture game

    private Object picGame(String a, String sub, JsonNode q, ObjectNode u) {
        JsonNode pg = content.get("picGame");
        ObjectNode stars = u.has("picStars") ? (ObjectNode) u.get("picStars") : u.putObject("picStars");
        switch (a) {
            case "listV2": {
                ObjectNode r = o().put("life", n(u, "gpic")).put("currentVideo", n(u, "picVideos"))
                        .put("maxVideo", cfg.path("picVideoMax").asInt()).put("videoTime", secsLeft(u, "picVideoAt"));
                ArrayNode list = r.putArray("list");
                int total = 0;
                for (JsonNode st : pg.get("stages")) {
                    int star = stars.path(st.path("stage").asText()).asInt();
                    total += star;
                    // the cash prize is paid on a stage's first win only
                    list.add(o().put("stage", st.path("stage").asInt()).put("star", star).put("cash", star > 0 ? 0 : st.path("cash").asLong())
                            .put("coin", 0).put("lock", st.path("stage").asInt() > stars.size() + 1));
                }
                r.put("star", total);
                r.set("shop", pg.get("shop"));
                return r;
            }
            case "getV3": {
                JsonNode st = stage(q.path("stage").asInt());
                if (st == null || st.path("stage").asInt() > stars.size() + 1)
                    return ok(false).put("text", "این مرحله هنوز قفل است").put("btn", "باشه").put("action", "cancel");
                if (n(u, "gpic") <= 0)
                    return ok(false).put("text", "برای بازی به بلیط نیاز داری").put("btn", "خرید بلیط").put("action", "buyT");
                add(u, "gpic", -1);
                u.put("picPlaying", st.path("stage").asInt());
                return ok(true).put("url", st.path("image").asText()).put("answer", st.path("answer").asText())
                        .put("answerShow", st.path("answerShow").asText()).put("sec", st.path("sec").asInt())
                        .put("level", st.path("level").asInt()).put("wordCoin", pg.path("wordCoin").asInt());
            }
            case "help":
                if (n(u, "coin") < pg.path("wordCoin").asInt()) return ok(false).put("coin", str(u, "coin"));
                coin(u, -pg.path("wordCoin").asInt(), "راهنمای حدس تصویر");
                return ok(true).put("coin", str(u, "coin"));
            case "validateV2": {
                JsonNode st = stage(q.path("stage").asInt());
                if (st == null || n(u, "picPlaying") != st.path("stage").asInt())
                    return o().put("coin", str(u, "coin")).put("star", 0).put("cash", "0");
                u.remove("picPlaying");
                int time = Math.max(0, Math.min(q.path("time").asInt(), st.path("sec").asInt()));
                int star = time * 3 >= st.path("sec").asInt() * 2 ? 3 : time * 3 >= st.path("sec").asInt() ? 2 : 1;
                String key = st.path("stage").asText();
                int cash = stars.has(key) ? 0 : st.path("cash").asInt();
                if (star > stars.path(key).asInt()) {
                    ObjectNode sc = u.has("scores") ? (ObjectNode) u.get("scores") : u.putObject("scores");
                    sc.put("gPic", sc.path("gPic").asInt() + star - stars.path(key).asInt());
                    stars.put(key, star);
                }
                if (time > 0) coin(u, time, "حدس تصویر");
                add(u, "cash", cash);
                add(u, "gpic", 1);
                return o().put("coin", str(u, "coin")).put("star", star).put("cash", "" + cash);
            }
            default:
                return null;
        }
    }

    private JsonNode stage(int n) {
        for (JsonNode st : content.get("picGame").get("stages")) if (st.path("stage").asInt() == n) return st;
        return null;
    }

    // ---------------------------------------------------------------- free coins, videos, wheel

    private Object chest(ObjectNode u) {
        ObjectNode r = ok(now() >= u.path("chestAt").asLong()).put("title", cfg.path("chestTitle").asText())
                .put("message", cfg.path("chestMessage").asText());
        if (!r.path("success").asBoolean()) return r;
        JsonNode prizes = cfg.get("chestPrizes"), p = prizes.get(n(u, "chests") % prizes.size());
        add(u, "chests", 1);
        u.put("chestAt", now() + cfg.path("defSec").asLong() * 1000);
        String type = p.path("valType").asText();
        if (type.startsWith("c")) coin(u, p.path("val").asInt(), "جایزه روزانه");
        else add(u, type.startsWith("g") ? "diamond" : "gpic", p.path("val").asInt());
        return r.put("val", p.path("val").asText()).put("valType", type);
    }

    private int videosToday(ObjectNode u) {
        if (!today().equals(u.path("videoDate").asText())) u.put("videoDate", today()).put("videos", 0);
        return n(u, "videos");
    }

    private Object progressive(ObjectNode u) {
        ObjectNode r = o().put("freeCoinTimer", secsLeft(u, "chestAt")).put("nextVideoTimer", secsLeft(u, "videoAt"))
                .put("txtCharge", cfg.path("txtCharge").asText());
        r.set("ad", cfg.get("freeAd"));
        ArrayNode data = r.putArray("data");
        int watched = videosToday(u);
        for (int i = 0; i < cfg.get("videoLadder").size(); i++)
            data.add(o().put("val", cfg.get("videoLadder").get(i).asText()).put("valType", "coin").put("used", i < watched ? 1 : 0));
        return r;
    }

    private Object videoCoin(ObjectNode u) {
        JsonNode ladder = cfg.get("videoLadder");
        int watched = videosToday(u);
        String msg = !cfg.path("videoAvailable").asBoolean() ? "فعلا ویدیویی برای نمایش نیست"
                : secsLeft(u, "videoAt") > 0 ? "برای ویدیو بعدی باید کمی صبر کنی"
                : watched >= ladder.size() ? "ویدیوهای امروز تمام شد" : null;
        if (msg != null) return ok(false).put("coin", str(u, "coin")).put("message", msg);
        u.put("videos", watched + 1).put("videoAt", now() + cfg.path("videoCooldownSec").asLong() * 1000);
        coin(u, ladder.get(watched).asInt(), "دیدن ویدیو");
        ObjectNode r = ok(true).put("coin", str(u, "coin")).put("message", ladder.get(watched).asInt() + " سکه گرفتی");
        r.set("loginData", loginData(u));
        return r;
    }

    private Object videoDaily(ObjectNode u) {
        if (!today().equals(u.path("dailyDate").asText())) u.put("dailyDate", today()).put("dailyPlays", 0).put("dailyExtra", 0);
        add(u, "dailyExtra", 1);
        return ok(true).put("coin", str(u, "coin")).put("message", "یک فرصت دیگر در چالش روزانه گرفتی");
    }

    private Object videoPic(ObjectNode u) {
        if (secsLeft(u, "picVideoAt") > 0) return ok(false).put("coin", str(u, "coin")).put("message", "برای ویدیو بعدی باید کمی صبر کنی");
        add(u, "picVideos", 1);
        u.put("picVideoAt", now() + cfg.path("picVideoCooldownSec").asLong() * 1000);
        String msg = "یک ویدیو دیگر تا بلیط رایگان";
        if (n(u, "picVideos") >= cfg.path("picVideoMax").asInt()) {
            u.put("picVideos", 0);
            add(u, "gpic", 1);
            msg = "یک بلیط رایگان گرفتی";
        }
        return ok(true).put("coin", str(u, "coin")).put("message", msg);
    }

    private int freeSpins(ObjectNode u) {
        if (!today().equals(u.path("rollDate").asText()))
            u.put("rollDate", today()).put("rollFree", cfg.path("wheelFreePerDay").asInt()).put("rollVideo", false);
        return n(u, "rollFree");
    }

    private Object videoRoll(ObjectNode u) {
        freeSpins(u);
        if (u.path("rollVideo").asBoolean()) return ok(false).put("coin", str(u, "coin")).put("message", "امروز از این جایزه استفاده کرده ای");
        u.put("rollVideo", true);
        add(u, "rollFree", 1);
        return ok(true).put("coin", str(u, "coin")).put("message", "یک چرخش رایگان گرفتی");
    }

    private Object roll(String a, ObjectNode u) {
        switch (a) {
            case "list_V2":
            case "get": {
                ObjectNode r = o().put("free", freeSpins(u)).put("rollvip", n(u, "rollvip"))
                        .put("shopActive", cfg.path("shopActive").asBoolean()).put("max", cfg.path("wheelFreePerDay").asInt())
                        .put("current", n(u, "spins")).put("active", freeSpins(u) + n(u, "rollvip") > 0)
                        .put("today", freeSpins(u) > 0).put("mode", freeSpins(u) > 0 ? "free" : "vip");
                r.set("list", wheel);
                r.set("buyOne", shop.get("rollvip"));
                r.set("shopItem", shop.get("rollvip"));
                if ("get".equals(a)) r.put("free", freeSpins(u) > 0);
                return r;
            }
            case "do_V2":
            case "do": {
                if (freeSpins(u) > 0) add(u, "rollFree", -1);
                else if (n(u, "rollvip") > 0) add(u, "rollvip", -1);
                else return ok(false).put("coin", str(u, "coin"));
                JsonNode slot = wheel.get((n(u, "spins") * 5 + 2) % wheel.size());
                add(u, "spins", 1);
                String type = slot.path("type").asText();
                int val = slot.path("value").asInt();
                if ("coin".equals(type)) coin(u, val, "گردونه");
                else add(u, type, val);
                String name = "coin".equals(type) ? " سکه" : "diamond".equals(type) ? " الماس" : " بلیط";
                String dialog = val == 0 ? "این بار پوچ بود!" : val + name + " برنده شدی";
                if ("do".equals(a))
                    return ok(true).put("coin", str(u, "coin")).put("text", dialog).put("val", "" + val).put("info", type);
                ObjectNode r = ok(true).put("dialog", dialog);
                r.set("wonItem", o().put("id", slot.path("id").asInt()).put("quantity", val)
                        .put("type", "gpic".equals(type) ? "ticket" : type));
                r.set("loginData", loginData(u));
                return r;
            }
            default:
                return null;
        }
    }

    // ---------------------------------------------------------------- shop and payments

    private Object shopList(ObjectNode u) {
        ObjectNode r = o().put("myCoin", str(u, "coin")).put("myDiamond", str(u, "diamond")).put("myGPic", str(u, "gpic"));
        for (String k : new String[]{"coin", "diamond", "gpic", "diaCoin", "gpic_convert", "banner"}) r.set(k, shop.get(k));
        return r;
    }

    private Object shopBuy(JsonNode q, ObjectNode u) {
        for (String k : new String[]{"diaCoin", "gpic_convert"})
            for (JsonNode it : shop.get(k)) {
                if (it.path("id").asInt() != q.path("id").asInt()) continue;
                boolean can = n(u, "coin") >= it.path("price").asInt();
                if (can) {
                    coin(u, -it.path("price").asInt(), "تبدیل سکه");
                    add(u, it.path("type").asText(), it.path("quantity").asInt());
                }
                return balances(ok(can), u);
            }
        return balances(ok(false), u);
    }

    private JsonNode shopItem(int id) {
        List<JsonNode> all = new ArrayList<>();
        for (String k : new String[]{"coin", "diamond", "gpic"}) shop.get(k).forEach(all::add);
        all.add(shop.get("banner"));
        all.add(shop.get("tStar"));
        all.add(shop.get("rollvip"));
        shop.get("try").forEach(all::add);
        all.add(content.get("picGame").get("shop"));
        for (JsonNode it : all) if (it.path("id").asInt() == id) return it;
        return null;
    }

    private Object payment(JsonNode q) {
        if (shopItem(q.path("shop").asInt()) == null) return ok(false).put("url", "");
        String id = "P" + (++seq);
        payments.put(id, (ObjectNode) q);
        return ok(true).put("url", base + "pay/" + id);
    }

    /** Market purchase check: a purchase token counts once; "FAILED" (the app's report of a failed purchase) never. */
    private Object marketValidate(JsonNode q, ObjectNode u) {
        String token = q.path("token").asText(), sku = q.path("sku").asText();
        if (token.isBlank() || "FAILED".equals(token) || !usedPurchaseTokens.add(token)) return balances(ok(false), u);
        String[] p = sku.split("-");
        int qty = p.length > 1 && p[1].matches("\\d+") ? Integer.parseInt(p[1]) : 1;
        if (sku.contains("tStar")) u.put("tStarUntil", now() + shop.get("tStar").path("defSec").asLong() * 1000);
        else if (sku.contains("gamePic")) add(u, "gpic", 1);
        else if (p[0].startsWith("coin")) coin(u, qty, "خرید سکه");
        else if (p[0].startsWith("diamond")) add(u, "diamond", qty);
        else if (p[0].startsWith("gpic")) add(u, "gpic", qty);
        else if (p[0].startsWith("rollvip")) add(u, "rollvip", qty);
        else return balances(ok(false), u);
        return balances(ok(true), u);
    }

    private Object dokan(JsonNode q, ObjectNode u) {
        String token = q.path("token").asText();
        if (token.isBlank() || !usedPurchaseTokens.add("dokan:" + token)) return ok(false).put("coin", str(u, "coin"));
        coin(u, cfg.path("dokanCoin").asInt(), "خرید شارژ");
        return ok(true).put("coin", str(u, "coin"));
    }

    // ---------------------------------------------------------------- profile, avatars, wallet

    private int level(JsonNode u) {
        return n(u, "xp") / 50 + 1;
    }

    private Object avatars(ObjectNode u) {
        ObjectNode r = o();
        for (String tab : new String[]{"boy", "girl", "special"}) r.putArray(tab);
        for (JsonNode av : content.get("avatars"))
            ((ArrayNode) r.get(av.path("tab").asText())).add(o().put("id", av.path("id").asInt()).put("url", av.path("url").asText())
                    .put("price", av.path("price").asInt()).put("level", av.path("level").asInt())
                    .put("bought", owns(u, av) ? 1 : 0).put("open", level(u) >= av.path("level").asInt() ? 1 : 0)
                    .put("selected", av.path("url").asText().equals(u.path("avatar").asText()) ? 1 : 0));
        return r;
    }

    private boolean owns(ObjectNode u, JsonNode av) {
        for (JsonNode id : arr(u, "avatars")) if (id.asInt() == av.path("id").asInt()) return true;
        return av.path("price").asInt() == 0;
    }

    private Object avatarBuy(JsonNode q, ObjectNode u) {
        for (JsonNode av : content.get("avatars")) {
            if (av.path("id").asInt() != q.path("id").asInt()) continue;
            if (!owns(u, av)) {
                if (level(u) < av.path("level").asInt() || n(u, "coin") < av.path("price").asInt())
                    return ok(false).put("coin", n(u, "coin"));
                coin(u, -av.path("price").asInt(), "خرید آواتار");
                arr(u, "avatars").add(av.path("id").asInt());
            }
            u.put("avatar", av.path("url").asText());
            return ok(true).put("coin", n(u, "coin"));
        }
        return ok(false).put("coin", n(u, "coin"));
    }

    private Object profile(String id, ObjectNode u) {
        JsonNode v = "self".equals(id) ? u : null;
        for (JsonNode w : users) if (w.path("id").asText().equals(id)) v = w;
        if (v == null) throw new Status(404);
        ObjectNode r = o().put("name", v.path("name").asText()).put("avatar", v.path("avatar").asText())
                .put("xp", str(v, "xp")).put("coin", str(v, "coin")).put("cash", str(v, "cash"));
        r.putObject("stats").putObject("all").put("true", v.path("stats").path("true").asInt())
                .put("false", v.path("stats").path("false").asInt());
        return r;
    }

    private Object wallet(String a, JsonNode q, ObjectNode u) {
        int cash = n(u, "cash"), minPay = cfg.path("minPay").asInt();
        switch (a) {
            case "getCash":
                return o().put("cash", "" + cash).put("minPay", minPay).put("percent", cfg.path("percent").asText());
            case "history":
                return reversed(arr(u, "wallet"));
            case "requestPayV2": {
                String card = q.path("card").asText().trim();
                if (cash <= 0 || cash < minPay)
                    return ok(false).put("message", "حداقل مبلغ قابل برداشت " + minPay + " تومان است");
                if (card.isEmpty()) return ok(false).put("message", "شماره کارت را وارد کنید");
                arr(u, "wallet").add(o().put("date", today()).put("val", "" + cash).put("status", "0")
                        .put("desc", "در انتظار واریز").put("trackingCode", ""));
                u.put("cash", 0).put("card", card);
                return ok(true).put("message", "درخواست برداشت " + cash + " تومان ثبت شد");
            }
            case "requestCoin": {
                if (cash <= 0) return ok(false).put("coin", str(u, "coin"));
                coin(u, (Integer.parseInt(cfg.path("percent").asText()) + 100) * cash / 1000, "تبدیل موجودی");
                u.put("cash", 0);
                return ok(true).put("coin", str(u, "coin"));
            }
            default:
                return null;
        }
    }

    // ---------------------------------------------------------------- boards

    /** All users ranked by score, with pos, self and the data's gifts for the first places. */
    private ObjectNode board(ObjectNode me, ToLongFunction<JsonNode> score, BiConsumer<ObjectNode, JsonNode> fill) {
        List<JsonNode> l = new ArrayList<>();
        users.forEach(l::add);
        l.sort(Comparator.comparingLong(score).reversed());
        ObjectNode r = o();
        ArrayNode list = r.putArray("list");
        for (int i = 0; i < l.size(); i++) {
            JsonNode v = l.get(i);
            ObjectNode row = o().put("id", v.path("id").asInt()).put("name", v.path("name").asText())
                    .put("avatar", v.path("avatar").asText()).put("pos", i + 1).put("self", v == me)
                    .put("gift", i < sess.get("gifts").size() ? sess.get("gifts").get(i).asText() : "");
            fill.accept(row, v);
            list.add(row);
            if (v == me) r.set("self", row);
        }
        return r;
    }

    private Object leaderboard(String a, ObjectNode u) {
        switch (a) {
            case "list":
                return sess.get("leaders");
            case "xp":
                return board(u, v -> n(v, "xp"), (r, v) -> r.put("xp", n(v, "xp")));
            case "xpMonthly":
                return board(u, v -> n(v, "xpMonth"), (r, v) -> r.put("xp", n(v, "xpMonth")).put("xpAll", n(v, "xp")));
            case "cash":
                return board(u, v -> n(v, "cash"), (r, v) -> r.put("cash", n(v, "cash")));
            default:
                return null;
        }
    }

    private Object marathon(String model, String which, ObjectNode u) {
        String f = "l".equals(which) ? "lastScores" : "scores", key = boardKey(model);
        ObjectNode r = board(u, v -> v.path(f).path(key).asLong(), (row, v) -> row.put("point", v.path(f).path(key).asInt())
                .put("theTry", v.path(f).path(key).asInt() > 0 ? v.path(f).path(key).asText() : "?"));
        return r.put("tryName", "پاسخ درست");
    }

    // ---------------------------------------------------------------- inbox, support, questions

    private Object inbox(String a, String id, ObjectNode u) {
        if ("get".equals(a)) return content.get("inbox");
        if (!"view".equals(a) && !"click".equals(a)) return null;
        if (!arr(u, "read").toString().contains("\"" + id + "\"")) arr(u, "read").add(id);
        return ok(true).put("inbox", unread(u)).put("message", "");
    }

    private Object support(String a, JsonNode q, ObjectNode u) {
        if ("get".equals(a)) return arr(u, "support");
        if (!"add".equals(a)) return null;
        String text = q.path("text").asText().trim();
        if (text.isEmpty()) return ok(false);
        arr(u, "support").add(o().put("text", text).put("timestamp", today() + " " + time()).put("answer", false));
        return ok(true);
    }

    private Object collaborate(String a, JsonNode q, ObjectNode u) {
        if ("get".equals(a)) {
            int acc = 0, rej = 0, wait = 0;
            for (JsonNode qq : arr(u, "questions")) {
                int st = qq.path("status").asInt();
                if (st == 1) acc++;
                else if (st == 0) wait++;
                else rej++;
            }
            int reward = cfg.path("addQuestionReward").asInt();
            ObjectNode r = o().put("all", acc + rej + wait).put("accepteed", acc).put("rejected", rej).put("awaitng", wait)
                    .put("coin", reward).put("coinAll", acc * reward);
            r.set("list", reversed(arr(u, "questions")));
            return r;
        }
        if (!"add".equals(a)) return null;
        for (String f : new String[]{"title", "help", "qO1", "qO2", "qO3", "qO4"})
            if (q.path(f).asText().isBlank()) return ok(false);
        arr(u, "questions").add(o().put("title", q.path("title").asText()).put("o1", q.path("qO1").asText())
                .put("o2", q.path("qO2").asText()).put("o3", q.path("qO3").asText()).put("o4", q.path("qO4").asText())
                .put("date", today()).put("hour", time()).put("status", 0));
        return ok(true);
    }

    // ---------------------------------------------------------------- helpers

    private static ObjectNode o() {
        return M.createObjectNode();
    }

    private static ObjectNode ok(boolean success) {
        return o().put("success", success);
    }

    private static int n(JsonNode node, String f) {
        return node == null ? 0 : node.path(f).asInt(0);
    }

    private static String str(JsonNode node, String f) {
        return "" + n(node, f);
    }

    private static void add(ObjectNode node, String f, int d) {
        node.put(f, n(node, f) + d);
    }

    private static ArrayNode arr(ObjectNode node, String f) {
        return node.has(f) ? (ArrayNode) node.get(f) : node.putArray(f);
    }

    private static ArrayNode reversed(ArrayNode a) {
        ArrayNode r = M.createArrayNode();
        for (Iterator<JsonNode> it = a.elements(); it.hasNext(); ) r.insert(0, it.next());
        return r;
    }

    /** Changes the coin balance and records it in the user's coin history. */
    private void coin(ObjectNode u, int d, String why) {
        add(u, "coin", d);
        arr(u, "coinHistory").add(o().put("type", why).put("value", "" + d).put("sum", str(u, "coin"))
                .put("date", today()).put("time", time()));
    }

    private static long now() {
        return System.currentTimeMillis();
    }

    private static long secsLeft(JsonNode u, String f) {
        return Math.max(0, (u.path(f).asLong(0) - now() + 999) / 1000);
    }

    private static String today() {
        return LocalDateTime.now().format(DateTimeFormatter.ISO_LOCAL_DATE);
    }

    private static String time() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("HH:mm"));
    }
}
