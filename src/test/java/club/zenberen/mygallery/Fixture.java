package club.zenberen.mygallery;

import android.content.Intent;

import club.zenberen.mygallery.activity.HomeActivity;
import club.zenberen.mygallery.host.Launcher;
import club.zenberen.mygallery.host.MediaStoreProvider;

import org.robolectric.Robolectric;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.imageio.ImageIO;

/**
 * Image files of the tests' own, in two folders, and the app started on them.
 */
public class Fixture {
    public static final long HOUR = 3600000L;
    public static final long DAY = 24 * HOUR;
    public static final long NOW = System.currentTimeMillis();

    /** Writes a white 400x200 image showing text, last modified age milliseconds before NOW. */
    public static File image(File folder, String name, long age, String text) throws Exception {
        BufferedImage image = new BufferedImage(400, 200, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 400, 200);
        g.setColor(Color.BLACK);
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 30));
        g.drawString(text, 20, 110);
        g.dispose();
        File file = new File(folder, name);
        file.getParentFile().mkdirs();
        ImageIO.write(image, name.substring(name.lastIndexOf('.') + 1).replace("jpg", "jpeg"), file);
        file.setLastModified(NOW - age);
        return file;
    }

    /** The label that HomeActivity and ImageActivity give the date age milliseconds before NOW. */
    public static String day(long age) {
        return new SimpleDateFormat("dd MMM EEE").format(new Date(NOW - age));
    }

    /**
     * Camera: IMG_1 an hour old, IMG_2 a day, IMG_3 a week; Pictures: hello (with words) three
     * days, plain a week and a millisecond; all copied into the media store's external volume.
     */
    public static MediaStoreProvider store() throws Exception {
        File folder = Files.createTempDirectory("images").toFile();
        image(folder, "Camera/IMG_1.jpg", HOUR, "SUN");
        image(folder, "Camera/IMG_2.png", DAY + HOUR, "MOON");
        image(folder, "Camera/IMG_3.png", 7 * DAY + HOUR, "STAR");
        image(folder, "Pictures/hello.png", 3 * DAY + HOUR, "HELLO GALLERY 42");
        image(folder, "Pictures/plain.jpg", 7 * DAY + HOUR + 1, "");
        MediaStoreProvider store = MediaStoreProvider.install();
        store.addImages(folder);
        return store;
    }

    /** Starts the app with the storage permissions granted and follows it into HomeActivity. */
    public static HomeActivity home() throws Exception {
        Launcher.grantStorage();
        Intent next = Launcher.nextStarted(Launcher.launch(Launcher.launcherIntent()));
        return Robolectric.buildActivity(HomeActivity.class, next).setup().get();
    }
}
