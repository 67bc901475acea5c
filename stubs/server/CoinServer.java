package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * The coins part of the server's stand-in (StubServer hands it the "coin/" calls), in memory per
 * tourist token, from coins.json beside it: the task config (novice, daily, video tasks, sign-in,
 * announcements) with each task's state, the home page's floating coins (index), payouts once
 * per task and one doubling each, the new user's red packet once, and the exchange's goods, free goods (each from a time of day) and shop items, whose exchange
 * debits the balance and is refused when it is short. Task states: 0 not done, 1 done, 2 paid,
 * 3 paid and doubled; daily tasks, videos and sign-in start again each day.
 */
class CoinServer {

    private final JsonObject data;
    private final Set<String> tokens;
    private final Map<String, Account> accounts = new HashMap<String, Account>();

    private static class Account {
        int coin;
        String day;
        final Map<Integer, Integer> states = new HashMap<Integer, Integer>();
        int videos;
        boolean videoDoubled;
        int signDays;
        String lastSign = "";
        String signDoubled = "";
        boolean hongBao;
        final Set<Integer> shown = new HashSet<Integer>();
    }

    CoinServer(JsonObject data, Set<String> tokens) {
        this.data = data;
        this.tokens = tokens;
    }

    private static String day(long time) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(time));
    }

    private JsonArray array(String name) {
        return data.has(name) ? data.getAsJsonArray(name) : new JsonArray();
    }

    private int integer(String name) {
        return data.has(name) ? data.get(name).getAsInt() : 0;
    }

    private static JsonObject find(JsonArray array, int id) {
        for (JsonElement element : array) {
            if (element.getAsJsonObject().get("id").getAsInt() == id) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject video() {
        return data.has("video") ? data.getAsJsonObject("video") : null;
    }

    private boolean isVideo(int id) {
        return video() != null && video().get("id").getAsInt() == id;
    }

    /** The token's account, its daily part started again on a new day. */
    private Account account(String token) {
        Account account = accounts.get(token);
        if (account == null) {
            account = new Account();
            account.coin = integer("startCoin");
            accounts.put(token, account);
        }
        String today = day(System.currentTimeMillis());
        if (!today.equals(account.day)) {
            account.day = today;
            for (JsonElement task : array("daily")) {
                account.states.remove(task.getAsJsonObject().get("id").getAsInt());
            }
            account.videos = 0;
            account.videoDoubled = false;
        }
        return account;
    }

    private static Map<String, Object> fail(Map<String, Object> answer, int code, String msg) {
        answer.put("code", code);
        answer.put("msg", msg);
        return answer;
    }

    synchronized Map<String, Object> answer(String path, JsonObject body, Map<String, Object> answer) {
        String token = body.has("token") ? body.get("token").getAsString() : "";
        if (!tokens.contains(token)) {
            return fail(answer, 401, "请先登录");
        }
        Account account = account(token);
        int id = body.has("id") ? body.get("id").getAsInt() : 0;
        boolean doubled = body.has("double") && body.get("double").getAsBoolean();
        if (path.equals("coin/config")) {
            config(account, answer);
        } else if (path.equals("coin/complete")) {
            JsonObject task = find(array("daily"), id) != null ? find(array("daily"), id) : find(array("novice"), id);
            if (task == null) {
                return fail(answer, 1, "没有这个任务");
            }
            if (!account.states.containsKey(id)) {
                account.states.put(id, 1);
            }
        } else if (path.equals("coin/get")) {
            return pay(account, id, doubled, answer);
        } else if (path.equals("coin/sign")) {
            return sign(account, doubled, answer);
        } else if (path.equals("coin/hongbao")) {
            if (account.hongBao) {
                return fail(answer, 2, "红包已领取");
            }
            account.hongBao = true;
            JsonObject task = firstOfType(array("novice"), 1);
            if (task != null) {
                account.states.put(task.get("id").getAsInt(), 2);
            }
            credit(account, integer("hongBaoCoin"), answer);
        } else if (path.equals("coin/trade")) {
            trade(account, answer);
        } else if (path.equals("coin/remove")) {
            JsonObject item = find(array("shop"), id);
            if (item == null) {
                return fail(answer, 1, "没有这个商品");
            }
            int price = item.get("coin").getAsInt();
            if (account.coin < price) {
                return fail(answer, 2, "金币不足");
            }
            credit(account, -price, answer);
        } else if (path.equals("coin/trade_show")) {
            account.shown.add(id);
        } else {
            return null;
        }
        return answer;
    }

    private static JsonObject firstOfType(JsonArray tasks, int type) {
        for (JsonElement task : tasks) {
            if (task.getAsJsonObject().get("taskType").getAsInt() == type) {
                return task.getAsJsonObject();
            }
        }
        return null;
    }

    private static void credit(Account account, int coin, Map<String, Object> answer) {
        account.coin += coin;
        answer.put("coin", Math.abs(coin));
        answer.put("myCoin", account.coin);
    }

    /** Pays a done task (or a watched video), or doubles a paid one, once. */
    private Map<String, Object> pay(Account account, int id, boolean doubled, Map<String, Object> answer) {
        if (isVideo(id)) {
            int limit = video().get("limit").getAsInt();
            if (doubled ? account.videos == 0 || account.videoDoubled : account.videos >= limit) {
                return fail(answer, 2, doubled ? "已翻倍" : "今日视频已看完");
            }
            if (!doubled) {
                account.videos++;
            }
            account.videoDoubled = doubled;
            credit(account, video().get("coin").getAsInt(), answer);
            return answer;
        }
        JsonObject task = find(array("daily"), id) != null ? find(array("daily"), id) : find(array("novice"), id);
        if (task == null && (task = find(array("index"), id)) != null && !account.states.containsKey(id)) {
            account.states.put(id, 1); // a home-page coin is there to be picked up
        }
        Integer state = account.states.get(id);
        if (task == null || state == null || state != (doubled ? 2 : 1)) {
            return fail(answer, 2, doubled ? "不能翻倍" : "任务未完成或已领取");
        }
        account.states.put(id, state + 1);
        credit(account, task.get("coin").getAsInt(), answer);
        return answer;
    }

    /** Signs in today (the run goes on from yesterday, after the seventh day it starts again), or doubles today's coins once. */
    private Map<String, Object> sign(Account account, boolean doubled, Map<String, Object> answer) {
        String today = day(System.currentTimeMillis());
        if (doubled ? !account.lastSign.equals(today) || account.signDoubled.equals(today) : account.lastSign.equals(today)) {
            return fail(answer, 2, doubled ? "不能翻倍" : "今日已签到");
        }
        if (doubled) {
            account.signDoubled = today;
        } else {
            boolean run = account.lastSign.equals(day(System.currentTimeMillis() - 24 * 3600 * 1000L));
            account.signDays = run ? account.signDays % 7 + 1 : 1;
            account.lastSign = today;
        }
        JsonArray coins = array("signCoins");
        credit(account, coins.size() == 0 ? 0 : coins.get((account.signDays - 1) % coins.size()).getAsInt(), answer);
        return answer;
    }

    private void config(Account account, Map<String, Object> answer) {
        String today = day(System.currentTimeMillis());
        int rank = 1;
        for (Account other : accounts.values()) {
            rank += other.coin > account.coin ? 1 : 0;
        }
        boolean running = account.lastSign.equals(today) || account.lastSign.equals(day(System.currentTimeMillis() - 24 * 3600 * 1000L));
        answer.put("myCoin", account.coin);
        answer.put("rank", String.valueOf(rank));
        answer.put("signDays", running ? account.signDays : 0);
        answer.put("todaySign", account.lastSign.equals(today) ? 1 : 0);
        answer.put("signDouble", account.signDoubled.equals(today) ? 1 : 0);
        answer.put("signCoins", array("signCoins"));
        Map<String, Object> settings = new HashMap<String, Object>();
        settings.put("systemAnnouncement", array("announcements"));
        answer.put("settings", settings);
        answer.put("newUserTaskList", tasks(account, array("novice")));
        answer.put("dayUserTaskList", tasks(account, array("daily")));
        List<JsonObject> videos = new ArrayList<JsonObject>();
        if (video() != null) {
            JsonObject task = video().deepCopy();
            task.addProperty("status", account.videos < video().get("limit").getAsInt() ? 1 : 0);
            task.addProperty("isDouble", account.videoDoubled ? 1 : 0);
            videos.add(task);
        }
        answer.put("videoTaskList", videos);
    }

    private static List<JsonObject> tasks(Account account, JsonArray array) {
        List<JsonObject> tasks = new ArrayList<JsonObject>();
        for (JsonElement element : array) {
            JsonObject task = element.getAsJsonObject().deepCopy();
            Integer state = account.states.get(task.get("id").getAsInt());
            int status = state == null ? 0 : state;
            task.addProperty("status", Math.min(status, 2));
            task.addProperty("isDouble", status == 3 ? 1 : 0);
            tasks.add(task);
        }
        return tasks;
    }

    private void trade(Account account, Map<String, Object> answer) {
        long now = System.currentTimeMillis();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        Map<String, Object> goods = new HashMap<String, Object>();
        goods.put("goodsList", array("goods"));
        answer.put("goods", goods);
        List<JsonObject> free = new ArrayList<JsonObject>();
        for (JsonElement element : array("trade")) {
            JsonObject item = element.getAsJsonObject().deepCopy();
            item.addProperty("nowTimeStr", format.format(new Date(now)));
            item.addProperty("startTimeStr", day(now) + " " + item.remove("startTime").getAsString());
            free.add(item);
        }
        Map<String, Object> trade = new HashMap<String, Object>();
        trade.put("detail", free);
        answer.put("trade", trade);
        List<JsonObject> shop = new ArrayList<JsonObject>();
        for (JsonElement element : array("shop")) {
            JsonObject item = element.getAsJsonObject().deepCopy();
            item.addProperty("myCoin", account.coin);
            item.addProperty("isClickExchangeStatus", account.shown.contains(item.get("id").getAsInt()) ? 1 : 0);
            shop.add(item);
        }
        Map<String, Object> fakeShop = new HashMap<String, Object>();
        fakeShop.put("detail", shop);
        answer.put("fakeShop", fakeShop);
    }
}
