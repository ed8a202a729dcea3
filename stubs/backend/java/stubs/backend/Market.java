/*
 * Part of the backend stand-in (see BackendServer): the quote feed and the files it draws. A price moves with time
 * from the seed price (slow, hourly and minute waves, different for each code); the previous close is the price at
 * the start of today. Chart images (minute, day, week, month) are drawn from the same function; banner and licence
 * images are plain generated pictures; the update "apk" is a small zip.
 */
package stubs.backend;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

final class Market {
    private static final double DAY = 86400_000d;

    static {
        System.setProperty("java.awt.headless", "true");
    }

    private Market() {
    }

    /** The price of a stock or index (seed price p0) at a moment, in milliseconds. */
    static double priceAt(String code, double p0, long millis) {
        double phase = (code.hashCode() & 0xffff) / 1000d;
        double t = millis;
        double f = 1 + 0.12 * Math.sin(2 * Math.PI * t / (60 * DAY) + phase)
                + 0.02 * Math.sin(2 * Math.PI * t / (2 * 3600_000d) + 2 * phase)
                + 0.006 * Math.sin(2 * Math.PI * t / 97_000d + 3 * phase);
        return round2(p0 * f);
    }

    static double now(String code, double p0) {
        return priceAt(code, p0, System.currentTimeMillis());
    }

    static double previousClose(String code, double p0) {
        return priceAt(code, p0, startOfToday() - 1);
    }

    static long startOfToday() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    static double round2(double v) {
        return Math.round(v * 100) / 100d;
    }

    /** A line chart PNG: kind is min (today, every minute), day (60 days), week (52 weeks) or month (36 months). */
    static byte[] chart(String code, double p0, String kind) throws IOException {
        long now = System.currentTimeMillis();
        int n;
        long step;
        if ("day".equals(kind)) {
            n = 60;
            step = (long) DAY;
        } else if ("week".equals(kind)) {
            n = 52;
            step = (long) (7 * DAY);
        } else if ("month".equals(kind)) {
            n = 36;
            step = (long) (30 * DAY);
        } else {
            n = 240;
            step = 60_000L;
        }
        double[] values = new double[n];
        double min = Double.MAX_VALUE;
        double max = -Double.MAX_VALUE;
        for (int i = 0; i < n; i++) {
            values[i] = priceAt(code, p0, now - (n - 1 - i) * step);
            min = Math.min(min, values[i]);
            max = Math.max(max, values[i]);
        }
        int w = 600;
        int h = 300;
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, w, h);
        g.setColor(new Color(0xE5E5E5));
        for (int i = 1; i < 4; i++) {
            g.drawLine(0, h * i / 4, w, h * i / 4);
            g.drawLine(w * i / 4, 0, w * i / 4, h);
        }
        double span = max - min == 0 ? 1 : max - min;
        int[] xs = new int[n];
        int[] ys = new int[n];
        for (int i = 0; i < n; i++) {
            xs[i] = 10 + (w - 20) * i / (n - 1);
            ys[i] = 10 + (int) ((h - 20) * (max - values[i]) / span);
        }
        g.setColor(values[n - 1] >= values[0] ? new Color(0xE60000) : new Color(0x2BC2A0));
        g.setStroke(new BasicStroke(2f));
        g.drawPolyline(xs, ys, n);
        g.dispose();
        return png(image);
    }

    /** A plain picture for a name (banners, seed licences): one solid colour picked from the name. */
    static byte[] picture(String name) throws IOException {
        int hash = name.hashCode();
        BufferedImage image = new BufferedImage(750, 300, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(hash & 0xffffff));
        g.fillRect(0, 0, 750, 300);
        g.dispose();
        return png(image);
    }

    /** The update package: a zip (as an apk is) naming the version it stands for. */
    static byte[] apk(String versionname) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("README.txt"));
            zip.write(("strands " + versionname + " (update package served by the backend stand-in)\n")
                    .getBytes("UTF-8"));
            zip.closeEntry();
        }
        return out.toByteArray();
    }

    private static byte[] png(BufferedImage image) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
