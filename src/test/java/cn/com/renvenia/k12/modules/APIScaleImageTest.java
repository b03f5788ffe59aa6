/*
 * Robolectric tests call APIScaleImage's JS entry points directly with UZModuleContext objects and
 * read the answers recorded on each context in order: index 0 is the immediate status, index 1 is
 * the later click or failure answer. The overlay is the first child of the web view's window; its
 * first child is the ImageView, and the buttons are found among its children by having click
 * listeners. Network URLs are served by a local HttpServer on a free port, created on first use
 * and kept in a static field for later tests. Each test gets a fresh activity and module, so the
 * overlay always starts absent.
 */
package cn.com.renvenia.k12.modules;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;
import com.zalmemex.moduleutils.api.APIScaleImage;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.awt.image.BufferedImage;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import cn.com.renvenia.k12.GroupH5Activity;
import cn.com.renvenia.k12.TestSupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The image module as the engine calls it: showImage puts the overlay on the page's window, its
 * buttons rotate, save, delete and close, dismissImage removes it.
 */
@RunWith(RobolectricTestRunner.class)
public class APIScaleImageTest {
    private GroupH5Activity activity;
    private APIScaleImage module;
    /**
     * Static so that later setUp calls reuse the server made by the first one instead of binding a
     * new port.
     */
    private static HttpServer images;
    /**
     * Volatile because the server's handler thread sets it and the test thread polls it.
     */
    private static volatile boolean slowServed;

