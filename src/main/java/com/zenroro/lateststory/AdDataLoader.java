/*
 * Runs as a background thread that Main starts once. run fetches three line lists from the server
 * and fills four lists in order, then posts handOver to the UI thread. handOver copies the lists
 * into Vixen and calls Main.onDataLoaded. The lists are written only on the loader thread before
 * the post and read only after it, so handOver sees them complete.
 */
package com.zenroro.lateststory;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;

/**
 * Loads the own-ad lists from the ad server off the main thread, downloading each interstitial
 * image into the cache folder, then hands them to Vixen on the main thread. A failure hands on
 * whatever was loaded before it.
 */
class AdDataLoader extends Thread {
    final Main main;
    final String serverUrl;
    final ArrayList<String> bannerNames = new ArrayList<>();
    final ArrayList<String> bannerImages = new ArrayList<>();
    final ArrayList<String> squareNames = new ArrayList<>();
    final ArrayList<String> interstitialFiles = new ArrayList<>();

    AdDataLoader(Main main, String serverUrl) {
        this.main = main;
        this.serverUrl = serverUrl;
    }

    /**
     * One name a line, like story_names.txt.
     */
    ArrayList<String> readList(String name) throws IOException {
        ArrayList<String> names = new ArrayList<>();
        // The list name is concatenated directly onto serverUrl, so serverUrl must already end
        // with its path separator.
        BufferedReader reader = new BufferedReader(new InputStreamReader(new URL(serverUrl + name).openStream(), "UTF-8"));
        String line;
        while ((line = reader.readLine()) != null) {
            // Each line is kept verbatim, blank ones included, and later serves as a store name or
            // file name.
            names.add(line);
        }
        reader.close();
        return names;
    }

    @Override
    public void run() {
        try {
            for (String name : readList("banners.txt")) {
                bannerNames.add(name);
                // Banner images are not downloaded; only their full URL is stored, at the same
                // index as the name, so bannerNames and bannerImages stay parallel.
                bannerImages.add(serverUrl + name);
            }
            squareNames.addAll(readList("squares.txt"));
            for (String name : readList("interstitials.txt")) {
                // Each interstitial is saved under its own name in the cache folder, which is why
                // InterstitialClickListener can recover the store name from the file name; a
                // repeat run overwrites the earlier copy.
                File file = new File(main.getCacheDir(), name);
                InputStream in = new URL(serverUrl + name).openStream();
                Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
                in.close();
                interstitialFiles.add(file.getPath());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Posted outside the try, so handOver runs even after a failure and Main's splash can
        // still end.
        main.runOnUiThread(this::handOver);
    }

    void handOver() {
        // Replaces Vixen's lists with this loader's own list objects rather than copying into
        // them, then notifies Main. It must run on the UI thread because onDataLoaded may end the
        // splash.
        Vixen appState = main.appState;
        appState.imageBaseUrl = serverUrl;
        appState.bannerNames = bannerNames;
        appState.bannerImages = bannerImages;
        appState.squareNames = squareNames;
        appState.interstitialFiles = interstitialFiles;
        main.onDataLoaded();
    }
}
