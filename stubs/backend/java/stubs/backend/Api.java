/*
 * Part of the backend stand-in (see BackendServer): its state, kept in memory and seeded from the files in
 * stubs/backend/resources/stubs/backend/seed/, and one handler per path of the app's api/ interfaces. A handler returns
 * the reply's data or throws ApiError (code "500" with a message; "101" when the request needs a user and its token
 * header is missing or no longer valid). Each also serves the files it hands out (uploads, charts, pictures, the
 * update package, the payment page, clause pages, the K-line chart page).
 */
package stubs.backend;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import stubs.backend.Model.Banner;
import stubs.backend.Model.Card;
import stubs.backend.Model.Clause;
import stubs.backend.Model.Config;
import stubs.backend.Model.Dict;
import stubs.backend.Model.Earning;
import stubs.backend.Model.Message;
import stubs.backend.Model.Order;
import stubs.backend.Model.Record;
import stubs.backend.Model.Stock;
import stubs.backend.Model.SysConfig;
import stubs.backend.Model.User;
import stubs.backend.Model.Version;

final class Api {
    interface Handler {
        Object handle(Req r) throws Exception;
    }

    /** A reply other than success: code and message of the envelope. */
    static final class ApiError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final String code;

        ApiError(String code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** One request: its query (and form) parameters, token, the address it was sent to, and its body. */
    static final class Req {
        final Map<String, String> params;
        final String token;
        final String base;
        final String contentType;
        final byte[] body;

        Req(Map<String, String> params, String token, String base, String contentType, byte[] body) {
            this.params = params;
            this.token = token;
            this.base = base;
            this.contentType = contentType;
            this.body = body;
        }

        String p(String key) {
            String v = params.get(key);
            return v == null ? null : v.trim();
        }

        boolean has(String key) {
            return p(key) != null && !p(key).isEmpty();
        }

        String need(String key, String msg) {
            if (!has(key)) {
                throw fail(msg);
            }
            return p(key);
        }

        int i(String key, int def) {
            try {
                return has(key) ? (int) Double.parseDouble(p(key)) : def;
            } catch (NumberFormatException e) {
                throw fail("参数格式错误: " + key);
            }
        }

        double d(String key, String msg) {
            try {
                return Double.parseDouble(need(key, msg));
            } catch (NumberFormatException e) {
                throw fail(msg);
            }
        }
    }

    /** A served file: bytes and content type. */
    static final class Served {
        final byte[] bytes;
        final String type;

        Served(byte[] bytes, String type) {
            this.bytes = bytes;
            this.type = type;
        }
    }

    private static final String SEED = "stubs/backend/seed/";
    private static final long CODE_LIFE = 10 * 60_000L;

    final Map<String, Handler> routes = new HashMap<>();
    private final BackendServer server;
    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();

    private final List<Stock> stocks;
    private final Map<String, Stock> quoted = new LinkedHashMap<>();
    private final List<Dict> dicts;
    private final List<Clause> clauses;
    private final List<Banner> banners;
    private final List<Version> versions;
    private final Config config;
    private final Map<Long, User> users = new LinkedHashMap<>();
    private final Map<String, Long> tokens = new HashMap<>();
    private final Map<String, String[]> smsCodes = new HashMap<>();
    private final List<Order> orders = new ArrayList<>();
    private final List<Record> records = new ArrayList<>();
    private final List<Message> messages = new ArrayList<>();
    private final List<Map<String, Object>> feedbacks = new ArrayList<>();
    private final Map<String, Served> files = new HashMap<>();
    private long nextId = 1;

    Api(BackendServer server) {
        this.server = server;
        Map<String, List<Stock>> market = seed("stocks.json", new TypeToken<Map<String, List<Stock>>>() {
        }.getType());
        stocks = market.get("stocks");
        for (Stock s : market.get("indexes")) {
            quoted.put(s.symbol, s);
        }
        for (Stock s : stocks) {
            quoted.put(s.symbol, s);
        }
        dicts = seed("dictionaries.json", new TypeToken<List<Dict>>() {
        }.getType());
        clauses = seed("clauses.json", new TypeToken<List<Clause>>() {
        }.getType());
        banners = seed("banners.json", new TypeToken<List<Banner>>() {
        }.getType());
        versions = seed("versions.json", new TypeToken<List<Version>>() {
        }.getType());
        config = seed("config.json", Config.class);
        List<User> seeded = seed("users.json", new TypeToken<List<User>>() {
        }.getType());
        for (User u : seeded) {
            users.put(u.userid, u);
            nextId = Math.max(nextId, u.userid + 1);
            for (Card c : u.bankcards) {
                c.userid = u.userid;
                nextId = Math.max(nextId, c.bankcardid + 1);
            }
        }
        routes();
    }

    private <T> T seed(String name, Type type) {
        InputStream in = Api.class.getClassLoader().getResourceAsStream(SEED + name);
        if (in == null) {
            throw new IllegalStateException("seed file not on the class path: " + SEED + name);
        }
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return gson.fromJson(reader, type);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private void routes() {
        // users
        routes.put("user/getMobileCode", this::getMobileCode);
        routes.put("user/register", this::register);
        routes.put("user/login", this::login);
        routes.put("user/pwdForget", this::pwdForget);
        routes.put("user/pwdUpdate", this::pwdUpdate);
        routes.put("user/updateUserInfo", this::updateUserInfo);
        routes.put("user/findUserDetail", r -> view(user(r), r, false));
        routes.put("user/userInfo", r -> view(user(r), r, false));
        routes.put("user/userCancel", this::userCancel);
        routes.put("user/UserAuthentication", this::userAuthentication);
        // stocks
        routes.put("stock/getBusStockList", this::stockList);
        routes.put("stock/getBusStockInfoById", this::stockDetail);
        routes.put("stock/realtimeQuotes", this::realtimeQuotes);
        // orders
        routes.put("order/enQuiry", this::enquiry);
        routes.put("order/subscribedShares", this::subscribe);
        routes.put("order/exercises", this::exercise);
        routes.put("order/myorders", this::myOrders);
        routes.put("order/orderDetail", r -> orderView(order(user(r), r), r, true));
        routes.put("order/sysSubscribedOrders", this::sysSubscribedOrders);
        // bank cards and wallet
        routes.put("bank/UserBankcardList", r -> page(user(r).bankcards, r));
        routes.put("bank/UserBankcard", this::bankcard);
        routes.put("wallet/rechargeAndWithdraw", this::rechargeAndWithdraw);
        routes.put("wallet/rechargeAndWithdrawList", this::records);
        // configuration, messages, feedback
        routes.put("cfg/dictInfo", r -> dicts(r.need("code", "缺少字典编码")));
        routes.put("cfg/dictInfos", r -> dicts(r.need("dictTypeCodes", "缺少字典编码")));
        routes.put("cfg/syscoflist", this::sysConfigs);
        routes.put("cfg/findInfClauseInfoList", this::clauseList);
        routes.put("cfg/findAdvertisementList", this::advertisements);
        routes.put("cfg/findNewInfVersionInfoEntity", this::newestVersion);
        routes.put("cfg/userFeedback", this::feedback);
        routes.put("cfg/messagetList", this::messageList);
        routes.put("cfg/messageDetail", this::messageDetail);
        routes.put("cfg/messageDelete", this::messageDelete);
        routes.put("cfg/messageCount", this::messageCount);
        // files
        routes.put("fileUpload", this::fileUpload);
    }

    // ---------------------------------------------------------------------------------------------------- users

    private Object getMobileCode(Req r) {
        String mobile = mobile(r);
        String type = r.has("type") ? r.p("type") : "1";
        User u = byMobile(mobile);
        if ("1".equals(type) && u != null) {
            throw fail("该手机号已注册");
        }
        if (!"1".equals(type) && u == null) {
            throw fail("该手机号未注册");
        }
        String code = String.format(Locale.ROOT, "%06d", random.nextInt(1_000_000));
        smsCodes.put(mobile + "#" + type, new String[]{code, String.valueOf(System.currentTimeMillis() + CODE_LIFE)});
        server.log("SMS to " + mobile + " type " + type + ": 【股期宝】您的验证码是" + code + "，10分钟内有效。");
        return "验证码已发送";
    }

    /** Checks and uses up the SMS code sent to a mobile for a type. */
    private void useCode(String mobile, String type, String code) {
        String[] sent = smsCodes.get(mobile + "#" + type);
        if (sent == null || Long.parseLong(sent[1]) < System.currentTimeMillis()) {
            throw fail("请先获取验证码");
        }
        if (!sent[0].equals(code)) {
            throw fail("验证码错误");
        }
        smsCodes.remove(mobile + "#" + type);
    }

    private Object register(Req r) {
        String mobile = mobile(r);
        if (byMobile(mobile) != null) {
            throw fail("该手机号已注册");
        }
        String password = r.need("password", "请输入密码");
        useCode(mobile, "1", r.need("msgcode", "请输入验证码"));
        User u = new User();
        u.userid = nextId++;
        u.mobile = mobile;
        u.password = password;
        u.username = "用户" + mobile.substring(mobile.length() - 4);
        u.nickname = u.username;
        u.recommendcode = "GQ" + Long.toString(u.userid, 36).toUpperCase(Locale.ROOT);
        u.tradeno = String.format(Locale.ROOT, "8%09d", u.userid);
        u.usercode = u.tradeno;
        u.createtime = now();
        users.put(u.userid, u);
        server.log("registered user " + u.userid + " (" + mobile + "), invitation code " + r.p("invitationCode"));
        newToken(u);
        message(u, "注册成功", "欢迎加入股期宝", "<p>欢迎注册股期宝，您的邀请码为 " + u.recommendcode + "。</p>", null);
        return view(u, r, true);
    }

    private Object login(Req r) {
        String account = r.need("mobile", "请输入手机号或交易账号");
        String password = r.need("password", "请输入密码");
        User u = byMobile(account);
        if (u == null) {
            for (User x : users.values()) {
                if (account.equals(x.tradeno)) {
                    u = x;
                }
            }
        }
        if (u == null || !password.equals(u.password)) {
            throw fail("账号或密码错误");
        }
        newToken(u);
        return view(u, r, true);
    }

    private Object pwdForget(Req r) {
        String mobile = mobile(r);
        User u = byMobile(mobile);
        if (u == null) {
            throw fail("该手机号未注册");
        }
        String password = r.need("newPassword", "请输入密码");
        useCode(mobile, "2", r.need("msgcode", "请输入手机验证码"));
        u.password = password;
        return "密码修改成功";
    }

    private Object pwdUpdate(Req r) {
        User u = user(r);
        String old = r.need("oldPassword", "请输入原密码");
        String fresh = r.need("newPassword", "请输入新密码");
        if (r.has("confirmPassword") && !fresh.equals(r.p("confirmPassword"))) {
            throw fail("两次输入的新密码不一致");
        }
        if (!old.equals(u.password)) {
            throw fail("原密码错误");
        }
        u.password = fresh;
        return "修改成功";
    }

    private Object updateUserInfo(Req r) {
        User u = user(r);
        if (r.has("headportraitimg")) {
            u.headportraitimg = r.p("headportraitimg");
        }
        if (r.has("nickname")) {
            u.nickname = r.p("nickname");
            u.username = u.nickname;
        }
        if (r.has("signature")) {
            u.signature = r.p("signature");
        }
        if (r.has("sex")) {
            u.sex = r.p("sex");
        }
        return view(u, r, false);
    }

    private Object userCancel(Req r) {
        User u = user(r);
        server.log("account cancellation requested by user " + u.userid + " (" + u.mobile + ")");
        message(u, "注销申请已提交", "账户注销申请已提交", "<p>您的账户注销申请已提交，客服将尽快与您联系。</p>", null);
        return "提交成功";
    }

    private Object userAuthentication(Req r) {
        User u = user(r);
        if (u.identification == 1 || u.identification == 2) {
            throw fail(u.identification == 1 ? "实名认证审核中，请勿重复提交" : "您已完成实名认证");
        }
        boolean personal = !"0".equals(r.p("authentication"));
        String name = r.need("remarks1", "请输入持卡人姓名");
        String card = r.need("remarks2", "请输入储蓄卡卡号");
        if (personal) {
            u.idcardimg1 = r.need("idcardimg1", "请上传身份证正面照片");
            u.idcardimg2 = r.need("idcardimg2", "请上传身份证反面照片");
            u.organizationimg2 = u.businesslicenseimg = u.taxationimg = null;
            u.companyname = null;
        } else {
            u.organizationimg2 = r.need("organizationimg2", "请上传组织机构代码证照片");
            u.businesslicenseimg = r.need("businesslicenseimg", "请上传营业执照照片");
            u.taxationimg = r.need("taxationimg", "请上传税务登记证照片");
            u.idcardimg1 = u.idcardimg2 = null;
            u.companyname = name;
        }
        u.name = name;
        u.remarks1 = name;
        u.remarks2 = card;
        u.remarks3 = null;
        u.identification = 1;
        message(u, "实名认证已提交", (personal ? "个人" : "机构") + "认证资料已提交，请等待审核",
                "<p>您的" + (personal ? "个人" : "机构") + "认证资料已提交，审核结果将以消息通知您。</p>", null);
        return view(u, r, false);
    }

    // --------------------------------------------------------------------------------------------------- stocks

    private Object stockList(Req r) {
        List<Map<String, Object>> list = new ArrayList<>();
        String symbol = r.p("symbol");
        for (Stock s : stocks) {
            if (symbol == null || symbol.isEmpty() || s.symbol.contains(symbol) || s.name.contains(symbol)) {
                list.add(stockInfo(s));
            }
        }
        return page(list, r);
    }

    private Object stockDetail(Req r) {
        Stock s = quoted.get(r.need("gid", "缺少股票代码"));
        if (s == null) {
            throw fail("股票不存在");
        }
        Map<String, Object> m = stockInfo(s);
        m.put("tradeDate", new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date()));
        for (String kind : new String[]{"min", "day", "week", "month"}) {
            m.put(kind + "url", r.base + "/app/chart/" + s.symbol + "/" + kind + ".png");
        }
        return m;
    }

    /** StockInfoVO: the seed facts with the current quote and five levels either side of it. */
    private Map<String, Object> stockInfo(Stock s) {
        double now = Market.now(s.symbol, s.price);
        double close = Market.previousClose(s.symbol, s.price);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("symbol", s.symbol);
        m.put("name", s.name);
        m.put("engname", s.engname);
        m.put("company", s.company);
        m.put("market", s.market);
        m.put("market2", s.market);
        m.put("ipotime", s.ipotime);
        m.put("nowpri", now);
        for (int i = 1; i <= 5; i++) {
            m.put("buy" + i, money(now - 0.01 * i));
            m.put("sell" + i, money(now + 0.01 * i));
        }
        m.put("changepercent", Market.round2((now - close) / close * 100));
        m.put("pricechange", Market.round2(now - close));
        return m;
    }

    /** THSStockVo: for each known code of thsCode, the indicators asked for (new = price, price = change %, change). */
    private Object realtimeQuotes(Req r) {
        String indicator = r.has("indicator") ? r.p("indicator") : "new;price;change";
        List<String> wanted = new ArrayList<>();
        Collections.addAll(wanted, indicator.split(";"));
        List<Map<String, Object>> tables = new ArrayList<>();
        for (String code : r.need("thsCode", "缺少代码").split(",")) {
            Stock s = quoted.get(code.trim());
            if (s == null) {
                continue;
            }
            double now = Market.now(s.symbol, s.price);
            double close = Market.previousClose(s.symbol, s.price);
            Map<String, Object> table = new LinkedHashMap<>();
            if (wanted.contains("new")) {
                table.put("new", Collections.singletonList(now));
            }
            if (wanted.contains("price")) {
                table.put("price", Collections.singletonList(Market.round2((now - close) / close * 100)));
            }
            if (wanted.contains("change")) {
                table.put("change", Collections.singletonList(Market.round2(now - close)));
            }
            Map<String, Object> entry = new LinkedHashMap<>();
            entry.put("thscode", s.symbol);
            entry.put("table", table);
            tables.add(entry);
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("errorcode", 0);
        m.put("errmsg", "");
        m.put("tables", tables);
        return m;
    }

    // --------------------------------------------------------------------------------------------------- orders

    private Object enquiry(Req r) {
        User u = user(r);
        Stock s = null;
        for (Stock x : stocks) {
            if (x.symbol.equals(r.need("gcode", "请选择股票"))) {
                s = x;
            }
        }
        if (s == null) {
            throw fail("股票不存在");
        }
        double notional = r.d("notionalprice", "请输入名义本金");
        double min = Double.parseDouble(sysConfig("CONFIG_NOTIONAL_PRINCIPAL", "0"));
        if (notional <= 0 || notional * 10000 < min) {
            throw fail("名义本金最低" + money(min / 10000).replaceAll("\\.?0+$", "") + "万起");
        }
        int period = r.i("period", 0);
        if (period <= 0) {
            throw fail("请选择行权周期");
        }
        double price = Market.now(s.symbol, s.price);
        Double factor = config.buyWayFactors.get(r.p("buymethod"));
        Order o = new Order();
        o.id = nextId++;
        o.orderno = "GQ" + new SimpleDateFormat("yyyyMMddHHmmss", Locale.ROOT).format(new Date()) + o.id;
        o.userid = u.userid;
        o.orderstatus = 2;
        o.gcode = s.symbol;
        o.cname = s.name;
        o.stocktype = r.has("stocktype") ? r.p("stocktype") : "1";
        o.buymethod = r.p("buymethod");
        o.period = period;
        o.notionalprice = notional;
        o.exerciseprice = price;
        o.exercisepricetitle = r.p("exercisepricetitle");
        o.buynum = (int) (notional * 10000 / price);
        o.premiummoney = Market.round2(notional * 10000 * config.premiumBaseRate * Math.sqrt(period / 30d)
                * (factor == null ? 1 : factor));
        o.enquirytime = now();
        o.remarks1 = r.p("periodName");
        o.remarks3 = r.p("buymethodTitle");
        for (double rise : config.expectIncreases) {
            double profit = notional * 10000 * rise - o.premiummoney;
            Earning e = new Earning();
            e.expectIncrease = String.valueOf(rise);
            e.profitLosMoney = money(profit);
            e.profitLossRatio = String.valueOf(Math.round(profit / o.premiummoney * 10000) / 10000d);
            o.expectEarnings.add(e);
        }
        orders.add(o);
        return orderView(o, r, true);
    }

    private Object subscribe(Req r) {
        User u = user(r);
        Order o = order(u, r);
        if (o.orderstatus != 2) {
            throw fail("订单状态已变更，不能认购");
        }
        if (balance(u) < o.premiummoney) {
            throw fail("余额不足，请先充值");
        }
        addBalance(u, -o.premiummoney);
        record(u, 3, 2, o.premiummoney, 1, null, "认购 " + o.cname + " 权利金 " + o.orderno);
        Stock s = quoted.get(o.gcode);
        o.finalbuyprice = Market.now(s.symbol, s.price);
        o.exerciseprice = o.finalbuyprice;
        o.orderstatus = 4;
        o.subscribestarttime = now();
        o.subscribesucesstime = o.subscribestarttime;
        o.remarks4 = u.nickname != null ? u.nickname : u.username;
        message(u, "认购成功", o.cname + " 认购成功", "<p>订单 " + o.orderno + " 认购成功，权利金 " + money(o.premiummoney)
                + " 元已扣除。</p>", o.orderno);
        return orderView(o, r, true);
    }

    private Object exercise(Req r) {
        User u = user(r);
        Order o = order(u, r);
        if (o.orderstatus != 4) {
            throw fail("订单状态已变更，不能行权");
        }
        Stock s = quoted.get(o.gcode);
        o.finalsellprice = Market.now(s.symbol, s.price);
        double payout = payout(o, o.finalsellprice);
        o.clearingmoney = Market.round2(payout - o.premiummoney);
        o.orderstatus = 6;
        o.exercisestarttime = now();
        o.exercisesucestime = o.exercisestarttime;
        if (payout > 0) {
            addBalance(u, payout);
            record(u, 4, 1, payout, 1, null, "行权结算 " + o.orderno);
        }
        message(u, "行权结算", o.cname + " 已行权结算", "<p>订单 " + o.orderno + " 已按 " + money(o.finalsellprice)
                + " 结算，盈亏 " + money(o.clearingmoney) + " 元。</p>", o.orderno);
        return orderView(o, r, true);
    }

    /** What the option pays at a price: the notional times the rise (call, stocktype 1) or fall (put) past the strike. */
    private static double payout(Order o, double price) {
        double move = (price - o.exerciseprice) / o.exerciseprice;
        if ("2".equals(o.stocktype)) {
            move = -move;
        }
        return Market.round2(Math.max(0, move) * o.notionalprice * 10000);
    }

    private Object myOrders(Req r) {
        User u = user(r);
        String status = r.p("orderstatus");
        boolean all = status == null || status.isEmpty() || "-1".equals(status);
        List<Order> list = new ArrayList<>();
        for (int i = orders.size() - 1; i >= 0; i--) {
            Order o = orders.get(i);
            if (o.userid == u.userid && (all || String.valueOf(o.orderstatus).equals(status))) {
                list.add(o);
            }
        }
        List<Object> views = new ArrayList<>();
        for (Order o : page(list, r)) {
            views.add(orderView(o, r, true));
        }
        return views;
    }

    private Object sysSubscribedOrders(Req r) {
        List<Order> list = new ArrayList<>();
        for (Order o : orders) {
            if (o.subscribesucesstime != null) {
                list.add(o);
            }
        }
        Collections.reverse(list);
        List<Object> views = new ArrayList<>();
        for (Order o : page(list, r)) {
            views.add(orderView(o, r, false));
        }
        return views;
    }

    /** The order as replied: remarks2 the current (or settled) price, and the live profit while held. */
    private Order orderView(Order o, Req r, boolean withUser) {
        Order v = o.copy();
        Stock s = quoted.get(o.gcode);
        double price = o.orderstatus == 6 ? o.finalsellprice : Market.now(s.symbol, s.price);
        v.remarks2 = money(price);
        if (o.orderstatus == 4) {
            v.clearingmoney = Market.round2(payout(o, price) - o.premiummoney);
        }
        v.user = withUser ? view(users.get(o.userid), r, false) : null;
        return v;
    }

    private Order order(User u, Req r) {
        String orderno = r.need("orderno", "缺少订单编号");
        for (Order o : orders) {
            if (o.orderno.equals(orderno) && o.userid == u.userid) {
                return o;
            }
        }
        throw fail("订单不存在");
    }

    // ------------------------------------------------------------------------------------- bank cards, wallet

    private Object bankcard(Req r) {
        User u = user(r);
        int type = r.i("operatetype", -1);
        if (type == 0) {
            if (u.identification != 2) {
                throw fail("请先完成实名认证");
            }
            String code = r.need("bankcardcode", "请输入银行卡号").replace(" ", "");
            if (!code.matches("\\d{12,19}")) {
                throw fail("银行卡号格式不正确");
            }
            if (u.bankcards.size() >= config.maxBankcards) {
                throw fail("最多绑定" + config.maxBankcards + "张银行卡");
            }
            for (Card c : u.bankcards) {
                if (c.bankcardcode.equals(code)) {
                    throw fail("该银行卡已绑定");
                }
            }
            Card c = new Card();
            c.bankcardid = nextId++;
            c.bankcardcode = code;
            c.bankcardname = "银行卡";
            for (Map.Entry<String, String> bank : config.banks.entrySet()) {
                if (code.startsWith(bank.getKey())) {
                    c.bankcardname = bank.getValue();
                }
            }
            c.createuser = r.has("createuser") ? r.p("createuser") : u.name;
            c.createtime = now();
            c.userid = u.userid;
            u.bankcards.add(c);
            return c;
        } else if (type == 2) {
            String ids = r.has("bankcardids") ? r.p("bankcardids") : r.need("bankcardid", "请选择银行卡");
            int removed = 0;
            for (String id : ids.split(",")) {
                for (Iterator<Card> it = u.bankcards.iterator(); it.hasNext(); ) {
                    if (String.valueOf(it.next().bankcardid).equals(id.trim())) {
                        it.remove();
                        removed++;
                    }
                }
            }
            if (removed == 0) {
                throw fail("银行卡不存在");
            }
            return "删除成功";
        }
        throw fail("不支持的操作类型");
    }

    private Object rechargeAndWithdraw(Req r) {
        User u = user(r);
        double amount = r.d("money", "请输入金额");
        if (amount <= 0) {
            throw fail("金额格式错误");
        }
        if (r.i("rAwbs", -1) == 0) {
            Record rec = record(u, 1, 1, amount, 0, null, "充值");
            return r.base + "/app/pay/" + rec.tradeno;
        } else if (r.i("rAwbs", -1) == 1) {
            String cardno = r.need("cardno", "请选择银行卡");
            boolean own = false;
            for (Card c : u.bankcards) {
                own |= c.bankcardcode.equals(cardno);
            }
            if (!own) {
                throw fail("请选择银行卡");
            }
            if (balance(u) < amount) {
                throw fail("余额不足");
            }
            useCode(u.mobile, "6", r.need("msgcode", "请输入验证码"));
            addBalance(u, -amount);
            record(u, 2, 2, amount, 0, cardno, "提款至尾号" + cardno.substring(Math.max(0, cardno.length() - 4)));
            message(u, "提款申请已受理", "提款 " + money(amount) + " 元", "<p>您的提款申请（" + money(amount)
                    + " 元）已受理，将转入尾号" + cardno.substring(Math.max(0, cardno.length() - 4)) + "的银行卡。</p>", null);
            return "提款申请已受理";
        }
        throw fail("不支持的操作类型");
    }

    private Object records(Req r) {
        User u = user(r);
        List<Record> list = new ArrayList<>();
        for (int i = records.size() - 1; i >= 0; i--) {
            Record rec = records.get(i);
            if (rec.userid == u.userid && (!r.has("tradetype") || rec.tradetype == r.i("tradetype", 0))
                    && (!r.has("incomeexpendtype") || rec.incomeexpendtype == r.i("incomeexpendtype", 0))) {
                list.add(rec);
            }
        }
        return page(list, r);
    }

    private Record record(User u, int tradetype, int incomeexpendtype, double amount, int status, String card,
                          String remarks) {
        Record rec = new Record();
        rec.id = nextId++;
        rec.tradeno = (tradetype == 1 ? "CZ" : tradetype == 2 ? "TX" : "JY")
                + new SimpleDateFormat("yyyyMMddHHmmss", Locale.ROOT).format(new Date()) + rec.id;
        rec.userid = u.userid;
        rec.tradetype = tradetype;
        rec.incomeexpendtype = incomeexpendtype;
        rec.money = money(amount);
        rec.createtime = now();
        rec.status = status;
        rec.bankcardcode = card;
        rec.remarks = remarks;
        records.add(rec);
        return rec;
    }

    // ----------------------------------------------------------------------------- configuration, messages

    private Object dicts(String typeCodes) {
        List<Dict> list = new ArrayList<>();
        for (String type : typeCodes.split(",")) {
            List<Dict> ofType = new ArrayList<>();
            for (Dict d : dicts) {
                if (d.typeCode.equals(type.trim())) {
                    ofType.add(d);
                }
            }
            ofType.sort((a, b) -> a.sort - b.sort);
            list.addAll(ofType);
        }
        return list;
    }

    private Object sysConfigs(Req r) {
        List<SysConfig> list = new ArrayList<>();
        for (SysConfig c : config.sysconfig) {
            if (!r.has("sysConfigCodes") || ("," + r.p("sysConfigCodes") + ",").contains("," + c.code + ",")) {
                list.add(c);
            }
        }
        return list;
    }

    private String sysConfig(String code, String def) {
        for (SysConfig c : config.sysconfig) {
            if (c.code.equals(code)) {
                return c.value;
            }
        }
        return def;
    }

    private Object clauseList(Req r) {
        List<Clause> list = new ArrayList<>();
        for (Clause c : clauses) {
            if (!r.has("clausetype") || c.clausetype.equals(r.p("clausetype"))) {
                list.add(c);
            }
        }
        return list;
    }

    private Object advertisements(Req r) {
        List<Banner> list = new ArrayList<>();
        for (Banner b : banners) {
            if ((!r.has("advertisementtyoe") || b.advertisementtyoe.equals(String.valueOf(r.i("advertisementtyoe", 0))))
                    && (!r.has("platform") || b.platform == null || b.platform.equals(r.p("platform")))) {
                Banner v = b.copy();
                v.advertisementimg = absolute(r, b.advertisementimg);
                v.jumpurl = absolute(r, b.jumpurl);
                list.add(v);
            }
        }
        list.sort((a, b) -> a.ordernum - b.ordernum);
        return page(list, r);
    }

    private Object newestVersion(Req r) {
        String device = r.has("device") ? r.p("device") : "android";
        Version newest = null;
        for (Version v : versions) {
            if (device.equals(v.device) && (newest == null || v.versioncode > newest.versioncode)) {
                newest = v;
            }
        }
        if (newest == null) {
            throw fail("暂无版本信息");
        }
        Version v = newest.copy();
        v.downloadurl = r.base + "/app/download/strands-" + v.versionname + ".apk";
        return v;
    }

    /** Adds a version (a release published while running), so the next check offers it. */
    void publishVersion(int versioncode, String versionname, String updatecontent, int isforceupdate) {
        Version v = new Version();
        v.versioncode = versioncode;
        v.versionname = versionname;
        v.updatecontent = updatecontent;
        v.isforceupdate = isforceupdate;
        versions.add(v);
    }

    /** Ends the review of a user's verification; a failed one keeps its reason in remarks3. */
    void review(String mobile, boolean passed, String reason) {
        User u = byMobile(mobile);
        u.identification = passed ? 2 : 3;
        u.remarks3 = passed ? null : reason;
        message(u, passed ? "实名认证已通过" : "实名认证未通过", passed ? "实名认证已通过" : reason,
                "<p>" + (passed ? "您的实名认证已通过。" : "您的实名认证未通过：" + reason) + "</p>", null);
    }

    private Object feedback(Req r) {
        Map<String, Object> f = new LinkedHashMap<>();
        f.put("feedbackcontent", r.need("feedbackcontent", "请填写反馈意见"));
        f.put("feedbackfsource", r.p("feedbackfsource"));
        f.put("tel", r.p("tel"));
        f.put("userid", tokens.get(r.token));
        f.put("createtime", now());
        feedbacks.add(f);
        server.log("feedback: " + gson.toJson(f));
        return "提交成功";
    }

    private void message(User u, String title, String subheading, String html, String ordercode) {
        Message m = new Message();
        m.messageid = nextId++;
        m.targetuserid = u.userid;
        m.messagetitle = title;
        m.subheading = subheading;
        m.messagecontent = html;
        m.ordercode = ordercode;
        m.createtime = now();
        m.modifytime = String.valueOf(System.currentTimeMillis());
        messages.add(m);
    }

    private Object messageList(Req r) {
        User u = user(r);
        int type = r.i("messagetype", 0);
        List<Message> list = new ArrayList<>();
        for (int i = messages.size() - 1; i >= 0; i--) {
            Message m = messages.get(i);
            if (m.targetuserid == u.userid && (type == 0 || m.messagetype == type)) {
                list.add(m);
            }
        }
        return page(list, r);
    }

    private Message ownMessage(Req r) {
        User u = user(r);
        String id = r.need("messageId", "缺少消息编号");
        for (Message m : messages) {
            if (m.targetuserid == u.userid && String.valueOf(m.messageid).equals(id)) {
                return m;
            }
        }
        throw fail("消息不存在");
    }

    private Object messageDetail(Req r) {
        Message m = ownMessage(r);
        m.status = 1;
        return m;
    }

    private Object messageDelete(Req r) {
        messages.remove(ownMessage(r));
        return "删除成功";
    }

    /** The user's unread messages. */
    private Object messageCount(Req r) {
        User u = user(r);
        int count = 0;
        for (Message m : messages) {
            if (m.targetuserid == u.userid && m.status == 0) {
                count++;
            }
        }
        return count;
    }

    // ---------------------------------------------------------------------------------------------------- files

    /** Stores the first file part of a multipart body and answers the address it is served at. */
    private Object fileUpload(Req r) {
        user(r);
        String type = r.contentType == null ? "" : r.contentType;
        int at = type.indexOf("boundary=");
        if (!type.startsWith("multipart/") || at < 0) {
            throw fail("请选择上传的文件");
        }
        String boundary = "--" + type.substring(at + 9).replace("\"", "").split(";")[0].trim();
        String body = new String(r.body, StandardCharsets.ISO_8859_1);
        for (int start = body.indexOf(boundary); start >= 0; ) {
            int next = body.indexOf(boundary, start + boundary.length());
            if (next < 0) {
                break;
            }
            String part = body.substring(start + boundary.length(), next);
            int split = part.indexOf("\r\n\r\n");
            String headers = split < 0 ? "" : part.substring(0, split);
            int fn = headers.indexOf("filename=\"");
            if (fn >= 0) {
                String filename = headers.substring(fn + 10, headers.indexOf('"', fn + 10));
                String ext = filename.contains(".") ? filename.substring(filename.lastIndexOf('.')) : "";
                String name = UUID.randomUUID().toString().replace("-", "") + ext.toLowerCase(Locale.ROOT);
                String data = part.substring(split + 4, part.length() - 2);
                files.put(name, new Served(data.getBytes(StandardCharsets.ISO_8859_1), contentType(name)));
                server.log("stored upload " + filename + " as " + name + " (" + data.length() + " bytes)");
                return r.base + "/app/files/" + name;
            }
            start = next;
        }
        throw fail("请选择上传的文件");
    }

    /** The files the stand-in hands out, by path (and query); null when there is none. */
    Served serve(String path, String query, String base) throws IOException {
        String[] p = path.substring(1).split("/");
        if ("/qiquanbao/generator/kxian/diagram.html".equals(path)) {
            Map<String, String> q = new HashMap<>();
            BackendServer.parse(query, q);
            Stock s = quoted.get(q.get("code"));
            return s == null ? null : html(s.name + " " + s.symbol, "<img src=\"" + base + "/app/chart/" + s.symbol
                    + "/min.png\" width=\"100%\"><img src=\"" + base + "/app/chart/" + s.symbol + "/day.png\" width=\"100%\">");
        }
        if (p.length == 3 && "files".equals(p[1])) {
            return files.get(p[2]);
        }
        if (p.length == 4 && "chart".equals(p[1]) && quoted.containsKey(p[2])) {
            Stock s = quoted.get(p[2]);
            return new Served(Market.chart(s.symbol, s.price, p[3].replace(".png", "")), "image/png");
        }
        if (p.length == 3 && "img".equals(p[1])) {
            return new Served(Market.picture(p[2]), "image/png");
        }
        if (p.length == 3 && "download".equals(p[1])) {
            for (Version v : versions) {
                if (p[2].equals("strands-" + v.versionname + ".apk")) {
                    return new Served(Market.apk(v.versionname), "application/vnd.android.package-archive");
                }
            }
        }
        if (p.length == 3 && "pay".equals(p[1])) {
            for (Record rec : records) {
                if (rec.tradetype == 1 && rec.tradeno.equals(p[2])) {
                    return html("充值支付", "<p>订单号：" + rec.tradeno + "</p><p>金额：" + rec.money + " 元</p>"
                            + "<p>状态：" + (rec.status == 1 ? "已支付" : "未支付") + "</p>"
                            + "<p>支付通道暂未开通，本订单未支付。</p>");
                }
            }
        }
        if (p.length == 3 && "page".equals(p[1])) {
            for (Clause c : clauses) {
                if (c.clausetype.equals(p[2])) {
                    return html(c.title, c.content);
                }
            }
        }
        return null;
    }

    private static Served html(String title, String body) {
        String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" "
                + "content=\"width=device-width\"><title>" + title + "</title></head><body><h3>" + title + "</h3>"
                + body + "</body></html>";
        return new Served(page.getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8");
    }

    private static String contentType(String name) {
        String lower = name.toLowerCase(Locale.ROOT);
        if (lower.endsWith(".png")) {
            return "image/png";
        }
        if (lower.endsWith(".jpg") || lower.endsWith(".jpeg")) {
            return "image/jpeg";
        }
        if (lower.endsWith(".gif")) {
            return "image/gif";
        }
        if (lower.endsWith(".webp")) {
            return "image/webp";
        }
        return "application/octet-stream";
    }

    // -------------------------------------------------------------------------------------------------- helpers

    /** The user whose token the request carries, or code 101. */
    private User user(Req r) {
        Long id = r.token == null ? null : tokens.get(r.token);
        if (id == null || !users.containsKey(id)) {
            throw new ApiError("101", "登录已失效，请重新登录");
        }
        return users.get(id);
    }

    /** The user as replied, with the addresses of its pictures made absolute. */
    private static User view(User u, Req r, boolean withToken) {
        User v = u.view(withToken);
        v.headportraitimg = absolute(r, v.headportraitimg);
        v.idcardimg1 = absolute(r, v.idcardimg1);
        v.idcardimg2 = absolute(r, v.idcardimg2);
        v.organizationimg2 = absolute(r, v.organizationimg2);
        v.businesslicenseimg = absolute(r, v.businesslicenseimg);
        v.taxationimg = absolute(r, v.taxationimg);
        return v;
    }

    private void newToken(User u) {
        if (u.token != null) {
            tokens.remove(u.token);
        }
        u.token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(u.token, u.userid);
    }

    private User byMobile(String mobile) {
        for (User u : users.values()) {
            if (mobile.equals(u.mobile)) {
                return u;
            }
        }
        return null;
    }

    private static String mobile(Req r) {
        String mobile = r.need("mobile", "请输入手机号");
        if (!mobile.matches("1\\d{10}")) {
            throw fail("手机号码格式不正确");
        }
        return mobile;
    }

    private static double balance(User u) {
        return u.remaindermoney == null || u.remaindermoney.isEmpty() ? 0 : Double.parseDouble(u.remaindermoney);
    }

    private static void addBalance(User u, double delta) {
        u.remaindermoney = money(balance(u) + delta);
    }

    private static String money(double v) {
        return String.format(Locale.ROOT, "%.2f", v);
    }

    private static String absolute(Req r, String url) {
        return url != null && url.startsWith("/") ? r.base + url : url;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
    }

    private static <T> List<T> page(List<T> all, Req r) {
        int page = Math.max(1, r.i("pageCurrent", 1));
        int size = r.i("pageSize", 10);
        if (size <= 0) {
            return new ArrayList<>(all);
        }
        long from = (long) (page - 1) * size;
        if (from >= all.size()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(all.subList((int) from, (int) Math.min(all.size(), from + size)));
    }

    static ApiError fail(String msg) {
        return new ApiError("500", msg);
    }
}
