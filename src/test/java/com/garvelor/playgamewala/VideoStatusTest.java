/*
 * Exercises the video status flow end to end against StubServer's catalogue: the splash loads
 * languages and hands over to BlackVideoListActivity, which pages, sorts and filters videos, and
 * its rows open BlackFilpVideoActivity. Each helper that acts on the list then waits with
 * awaitMain until loader_layout is gone, which marks a finished load. The private dataItems list
 * is read by reflection so loaded ids can be compared. Expected ids and counts follow the server's
 * data: 40 videos served 15 per page, across languages 1 to 5. Tests share static state:
 * AppController holds the languages, Utility holds the list and selected index for the player, and
 * ApiGetVideos is a singleton.
 */
package com.garvelor.playgamewala;

import static com.garvelor.playgamewala.TestSupport.app;
import static com.garvelor.playgamewala.TestSupport.awaitMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.DatabaseUtils;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.garvelor.playgamewala.activity.videostatus.Activitys.BlackFilpVideoActivity;
import com.garvelor.playgamewala.activity.videostatus.Activitys.BlackVideoListActivity;
import com.garvelor.playgamewala.activity.videostatus.Activitys.BlackVideoSplashActivity;
import com.garvelor.playgamewala.activity.videostatus.Activitys.splah.ApiGetVideos;
import com.garvelor.playgamewala.activity.videostatus.model.getLanguage.LangItem;
import com.garvelor.playgamewala.activity.videostatus.model.videoList.ModelVideo;
import com.garvelor.playgamewala.activity.videostatus.model.videoList.VideoListModel;
import com.garvelor.playgamewala.activity.videostatus.utility.DatabaseHandler;
import com.garvelor.playgamewala.activity.videostatus.utility.Utility;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import stubserver.StubServer;

/** The video status flow against the stand-in video server (40 videos, languages 1-5). */
@RunWith(RobolectricTestRunner.class)
public class VideoStatusTest {
    /** Newest first, from the stand-in's data. */
    private static final List<Integer> LATEST = Arrays.asList(39, 18, 7, 16, 29, 35, 24, 4, 19, 5, 9, 32, 28, 25, 1);
    /**
     * Hindi videos, newest first; Hindi has 16 in all, so its second page holds one more.
     */
    private static final List<Integer> HINDI_LATEST = Arrays.asList(39, 18, 5, 9, 25, 33, 17, 22, 13, 8, 2, 36, 30, 26, 20);
    /**
     * Ids as the server numbers the languages; id 0 is the "All" entry.
     */
    private static final int HINDI = 1, TAMIL = 4, MARATHI = 5;

    @Before
    public void setUp() throws Exception {
        // Started before every test so list requests have a server to reach, and set online so the
        // activities take the network path.
        StubServer.start();
        TestSupport.setOnline(true);
    }

