package adstandin;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the ad networks' servers behind the GDT, Toutiao and Baidu SDK stand-ins (the real
 * SDKs can't be had here): the ads a run or a test puts in, per network. A load hands out the
 * first ads of its network; an empty network makes the SDK answer "no ad".
 */
public final class AdInventory {

    public static final String GDT = "gdt";
    public static final String TOUTIAO = "toutiao";
    public static final String BAIDU = "baidu";
    /** Baidu's news feed: an Ad with title, source (desc) and url. */
    public static final String BAIDU_NEWS = "baidu_news";

    private static final Map<String, List<Ad>> ADS = new HashMap<>();

    /** One ad; appPackage is null unless it advertises an app; url is the page a click opens. */
    public static class Ad {
        public final String title, desc, imageUrl, iconUrl, appPackage, url;

        public Ad(String title, String desc, String imageUrl, String iconUrl, String appPackage, String url) {
            this.title = title;
            this.desc = desc;
            this.imageUrl = imageUrl;
            this.iconUrl = iconUrl;
            this.appPackage = appPackage;
            this.url = url;
        }
    }

    public static synchronized void add(String network, Ad ad) {
        if (!ADS.containsKey(network)) {
            ADS.put(network, new ArrayList<Ad>());
        }
        ADS.get(network).add(ad);
    }

    public static synchronized void clear() {
        ADS.clear();
    }

    /** Up to count ads of the network; none for an empty placement id, as a real network does. */
    private static synchronized List<Ad> take(String network, String placementId, int count) {
        List<Ad> all = ADS.get(network);
        if (all == null || TextUtils.isEmpty(placementId)) {
            return new ArrayList<>();
        }
        return new ArrayList<>(all.subList(0, Math.min(count, all.size())));
    }

    /** SDKs answer later, on the main thread. */
    public static void answer(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    public interface Wrap<T> {
        T of(Ad ad);
    }

    public interface Got<T> {
        void ads(List<T> ads);
    }

    /** A load: later, the network's ads as the SDK's type, or none() when it has none. */
    public static <T> void load(String network, String placementId, int count, Wrap<T> wrap, final Got<T> got, final Runnable none) {
        final List<T> ads = new ArrayList<>();
        for (Ad ad : take(network, placementId, count)) {
            ads.add(wrap.of(ad));
        }
        answer(() -> {
            if (ads.isEmpty()) {
                none.run();
            } else {
                got.ads(ads);
            }
        });
    }

    /** Runs r once, the first time the view is drawn while shown: an ad's exposure. */
    public static void whenShown(final View view, final Runnable r) {
        view.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                if (view.isShown()) {
                    view.getViewTreeObserver().removeOnPreDrawListener(this);
                    r.run();
                }
                return true;
            }
        });
    }

    /** Opens the ad's page, as a click on an ad does. */
    public static void open(View view, Ad ad) {
        if (TextUtils.isEmpty(ad.url)) {
            return;
        }
        try {
            view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(ad.url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException e) {
            // no browser: the click stays counted by the caller's callbacks
        }
    }

    /**
     * A full-screen ad as a full-screen dialog, for the caller to show: its title (a click on it is the ad's click:
     * clicked, then the ad's page) and a close button (android:id/closeButton) that dismisses it.
     */
    public static Dialog fullScreenDialog(Activity host, final Ad ad, final Runnable clicked) {
        LinearLayout root = new LinearLayout(host);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(host);
        title.setText(ad.title);
        title.setOnClickListener(v -> {
            clicked.run();
            open(v, ad);
        });
        final Dialog dialog = new Dialog(host, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        TextView close = new TextView(host);
        close.setId(android.R.id.closeButton);
        close.setText("关闭");
        close.setOnClickListener(v -> dialog.dismiss());
        root.addView(title);
        root.addView(close);
        dialog.setContentView(root);
        return dialog;
    }
}