    /** The page's image host: /photo.png is an 8x4 PNG, any other path is 404. */
    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(GroupH5Activity.class).setup().get();
        // The module is bound to this activity's web view, whose window receives the overlay.
        module = new APIScaleImage(activity.getWebView());
        if (images == null) {
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            // An 8x4 PNG encoded once; both handlers send the same bytes.
            ImageIO.write(new BufferedImage(8, 4, BufferedImage.TYPE_INT_RGB), "png", png);
            // Port 0 lets the system pick a free port, read back later by url(); a backlog of 0
            // takes the system default.
            images = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            images.createContext("/", exchange -> {
                boolean found = exchange.getRequestURI().getPath().equals("/photo.png");
                // A length of -1 means no body, so a 404 has an empty response.
                exchange.sendResponseHeaders(found ? 200 : 404, found ? png.size() : -1);
                if (found) {
                    exchange.getResponseBody().write(png.toByteArray());
                }
                exchange.close();
            });
            // HttpServer dispatches to the longest matching context path, so /slow.png reaches
            // this handler rather than the "/" one.
            images.createContext("/slow.png", exchange -> {   // the photo, half a second late
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    // The handler may throw only IOException, so the interrupt is wrapped in one.
                    throw new java.io.IOException(e);
                }
                exchange.sendResponseHeaders(200, png.size());
                exchange.getResponseBody().write(png.toByteArray());
                exchange.close();
                // Set only after the body has been sent and the exchange closed, so a waiter knows
                // the module could have received the image.
                slowServed = true;
            });
            images.start();
        }
    }

    private String url(String name) {
        // Uses the port the server actually bound.
        return "http://127.0.0.1:" + images.getAddress().getPort() + "/" + name;
    }

    private UZModuleContext show(String url) throws Exception {
        UZModuleContext ctx = new UZModuleContext(activity,
                new JSONObject().put("deviceType", "deviceType_phone").put("url", url));
        module.jsmethod_showImage(ctx);
        return ctx;
    }

    private RelativeLayout overlay() {
        return (RelativeLayout) activity.getWebView().getWindow().getChildAt(0);
    }

    private Bitmap shown() {
        // The drawable stays null until the image has loaded.
        BitmapDrawable d = (BitmapDrawable) ((ImageView) overlay().getChildAt(0)).getDrawable();
        return d == null ? null : d.getBitmap();
    }

    /** rotate, close, save, delete: the overlay's clickable views, in the order they are added. */
    private View button(int i) {
        // Rebuilt on each call, skipping views without listeners, so an index counts only
        // clickable views, whatever other children the overlay holds.
        List<View> buttons = new ArrayList<>();
        for (int c = 0; c < overlay().getChildCount(); c++) {
            if (overlay().getChildAt(c).hasOnClickListeners()) {
                buttons.add(overlay().getChildAt(c));
            }
        }
        return buttons.get(i);
    }

    private UZModuleContext showLoaded() throws Exception {
        UZModuleContext ctx = show(url("photo.png"));
        // Loading is asynchronous; this waits until a bitmap is shown.
        TestSupport.waitFor(() -> shown() != null);
        return ctx;
    }

    @Test
    public void showImageRotatesAndCloses() throws Exception {
        UZModuleContext ctx = showLoaded();
        assertTrue(ctx.getAnswers().get(0).getBoolean("status"));
        assertEquals(8, shown().getWidth());
        button(0).performClick();
        // A rotate turns the 8x4 image a quarter turn, so it becomes 4 wide and 8 high.
        assertEquals(4, shown().getWidth());
        assertEquals(8, shown().getHeight());
        button(1).performClick();
        // Closing answers on the same context as the show call, as its second answer, and takes
        // the overlay off the window.
        assertEquals("clickID_close", ctx.getAnswers().get(1).getString("clickID"));
        assertEquals(0, activity.getWebView().getWindow().getChildCount());
    }

    @Test
    public void showsAPictureStoredOnTheDevice() throws Exception {
        ImageIO.write(new BufferedImage(12, 6, BufferedImage.TYPE_INT_RGB), "png", new File(activity.getFilesDir(), "board.png"));
        UZModuleContext ctx = show("fs://board.png");
        // Also stops on a second answer, so a load failure ends the wait early instead of timing
        // out.
        TestSupport.waitFor(() -> shown() != null || ctx.getAnswers().size() == 2);
        assertEquals(12, shown().getWidth());
        assertEquals(6, shown().getHeight());
    }

    @Test
    public void saveWritesTheImageAndAnswersItsPath() throws Exception {
        UZModuleContext ctx = showLoaded();
        button(2).performClick();
        JSONObject answer = ctx.getAnswers().get(1);
        assertEquals("clickID_save", answer.getString("clickID"));
        // Saving answers the written file's path, which must lie in the module's image folder and
        // hold data; the overlay is removed afterwards.
        assertTrue(answer.getString("imageSavePath").contains("/12xue/moduleimg/"));
        assertTrue(new File(answer.getString("imageSavePath")).length() > 0);
        assertEquals(0, activity.getWebView().getWindow().getChildCount());
    }

    @Test
    public void deleteAnswersItsIdAndDismissImageRemovesTheOverlay() throws Exception {
        UZModuleContext ctx = showLoaded();
        button(3).performClick();
        assertEquals("clickID_delete", ctx.getAnswers().get(1).getString("clickID"));
        assertEquals(0, activity.getWebView().getWindow().getChildCount());

        // A new show succeeds after delete, proving the module let go of the first overlay.
        showLoaded();
        // dismissImage needs no parameters, so the context gets null.
        UZModuleContext dismiss = new UZModuleContext(activity, null);
        module.jsmethod_dismissImage(dismiss);
        assertTrue(dismiss.getAnswers().get(0).getBoolean("status"));
        assertEquals(0, activity.getWebView().getWindow().getChildCount());
    }

    @Test
    public void secondShowImageWhileOneIsUpAnswersItsError() throws Exception {
        showLoaded();
        UZModuleContext second = show(url("photo.png"));
        // While an overlay is up, a second show is refused at once with status false and an error
        // message, and no second overlay is added.
        assertFalse(second.getAnswers().get(0).getBoolean("status"));
        assertEquals("请先删除后再添加", second.getAnswers().get(0).getString("msg"));
        assertEquals(1, activity.getWebView().getWindow().getChildCount());
    }

    @Test
    public void imageLoadFailureIsAnswered() throws Exception {
        UZModuleContext ctx = show(url("missing.png"));
        // A 404 answers a load failure as the second answer, but the overlay stays up.
        TestSupport.waitFor(() -> ctx.getAnswers().size() == 2);
        assertEquals("图片加载失败", ctx.getAnswers().get(1).getString("msg"));
        button(0).performClick(); // rotate before any image: nothing happens
        assertEquals(1, activity.getWebView().getWindow().getChildCount());
    }

    @Test
    public void closingBeforeTheImageArrivesDropsIt() throws Exception {
        // The image arrives 500 ms late, while the close click comes at once.
        show(url("slow.png"));
        button(1).performClick();
        TestSupport.waitFor(() -> slowServed);
        // Waiting another half second and idling the looper gives a late delivery time to act; the
        // window must still be empty, so the late image does not bring the overlay back.
        Thread.sleep(500);
        ShadowLooper.shadowMainLooper().idle();
        assertEquals(0, activity.getWebView().getWindow().getChildCount());
    }

    @Test
    public void padAndPhoneScaleHeightsByTheScreenHeight() throws Exception {
        float height = activity.getResources().getDisplayMetrics().heightPixels;
        module.jsmethod_showImage(new UZModuleContext(activity,
                new JSONObject().put("deviceType", "deviceType_pad").put("url", url("photo.png"))));
        // A pad scales its 292 px design height by screen height over 1080; on a 1920 px screen
        // that is 292 * 1920 / 1080 = 519.1, cast to 519.
        assertEquals((int) (292 * (height / 1080)), overlay().getChildAt(1).getLayoutParams().height);
        // Removes the pad overlay so the phone show that follows is not refused.
        module.dismissImage();
        show(url("photo.png"));
        // A phone scales 140 by screen height over 1920, and the measured view sits at child index
        // 2 rather than 1; on a 1920 px screen it stays 140.
        assertEquals((int) (140 * (height / 1920)), overlay().getChildAt(2).getLayoutParams().height);
    }

    @Test
    public void saveFailureIsAnswered() throws Exception {
        // A plain file where the save folder should be makes creating that folder fail, so saving
        // fails; it is still answered with a message and the overlay is still removed.
        File blocker = new File(Environment.getExternalStorageDirectory(), "12xue");
        blocker.getParentFile().mkdirs();
        assertTrue(blocker.createNewFile());
        UZModuleContext ctx = showLoaded();
        button(2).performClick();
        assertEquals("保存失败", ctx.getAnswers().get(1).getString("msg"));
        assertEquals(0, activity.getWebView().getWindow().getChildCount());
    }
}