    private static BlackVideoListActivity openList() {
        BlackVideoSplashActivity splash = Robolectric.buildActivity(BlackVideoSplashActivity.class).setup().get();
        // peekNextStartedActivity doesn't consume the intent, so the getNextStartedActivity call
        // below still finds it.
        awaitMain(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(BlackVideoListActivity.class.getName(), next.getComponent().getClassName());
        // The splash finishes itself once it has started the list.
        assertTrue(splash.isFinishing());
        // The list is built from the exact intent the splash sent, so any extras carry over.
        BlackVideoListActivity list = Robolectric.buildActivity(BlackVideoListActivity.class, next).setup().get();
        awaitLoaded(list);
        return list;
    }

    private static void awaitLoaded(BlackVideoListActivity list) {
        // A hidden loader is the signal that a load has finished; every helper that triggers a
        // load waits on it.
        awaitMain(() -> list.findViewById(R.id.loader_layout).getVisibility() == View.GONE);
    }

    private static void scrollToEnd(BlackVideoListActivity list) {
        RecyclerView rows = list.findViewById(R.id.rcvList);
        // Idling first lets the RecyclerView lay out its rows, and the huge scroll then reaches
        // the last row, which triggers loading the next page.
        shadowOf(Looper.getMainLooper()).idle();
        rows.scrollBy(0, 1_000_000);
        awaitLoaded(list);
    }

    private static void click(BlackVideoListActivity list, int id) {
        list.findViewById(id).performClick();
        awaitLoaded(list);
    }

    /** Taps the language tag with this id. */
    private static void tapLanguage(BlackVideoListActivity list, int languageId) {
        // Tag positions follow the order of AppController's language list, so index i is adapter
        // position i.
        List<LangItem> languages = AppController.getInstance().getLanguages();
        for (int i = 0; i < languages.size(); i++) {
            if (languages.get(i).getId() == languageId) {
                RecyclerView tags = list.findViewById(R.id.trending_tags);
                // Scrolls first because findViewHolderForAdapterPosition returns null for a row
                // that isn't laid out.
                tags.scrollToPosition(i);
                shadowOf(Looper.getMainLooper()).idle();
                tags.findViewHolderForAdapterPosition(i).itemView.performClick();
                awaitLoaded(list);
                return;
            }
        }
        // Fails loudly when the id is absent instead of silently tapping nothing.
        throw new AssertionError("no language " + languageId);
    }

    @SuppressWarnings("unchecked")
    private static List<ModelVideo> items(BlackVideoListActivity list) throws Exception {
        // dataItems is private, so this reflection ties the tests to that field name.
        Field field = BlackVideoListActivity.class.getDeclaredField("dataItems");
        field.setAccessible(true);
        return (List<ModelVideo>) field.get(list);
    }

    private static List<Integer> ids(BlackVideoListActivity list) throws Exception {
        List<Integer> ids = new ArrayList<>();
        for (ModelVideo video : items(list)) {
            ids.add(video.getId());
        }
        return ids;
    }

    private static View row(BlackVideoListActivity list, int position) {
        RecyclerView rows = list.findViewById(R.id.rcvList);
        shadowOf(Looper.getMainLooper()).idle();
        // The same layout rule as tapLanguage: the row must be laid out before its holder can be
        // found.
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void splashLoadsLanguagesThenTheListPagesSortsAndFilters() throws Exception {
        BlackVideoListActivity list = openList();
        List<String> names = new ArrayList<>();
        for (LangItem language : AppController.getInstance().getLanguages()) {
            names.add(language.getId() + ":" + language.getName());
        }
        // The list starts with 0:All, followed by the five server languages in id order.
        assertEquals(Arrays.asList("0:All", "1:Hindi", "2:English", "3:Punjabi", "4:Tamil", "5:Marathi"), names);
        // One tag per entry, "All" included: 1 + 5 = 6.
        assertEquals(6, ((RecyclerView) list.findViewById(R.id.trending_tags)).getAdapter().getItemCount());
        assertEquals(LATEST, ids(list));

        scrollToEnd(list);
        // Scrolling appends page two: 15 + 15 = 30, with the first 15 left in place and in order.
        assertEquals(30, ids(list).size());
        assertEquals(LATEST, ids(list).subList(0, 15));

        click(list, R.id.btnPopular);
        List<ModelVideo> popular = items(list);
        // Switching to Popular starts again from page one, so only 15 items remain, sorted by
        // views from most to fewest.
        assertEquals(15, popular.size());
        for (int i = 1; i < popular.size(); i++) {
            assertTrue(popular.get(i - 1).getViews() >= popular.get(i).getViews());
        }
        // The selected tab's text turns black while the other tab's text stays white.
        assertEquals(app().getColor(R.color.black), ((TextView) list.findViewById(R.id.txtPopular)).getCurrentTextColor());
        assertEquals(app().getColor(R.color.white), ((TextView) list.findViewById(R.id.txtLatest)).getCurrentTextColor());

        tapLanguage(list, TAMIL);
        // Tamil has only 4 videos, so the filter gives a single short page.
        assertEquals(4, items(list).size());
        for (ModelVideo video : items(list)) {
            assertEquals(TAMIL, video.getLanguageId());
        }
    }

    @Test
    public void pagingStopsAfterTheShortPageAndSaysSo() throws Exception {
        BlackVideoListActivity list = openList();
        scrollToEnd(list);
        scrollToEnd(list);
        // Pages of 15, 15 and 10 make 40, and the set size shows that none repeats.
        assertEquals(40, ids(list).size());
        assertEquals(40, new HashSet<>(ids(list)).size());
        // A page shorter than 15 is what marks the last page.
        assertTrue(list.isLastPage);

        // Scrolling past the last page only toasts: no request runs, the page counter stays at 3
        // and the list stays at 40.
        scrollToEnd(list);
        assertEquals("No More Videos !!", ShadowToast.getTextOfLatestToast());
        assertEquals(3, list.page);
        assertEquals(40, ids(list).size());
    }

    @Test
    public void aLanguageStartsFromItsFirstPageAndAnEmptyOneSaysNoVideo() throws Exception {
        BlackVideoListActivity list = openList();
        scrollToEnd(list);
        // One scroll has loaded page two.
        assertEquals(2, list.page);

        tapLanguage(list, HINDI);
        // Picking a language starts again from page one of that language's list.
        assertEquals(HINDI_LATEST, ids(list));
        scrollToEnd(list);
        // 15 + 1 = 16: the second Hindi page holds one video.
        assertEquals(16, ids(list).size());
        for (ModelVideo video : items(list)) {
            assertEquals(HINDI, video.getLanguageId());
        }

        TextView message = list.findViewById(R.id.txtMessage);
        // Marathi has no videos, so the list empties and the message shows.
        tapLanguage(list, MARATHI);
        assertTrue(items(list).isEmpty());
        assertEquals(View.VISIBLE, message.getVisibility());
        assertEquals("No Video Found !!", message.getText().toString());

        // Tapping "All" (id 0) brings back the unfiltered newest-first list and hides the message.
        tapLanguage(list, 0);
        assertEquals(LATEST, ids(list));
        assertEquals(View.GONE, message.getVisibility());
    }

    @Test
    public void randomOrderStaysTheSameFromPageToPage() throws Exception {
        BlackVideoListActivity list = openList();
        click(list, R.id.btnRandom);
        List<Integer> first = new ArrayList<>(ids(list));
        // Random order differs from the latest order on the first page.
        assertNotEquals(LATEST, first);
        scrollToEnd(list);
        scrollToEnd(list);
        // Across three pages the 40 ids are distinct and the first 15 keep their order, so each
        // page request follows the same shuffled sequence.
        assertEquals(40, new HashSet<>(ids(list)).size());
        assertEquals(first, ids(list).subList(0, 15));
    }

    @Test
    public void offlineTheListShowsTheNetworkAlertAndItsTapsJustEmptyIt() throws Exception {
        BlackVideoListActivity online = openList();
        // Switches offline after a successful load, so the next tap has to deal with a missing
        // network.
        TestSupport.setOnline(false);
        click(online, R.id.btnPopular);
        // Tapping Popular while offline shows the network alert.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        RecyclerView rows = online.findViewById(R.id.rcvList);
        rows.scrollBy(0, 3000);
        shadowOf(Looper.getMainLooper()).idle();
        // No rows are attached after the scroll, so the offline tap left the list empty.
        assertEquals(0, rows.getChildCount());

        // The splash still hands over while offline, and the new list starts empty behind the
        // alert.
        BlackVideoListActivity list = openList();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(items(list).isEmpty());
        tapLanguage(list, HINDI);
        assertTrue(items(list).isEmpty());
        // The loader is hidden again, so an offline tap doesn't leave the screen stuck loading.
        assertEquals(View.GONE, list.findViewById(R.id.loader_layout).getVisibility());
    }

    @Test
    public void theVideoRequestAnswersOnceOnTheMainThreadAndEmptyOnFailure() {
        List<VideoListModel> stale = new ArrayList<>();
        List<VideoListModel> answers = new ArrayList<>();
        List<Thread> threads = new ArrayList<>();
        // Two requests are made back to back on the singleton; the first listener never gets an
        // answer, so only the latest request reports back.
        ApiGetVideos.getInstance().setListener(stale::add, 0, "latest", "", 1, "");
        ApiGetVideos.getInstance().setListener(model -> {
            answers.add(model);
            threads.add(Thread.currentThread());
        }, 0, "latest", "", 2, String.valueOf(HINDI));
        awaitMain(() -> !answers.isEmpty());
        assertTrue(stale.isEmpty());
        assertEquals(1, answers.get(0).getData().size());
        // The answer is delivered on the main looper's thread, so listeners can touch views.
        assertSame(Looper.getMainLooper().getThread(), threads.get(0));

        answers.clear();
        // For the "trending" sort the answer still arrives, carrying an empty list.
        ApiGetVideos.getInstance().setListener(answers::add, 0, "trending", "", 1, "");
        awaitMain(() -> !answers.isEmpty());
        assertTrue(answers.get(0).getData().isEmpty());

        answers.clear();
        // The request reads its base URL from this system property; pointing it at port 1 makes
        // the request fail, and the answer still arrives with empty data.
        System.setProperty("server.base.url", "http://127.0.0.1:1/");
        try {
            ApiGetVideos.getInstance().setListener(answers::add, 0, "latest", "", 1, "");
            awaitMain(() -> !answers.isEmpty());
            assertTrue(answers.get(0).getData().isEmpty());
        } finally {
            // Cleared in finally so later tests go back to the default server even if an assertion
            // fails.
            System.clearProperty("server.base.url");
        }
    }

    @Test
    public void tappingAVideoPlaysItAndMovesThroughTheLoadedList() throws Exception {
        BlackVideoListActivity list = openList();
        row(list, 1).performClick();
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(BlackFilpVideoActivity.class.getName(), open.getComponent().getClassName());
        // The tapped row's position is stored in Utility.SelectedVideo, which the player reads
        // together with Utility's list.
        assertEquals(1, Utility.SelectedVideo);

        BlackFilpVideoActivity player = Robolectric.buildActivity(BlackFilpVideoActivity.class, open).setup().get();
        TextView title = player.findViewById(R.id.black_flip_title);
        VideoView video = player.findViewById(R.id.black_flip_player);
        List<ModelVideo> items = items(list);
        assertEquals(items.get(1).getTitle(), title.getText().toString());
        player.findViewById(R.id.black_flip_next).performClick();
        // Next moves to index 2 and loads that video's URL into the player.
        assertEquals(items.get(2).getTitle(), title.getText().toString());
        assertEquals(items.get(2).getVideoUrl(), shadowOf(video).getVideoURIString());
        player.findViewById(R.id.black_flip_previous).performClick();
        player.findViewById(R.id.black_flip_previous).performClick();
        assertEquals(items.get(0).getTitle(), title.getText().toString());
        // Two taps on previous go from 2 to 0, where previous is disabled.
        assertFalse(player.findViewById(R.id.black_flip_previous).isEnabled());
    }

    @Test
    public void thePlayerClosesWhenItsListIsGone() {
        // With no list at all, the player finishes during setup.
        Utility.dataItems = null;
        assertTrue(Robolectric.buildActivity(BlackFilpVideoActivity.class).setup().get().isFinishing());
        Utility.dataItems = new ArrayList<>();
        Utility.SelectedVideo = 0;
        // An empty list with index 0 also finishes the player, this time with a toast.
        assertTrue(Robolectric.buildActivity(BlackFilpVideoActivity.class).setup().get().isFinishing());
        assertEquals("Sorry, No data Available...", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void favouriteOnARowIsStoredAndTappingAgainRemovesIt() throws Exception {
        BlackVideoListActivity list = openList();
        int id = items(list).get(0).getId();
        DatabaseHandler db = new DatabaseHandler(app());
        TextView fav = row(list, 0).findViewById(R.id.video_fav);

        // The first tap stores the video in the database and selects the heart; the second removes
        // it and clears the selection.
        fav.performClick();
        assertTrue(db.isFav(id));
        assertTrue(fav.isSelected());
        fav.performClick();
        assertFalse(db.isFav(id));
        assertFalse(fav.isSelected());
    }

    @Test
    public void favouritesKeepOneRowPerVideoAndDeleteOnlyTheirOwn() {
        Gson gson = new Gson();
        ModelVideo seven = gson.fromJson("{\"id\":7,\"title\":\"a\",\"video_url\":\"u\"}", ModelVideo.class);
        ModelVideo eight = gson.fromJson("{\"id\":8,\"title\":\"b\",\"video_url\":\"v\"}", ModelVideo.class);
        DatabaseHandler db = new DatabaseHandler(app());
        // Adding video 7 twice still leaves one row for it, so the table holds 2 rows.
        db.Add_To_Fav_Video(seven);
        db.Add_To_Fav_Video(seven);
        db.Add_To_Fav_Video(eight);
        assertEquals(2, DatabaseUtils.queryNumEntries(db.getReadableDatabase(), "Favorite_Video"));

        // deleteFav takes the id as a string, then the table and column names; only video 7's row
        // goes.
        db.deleteFav("7", "Favorite_Video", "video_id");
        assertFalse(db.isFav(7));
        assertTrue(db.isFav(8));
    }
}
