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

import javax.imageio.ImageIO;

/**
 * Image files of the tests' own, in two folders, and the app started on them.
 */
public class Fixture {
    public static final long DAY = 86400000L;

    /** Writes a white 400x200 image showing text, last modified daysAgo days and an hour ago. */
    public static File image(File folder, String name, int daysAgo, String text) throws Exception {
        BufferedImage image = new BufferedImage(400, 200, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 400, 200);
        g.setColor(Color.BLACK);
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 36));
        g.drawString(text, 20, 110);
        g.dispose();
        File file = new File(folder, name);
        file.getParentFile().mkdirs();
        ImageIO.write(image, name.substring(name.lastIndexOf('.') + 1).replace("jpg", "jpeg"), file);
        file.setLastModified(System.currentTimeMillis() - daysAgo * DAY - DAY / 24);
        return file;
    }

    /**
     * Camera: IMG_1 today, IMG_2 yesterday, IMG_3 a week ago; Pictures: hello (with words) and
     * plain, both older; all copied into the media store stand-in's external volume.
     */
    public static MediaStoreProvider store() throws Exception {
        File folder = Files.createTempDirectory("images").toFile();
        image(folder, "Camera/IMG_1.jpg", 0, "SUN");
        image(folder, "Camera/IMG_2.png", 1, "MOON");
        image(folder, "Camera/IMG_3.png", 7, "STAR");
        image(folder, "Pictures/hello.png", 3, "HELLO GALLERY 42");
        image(folder, "Pictures/plain.jpg", 9, "");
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
